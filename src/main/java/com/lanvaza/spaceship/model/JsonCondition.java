/*
 * A condition that tests incoming JSON against an expected JSON pattern and serves as an operand
 * in a rule expression. SpaceshipRule passes data to evaluate for conditions with a matching
 * targetId, and the expression reads the stored result through getValue. A strict condition keeps
 * its match once it has been reached, while a non-strict one is re-evaluated on every call.
 */
package com.lanvaza.spaceship.model;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import com.lanvaza.spaceship.logic.Expression;

public class JsonCondition implements Expression.Operand {

    public String targetId;
    public JsonObject expectedJson;
    public boolean strict;
    /**
     * Starts false, so the operand reads false until an evaluate call finds a match.
     */
    private boolean matched = false;

    JsonCondition(){}

    /**
     * Matches recursively as a subset. Expected {"a":1} matches a record {"a":1,"b":2}. A JSON
     * null in the expected data accepts any value at that spot. Primitives and arrays must be
     * equal in full, so array order counts. Mismatched kinds, such as an object against an array,
     * fail.
     */
    public boolean matchesJson(@NonNull JsonElement requestElement, @NonNull JsonElement recordElement){
        //any value is allowed in this case
        if (requestElement.isJsonNull()) {
            return true;
        }

        if (requestElement.isJsonPrimitive() && recordElement.isJsonPrimitive()) {
            return requestElement.equals(recordElement);
        }else if (requestElement.isJsonArray() && recordElement.isJsonArray()){
            return requestElement.equals(recordElement);
        }else if (requestElement.isJsonObject() && recordElement.isJsonObject()) {
            //Compare objects
            JsonObject requestObject = requestElement.getAsJsonObject();
            JsonObject recordedObject = recordElement.getAsJsonObject();
            for (Map.Entry<String,JsonElement> entry : requestObject.entrySet()){
                String key = entry.getKey();
                JsonElement value = entry.getValue();
                // The key check runs before the recursion, so an expected {"a":null} fails against
                // {} even though null would accept any value of a.
                if (!recordedObject.has(key))  return false;
                if(!matchesJson(value, recordedObject.get(key))) return false;
            }
        } else {
            return false;
        }

        return true;
    }

    public boolean isMatched() {
        return matched;
    }

    /**
     * A null pattern or null data clears matched to false, unless a strict condition has already
     * matched and returned before this check.
     */
    public void evaluate(JsonObject jsonData){
        // a strict condition keeps its match once reached
        if (strict && isMatched()) return;
        if (expectedJson == null || jsonData == null) {
            matched = false;
            return;
        }

        matched = matchesJson(expectedJson, jsonData);
    }

    @Override
    public boolean getValue() {
        return isMatched();
    }


}
