/*
 * Drives the reminder presenter with a proxied view that captures the setting passed to
 * showRecurrenceRule. The presenter gets Apollo's members, Monday at 9:30 is set, and save is
 * called. After polling the main looper, the test checks that the saved setting carries the
 * presenter's own first rule and that Ann is the member reminded.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.project.ui.RecurrenceRuleView;
import app.project.ui.ReminderPresenter;

import com.lanvaza.model.ProjectStatusSetting;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The status reminder (ProjectReminderActivity): a weekly day and time with the members to remind
 * are saved, and the saved setting carries the rule that the Overview shows.
 */
public class ProjectReminderTest extends ProjectJobsTest {

    @Test
    public void weeklyReminderIsSavedWithItsMembers() throws Exception {
        // A one-slot array lets the proxy lambda hand the saved setting back to the test.
        ProjectStatusSetting[] saved = new ProjectStatusSetting[1];
        RecurrenceRuleView view = (RecurrenceRuleView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {RecurrenceRuleView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showRecurrenceRule")) {
                        saved[0] = (ProjectStatusSetting) args[0];
                    }
                    return null;
                });
        ReminderPresenter presenter = new ReminderPresenter(project.get_id(),
                new ProjectGroup().getProjectMembers(project.get_id()).blockingFirst(), view);
        // Day, hour and minute are passed as strings: MO, 9 and 30.
        presenter.setByDay("MO");
        presenter.setByHour("9");
        presenter.setByMinute("30");
        presenter.save();
        // Saving finishes asynchronously, so the looper is idled in up to 1000 rounds of 10 ms
        // until the view receives the setting.
        for (int i = 0; i < 1000 && saved[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Compares against buildRrule's first entry, so the check holds whatever text the rule
        // takes.
        assertEquals(presenter.buildRrule()[0], saved[0].getRecurrenceRules()[0]);
        assertEquals("Ann Lee", saved[0].getReminder().getMembers().get(0).getName());
    }
}
