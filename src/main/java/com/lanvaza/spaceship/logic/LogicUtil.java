/*
 * Turns a boolean expression string into Reverse Polish order and evaluates it. tokenize scans
 * digits, parentheses, &, | and !, and resolves each number through the caller's RefResolver into
 * a reference token. toRpn reorders that infix list with the shunting-yard method. calculate folds
 * the RPN deque over a value stack into one ValueToken. parse runs the first two steps, and
 * calculate is a separate call.
 */
package com.lanvaza.spaceship.logic;

import androidx.annotation.NonNull;

import com.lanvaza.spaceship.util.SpaceLog;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 逻辑语法解析类, 负责将逻辑字符串经过词法解析, 生成一个token list, 再通过RPN返回一个后缀表达式list
 */
public class LogicUtil {

    /**
     * Polls from the front, so the deque is empty afterwards. Operands go into params most recent
     * first, so for a binary operator params[0] is the right-hand value. Example: [a=true,
     * b=false, |, c=true, &] gives true|false=true, then true&true=true.
     */
    public static ValueToken calculate(Deque<Token> tokens) throws IllegalTokenException {
        SpaceLog.log("Start calculate RPN tokens: " + tokens.toString());
        Stack<ValueToken> valueStack = new Stack<>();
        ValueToken[] params;
        while (!tokens.isEmpty()) {
            Token currentToken = tokens.pollFirst();
            if (currentToken instanceof ValueToken) {
                valueStack.push((ValueToken) currentToken);
                continue;
            }
            if (currentToken instanceof OperationToken) {
                OperationToken currentOp = (OperationToken) currentToken;
                int paramCount = currentOp.operandCount();
                params = new ValueToken[paramCount];
                if (valueStack.size() < paramCount) {
                    throw new IllegalTokenException("Value stack size is smaller than Operation required");
                }
                for (int i = 0; i < paramCount; i++) {
                    params[i] = valueStack.pop();
                }
                ValueToken result = currentOp.apply(params);
                SpaceLog.log("Operation: " + currentOp.describe() +
                       ", Result Value: " + result.getValue());
                valueStack.push(result);
                continue;
            }
            // Reached by parenthesis tokens, which toRpn leaves in the output when a '(' is never
            // closed.
            throw new IllegalTokenException("Undefined Token in stack");
        }
        // Catches too few operators, such as two references with nothing between them.
        if (valueStack.size() > 1) {
            throw new IllegalTokenException("More than one Value remains after applied all Operations");
        }
        // An empty, blank or "()" expression yields no tokens and ends here.
        if (valueStack.size() < 1) {
            throw new IllegalTokenException("No result Value remains after applied all Operations");
        }
        return valueStack.pop();
    }


    /**
     * 解析输入的字符串,转换成RPN后缀表达式
     *
     * @param rawExpression 输入字符串 example: 1&2&(3|4)
     * @return 逆波兰表达式后缀顺序的表达式队列
     * @throws IllegalTokenException 字符串为空, 引用无法解析或括号不匹配时抛出
     */
    public static Deque<Token> parse(String rawExpression, Expression.RefResolver resolver)
            throws IllegalTokenException {
        SpaceLog.log("Start parse token. string: " + rawExpression);
        Deque<Token> tokenList = tokenize(rawExpression, resolver);
        SpaceLog.log("Parse string to token completed. Start order token to RPN. token: " + tokenList);
        Deque<Token> tokens = toRpn(tokenList);
        SpaceLog.log("RPN token: " + tokens);
        return tokens;
    }

    /**
     * 调度场算法, 对中缀表达式(infix notation)和逆波兰表达式(Reverse Polish Notation)转换
     */
    @NonNull
    private static Deque<Token> toRpn(Deque<Token> tokenList) throws IllegalTokenException {
        // A '(' waits on the stack until its ')' arrives, and a ')' without one throws. Before
        // being pushed, an operator pops only those with strictly higher priority, so equal
        // priorities group from the right: 1&2|3 becomes 1 2 3 | &, meaning 1&(2|3).
        Stack<Token> stack = new Stack<>();
        Deque<Token> rpn = new ArrayDeque<>();
        while (!tokenList.isEmpty()) {
            Token token = tokenList.pollFirst();
            if (token instanceof Expression) {
                rpn.addLast(token);
                continue;
            }
            if (ParenthesisToken.LEFT.equals(token)) {
                stack.push(token);
                continue;
            }
            if (ParenthesisToken.RIGHT.equals(token)) {
                boolean found = false;
                while (!stack.isEmpty()) {
                    Token top = stack.pop();
                    if (ParenthesisToken.LEFT.equals(top)) {
                        found = true;
                        break;
                    }
                    else {
                        rpn.addLast(top);
                    }
                }
                if (!found) {
                    throw new IllegalTokenException("No left parenthesis found");
                }
                continue;
            }
            // The popping stops at a '(' on the stack, since it is not an OperationToken, so
            // operators never cross an open parenthesis.
            if (token instanceof OperationToken) {
                //将比当前token优先级高的token都推入rpn
                while (!stack.isEmpty() && stack.peek() instanceof OperationToken) {
                    Token top = stack.peek();
                    if (((OperationToken) top).priority() <= ((OperationToken) token).priority()) {
                        break;
                    }
                    stack.pop();
                    rpn.addLast(top);
                }
                stack.push(token);
            }
        }
        //将缓存stack中的token全部推入到rpn中
        while (!stack.isEmpty()) {
            rpn.addLast(stack.pop());
        }
        return rpn;
    }

    /**
     * 对输入的字符串做词法分析, 得到中缀表达式的token表
     */
    @NonNull
    private static Deque<Token> tokenize(String rawExpression, Expression.RefResolver resolver)
            throws IllegalTokenException {
        if (rawExpression == null) {
            throw new IllegalTokenException("string is null");
        }
        rawExpression = rawExpression.trim();
        ArrayDeque<Token> tokenList = new ArrayDeque<>();
        // find skips characters the pattern doesn't match, such as spaces or letters, without
        // rejecting them.
        Pattern pattern = Pattern.compile("(\\d+|\\(|\\)|&|!|\\|)");
        Matcher matcher = pattern.matcher(rawExpression);
        while (matcher.find()) {
            String str = matcher.group(1);
            if ("&".equals(str)) {
                tokenList.addLast(OperationToken.AND);
                continue;
            }
            if ("|".equals(str)) {
                tokenList.addLast(OperationToken.OR);
                continue;
            }
            if ("!".equals(str)) {
                tokenList.addLast(OperationToken.NOT);
                continue;
            }
            if ("(".equals(str)) {
                tokenList.addLast(ParenthesisToken.LEFT);
                continue;
            }
            if (")".equals(str)) {
                tokenList.addLast(ParenthesisToken.RIGHT);
                continue;
            }
            try {
                // A number too large for Integer, or any exception from the resolver, becomes an
                // IllegalTokenException naming the reference.
                tokenList.addLast(Expression.ref(resolver.resolve(Integer.valueOf(str))));
            }
            catch (Exception e) {
                throw new IllegalTokenException("Fail to get RefValueToken, ref: " + str, e);
            }
        }
        return tokenList;
    }
}
