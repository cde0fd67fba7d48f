package core;

import com.lanvaza.logic.PowerUpLogic;
import com.lanvaza.model.PowerUp;
import com.lanvaza.model.Project;
import com.lanvaza.model.TaskList;

import java.util.List;

import app.core.TaskRepository;
import io.reactivex.Observable;

/**
 * Project-level lists for the project screens: the power-ups (applications) that a project can
 * turn on.
 */
public class FinderTaskAdapter {

    /**
     * The power-ups on offer, those that the project has turned on marked opened and put in the
     * project's order (PowerUpLogic merges the project's applications into the list).
     */
    public Observable<List<PowerUp>> getPowerUps(String projectId) {
        Project project = new Project();
        project.set_id(projectId);
        return new PowerUpLogic().getPowerUps(project);
    }

    /** The project's task groups (task lists), for the board's group permission check. */
    public Observable<List<TaskList>> getTaskLists(String projectId) {
        return new TaskRepository().getTaskLists(projectId);
    }

    /** The board's group configuration: the project's task groups. */
    public Observable<List<TaskList>> getConfigs(String projectId) {
        return getTaskLists(projectId);
    }

    /** Grouping is on when more than one group is configured. */
    public static boolean isEnabled(List<?> configs) {
        return configs != null && configs.size() > 1;
    }

    /** The permission to add a group holds once the project's groups have loaded. */
    public static boolean canCreate(List<TaskList> groups) {
        return groups != null;
    }
}
