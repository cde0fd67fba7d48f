/*
 * Opens the project settings activity for Apollo under Robolectric and waits for the project name
 * to load. It then checks the toolbar title and clicks the star switch, polling the store until
 * the project reads as starred.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.lanvaza.account.R;
import com.lanvaza.lanvaza.project.ProjectSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Project settings: the screen calls its presenter's init(), which starts it (the presenter sets
 * the view up in start()), so the toolbar has its title and the star switch stars the project.
 */
public class ProjectSettingStartTest extends ProjectJobsTest {

    @Test
    public void initStartsTheScreenAndTheSwitchStarsTheProject() throws Exception {
        // The activity reads the project id from the "project" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectSettingActivity.class)
                .putExtra("project", project.get_id());
        ProjectSettingActivity activity = Robolectric.buildActivity(ProjectSettingActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.project_name);
        // The name arrives asynchronously, so the looper is idled until it reads Apollo. The title
        // check comes after this wait.
        for (int i = 0; i < 1000 && !"Apollo".contentEquals(name.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(activity.getString(com.lanvaza.lanvaza.R.string.title_project_setting_activity_646),
                activity.getSupportActionBar().getTitle());
        ((SwitchCompat) activity.findViewById(R.id.privacy_switch_layout)).performClick();
        boolean starred = false;
        // The star update reaches the store asynchronously, so the project is re-read up to 100
        // times, 20 ms apart.
        for (int i = 0; i < 100 && !starred; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            starred = new ProjectGroup().getProjectById(project.get_id()).blockingFirst().isStar();
        }
        assertTrue(starred);
    }
}
