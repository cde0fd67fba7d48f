/*
 * Three project status levels, each holding the lowercase string getValue returns, so RISKY gives
 * risky.
 */
package com.lanvaza.domain;

public enum ProjectStatusDegreeType {
    /**
     * 运转正常
     */
    NORMAL("normal"),
    /**
     * 有风险
     */
    RISKY("risky"),
    /**
     * 紧急
     */
    URGENT("urgent");

    private final String value;

    ProjectStatusDegreeType(String degreeType) {
        this.value = degreeType;
    }

    public final String getValue() {
        return this.value;
    }
}
