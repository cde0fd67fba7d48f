/*
 * Shared onboarding task instance, given its key and a date fixed once when the class loads.
 */
package com.lanvaza.util.onboarding;

import java.util.Calendar;

public final class ClickGlobalCreateButton extends OnBoardingTask {

    public static final ClickGlobalCreateButton INSTANCE = new ClickGlobalCreateButton();

    static {
        Calendar calendar = Calendar.getInstance();
        // Months count from zero, so 13 rolls over into the following year; milliseconds are not
        // reset.
        calendar.set(2019, 13, 20, 0, 0, 0);
        INSTANCE.setDate(calendar);
    }

    private ClickGlobalCreateButton() {
        super("CLICK_GLOBAL_CREATE_BUTTON");
    }

}
