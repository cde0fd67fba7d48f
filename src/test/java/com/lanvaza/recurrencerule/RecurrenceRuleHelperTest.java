/*
 * Exercises RecurrenceRuleHelper's display text for stored rules, its picker dialog, and TbRrule's
 * writing and parsing of rules. The texts are built from the app's string resources and the
 * default locale's weekday names, so the assertions hold under any locale. The dialog test runs
 * the helper's listener by clicking an item of the latest alert dialog.
 */
package com.lanvaza.recurrencerule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;

import com.lanvaza.recurrence.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecurrenceRuleHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ruleTextShowsIntervalWeekdaysAndEnd() {
        // Only the RRULE line makes the text: interval 2, weekly, Monday and count 5 give every,
        // 2, week, the Monday name and the count-5 end; the EXDATE line adds nothing.
        String text = new RecurrenceRuleHelper(app, null).getDetailDisplayInfo(new String[]{
                "EXDATE:20240108T010000Z", "RRULE:FREQ=WEEKLY;INTERVAL=2;BYDAY=MO;COUNT=5;DTSTART=20240101T010000Z"});
        // The weekday name comes from the default locale, as the helper's text does, so the
        // expected string follows the locale.
        String monday = new DateFormatSymbols().getShortWeekdays()[Calendar.MONDAY];
        assertEquals(app.getString(R.string.recurrence_every) + " 2 " + app.getString(R.string.recurrence_week)
                + " " + monday + " " + app.getString(R.string.recurrence_end_number_end, "5"), text);
    }

    @Test
    public void noRuleShowsNoRepeat() {
        RecurrenceRuleHelper helper = new RecurrenceRuleHelper(app, null);
        // A list with only an EXDATE line has no rule, so it shows the no-repeat text; a null list
        // gives an empty string.
        assertEquals(app.getString(R.string.recurrence_no_repeat), helper.getDisPlayInfo(new String[]{"EXDATE:20240108"}));
        assertEquals("", helper.getDetailDisplayInfo(null));
    }

    @Test
    public void pickingEveryWeekHandsRuleAndTextToListener() {
        // The listener lambda cannot assign locals, so it stores the rules and the text in this
        // array.
        String[][] picked = new String[2][];
        RecurrenceRuleHelper helper = new RecurrenceRuleHelper(app, (rules, text) -> {
            picked[0] = rules;
            picked[1] = new String[]{text};
        });
        // A start date of Date(0) is the epoch, so the picked rule's DTSTART is 19700101T000000Z.
        helper.setStartDate(new Date(0));
        helper.startSetRecurrence();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 of the dialog is every week, which gives a weekly rule with interval 1.
        Shadows.shadowOf(dialog).clickOnItem(2);
        assertEquals("RRULE:FREQ=WEEKLY;INTERVAL=1;DTSTART=19700101T000000Z", picked[0][0]);
        assertEquals(app.getString(R.string.recurrence_every_week), picked[1][0]);
    }

    @Test
    public void generatedRuleParsesBack() {
        TbRrule rrule = new TbRrule();
        RecurrenceModel model = new RecurrenceModel();
        model.freq = 1;
        model.interval = 3;
        model.until = "20241231T160000Z";
        // Indexes 1 and 3 are set, and the parsed rule lists MO and WE, so index 1 is Monday and
        // index 3 is Wednesday.
        model.weeklyByDayOfWeek = new boolean[]{false, true, false, true, false, false, false};
        RecurrenceModel parsed = rrule.parseRRule(rrule.generateRRules(model, new Date(0)));
        assertEquals(1, parsed.freq);
        assertEquals(3, parsed.interval);
        assertEquals("20241231T160000Z", parsed.until);
        assertEquals(java.util.Arrays.asList("MO", "WE"), parsed.byWeekDay);
        assertTrue(parsed.weeklyByDayOfWeek[3]);
        // The start date of Date(0) survives the round trip as 0 milliseconds.
        assertEquals(0L, parsed.getStartDateTime());
    }

    @Test
    public void lastDayOfMonthAndFirstMondayRulesKeepTheirDaysWhenWrittenBack() {
        TbRrule rrule = new TbRrule();
        String monthEnd = rrule.generateRRule(
                rrule.parseRRule(new String[]{"RRULE:FREQ=MONTHLY;BYMONTHDAY=-1"}), null);
        assertTrue(monthEnd, monthEnd.contains(";BYMONTHDAY=-1"));
        String firstMonday = rrule.generateRRule(
                rrule.parseRRule(new String[]{"RRULE:FREQ=MONTHLY;BYDAY=1MO"}), null);
        assertTrue(firstMonday, firstMonday.contains(";BYDAY=1MO"));
    }
}
