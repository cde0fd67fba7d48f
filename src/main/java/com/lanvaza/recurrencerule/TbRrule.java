/*
 * Converts RRULE text to RecurrenceModel and back. parseRRule takes the first RRULE line, and
 * parseLine fills the model from its KEY=VALUE parts and derives the picker flag arrays.
 * generateRRule writes the fields in a fixed order, with those flags winning over the lists, and
 * displayRRule builds the shown text from string resources. The WEEK_DAYS index links BYDAY codes,
 * the Sunday-first flags and the platform's weekday names.
 */
package com.lanvaza.recurrencerule;

import android.content.Context;
import android.content.res.Resources;

import com.lanvaza.recurrence.R;
import com.lanvaza.recurrencerule.untils.DateUtil;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's RRule: reads and writes "RRULE:FREQ=...;INTERVAL=...;..." lines (RFC 5545) and turns a
 * model into the text the repeat fields show. freq 0 daily, 1 weekly, 2 monthly, 3 yearly.
 */
public class TbRrule implements RRule {

    /**
     * Indexed by freq, so the order must match everyRes and unitRes. parseLine maps FREQ back with
     * indexOf, which gives -1 for any other name.
     */
    private static final String[] FREQS = {"DAILY", "WEEKLY", "MONTHLY", "YEARLY"};
    /** BYDAY codes, Sunday first like RecurrenceModel.weeklyByDayOfWeek. */
    private static final List<String> WEEK_DAYS = Arrays.asList("SU", "MO", "TU", "WE", "TH", "FR", "SA");
    private static final String UTC_FORMAT = "yyyyMMdd'T'HHmmss'Z'";

    /**
     * For example, interval 2, freq 1 and BYDAY MO,WE give the every text, 2, the week unit and
     * two short weekday names. An interval of 1 or less uses the single every-week string instead.
     * Count, until, hours and minutes are not shown.
     */
    @Override
    public String displayRRule(Context context, RecurrenceModel model) {
        Resources res = context.getResources();
        StringBuilder text = new StringBuilder();
        if (model.interval <= 1) {
            text.append(res.getString(everyRes(model.freq)));
        } else {
            text.append(res.getString(R.string.recurrence_every)).append(' ').append(model.interval)
                    .append(' ').append(res.getString(unitRes(model.freq)));
        }
        if (model.byWeekDay != null && !model.byWeekDay.isEmpty()) {
            String[] names = new DateFormatSymbols().getShortWeekdays();
            for (String day : model.byWeekDay) {
                int index = WEEK_DAYS.indexOf(day);
                if (index >= 0) {
                    // getShortWeekdays is indexed by Calendar constants starting at SUNDAY (1), so
                    // SU at WEEK_DAYS index 0 reads slot 1. Codes such as 1MO are skipped.
                    text.append(' ').append(names[index + Calendar.SUNDAY]);
                }
            }
        }
        if (model.byMonthDay != null && !model.byMonthDay.isEmpty()) {
            for (Integer day : model.byMonthDay) {
                text.append(' ').append(day);
            }
        }
        return text.toString();
    }

    @Override
    public String generateRRule(RecurrenceModel model, Date startDate) {
        // freq is clamped to 0..3, so -1 writes DAILY. INTERVAL is always written, and 0 or less
        // becomes 1.
        StringBuilder rule = new StringBuilder("RRULE:FREQ=").append(FREQS[Math.max(0, Math.min(model.freq, 3))]);
        rule.append(";INTERVAL=").append(Math.max(1, model.interval));
        // COUNT wins when both are set, and until is written without checking its format.
        if (model.count > 0) {
            rule.append(";COUNT=").append(model.count);
        } else if (model.until != null) {
            rule.append(";UNTIL=").append(model.until);
        }
        // The helper's weekday rule comes out as
        // RRULE:FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,TU,WE,TH,FR;DTSTART= followed by the start in UTC.
        appendList(rule, "BYDAY", weekDays(model));
        appendList(rule, "BYMONTHDAY", monthDays(model));
        appendList(rule, "BYHOUR", model.byHour);
        appendList(rule, "BYMINUTE", model.byMinute);
        if (startDate != null) {
            rule.append(";DTSTART=").append(DateUtil.formatISO8601(startDate, UTC_FORMAT));
        }
        return rule.toString();
    }

    @Override
    public String[] generateRRules(RecurrenceModel model, Date startDate) {
        return new String[]{generateRRule(model, startDate)};
    }

    /** The first RRULE line of the array; null when there is none or it names no known FREQ. */
    @Override
    public RecurrenceModel parseRRule(String[] strings) {
        if (strings == null) {
            return null;
        }
        for (String line : strings) {
            // Only the first line starting with RRULE (case-sensitive) is read, and its result is
            // returned even when null. EXDATE lines are skipped.
            if (line != null && line.startsWith("RRULE")) {
                return parseLine(line.substring(line.indexOf(':') + 1));
            }
        }
        return null;
    }

    private RecurrenceModel parseLine(String body) {
        RecurrenceModel model = new RecurrenceModel();
        // -1 means no known FREQ has been seen, and it makes the method return null after the
        // loop.
        model.freq = -1;
        for (String part : body.split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            // Parts without '=' were skipped above. Keys are upper-cased with Locale.US so that
            // lower-case keys work in any device language, and a repeated key keeps its last
            // value.
            String key = part.substring(0, eq).trim().toUpperCase(Locale.US);
            String value = part.substring(eq + 1).trim();
            switch (key) {
                case "FREQ":
                    model.freq = Arrays.asList(FREQS).indexOf(value.toUpperCase(Locale.US));
                    break;
                case "INTERVAL":
                    // A non-number falls back to 1, and values below 1 become 1.
                    model.interval = Math.max(1, toInt(value, 1));
                    break;
                case "COUNT":
                    model.count = toInt(value, 0);
                    break;
                case "UNTIL":
                    model.until = value;
                    break;
                case "BYDAY":
                    // Codes are kept as written, neither trimmed nor upper-cased, so mo or 1MO
                    // later fails the WEEK_DAYS lookup.
                    model.byWeekDay = new ArrayList<>(Arrays.asList(value.split(",")));
                    break;
                case "BYMONTHDAY":
                    model.byMonthDay = toInts(value);
                    break;
                case "BYHOUR":
                    model.byHour = toInts(value);
                    break;
                case "BYMINUTE":
                    model.byMinute = toInts(value);
                    break;
                case "DTSTART":
                    model.setStartDateTime(parseDate(value));
                    break;
                default:
                    break;
            }
        }
        if (model.freq < 0) {
            return null;
        }
        // One unknown code nulls the whole flag array, so weekDays writes the parsed list back
        // unchanged: MO,1FR stays BYDAY=MO,1FR.
        if (model.byWeekDay != null) {
            model.weeklyByDayOfWeek = new boolean[7];
            for (String day : model.byWeekDay) {
                int index = WEEK_DAYS.indexOf(day);
                if (index >= 0) {
                    model.weeklyByDayOfWeek[index] = true;
                } else {
                    model.weeklyByDayOfWeek = null;
                    break;
                }
            }
        }
        // Days follow the same rule. -1 parses but lies outside 1..31, so the flags become null
        // and BYMONTHDAY=-1 is written back as read.
        if (model.byMonthDay != null) {
            model.monthlyByDayOfMonth = new boolean[31];
            for (Integer day : model.byMonthDay) {
                if (day >= 1 && day <= 31) {
                    model.monthlyByDayOfMonth[day - 1] = true;
                } else {
                    model.monthlyByDayOfMonth = null;
                    break;
                }
            }
        }
        return model;
    }

    /**
     * Package-private for RecurrenceRuleHelper's labels. Any freq outside 1..3, including the -1
     * sentinel, maps to the daily string.
     */
    static int everyRes(int freq) {
        switch (freq) {
            case 1: return R.string.recurrence_every_week;
            case 2: return R.string.recurrence_every_month;
            case 3: return R.string.recurrence_every_year;
            default: return R.string.recurrence_every_day;
        }
    }

    private static int unitRes(int freq) {
        switch (freq) {
            case 1: return R.string.recurrence_week;
            case 2: return R.string.recurrence_month;
            case 3: return R.string.recurrence_year;
            default: return R.string.recurrence_day;
        }
    }

    /** The picker's Sunday-first flags win over the parsed codes. */
    private static List<String> weekDays(RecurrenceModel model) {
        // Without flags the BYDAY list is used as is. Otherwise flags set at 1 and 3 give MO,WE,
        // at most 7 flags are read, and all-false flags give an empty list that appendList leaves
        // out.
        if (model.weeklyByDayOfWeek == null) {
            return model.byWeekDay;
        }
        List<String> days = new ArrayList<>();
        for (int i = 0; i < model.weeklyByDayOfWeek.length && i < 7; i++) {
            if (model.weeklyByDayOfWeek[i]) {
                days.add(WEEK_DAYS.get(i));
            }
        }
        return days;
    }

    private static List<Integer> monthDays(RecurrenceModel model) {
        if (model.monthlyByDayOfMonth == null) {
            return model.byMonthDay;
        }
        List<Integer> days = new ArrayList<>();
        for (int i = 0; i < model.monthlyByDayOfMonth.length; i++) {
            if (model.monthlyByDayOfMonth[i]) {
                days.add(i + 1);
            }
        }
        return days;
    }

    private static void appendList(StringBuilder rule, String key, List<?> values) {
        if (values == null || values.isEmpty()) {
            return;
        }
        rule.append(';').append(key).append('=');
        for (int i = 0; i < values.size(); i++) {
            rule.append(i == 0 ? "" : ",").append(values.get(i));
        }
    }

    /** UTC "yyyyMMdd'T'HHmmss'Z'" or a plain "yyyyMMdd"; 0 when neither fits. */
    static long parseDate(String value) {
        // Tries the full UTC pattern first, then the date-only one. The helper shows an end date
        // only when the result is above 0.
        Date date = DateUtil.parseISO8601(value, UTC_FORMAT);
        if (date == null) {
            date = DateUtil.parseISO8601(value, "yyyyMMdd");
        }
        return date == null ? 0L : date.getTime();
    }

    private static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Each item is trimmed and parsed on its own: 1,x,15 gives [1, 15], and an empty value gives
     * an empty list, not null.
     */
    private static List<Integer> toInts(String value) {
        List<Integer> list = new ArrayList<>();
        for (String item : value.split(",")) {
            try {
                list.add(Integer.parseInt(item.trim()));
            } catch (NumberFormatException ignored) {
                // a value this app never writes (e.g. "-1"-style offsets with text) is skipped
            }
        }
        return list;
    }
}
