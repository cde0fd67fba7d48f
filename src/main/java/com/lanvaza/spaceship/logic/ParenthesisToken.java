/*
 * Two marker instances that toRpn matches with equals, which here is identity since nothing
 * overrides it.
 */
package com.lanvaza.spaceship.logic;

/**
 * 括号token, 只会在解析过程中使用, 到了调度场算法的输出(RPN表达式)之后就不存在了
 */
public abstract class ParenthesisToken extends Token {

    static ParenthesisToken LEFT = new ParenthesisToken() {

        @Override
        public String describe() {
            return "(";
        }
    };

    static ParenthesisToken RIGHT = new ParenthesisToken() {

        @Override
        public String describe() {
            return ")";
        }
    };
}
