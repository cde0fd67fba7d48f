package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.customfield.ProjectReminderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The project's status reminder screen: its toolbar holds the one done item of menu_done_active,
 * and that item saves the reminder and returns it to the overview.
 */
public class ProjectReminderDoneTest extends ProjectJobsTest {

    @Test
    public void doneSavesTheReminder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectReminderActivity.class)
                .putExtra("projectId", project.get_id());
        Activity activity = Robolectric.buildActivity(ProjectReminderActivity.class, intent).setup().get();
        assertEquals(1, shadowOf(activity).getOptionsMenu().size());
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
