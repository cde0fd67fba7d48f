/*
 * Data holder for a named task with a priority and an arbitrary JSON payload.
 */
package com.lanvaza.spaceship.model;

import com.google.gson.JsonElement;

public class SpaceTask {

    public String name;
    public int priority;
    public JsonElement payload;

}
