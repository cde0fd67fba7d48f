/*
 * Builds a SpaceshipRule from JSON with Gson and compiles its expression over conditions numbered
 * by their position in the list. It then feeds target data through updateCondition and checks
 * isSatisfied after each update. A second case expects compile to throw IllegalTokenException when
 * the expression names a condition index that the list lacks.
 */
package com.lanvaza.spaceship.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvaza.spaceship.logic.IllegalTokenException;

import org.junit.Test;

public class SpaceshipRuleTest {

    private static JsonObject json(String s) {
        return new JsonParser().parse(s).getAsJsonObject();
    }

    @Test
    public void ruleFollowsItsConditionsAsDataArrives() throws Exception {
        // In 0&!(1|2), condition 0 watches task data for state.done true, while 1 and 2 watch
        // board data for x=1 and y=2, so the rule holds only when 0 matches and neither board
        // condition does.
        SpaceshipRule rule = new Gson().fromJson("{\"expression\":\"0&!(1|2)\",\"conditions\":["
                + "{\"targetId\":\"task\",\"expectedJson\":{\"state\":{\"done\":true}}},"
                + "{\"targetId\":\"board\",\"expectedJson\":{\"x\":1}},"
                + "{\"targetId\":\"board\",\"expectedJson\":{\"y\":2},\"strict\":true}]}", SpaceshipRule.class);
        rule.compile();
        assertFalse(rule.isSatisfied());

        // The extra key "by" does not stop the match, so the expected JSON here only has to be
        // contained in the data.
        rule.updateCondition("task", json("{\"state\":{\"done\":true,\"by\":\"me\"}}"));
        assertTrue(rule.isSatisfied());

        rule.updateCondition("board", json("{\"y\":2}"));
        // y=2 matches condition 2, which makes (1|2) true and the whole rule false.
        assertFalse(rule.isSatisfied());
        // the strict condition keeps its match when later data no longer fits
        rule.updateCondition("board", json("{\"y\":3}"));
        assertFalse(rule.isSatisfied());
    }

    @Test(expected = IllegalTokenException.class)
    public void referenceToAMissingConditionIsRejected() throws Exception {
        SpaceshipRule rule = new Gson().fromJson("{\"expression\":\"0&3\",\"conditions\":[]}", SpaceshipRule.class);
        rule.compile();
    }
}
