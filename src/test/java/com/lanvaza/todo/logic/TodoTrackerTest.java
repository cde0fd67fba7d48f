package com.lanvaza.todo.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.member.TodoTrackerPresenter;

import backend.Backend;
import backend.SignedUp;

import com.google.gson.JsonObject;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.lanvaza.member.MemberView;
import com.lanvaza.model.Member;
import com.lanvaza.todo.model.TodoTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A todo's followers through the app's TodoTrackerPresenter as the member list calls it, against the
 * backend replacement in-process: removing a follower leaves only the others.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoTrackerTest {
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
    public void removingAFollowerLeavesOnlyTheOthers() throws InterruptedException {
        JsonObject bo = new JsonObject();
        bo.addProperty("name", "Bo Chen");
        // The second user is inserted straight into the backend store, and its generated _id
        // serves as the follower id.
        String boId = backend.store().insert("users", bo).get("_id").getAsString();
        TodoTask task = new TodoTask();
        task.setSubject("Plan the offsite");
        TodoLogic todos = new TodoLogic();
        long taskId = todos.createTodo(task).blockingGet().getId();
        // Adds the inserted user as a follower beside the creator.
        todos.updateTracker(taskId, Collections.singletonList(boId), null).blockingGet();
        List<Object> shown = new ArrayList<>();
        MemberView view = (MemberView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MemberView.class}, (proxy, method, args) -> {
                    // Calls declared by Object, such as toString, are not recorded, so the list
                    // holds only view callbacks.
                    if (method.getDeclaringClass() != Object.class) {
                        shown.add(method.getName());
                    }
                    return null;
                });
        Member member = new Member();
        // Only the user id is set on the member handed to the presenter for removal.
        member.set_userId(boId);

        new TodoTrackerPresenter(view).removeMember(String.valueOf(taskId), member, 0);
        // Removal completes asynchronously; the loop drains the main looper up to 1000 times, with
        // 10 ms sleeps, until the first view callback is recorded.
        for (int i = 0; i < 1000 && shown.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The callback list must be exactly one call named showErrorMessage2; any extra or
        // different callback fails the test.
        assertEquals(Collections.singletonList("showErrorMessage2"), shown);
        assertEquals(Collections.singletonList(annId), todos.getTodo(taskId).blockingGet().getTrackerIds());
    }
}
