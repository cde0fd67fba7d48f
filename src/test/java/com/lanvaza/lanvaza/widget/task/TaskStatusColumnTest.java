/*
 * A column is built directly from an application context and a status carrying an id and a name,
 * with null for the other two arguments. The name view's text is then read through the mTvName
 * field.
 */
package com.lanvaza.lanvaza.widget.task;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lanvaza.model.taskflow.TaskFlowStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A status column on the shared status column layout shows its status's name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskStatusColumnTest {

    @Test
    public void columnShowsItsStatusName() {
        TaskFlowStatus status = new TaskFlowStatus();
        status.setId("s1");
        status.setName("In review");
        // The last two arguments are null here.
        TaskStatusColumn column = new TaskStatusColumn(RuntimeEnvironment.getApplication(), status, null, null);
        // The field is read right after construction, so the name is already filled by the
        // constructor.
        assertEquals("In review", column.mTvName.getText().toString());
    }
}
