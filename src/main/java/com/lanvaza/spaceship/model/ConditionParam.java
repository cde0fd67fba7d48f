/*
 * Plain holder for a condition parameter's integer type, name and raw JSON value.
 */
package com.lanvaza.spaceship.model;

import com.google.gson.JsonElement;

public class ConditionParam {
    public int type;

    public JsonElement value;

    public String name;
}
