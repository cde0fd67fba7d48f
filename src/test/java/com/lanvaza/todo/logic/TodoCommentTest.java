package com.lanvaza.todo.logic;

import static org.junit.Assert.assertEquals;

import backend.Backend;
import backend.SignedUp;

import com.google.gson.JsonObject;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.todo.model.TodoComment;
import com.lanvaza.todo.model.TodoTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A todo's comments through the app's TodoLogic and TodoCommentLogic as MainApp sets them up,
 * against the backend replacement in-process: a follower is added, a comment mentions them, a
 * second one mentions nobody, and the list shows both, newest first, with the mention kept.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoCommentTest {
    private Backend backend;
    private String annId;

    @Before
    public void setUp() {
        backend = SignedUp.start("Ann Lee");
        annId = new AccountLogic().getUserId();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void commentsMentionAFollowerAndAreListedNewestFirst() {
        JsonObject bo = new JsonObject();
        bo.addProperty("name", "Bo Chen");
        String boId = backend.store().insert("users", bo).get("_id").getAsString();
        TodoTask task = new TodoTask();
        task.setSubject("Plan the offsite");
        TodoLogic todos = new TodoLogic();
        long taskId = todos.createTodo(task).blockingGet().getId();
        // The creator follows the new item; Bo is added as TodoDetailViewModel hands the picker's
        // choice on (the ids to add first).
        assertEquals(Arrays.asList(annId, boId), todos.updateTracker(taskId, Collections.singletonList(boId), null).blockingGet().getTrackerIds());

        TodoCommentLogic comments = new TodoCommentLogic();
        comments.createTaskComment(taskId, "@Bo Chen please book the venue", Collections.singletonList(boId), null, true).blockingGet();
        comments.createTaskComment(taskId, "Budget is 2000 at most", null, null, null).blockingGet();

        List<TodoComment> listed = comments.queryTaskCommentList(taskId, null, 15).blockingGet().getData();
        assertEquals(2, listed.size());
        assertEquals("Budget is 2000 at most", listed.get(0).getContent().getComment());
        assertEquals("@Bo Chen please book the venue", listed.get(1).getContent().getComment());
        assertEquals(Collections.singletonList(boId), listed.get(1).getContent().getMentionIds());
    }
}
