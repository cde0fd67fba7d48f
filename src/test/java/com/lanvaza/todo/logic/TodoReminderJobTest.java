package com.lanvaza.todo.logic;

import static org.junit.Assert.assertEquals;

import backend.Backend;
import backend.SignedUp;

import com.lanvaza.todo.model.TodoRemind;
import com.lanvaza.todo.model.TodoTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * A to-do's reminder through the app's TodoLogic against the backend replacement: the detail shows
 * the first of a reminder's remindTimes, which the service answers from the dates that were saved.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoReminderJobTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = SignedUp.start("Ann Lee");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void savedReminderComesBackAsItsRemindTime() {
        TodoLogic logic = new TodoLogic();
        TodoTask water = new TodoTask();
        water.setSubject("Water the saplings");
        water = logic.createTodo(water).blockingGet();
        TodoTask remind = new TodoTask();
        remind.setReminders(Collections.singletonList(new TodoRemind(Collections.singletonList("2027-01-20T09:30:00.000Z"), null)));
        logic.updateTodo(water.getId(), remind).blockingGet();

        assertEquals("2027-01-20T09:30:00.000Z", logic.getTodo(water.getId()).blockingGet().getReminders().get(0).getRemindTime());
    }
}
