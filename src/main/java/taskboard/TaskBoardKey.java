/*
 * One shared expirable key named TASK_BOARD; the private constructor allows no other instance.
 */
package taskboard;

import taskflag.ExpirableKey;

public final class TaskBoardKey extends ExpirableKey {
    public static final TaskBoardKey instance = new TaskBoardKey();
    private TaskBoardKey(){super("TASK_BOARD");}
}
