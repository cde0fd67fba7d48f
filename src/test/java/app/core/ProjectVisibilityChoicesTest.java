/*
 * Opens project settings for Apollo, waits until the name shows, and clicks the visibility row. It
 * then searches the latest dialog's view tree for its list and checks that there are three choices
 * with the public one last.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvaza.account.R;
import com.lanvaza.lanvaza.project.ProjectSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Project settings: the visibility dialog offers every type, "Public" last, as the presenter's types. */
public class ProjectVisibilityChoicesTest extends ProjectJobsTest {

    @Test
    public void theDialogListsPublicLast() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectSettingActivity.class)
                .putExtra("project", project.get_id());
        ProjectSettingActivity activity = Robolectric.buildActivity(ProjectSettingActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.project_name);
        // The looper is idled until the name reads Apollo, so the click below reaches a loaded
        // screen.
        for (int i = 0; i < 1000 && !"Apollo".contentEquals(name.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        activity.findViewById(R.id.visibility_view).performClick();
        // One idle lets the click's dialog appear before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView choices = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(3, choices.getAdapter().getCount());
        // Item 2 is the last of the three. Only the first line of its text is compared, because
        // the item text may continue after a line break.
        assertEquals(activity.getString(R.string.project_visibility_all),
                choices.getAdapter().getItem(2).toString().split("\n")[0]);
    }

    /**
     * Depth-first search for the first ListView in the tree. It returns the view itself if it is
     * one, otherwise the first match among its children in order, and null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
