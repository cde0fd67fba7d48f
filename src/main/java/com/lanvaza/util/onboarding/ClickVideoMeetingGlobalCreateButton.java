/*
 * Shared onboarding task instance with its own key, its date set once when the class loads.
 */
package com.lanvaza.util.onboarding;

import java.util.Calendar;

public final class ClickVideoMeetingGlobalCreateButton extends OnBoardingTask {

    public static final ClickVideoMeetingGlobalCreateButton INSTANCE = new ClickVideoMeetingGlobalCreateButton();

    static {
        Calendar calendar = Calendar.getInstance();
        // Zero-based month 13 is past December, so the lenient Calendar carries it into the next
        // year.
        calendar.set(2019, 13, 20, 0, 0, 0);
        INSTANCE.setDate(calendar);
    }

    private ClickVideoMeetingGlobalCreateButton() {
        super("CLICK_VIDEO_MEETING_GLOBAL_CREATE_BUTTON");
    }

}
