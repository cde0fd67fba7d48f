package com.lanvaza.spaceship.logic;

/**
 * A reference token in a rule expression: its value is read from the operand it refers to each
 * time it is asked, so a condition that changes after parsing changes the result.
 */
public class Expression extends ValueToken {

    /** A condition that an expression refers to by number. */
    public interface Operand {
        boolean getValue();
    }

    /** Turns a reference number of the expression into its operand. */
    public interface RefResolver {
        Operand resolve(int ref);
    }

    private final Operand operand;

    private Expression(Operand operand) {
        this.operand = operand;
    }

    public static Expression ref(Operand operand) {
        return new Expression(operand);
    }

    @Override
    public boolean getValue() {
        return operand.getValue();
    }
}
