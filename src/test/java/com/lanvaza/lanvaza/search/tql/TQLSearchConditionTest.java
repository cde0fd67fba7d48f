/*
 * Checks that TQLSearchCondition doubles an apostrophe inside the single-quoted literal, both for
 * the plain text match and for the task query that a text range builds.
 */
package com.lanvaza.lanvaza.search.tql;

import static org.junit.Assert.assertEquals;

import com.lanvaza.domain.ObjectType;

import org.junit.Test;

public class TQLSearchConditionTest {

    @Test
    public void anApostropheInTheTextStaysInsideTheQuotedLiteral() {
        TQLSearchCondition condition = new TQLSearchCondition();
        assertEquals("text ~ 'Bob''s plan'", condition.getTQLString("Bob's plan", ObjectType.UNDEFINED));
        // With this text range, the task query matches title OR content, and both use the same
        // escaped literal.
        condition.setTextRange(new TextRange(true, true, false));
        assertEquals("( title ~ 'Bob''s plan' OR content ~ 'Bob''s plan')",
                condition.getTQLString("Bob's plan", ObjectType.TASK));
    }
}
