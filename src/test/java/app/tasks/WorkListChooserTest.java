/*
 * Checks RequestTypeFragment inside the activity_my_work layout. The host is a bare
 * FragmentActivity under a plain Application, so the app's own Application class is not used. The
 * chooser is built with initial type 0 and a listener that stores the chosen type in a one-element
 * array, then added into the layout's container. The test reads the check marks and the first
 * row's label, clicks the first row, and reads the check marks again.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanvaza.lanvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Me > File: the page's layout holds the container that WorkListFragment.toggleChooser adds the
 * chooser to (2131297213), and a picked chooser row reports its list type and moves the check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkListChooserTest {

    @Test
    public void chooserOpensInThePageAndReportsThePickedList() {
        // A one-element array because the anonymous listener can only capture effectively final
        // locals; -1 means no pick has happened yet.
        final int[] chosen = {-1};
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setContentView(R.layout.activity_my_work);
        // Fails here, before the chooser is added, if the layout loses the container.
        assertNotNull(activity.findViewById(R.id.view_work_list_fragment_3bd));
        RequestTypeFragment chooser = RequestTypeFragment.newInstance(new RequestTypeFragment.RequestTypeListener() {
            @Override
            public void onTypeSelected(int type) {
                chosen[0] = type;
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
            }
        }, 0);
        // commitNow builds the chooser's view at once, so getView below is not null.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.view_work_list_fragment_3bd, chooser).commitNow();
        View root = chooser.getView();

        // Created with type 0, the second option shows the check and the first does not.
        assertEquals(View.GONE, root.findViewById(R.id.ic_option_one).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ic_option_two).getVisibility());
        assertEquals(activity.getString(R.string.label_work_list_fragment_f19),
                ((TextView) ((android.view.ViewGroup) root.findViewById(R.id.rl_option_one)).getChildAt(0)).getText().toString());

        // No looper idle follows the click: the report and the check move happen within the click
        // itself.
        root.findViewById(R.id.rl_option_one).performClick();

        // Picking option one reports type 1.
        assertEquals(1, chosen[0]);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ic_option_one).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ic_option_two).getVisibility());
    }
}
