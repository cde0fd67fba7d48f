/*
 * Fixed set of twenty-four argument names. Each constant carries its position as a decimal string,
 * from "1" for ARG_1 up to "24" for ARG_24.
 */
package com.alibaba.doraemon.statistics.unify;

/**
 * 输入的参数名集合
 */
public enum UnityFlow$ARGS {
    ARG_1("1"),

    ARG_2("2"),

    ARG_3("3"),

    ARG_4("4"),

    ARG_5("5"),

    ARG_6("6"),

    ARG_7("7"),

    ARG_8("8"),

    ARG_9("9"),

    ARG_10("10"),

    ARG_11("11"),

    ARG_12("12"),

    ARG_13("13"),

    ARG_14("14"),

    ARG_15("15"),

    ARG_16("16"),

    ARG_17("17"),

    ARG_18("18"),

    ARG_19("19"),

    ARG_20("20"),

    ARG_21("21"),

    ARG_22("22"),

    ARG_23("23"),

    ARG_24("24");

    /**
     * Public and final, so callers read the string directly; only the constructor sets it.
     */
    public final String arg;

    private UnityFlow$ARGS(String arg) {
        this.arg = arg;
    }
}
