/*
 * Parses server task changes with the same Gson deserializer the message parser registers, and
 * merges them into a cached task built with an executor, a project and content. The two cases
 * check that a field sent as an explicit null clears the task's value, while a field absent from
 * the change leaves it as it was.
 */
package com.lanvaza.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvaza.model.response.TaskDelta;

import org.junit.Test;

import deserializers.TaskDeltaDeserializer;

/**
 * A task change pushed by the server, parsed as the message parser parses it and merged into the
 * cached task.
 */
public class TaskDeltaMergeTest {
    /**
     * The custom deserializer is registered so that a key sent as null and a missing key parse
     * differently; both cases below rely on that.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(TaskDelta.class, new TaskDeltaDeserializer())
            .create();

    private Task task() {
        Task task = new Task();
        task.set_executorId("u1");
        task.set_projectId("p1");
        task.setContent("Old");
        return task;
    }

    @Test
    public void explicitNullExecutorClearsItAndAbsentProjectIsKept() {
        Task task = task();
        // _executorId is present but null and _projectId is absent, so only the executor is
        // cleared and the content is replaced.
        task.mergeUpdateData(gson.fromJson("{\"_executorId\":null,\"content\":\"New\"}", TaskDelta.class));
        assertNull(task.get_executorId());
        assertEquals("New", task.getContent());
        assertEquals("p1", task.get_projectId());
    }

    @Test
    public void projectMoveIsCopiedAndAbsentExecutorIsKept() {
        Task task = task();
        // Only _projectId is present, so the executor and the content keep their old values.
        task.mergeUpdateData(gson.fromJson("{\"_projectId\":\"p2\"}", TaskDelta.class));
        assertEquals("p2", task.get_projectId());
        assertEquals("u1", task.get_executorId());
        assertEquals("Old", task.getContent());
    }
}
