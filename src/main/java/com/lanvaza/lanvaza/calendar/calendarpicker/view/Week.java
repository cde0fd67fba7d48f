/*
 * Holds one week's row position and seven Day slots, which start out null.
 */
package com.lanvaza.lanvaza.calendar.calendarpicker.view;

public class Week {
    public Day[] days;
    public int position;

    public Week(int position) {
        this.days = new Day[7];
        this.position = position;
    }
}
