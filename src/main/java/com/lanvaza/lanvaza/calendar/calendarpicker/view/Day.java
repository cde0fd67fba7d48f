/*
 * Holds one picker grid cell. Its date and state can be replaced, while its row and column are
 * fixed when the cell is built.
 */
package com.lanvaza.lanvaza.calendar.calendarpicker.view;

import com.lanvaza.lanvaza.calendar.calendarpicker.component.State;
import com.lanvaza.lanvaza.calendar.calendarpicker.model.CalendarDate;

/**
 * One cell of the picker grid: its date, its state and its row and column.
 */
public class Day {
    private State state;
    private CalendarDate date;
    /**
     * The row is counted from 0 at the top of the six-row grid.
     */
    private final int posRow;
    private final int posCol;

    public Day(State state, CalendarDate date, int posRow, int posCol) {
        this.state = state;
        this.date = date;
        this.posRow = posRow;
        this.posCol = posCol;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public CalendarDate getDate() {
        return date;
    }

    public void setDate(CalendarDate date) {
        this.date = date;
    }

    public int getPosRow() {
        return posRow;
    }

    public int getPosCol() {
        return posCol;
    }
}
