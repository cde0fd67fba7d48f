package com.lanvaza.todo.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import backend.Backend;
import backend.SignedUp;

import com.lanvaza.todo.model.TodoCheckList;
import com.lanvaza.todo.model.TodoTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The todo job through the app's TodoLogic and todo client as MainApp sets them up, signed up
 * against the backend replacement started in-process: create, list, done, delete.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoLogicTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = SignedUp.start("Ann Lee");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static List<String> subjects(List<TodoTask> tasks) {
        List<String> subjects = new ArrayList<>();
        for (TodoTask task : tasks) {
            subjects.add(task.getSubject());
        }
        return subjects;
    }

    private static TodoTask todo(String subject) {
        TodoTask task = new TodoTask();
        task.setSubject(subject);
        return task;
    }

    @Test
    public void createdTodosAreListedThenDoneAndDeleted() {
        TodoLogic logic = new TodoLogic();
        // The same default check list is passed as the filter to every listing below.
        TodoCheckList all = TodoLogic.buildDefaultCheckList();
        TodoTask milk = logic.createTodo(todo("Buy milk")).blockingGet();
        TodoTask call = logic.createTodo(todo("Call Bo")).blockingGet();
        List<String> open = subjects(logic.getTodoListData(false, TodoLogic.ORDER_BY_CREATE, all).blockingGet());
        assertTrue(open.contains("Buy milk") && open.contains("Call Bo"));

        // The update body sets only the done flag.
        TodoTask done = new TodoTask();
        done.setDone(true);
        logic.updateTodo(milk.getId(), done).blockingGet();
        // The paging state kept from the first listing is cleared before the next two listings,
        // which expect complete lists.
        logic.clearPage();
        assertEquals("[Call Bo]", subjects(logic.getTodoListData(false, TodoLogic.ORDER_BY_CREATE, all).blockingGet()).toString());
        assertEquals("[Buy milk]", subjects(logic.getTodoListData(true, TodoLogic.ORDER_BY_CREATE, all).blockingGet()).toString());

        logic.deleteTodo(call.getId()).blockingAwait();
        try {
            logic.getTodo(call.getId()).blockingGet();
            fail("a deleted todo must be gone");
        } catch (RuntimeException expected) {
            // 404 from the service
        }
    }
}
