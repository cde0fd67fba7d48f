/*
 * Holds the three logical operators as shared singletons. OR and AND take two operands at priority
 * 1, and NOT takes one at priority 2, so toRpn applies NOT before either binary operator.
 */
package com.lanvaza.spaceship.logic;

/**
 * 操作符, 与,或,非等逻辑运算符被抽象为Operation
 */
public abstract class OperationToken extends Token {

    static OperationToken OR = new OperationToken() {
        @Override
        public ValueToken apply(ValueToken... params) {
            // params[0] is the right-hand operand, but | and & are symmetric, so the order has no
            // effect.
            return new ValueToken(params[0].getValue() || params[1].getValue());
        }

        @Override
        public String describe() {
            return "|";
        }

        @Override
        public int operandCount() {
            return 2;
        }

        @Override
        public int priority() {
            return 1;
        }
    };
    static OperationToken AND = new OperationToken() {
        @Override
        public ValueToken apply(ValueToken... params) {
            return new ValueToken(params[0].getValue() && params[1].getValue());
        }

        @Override
        public String describe() {
            return "&";
        }

        @Override
        public int operandCount() {
            return 2;
        }

        @Override
        public int priority() {
            return 1;
        }
    };
    static OperationToken NOT = new OperationToken() {
        @Override
        public ValueToken apply(ValueToken... params) {
            return new ValueToken(!params[0].getValue());
        }

        @Override
        public String describe() {
            return "!";
        }

        @Override
        public int operandCount() {
            return 1;
        }

        @Override
        public int priority() {
            // Being higher, it turns !1&2 into 1 ! 2 &, meaning (!1)&2.
            return 2;
        }
    };

    public abstract int priority();

    public abstract int operandCount();

    public abstract ValueToken apply(ValueToken... args);
}
