package com.lanvaza.lanvaza.client.data;

/**
 * The old client's TaskData: the same JSON as com.lanvaza.model.request.TaskData, which it extends.
 */
public class TaskData extends com.lanvaza.model.request.TaskData {
}
