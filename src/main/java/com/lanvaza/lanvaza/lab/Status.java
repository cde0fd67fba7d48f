/*
 * Maps server tag strings, matched exactly and case-sensitively, and numeric positions to
 * experiment statuses, falling back to A.
 */
package com.lanvaza.lanvaza.lab;

/**
 * 实验状态；无法识别的值默认为 A。
 */
public enum Status {

    ONLINE("online"),
    OFFLINE("offline"),
    A("A"), B("B"), C("C"), D("D"), E("E");

    private String value;

    Status(String tag) {
        this.value = tag;
    }

    public static Status getStatus(String tag) {
        for (Status status : values()) {
            if (status.value.equals(tag)) {
                return status;
            }
        }
        return A;
    }

    /**
     * Offsets by 2 to skip ONLINE and OFFLINE: order 0 gives A, order 4 gives E, and any other
     * order gives A.
     */
    public static Status getStatusByOrder(int order) {
        if (order < 0 || order > values().length - 3) {
            return A;
        }
        return values()[order + 2];
    }
}
