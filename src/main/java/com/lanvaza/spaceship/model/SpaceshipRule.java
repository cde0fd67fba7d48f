/*
 * A named rule pairing an expression string with a list of JsonCondition operands, plus boards and
 * count fields carried as data. compile must run before isSatisfied; it parses the expression into
 * a token deque whose operands resolve through conditionAt by index into conditions.
 * updateCondition feeds JSON data to the conditions with a matching targetId, and isSatisfied
 * evaluates a copy of the compiled tokens against their current results.
 */
package com.lanvaza.spaceship.model;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.lanvaza.spaceship.logic.IllegalTokenException;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import com.lanvaza.spaceship.logic.Expression;
import com.lanvaza.spaceship.logic.LogicUtil;
import com.lanvaza.spaceship.logic.Token;

/**
 * A boolean expression over JSON conditions.
 */

public class SpaceshipRule{
    public String name;
    public String expression;
    public List<Board> boards;

    public int maxCount;
    public int minCount;
    public int count;

    public List<JsonCondition> conditions;

    /**
     * Null until compile runs.
     */
    private Deque<Token> tokens;

    /**
     * Resolves an operand reference in the expression to the condition at that index; an index
     * outside conditions makes List.get throw.
     */
    private Expression.Operand conditionAt(int i) {
        return conditions.get(i);
    }

    public boolean isSatisfied() throws IllegalTokenException {
        // Evaluates a clone, so the compiled deque stays as parsed for later calls. The cast
        // requires LogicUtil.parse to have returned an ArrayDeque.
        return LogicUtil.calculate(((ArrayDeque<Token>) tokens).clone()).getValue();
    }

    public void compile() throws IllegalTokenException {
        tokens = LogicUtil.parse(expression, this::conditionAt);
    }

    /**
     * Every condition whose targetId equals the given id is re-evaluated with the data, and the
     * others keep their previous results; a null list of conditions is skipped.
     */
    public void updateCondition(@NonNull String targetId, @NonNull JsonObject jsonData){
        if (conditions == null) return;
        for (int i = 0; i < conditions.size(); i++) {
            JsonCondition condition = conditions.get(i);
            if (targetId.equals(condition.targetId)){
                condition.evaluate(jsonData);
            }
        }
    }

}
