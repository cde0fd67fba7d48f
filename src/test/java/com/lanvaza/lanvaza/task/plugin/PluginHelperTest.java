/*
 * PluginHelper's three static fillers are checked by string in and string out. fillUrlPlaceholder
 * puts the task id into the first $…$ placeholder. fillVariablePlaceholders fills #task.key# from
 * the variables object. fillDataPlaceholders fills $key$ from the data object. A key missing from
 * the object leaves its placeholder as written.
 */
package com.lanvaza.lanvaza.task.plugin;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;

/** Placeholder filling behind the task detail's extension views. */
public class PluginHelperTest {

    @Test
    public void extensionUrlGetsTheTaskIdInItsFirstDataPlaceholderOnly() {
        // For example, $taskId$ becomes T1 while $source$, the second placeholder, is left
        // untouched.
        assertEquals("https://ext.local/view/T1?from=$source$",
                PluginHelper.fillUrlPlaceholder("https://ext.local/view/$taskId$?from=$source$", "T1"));
    }

    @Test
    public void variablePlaceholdersTakeTheKeyAfterTheDotAndSkipUnknownKeys() {
        JsonObject variables = new JsonObject();
        variables.addProperty("title", "Fix login");
        assertEquals("Fix login (#task.owner#)",
                PluginHelper.fillVariablePlaceholders("#task.title# (#task.owner#)", variables));
    }

    @Test
    public void anUnknownFirstKeyKeepsItsPlaceholderAndTheNextKeyFillsItsOwn() {
        JsonObject data = new JsonObject();
        data.addProperty("y", "2");
        // $x$ has no key, so it stays; $y$ becomes "2", giving "a=$x$&b=2".
        assertEquals("a=$x$&b=2", PluginHelper.fillDataPlaceholders("a=$x$&b=$y$", data));
        JsonObject variables = new JsonObject();
        variables.addProperty("title", "Fix login");
        // An unknown key before a known one does not stop the later one from being filled.
        assertEquals("#task.owner# (Fix login)",
                PluginHelper.fillVariablePlaceholders("#task.owner# (#task.title#)", variables));
    }
}
