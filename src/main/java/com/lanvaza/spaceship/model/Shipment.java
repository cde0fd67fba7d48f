/*
 * A named rule whose boolean expression over its conditions decides whether it applies. parse()
 * must run before evaluate(): it turns the expression into tokens whose operands resolve to
 * conditions by index. updateCondition() passes board data to each condition keyed by that board.
 * evaluate() then computes the expression from the conditions' current matched state.
 */
package com.lanvaza.spaceship.model;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.lanvaza.spaceship.logic.IllegalTokenException;
import com.lanvaza.spaceship.logic.LogicUtil;
import com.lanvaza.spaceship.logic.Token;
import com.lanvaza.spaceship.logic.Expression;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class Shipment {

    public String name;
    public String expression;
    public int version;
    public int priority;
    public int count;
    public List<BoardCondition> conditions;
    public List<Board> boards;

    private Deque<Token> tokens;

    /**
     * Operand i is the i-th condition, so an out-of-range index throws IndexOutOfBoundsException.
     */
    private Expression.Operand getCondition(int i) {
        return conditions.get(i);
    }

    /**
     * tokens is null until parse() runs, so calling this first throws NullPointerException.
     */
    public boolean evaluate() throws IllegalTokenException {
        // evaluate a copy so the parsed tokens can be reused
        return LogicUtil.calculate(((ArrayDeque<Token>) tokens).clone()).getValue();
    }

    public void parse() throws IllegalTokenException {
        tokens = LogicUtil.parse(expression, this::getCondition);
    }

    public void updateCondition(@NonNull String boardID, @NonNull JsonObject data) {
        if (conditions == null) return;
        for (int i = 0; i < conditions.size(); ++i) {
            BoardCondition bc = conditions.get(i);
            // Several conditions may share one board key, and each of them is updated.
            if (boardID.equals(bc.key)) {
                bc.update(data);
            }
        }
    }

}
