/*
 * Builds the list of task priority choices from resources: a top-level typed array whose items
 * each point to a small array holding a title and an int value.
 */
package com.lanvaza.lanvaza.dto;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.lanvaza.lanvaza.R;

import java.util.ArrayList;

public class TaskPriority {
    private String title;
    private int value;

    public TaskPriority(String title, int value) {
        this.title = title;
        this.value = value;
    }

    /**
     * Each nested array gives the title at index 0 and the value at index 1 (0 if missing); an
     * item with no resource id falls back to task_priority_normal. The results keep resource
     * order, and every TypedArray is recycled once read.
     */
    public static ArrayList<TaskPriority> init(Context context) {
        ArrayList<TaskPriority> result = new ArrayList<>();

        Resources res = context.getResources();
        TypedArray priorityOptions = res.obtainTypedArray(R.array.task_priority_options);

        for (int i = 0; i < priorityOptions.length(); i++) {
            int resId = priorityOptions.getResourceId(i, R.array.task_priority_normal);
            TypedArray tempArray = res.obtainTypedArray(resId);
            TaskPriority priority = new TaskPriority(tempArray.getString(0), tempArray.getInt(1, 0));
            result.add(priority);
            tempArray.recycle();
        }
        priorityOptions.recycle();

        return result;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
