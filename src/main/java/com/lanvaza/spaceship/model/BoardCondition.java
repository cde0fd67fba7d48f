/*
 * A condition that is true when incoming JSON contains the expected fields with the expected
 * values, used as an operand in a logical expression. update() recomputes the matched flag from
 * new data, except that a sticky condition stays true once it has matched. getValue() exposes that
 * flag to Expression.
 */
package com.lanvaza.spaceship.model;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvaza.spaceship.logic.Expression;

import java.util.Map;

public class BoardCondition implements Expression.Operand {

    public String key;
    public JsonObject expected;
    public boolean sticky;

    /**
     * False until update() finds a match.
     */
    private boolean matched = false;

    BoardCondition() {
    }

    /**
     * An expected null matches anything. Primitives and arrays must be equal, with arrays compared
     * in element order. Objects match as a subset, recursively, and extra keys in origin are
     * ignored. Example: {"a":{"b":1}} matches {"a":{"b":1,"c":2},"d":3} but not {"a":{}}.
     */
    public boolean matches(@NonNull JsonElement expect, @NonNull JsonElement origin) {
        if (expect.isJsonNull()) {
            // returns true if the expected value was empty
            return true;
        }
        if (expect.isJsonPrimitive() && origin.isJsonPrimitive()) {
            return expect.equals(origin);
        }
        if (expect.isJsonArray() && origin.isJsonArray()) {
            return expect.equals(origin);
        }
        if (expect.isJsonObject() && origin.isJsonObject()) {
            JsonObject oExpect = expect.getAsJsonObject();
            JsonObject oOrigin = origin.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : oExpect.entrySet()) {
                String key = entry.getKey();
                JsonElement subExpect = entry.getValue();
                if (oOrigin.has(key)) {
                    if (!matches(subExpect, oOrigin.get(key))) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public boolean isMatched() {
        return matched;
    }

    public void update(JsonObject jo) {
        if (sticky && isMatched()) {
            // if already matched && sticky, no need to update
            return;
        }
        // Without an expected value or data the condition resets to false, unless the sticky check
        // above has already returned.
        if (expected == null || jo == null) {
            matched = false;
            return;
        }
        matched = matches(expected, jo);
    }

    @Override
    public boolean getValue() {
        return isMatched();
    }

}
