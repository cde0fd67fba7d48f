/*
 * A recording listener copies the five values passed to onDateTimeSet. The test creates the dialog
 * with a preset date and time and calls notifyOnDateListener directly, without showing the dialog
 * or touching its views.
 */
package com.lanvaza.util.widget;

import static org.junit.Assert.assertArrayEquals;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Confirming the date-and-time picker hands its listener the picked date with the preset time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateTimePickerDialogTest {

    private static final class Recorder extends DateTimePickerDialog.DateTimeSetListener {
        Integer[] got;

        @Override
        public void onDateTimeSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                                  Integer hour, Integer minute) {
            // Boxed values let assertArrayEquals compare the whole call at once, including hour
            // and minute, which are boxed Integers and may be null.
            got = new Integer[]{year, monthOfYear, dayOfMonth, hour, minute};
        }
    }

    @Test
    public void confirmingForwardsDateWithPresetTime() {
        Recorder recorder = new Recorder();
        // Month 4 must come back unchanged; the picker adds no offset on the way out.
        DateTimePickerDialog.create(recorder, 2026, 4, 17, 9, 30).notifyOnDateListener();
        assertArrayEquals(new Integer[]{2026, 4, 17, 9, 30}, recorder.got);
    }
}
