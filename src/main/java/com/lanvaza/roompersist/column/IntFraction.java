/*
 * Holds an integer numerator and denominator, each mapped to a Room column of the same name.
 */
package com.lanvaza.roompersist.column;

import androidx.room.ColumnInfo;

public class IntFraction {

    @ColumnInfo(name = "numerator")
    public int numerator;

    @ColumnInfo(name = "denominator")
    public int denominator;

}
