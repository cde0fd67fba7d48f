/*
 * Inserts two tasks for the signed-in user as executor straight into the backend store, one of
 * them archived. It then runs TaskPresenter.loadExecuteTasks against a proxy TaskView. The proxy
 * records each shown task's content followed by a shown marker. The final list therefore proves
 * which tasks came back and that showTasks ran exactly once.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.ProjectJobsTest;

import com.google.gson.JsonObject;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.model.Task;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Me > Task ("Tasks assigned to me"): the user's open tasks, none that sits in the recycle bin. */
public class ExecutedTasksRecycleBinTest extends ProjectJobsTest {

    @Test
    public void leavesOutTheTasksInTheRecycleBin() throws Exception {
        for (String content : Arrays.asList("Prune the apple trees", "Mend the fence")) {
            JsonObject task = new JsonObject();
            task.addProperty("content", content);
            task.addProperty("_projectId", project.get_id());
            // Both tasks name the current account as executor, so only isArchived tells them
            // apart.
            task.addProperty("_executorId", new AccountLogic().getUserId());
            // Only "Mend the fence" is archived, and it is the one expected to stay off the list.
            task.addProperty("isArchived", content.startsWith("Mend"));
            backend.store().insert("tasks", task);
        }
        List<String> shown = new ArrayList<>();
        TaskView view = (TaskView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TaskView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showTasks")) {
                        for (Object task : (List<?>) args[0]) {
                            shown.add(((Task) task).getContent());
                        }
                        // The marker closes each showTasks call and is what the polling loop waits
                        // for.
                        shown.add("shown");
                    }
                    return null;
                });
        new TaskPresenter(view).loadExecuteTasks(true, false);
        // Polls until the marker appears, at most 1000 rounds of idling the main looper and
        // sleeping 10 ms.
        for (int i = 0; i < 1000 && !shown.contains("shown"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList("Prune the apple trees", "shown"), shown);
    }
}
