/*
 * Turns server event records into lists of displayable occurrences and sends event edits back to
 * the server through RxJava streams. Recurring events carry rule lines in RFC 5545 style (RRULE
 * with an embedded ";DTSTART=", EXDATE, UNTIL). The static helpers rewrite the date values inside
 * those lines between a compact form and a plain "yyyyMMdd" form. generateRecurrences and
 * findNextOccurrence pass the rewritten text to DateIteratorFactory and clone one Event per
 * produced date. Fetch methods compose a server Single with a transformer that moves to the
 * computation scheduler, expands recurrences, then filters and sorts. Edit methods such as
 * deleteEvent, excludeOccurrence, splitRecurrence and addEvent change the rule array, often the
 * caller's own array in place, and post it back through eventApi.
 */
package app.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import api2.EventApi;
import api2.ServiceLocator;
import api2.TagService;

import com.google.ical.compat.javautil.DateIteratorFactory;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Event;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Preference;
import com.lanvaza.model.SearchModel;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Work;
import com.lanvaza.model.calendar.AgendaEventShowInfo;
import com.lanvaza.model.request.RecurrenceRequest;
import com.lanvaza.model.request.ReminderRequest;
import com.lanvaza.model.request.RepeatEventCommentRequest;
import com.lanvaza.model.request.RepeatEventLikeRequest;
import com.lanvaza.model.response.EventTimeConflictInfo;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.RepeatCommentResponse;
import com.lanvaza.model.response.RepeatEventLikeResponse;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.utils.CalendarKt;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ValidationUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rxutils.ErrorFallbacks;

/**
 * Instances hold the two API handles and a session; every static helper works without an instance,
 * so date and rule code can be used from any caller.
 */
public class EventLogic {
    /**
     * Keys are Calendar.DAY_OF_WEEK values (SUNDAY is 1, SATURDAY is 7) and values are the
     * two-letter BYDAY codes; matchesRecurrence and weekDayCode read it, and the static block
     * fills it once when the class loads.
     */
    private final static HashMap<Integer, String> weekDays = new HashMap<>();
    /**
     * Obtained once per instance from ServiceLocator; every network call in the instance methods
     * goes through this field or tagApi.
     */
    private final EventApi eventApi = ServiceLocator.getOrganizationService();
    private final TagService tagApi = ServiceLocator.getTagService();
    /**
     * Read only by isOtherUser, which compares member ids with the signed-in user's id.
     */
    private UserSession session = new UserSession();

    static {
        weekDays.put(1, "SU");
        weekDays.put(2, "MO");
        weekDays.put(3, "TU");
        weekDays.put(4, "WE");
        weekDays.put(5, "TH");
        weekDays.put(6, "FR");
        weekDays.put(7, "SA");
    }

    /**
     * Returns null for a null input and also when parsing fails, after logging, so every caller
     * must expect null. Locale.US keeps digit and month parsing independent of the device locale,
     * and a new formatter per call means concurrent calls on the computation scheduler share no
     * formatter state.
     */
    public static Date parseDate(String date, String pattern) {
        if (date == null) {
            return null;
        }
        DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
        Date result = null;
        try {
            result = dateFormat.parse(date);
        } catch (Exception e) {
            LogUtils.error("EventLogic", e, e);
        }
        return result;
    }

    private boolean isEnded(Event event) {
        // Midnight today in the device time zone is the cutoff for both branches.
        Date now = DateKt.startOfDay(new Date());
        if (event.isAllDay()) {
            // All-day ends are "yyyy-MM-dd" strings, and that format sorts the same as the dates,
            // so a string compare works; strictly less than means an all-day event ending today is
            // not yet ended.
            return event.getAllDayEnd() != null && event.getAllDayEnd().compareTo(formatDate(false, true, now)) < 0;
        } else {
            // For timed events "<= 0" counts an end at exactly 00:00 today as ended, while any
            // later end today is not.
            return event.getEndDate() != null && event.getEndDate().compareTo(DateKt.startOfDay(new Date())) <= 0;
        }
    }

    /**
     * Wraps fetchEventsFlow so callers can apply it with compose(); the pipeline expands the next
     * seven days of occurrences and keeps only visible ones.
     */
    private SingleTransformer<List<Event>, List<Event>> fetchEventsObservable() {
        return eventsUpstream -> fetchEventsFlow(eventsUpstream);
    }

    private SingleTransformer<List<Event>, List<Event>> fetchEventsInRangeObservable(Calendar startDate, Calendar endDate) {
        // Expands occurrences between startDate and endDate, flattens them, keeps those for which
        // isEnded returns true, and sorts them newest start first; used by getYesterdayEvents and
        // getEventsForUser.
        return eventsUpstream -> eventsUpstream
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .map(events -> expandRecurrencesForRange(startDate, endDate, events))
                .flatMapObservable(events -> Observable.fromIterable(events))
                .filter(event -> isEnded(event))
                .toSortedList((e1, e2) -> compareByStartReverse(e1, e2));
    }

    /**
     * Three output shapes: simple and all-day gives "yyyyMMdd", simple and timed gives
     * "yyyy-MM-dd", and non-simple gives DateKt.formatCompactDate. Callers pass (true, isAllDay,
     * date) to get rule values: "yyyyMMdd" for all-day events and compact text for timed ones. A
     * null date gives null.
     */
    public static String formatDate(boolean isAllDayEvent, boolean useSimpleFormat, Date date) {
        if (date == null) {
            return null;
        }
        return useSimpleFormat ? new SimpleDateFormat(isAllDayEvent ? "yyyyMMdd" : "yyyy-MM-dd", Locale.US).format(date)
                : DateKt.formatCompactDate(date);
    }

    public static String replaceExdates(String rule, boolean compactFormat) {
        // Group 1 captures the whole comma-separated run of word tokens after "EXDATE:", so every
        // date in the list is rewritten, not only the first.
        Pattern p = Pattern.compile("EXDATE:(([,]?(\\w+))+)");
        Matcher m = p.matcher(rule);
        // Only the first EXDATE list in the rule is rewritten; a rule without one is returned
        // unchanged.
        if (m.find()) {
            String[] exdates = m.group(1).split(",");
            StringBuilder sb = new StringBuilder();
            for (String exdate : exdates) {
                Date date;
                // The direction flips with the flag: true reads compact text and, through
                // formatDate(true, true, ...), writes "yyyyMMdd"; false reads "yyyyMMdd" and
                // writes compact text.
                if (compactFormat) {
                    date = DateKt.parseCompactDate(exdate);
                } else {
                    date = parseDate(exdate, "yyyyMMdd");
                }
                sb.append(formatDate(true, compactFormat, date));
                sb.append(",");
            }

            // Removes the comma appended after the last date; with at least one token the builder
            // always ends in a comma.
            int len = sb.length();
            if (len > 1) {
                sb.deleteCharAt(len - 1);
            }
            rule = m.replaceFirst("EXDATE:" + sb);
        }
        return rule;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK (1 to 7) to its BYDAY code; any other number gives null.
     */
    public static String weekDayCode(int day) {
        return weekDays.get(day);
    }

    /**
     * Rewrites the first DTSTART value in the same direction as replaceExdates: compactFormat true
     * turns compact text into "yyyyMMdd", false turns "yyyyMMdd" into compact text. A rule without
     * DTSTART is returned as it is.
     */
    public static String replaceDtStart(String rule, boolean compactFormat) {
        Pattern p = Pattern.compile("DTSTART=(\\w+)");
        Matcher m = p.matcher(rule);
        if (m.find()) {
            String date = m.group(1);
            date = formatDate(true, compactFormat, compactFormat ? DateKt.parseCompactDate(date) : parseDate(date, "yyyyMMdd"));
            rule = m.replaceFirst("DTSTART=" + date);
        }
        return rule;
    }

    /**
     * Same conversion as replaceDtStart but for the first UNTIL value; the contains check skips
     * compiling the pattern for rules without UNTIL.
     */
    public static String replaceUntil(String rule, boolean compactFormat) {
        if (rule.contains("UNTIL")) {
            Pattern p = Pattern.compile("UNTIL=(\\w+)");
            Matcher m = p.matcher(rule);
            if (m.find()) {
                String date = m.group(1);
                date = formatDate(true, compactFormat, compactFormat ? DateKt.parseCompactDate(date) : parseDate(date, "yyyyMMdd"));
                rule = m.replaceFirst("UNTIL=" + date);
            }
        }
        return rule;
    }

    /**
     * Finds the first occurrence that starts today or later and returns it as a deep clone with
     * shifted dates, or null when the event has no rule lines. It can change the passed event's
     * recurrence array when the rule's DTSTART and the event start disagree.
     */
    public static Event findNextOccurrence(Event event) throws ParseException {
        Event nextEvent = null;
        if (event == null || event.getRecurrence() == null || event.getRecurrence().length == 0) {
            return nextEvent;
        }

        Date startDate = getEventDate(event, true);
        // Reads DTSTART from the first rule line only; this is null when that line is not an RRULE
        // or has no DTSTART.
        Date until = parseRecurrenceStart(event.getRecurrence(), event.isAllDay());
        if (!DateKt.withCurrentTime(startDate).equals(DateKt.withCurrentTime(until))) {
            // Gives the rule start the event start's time of day through DateKt.copyTimeOfDay,
            // then writes it back into the first RRULE's ";DTSTART=" so the rule text and the
            // iteration start agree.
            until = DateKt.copyTimeOfDay(startDate, until);
            for (int i = 0; i < event.getRecurrence().length; i++) {
                String rule = event.getRecurrence()[i];
                if (rule.startsWith("RRULE")) {
                    String untilStr = formatDate(true, event.isAllDay(), until);
                    Pattern untilPatter = Pattern.compile(";DTSTART=(\\w+)");
                    Matcher untilMatcher = untilPatter.matcher(rule);
                    if (untilMatcher.find()) {
                        event.getRecurrence()[i] = untilMatcher.replaceFirst(";DTSTART=" + untilStr);
                    }
                    break;
                }
            }
        }
        // Moves the iteration start forward one day at a time until it satisfies BYDAY/BYMONTHDAY;
        // with a null start the loop exits at once.
        while (true) {
            if (!(until != null && !matchesRecurrence(until, event.getRecurrence()))) {
                break;
            }
            until = DateKt.addDays(until, 1);
        }
        // The start goes in as local clock time through toUtcTime while the iterator works in UTC;
        // parseUtcDate maps each produced date back the same way.
        final Iterator iterator = DateIteratorFactory.createDateIterator(buildRecurrenceString(event, until), toUtcTime(until), TimeZone.getTimeZone("UTC"), true);
        while (iterator.hasNext()) {
            Date start = parseUtcDate((Date) iterator.next());
            if (start != null && start.compareTo(DateKt.startOfDay(new Date())) >= 0) {
                // startDate is reread for every produced date because the previous pass overwrote
                // it with a shifted value.
                startDate = getEventDate(event, true);
                try {
                    nextEvent = event.deepClone();
                    Date endDate = getEventDate(nextEvent, false);
                    if (startDate == null || endDate == null) {
                        // An event without a usable start or end is skipped for this date;
                        // nextEvent keeps the unshifted clone.
                        continue;
                    }
                    // The duration is kept so each occurrence lasts as long as the original; a
                    // 09:00 to 10:30 event gives a gap of 5,400,000 ms.
                    long gap = endDate.getTime() - startDate.getTime();

                    startDate = DateKt.copyTimeOfDay(startDate, start);
                    endDate = new Date(startDate.getTime() + gap);
                    if (nextEvent.isAllDay()) {
                        // All-day occurrences are stored as "yyyy-MM-dd" strings, the shape
                        // getEventDate parses back.
                        nextEvent.setAllDayStart(formatDate(false, true, startDate));
                        nextEvent.setAllDayEnd(formatDate(false, true, endDate));
                    } else {
                        nextEvent.setStartDate(startDate);
                        nextEvent.setEndDate(endDate);
                    }
                } catch (Exception e) {
                    LogUtils.error("EventLogic", e, e);
                }
                // The search stops only at a start that passes matchesRecurrence; otherwise it
                // keeps iterating and nextEvent is replaced by the next clone.
                if (nextEvent != null && matchesRecurrence(startDate, nextEvent.getRecurrence())) {
                    break;
                }
            }
        }
        return nextEvent;
    }

    /**
     * Builds the text fed to DateIteratorFactory: rule lines joined with "\n", each without its
     * ";DTSTART=" part. All-day rules pass through as they are. For timed rules, the EXDATE and
     * UNTIL values are rewritten to fit the iteration start given as until.
     */
    @NonNull
    public static String buildRecurrenceString(Event event, Date until) {
        StringBuilder recurrenceBuilder = new StringBuilder();
        // Writes local clock time with a quoted, literal 'Z', so no UTC conversion happens; this
        // is the shape the timed EXDATE and UNTIL values take below.
        DateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.getDefault());
        format.setTimeZone(TimeZone.getDefault());
        if (event.isAllDay()) {
            return EventLogic.joinRecurrence(event.getRecurrence());
        } else {
            for (int i = 0; i < event.getRecurrence().length; i++) {
                String rule = event.getRecurrence()[i];
                // When the iteration start is at midnight, EXDATE and UNTIL values go from compact
                // text to plain "yyyyMMdd" through the shared helpers.
                if (DateKt.isStartOfDay(until)) {
                    rule = replaceUntil(replaceExdates(rule, true), true);
                } else {
                    // Otherwise each EXDATE is given the iteration start's time of day; with a
                    // start at 09:30:00, every excluded day becomes that day at "T093000Z", so
                    // exclusions land on the same clock time as the produced occurrences.
                    if (rule.contains("EXDATE")) {
                        Pattern p = Pattern.compile("EXDATE:(([,]?(\\w+))+)");
                        Matcher m = p.matcher(rule);
                        if (m.find()) {
                            String[] exdates = m.group(1).split(",");
                            StringBuilder exdateBuilder = new StringBuilder();
                            for (String exdate : exdates) {
                                exdateBuilder
                                        .append(format.format(mergeTime(until, DateKt.parseCompactDate(exdate))))
                                        .append(",");
                            }

                            // Drops the comma left after the last date.
                            int len = exdateBuilder.length();
                            if (len > 1) {
                                exdateBuilder.deleteCharAt(len - 1);
                            }
                            rule = m.replaceFirst("EXDATE:" + exdateBuilder);
                        }
                    }
                    if (rule.contains("UNTIL")) {
                        Pattern p = Pattern.compile("UNTIL=(\\w+)");
                        Matcher m = p.matcher(rule);
                        if (m.find()) {
                            // The UNTIL limit gets the same time of day as the iteration start, so
                            // the last day's occurrence is not cut off by a midnight limit.
                            Date date = DateKt.parseCompactDate(m.group(1));
                            rule = m.replaceFirst("UNTIL=" + format.format(mergeTime(until, date)));
                        }
                    }
                }

                // The first line is written without a leading newline; every line loses its
                // ";DTSTART=" part because the start is passed to DateIteratorFactory separately.
                if (i == 0) {
                    recurrenceBuilder.append(rule.replaceFirst(";DTSTART=(\\w+)", ""));
                } else {
                    recurrenceBuilder.append("\n" + rule.replaceFirst(";DTSTART=(\\w+)", ""));
                }
            }
        }
        return recurrenceBuilder.toString();
    }

    /**
     * Returns false for a null event. With no scene field config only "tag" counts as present, and
     * with a config the field types are searched for an exact match. fieldType must be non-null
     * whenever a config exists.
     */
    public static boolean hasSceneField(Event event, String fieldType) {
        if (event == null) return false;

        ProjectSceneFieldConfig config = event.getSceneFieldConfig();
        if ("tag".equals(fieldType) && config == null) {
            return true;
        }

        if (config != null) {
            for (SceneField field : config.getSceneField()) {
                if (fieldType.equals(field.getFieldType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * All-day starts parse to midnight of their "yyyy-MM-dd" day, and all-day ends move to
     * 23:59:59 of their day, so a one-day event whose start and end strings match spans 86,399,000
     * ms. An unparsable all-day end gives the current time, while an unparsable start gives null.
     * Timed events return their stored Dates.
     */
    public static Date getEventDate(Event event, boolean isStartDate) {
        String date;
        if (event.isAllDay()) {
            date = isStartDate ? event.getAllDayStart() : event.getAllDayEnd();
            if (isStartDate) {
                return parseDate(date, "yyyy-MM-dd");
            } else {
                Date tempDate = parseDate(date, "yyyy-MM-dd");
                if (tempDate == null) {
                    return new Date();
                }
                Calendar cal = Calendar.getInstance();
                cal.setTime(tempDate);
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                cal.set(Calendar.SECOND, 59);
                return cal.getTime();
            }
        } else {
            return isStartDate ? event.getStartDate() : event.getEndDate();
        }
    }

    /**
     * Unlike getEventDate, an all-day end here stays at midnight and a parse failure gives null
     * for both start and end.
     */
    public static Date getSearchEventDate(SearchModel.Event event, boolean isStartDate) {
        String date;
        if (event.isAllDay) {
            date = isStartDate ? event.allDayStart : event.allDayEnd;
            return parseDate(date, "yyyy-MM-dd");
        } else {
            return isStartDate ? event.startDate : event.endDate;
        }
    }

    /**
     * A null array gives an empty array; otherwise a cloned array is returned, so the caller's
     * array is left as it was. With convertToUtc false the clone is returned unchanged.
     */
    public static String[] convertRecurrence(String[] recurrence, boolean convertToUtc, boolean isAllDay) {
        String[] convertedRecurrence = new String[0];
        if (recurrence != null) {
            convertedRecurrence = recurrence.clone();
            if (!convertToUtc) return convertedRecurrence;
            for (int i = 0; i < convertedRecurrence.length; i++) {
                String recur = convertedRecurrence[i];
                // isAllDay is used as the compactFormat flag: all-day rules turn compact UNTIL and
                // DTSTART values into "yyyyMMdd", and timed rules turn "yyyyMMdd" values into
                // compact text.
                if (recur.startsWith("RRULE")) {
                    recur = replaceUntil(recur, isAllDay);
                    recur = replaceDtStart(recur, isAllDay);
                } else if (recur.startsWith("EXDATE")) {
                    recur = replaceExdates(recur, isAllDay);
                }
                convertedRecurrence[i] = recur;
            }
        }
        return convertedRecurrence;
    }

    /**
     * Joins the lines with "\n" after removing the first ";DTSTART=..." from each; null gives null
     * and an empty array gives an empty string.
     */
    public static String joinRecurrence(String[] recurrences) {
        if (recurrences == null) {
            return null;
        }

        StringBuilder recurrenceBuilder = new StringBuilder();
        for (int i = 0; i < recurrences.length; i++) {
            String rule = recurrences[i];
            if (i == 0) {
                recurrenceBuilder.append(rule.replaceFirst(";DTSTART=(\\w+)", ""));
            } else {
                recurrenceBuilder.append("\n");
                recurrenceBuilder.append(rule.replaceFirst(";DTSTART=(\\w+)", ""));
            }
        }
        return recurrenceBuilder.toString();
    }

    /**
     * Only the first line is examined, and only if it starts with "RRULE"; all-day values parse as
     * "yyyyMMdd", timed ones as compact text, and anything else gives null.
     */
    public static Date parseRecurrenceStart(String[] recurrences, boolean isAllDay) throws ParseException {
        if (recurrences == null || recurrences.length == 0) {
            return null;
        }
        String recurrence = recurrences[0];
        if (recurrence.startsWith("RRULE")) {
            Pattern pattern = Pattern.compile("DTSTART=(\\w+)");
            Matcher matcher = pattern.matcher(recurrence);
            if (matcher.find()) {
                String dtStart = matcher.group(1);
                return isAllDay ? parseDate(dtStart, "yyyyMMdd") : DateKt.parseCompactDate(dtStart);
            }
        }
        return null;
    }

    /**
     * Formats with DateKt.formatCompactDate and reads the text back with a quoted 'Z' in the
     * default time zone, so the clock fields are taken as device-local time. Text that doesn't fit
     * the pattern makes parseDate log and return null.
     */
    public static Date parseUtcDate(Date utcDate) {
        return parseDate(DateKt.formatCompactDate(utcDate), "yyyyMMdd'T'HHmmss'Z'");
    }

    /**
     * Keeps the day of oldDate and takes hour, minute and second from baseDate, while milliseconds
     * stay from oldDate; a base of 09:30:15 and an old date at midnight give the old day at
     * 09:30:15.
     */
    public static Date mergeTime(Date baseDate, Date oldDate) {
        Calendar baseCalendar = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        baseCalendar.setTime(baseDate);
        calendar.setTime(oldDate);
        calendar.set(Calendar.HOUR_OF_DAY, baseCalendar.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, baseCalendar.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, baseCalendar.get(Calendar.SECOND));
        return calendar.getTime();
    }

    /**
     * Writes the date as local clock time with a literal 'Z' and hands that text to
     * DateKt.parseCompactDate; it produces the start given to DateIteratorFactory together with
     * the UTC zone.
     */
    public static Date toUtcTime(Date date) {
        DateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.getDefault());
        format.setTimeZone(TimeZone.getDefault());
        return DateKt.parseCompactDate(format.format(date));
    }

    /**
     * Returns the UNTIL value of the first line that mentions UNTIL, in any position. The array
     * must be non-null, and the result is null when no line has a value.
     */
    public static Date parseRecurrenceUntil(String[] recurrences, boolean isAllDay) {
        for (int i = 0; i < recurrences.length; i++) {
            String recurrence = recurrences[i];
            if (recurrence.contains("UNTIL")) {
                Pattern pattern = Pattern.compile("UNTIL=(\\w+)");
                Matcher matcher = pattern.matcher(recurrence);
                if (matcher.find()) {
                    String until = matcher.group(1);
                    return isAllDay ? parseDate(until, "yyyyMMdd") : DateKt.parseCompactDate(until);
                }
            }
        }
        return null;
    }

    // A rule without BYDAY / BYMONTHDAY restriction matches any date
    public static boolean matchesRecurrence(Date date, String[] recurrences) {
        // A null date or a null or empty rule array never matches.
        if (date == null || recurrences == null || recurrences.length == 0) return false;

        String joinedRecurrence = joinRecurrence(recurrences);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);

        // FREQ=WEEKLY is checked before FREQ=MONTHLY across all joined lines; a weekly rule
        // without BYDAY falls through to true.
        if (joinedRecurrence.contains("FREQ=WEEKLY")) {
            Pattern pattern = Pattern.compile("BYDAY=([^;\r\n]+)");
            Matcher matcher = pattern.matcher(joinedRecurrence);
            if (matcher.find()) {
                String byDay = matcher.group(1);
                // A substring test on the BYDAY list: with "MO,WE,FR" any Wednesday matches and a
                // Tuesday does not.
                return byDay.contains(weekDays.get(calendar.get(Calendar.DAY_OF_WEEK)));
            }
        } else if (joinedRecurrence.contains("FREQ=MONTHLY")) {
            Pattern pattern = Pattern.compile("BYMONTHDAY=([^;\r\n]+)");
            Matcher matcher = pattern.matcher(joinedRecurrence);
            if (matcher.find()) {
                String byMonthDay = matcher.group(1);
                // Days are compared as unpadded text: "5" matches the 5th, but "05" never matches.
                // Negative values count back from the month's last day, so "-1" is the last day.
                String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                // Distance from the month's end, counting the last day as 1: the 30th of a 31-day
                // month gives 31 - 30 + 1 = 2, which "-2" matches.
                String dayFromEnd = String.valueOf(calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                        - calendar.get(Calendar.DAY_OF_MONTH) + 1);
                for (String d : byMonthDay.split(",")) {
                    if (day.equals(d) || d.startsWith("-") && dayFromEnd.equals(d.substring(1))) {
                        return true;
                    }
                }
                // A monthly BYMONTHDAY list with no matching entry is the only case, besides a
                // weekly BYDAY miss, that returns false for a non-null date.
                return false;
            }
        }
        return true;
    }

    /**
     * True only for a non-null event whose project id ValidationUtils.isEmpty reports as empty.
     */
    public static boolean hasNoProject(Event event) {
        return event != null && ValidationUtils.isEmpty(event.get_projectId());
    }

    /**
     * Access is granted if the project permission allows private content, or the event is visible
     * to "members", or userId is among the involved members; the checks short-circuit in that
     * order. The event and its involved member array must be non-null, and userId too when the
     * last check runs.
     */
    public static boolean canAccessEvent(Event event, String userId) {
        ProjectPermission permission = new ProjectPermission(event.getProject());
        return permission.canAccessPrivateContent() || "members".equals(event.getVisible())
                || IterableKt.any(Arrays.asList(event.getInvolveMembers()), item -> userId.equals(item));
    }

    /**
     * Deletes the chosen occurrence and all later ones. When the occurrence's start differs from
     * the RRULE's DTSTART, the series is cut off with UNTIL set to the day before; when the start
     * equals DTSTART or is null, the whole event is deleted. The event's own recurrence array is
     * changed in place before it is posted.
     */
    private ObservableSource<Event> removeFutureOccurrences(Event event) throws Exception {
        Date startDate = getEventDate(event, true);
        Date rruleStart = null;
        String[] recurrences = event.getRecurrence();
        for (int i = 0; i < recurrences.length; i++) {
            String recurrence = recurrences[i];
            if (recurrence.startsWith("RRULE")) {
                Pattern pattern = Pattern.compile("DTSTART=(\\w+)");
                Matcher matcher = pattern.matcher(recurrence);
                if (matcher.find()) {
                    String rStart = matcher.group(1);
                    // rruleStart keeps its value for the following lines, so an EXDATE line after
                    // the RRULE is compared with the same rule start.
                    rruleStart = event.isAllDay() ? parseDate(rStart, "yyyyMMdd") : DateKt.parseCompactDate(rStart);
                }
            }
            if (startDate != null && !startDate.equals(rruleStart)) {
                // An occurrence starting on day D gives an UNTIL of D minus one day, in "yyyyMMdd"
                // for all-day events or compact text for timed ones, so D and everything after it
                // disappear.
                Date dayBefore = DateKt.addDays(startDate, -1);
                final String until = formatDate(true, event.isAllDay(), dayBefore);
                if (recurrence.startsWith("RRULE")) {
                    if (!recurrence.contains("UNTIL")) {
                        recurrences[i] = recurrence + ";UNTIL=" + until;
                    } else {
                        Pattern pattern = Pattern.compile("UNTIL=(\\w+)");
                        Matcher matcher = pattern.matcher(recurrence);
                        recurrences[i] = matcher.replaceFirst("UNTIL=" + until);
                    }
                    RecurrenceRequest postData = new RecurrenceRequest(recurrences);
                    // Returns after the first RRULE is updated, so later lines are never examined;
                    // if no branch returns, the stream completes empty.
                    return updateRecurrence(event.get_id(), postData);
                }
            } else {
                return deleteEventById(event.get_id());
            }
        }
        return Observable.empty();
    }

    /**
     * Excludes one occurrence by adding its start date to the rule's exclusions and posting the
     * new rule list. The list is a copy, so the event's own array stays as it was.
     */
    private ObservableSource<Event> addExdate(Event event) throws Exception {
        Date occurrenceStart = getEventDate(event, true);
        final String exdates = formatDate(true, event.isAllDay(), occurrenceStart);
        List<String> recurrences = new ArrayList<>(Arrays.asList(event.getRecurrence()));
        boolean found = false;
        for (int i = 0; i < recurrences.size(); i++) {
            String recurrence = recurrences.get(i);
            if (recurrence.startsWith("EXDATE")) {
                found = true;
                // A substring test keeps the same date from being added twice to the first EXDATE
                // line; only that first EXDATE line is extended.
                if (!recurrence.contains(exdates)) {
                    recurrences.set(i, recurrence + "," + exdates);
                }
                break;
            }
        }

        if (!found) {
            // With no EXDATE line yet, a new one is appended after the existing rules.
            recurrences.add(String.format("EXDATE:%s", exdates));
        }

        return updateRecurrence(event.get_id(), new RecurrenceRequest(recurrences.toArray(new String[recurrences.size()])));
    }

    /**
     * Rereads the created event by id so subscribers get the server's full record; addEvent uses
     * it after creating the copy.
     */
    private ObservableSource<Event> fetchAddedEvent(Event event) throws Exception {
        return fetchEventById(event.get_id());
    }

    /**
     * Same reread as fetchAddedEvent; addEventCopy uses this one.
     */
    private ObservableSource<Event> fetchAddedEventById(Event event) throws Exception {
        return fetchEventById(event.get_id());
    }

    /**
     * Ascending by start; if either start is null the pair compares as equal, so such events keep
     * no defined place.
     */
    private static int compareByStart(Event e1, Event e2) {
        Date d1 = getEventDate(e1, true);
        Date d2 = getEventDate(e2, true);
        if (d1 != null && d2 != null) {
            return d1.compareTo(d2);
        } else {
            return 0;
        }
    }

    /**
     * True when the id differs from the signed-in user's id; the session's user id must be
     * non-null.
     */
    private boolean isOtherUser(String id) throws Exception {
        return !session.getUserId().equals(id);
    }

    /**
     * Expands occurrences within the given calendar range; a ParseException is logged and the
     * input list is returned unexpanded. Used by fetchEventsBetween.
     */
    private List<Event> expandRecurrencesInRange(Calendar startDate, Calendar endDate, List<Event> events) throws Exception {
        try {
            return generateRecurrences(events, startDate.getTime(), endDate.getTime());
        } catch (ParseException e) {
            LogUtils.error("EventLogic", "Error on process recurrence rules", e);
        }
        return events;
    }

    /**
     * The window runs from the start of today to seven days later, so occurrences beyond a week
     * are not produced.
     */
    public List<Event> expandRecurrences(List<Event> events) throws ParseException {
        Calendar start = CalendarKt.startOfToday();
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 7);
        return generateRecurrences(events, start.getTime(), end.getTime());
    }

    // Expands recurring events into their occurrences between startDate and endDate
    public List<Event> generateRecurrences(List<Event> events, Date startDate, Date endDate) throws ParseException {
        // Null or empty input is returned as the same object, not as a new list.
        if (events == null || events.size() == 0) {
            return events;
        }

        List<Event> result = new ArrayList<>();
        for (Event event : events) {
            Date eventStart = getEventDate(event, true);
            // Events without rule lines, without a start, or starting at or after endDate skip
            // expansion and are added unchanged at the end of the loop.
            if (event.getRecurrence() != null && event.getRecurrence().length > 0 && eventStart != null
                    && eventStart.before(endDate)) {
                Date occurrence = parseRecurrenceStart(event.getRecurrence(), event.isAllDay());
                Date until = parseRecurrenceUntil(event.getRecurrence(), event.isAllDay());
                Date eventEnd = getEventDate(event, false);
                // A recurring event without an end produces nothing, neither itself nor its
                // occurrences.
                if (eventEnd == null) {
                    continue;
                }
                long duration = eventEnd.getTime() - eventStart.getTime();
                Calendar startCalendar = CalendarKt.toCalendar(eventStart);
                Calendar ruleStartCalendar = CalendarKt.toCalendar(occurrence);
                // If either calendar is null, for example when the first line has no DTSTART, the
                // recurring event adds nothing to the result.
                if (startCalendar != null && ruleStartCalendar != null) {
                    // When the event's hour or minute differs from DTSTART's, DTSTART is rewritten
                    // in the event's own array so produced occurrences carry the event's clock
                    // time.
                    if (startCalendar.get(Calendar.HOUR_OF_DAY) != ruleStartCalendar.get(Calendar.HOUR_OF_DAY)
                            || startCalendar.get(Calendar.MINUTE) != ruleStartCalendar.get(Calendar.MINUTE)) {
                        Calendar dtStart = CalendarKt.copyTimeOfDay(startCalendar, ruleStartCalendar);
                        event.setRecurrence(updateDtStart(event.getRecurrence(), event.isAllDay(), dtStart));
                    }
                    // Moves the rule start forward a day at a time until it satisfies
                    // BYDAY/BYMONTHDAY, so the iteration begins on a real occurrence.
                    while (!matchesRecurrence(occurrence, event.getRecurrence())) {
                        occurrence = DateKt.addDays(occurrence, 1);
                    }
                    Iterator iterator = DateIteratorFactory.createDateIterator(buildRecurrenceString(event, occurrence),
                            toUtcTime(occurrence), TimeZone.getTimeZone("UTC"), true);
                    List<Event> occurrences = new ArrayList<>();
                    while (iterator.hasNext()) {
                        Date occurrenceStart = parseUtcDate((Date) iterator.next());
                        // Dates before the window are skipped but iteration goes on, since later
                        // dates can still fall inside it.
                        if (occurrenceStart == null || occurrenceStart.before(startDate)) {
                            continue;
                        }
                        // endDate is exclusive: an occurrence starting exactly at endDate ends the
                        // loop, as does one after the UNTIL date.
                        if (!endDate.after(occurrenceStart) || until != null && occurrenceStart.compareTo(until) > 0) {
                            break;
                        }
                        try {
                            Event occurrenceEvent = event.deepClone();
                            // Each clone gets the produced date with the original start's time of
                            // day, and its end is start plus the original duration.
                            Date occurrenceEventStart = DateKt.copyTimeOfDay(eventStart, occurrenceStart);
                            Date occurrenceEventEnd = new Date(occurrenceEventStart.getTime() + duration);
                            if (event.isAllDay()) {
                                occurrenceEvent.setAllDayStart(formatDate(false, true, occurrenceEventStart));
                                occurrenceEvent.setAllDayEnd(formatDate(false, true, occurrenceEventEnd));
                            } else {
                                occurrenceEvent.setStartDate(occurrenceEventStart);
                                occurrenceEvent.setEndDate(occurrenceEventEnd);
                            }
                            occurrences.add(occurrenceEvent);
                        } catch (Exception e) {
                            LogUtils.error("EventLogic", "Error in generate recurrent event", e);
                        }
                    }
                    // A second pass removes occurrences whose start fails matchesRecurrence, such
                    // as a weekly date on a day outside BYDAY.
                    if (!occurrences.isEmpty()) {
                        Collection<Event> mismatches = new ArrayList<>();
                        for (Event occurrenceEvent : occurrences) {
                            if (!matchesRecurrence(getEventDate(occurrenceEvent, true), occurrenceEvent.getRecurrence())) {
                                mismatches.add(occurrenceEvent);
                            }
                        }
                        occurrences.removeAll(mismatches);
                    }
                    result.addAll(occurrences);
                }
                // Skips the add below, so a recurring event appears in the result only through its
                // occurrences.
                continue;
            }
            result.add(event);
        }
        return result;
    }

    /**
     * Descending by start; null starts compare as equal.
     */
    private static int compareByStartDesc(Event e1, Event e2) {
        Date d1 = getEventDate(e1, true);
        Date d2 = getEventDate(e2, true);
        if (d1 != null && d2 != null) {
            return d2.compareTo(d1);
        } else {
            return 0;
        }
    }

    /**
     * Expands the next seven days, keeping the list unexpanded if parsing fails, then keeps only
     * visible events in ascending start order.
     */
    private List<Event> processRecurrences(List<Event> events) throws Exception {
        try {
            events = expandRecurrences(events);
        } catch (ParseException e) {
            LogUtils.error("EventLogic", "Error on process recurrence rules", e);
        }
        events = filterVisibleEvents(events);
        return events;
    }

    /**
     * Sorts in place, newest start first, and returns the same list; null passes through.
     */
    private static List<Event> sortByStartDate(List<Event> events) throws Exception {
        if (events != null) {
            Collections.sort(events, (e1, e2) -> compareByStartDesc(e1, e2));
        }
        return events;
    }

    /**
     * Same descending order as compareByStartDesc; used by the range transformer's toSortedList.
     */
    private static int compareByStartReverse(Event e1, Event e2) {
        Date d1 = getEventDate(e1, true);
        Date d2 = getEventDate(e2, true);
        if (d1 != null && d2 != null) {
            return d2.compareTo(d1);
        } else {
            return 0;
        }
    }

    /**
     * Sets the render mode on the caller's request object before posting it.
     */
    private ObservableSource<RepeatCommentResponse> sendRepeatComment(RepeatEventCommentRequest comment, String eventId, Preference preference) throws Exception {
        comment.setRenderMode(preference.getActivityMode());
        return eventApi.addRepeatEventComment(eventId, comment).toObservable();
    }

    private List<Event> expandRecurrencesForRange(Calendar startDate, Calendar endDate, List<Event> events) throws Exception {
        try {
            return generateRecurrences(events, startDate.getTime(), endDate.getTime());
        } catch (ParseException e) {
            LogUtils.error("EventLogic", "Error on process recurrence rules", e);
        }
        return events;
    }

    public Maybe<RepeatCommentResponse> postRepeatComment(String eventId, RepeatEventCommentRequest comment) {
        // A failed preference fetch falls back to a default Preference, so the comment is still
        // posted; firstElement keeps only the first response.
        return new UserSettings().fetchPreference().onErrorResumeNext(Observable.just(new Preference()))
                .flatMap(preference -> sendRepeatComment(comment, eventId, preference))
                .firstElement();
    }

    /**
     * Changes and returns the same array. Only the first non-empty RRULE line is handled, and only
     * if it has ";DTSTART="; the loop stops there either way. All-day starts are written
     * "yyyyMMdd", timed starts as compact text. A null or empty array or a null start returns the
     * input unchanged.
     */
    public static String[] updateDtStart(String[] recurrences, boolean isAllDay, Calendar startTime) {
        if (recurrences == null || recurrences.length == 0 || startTime == null) {
            return recurrences;
        }

        for (int i = 0; i < recurrences.length; i++) {
            String rule = recurrences[i];
            if (ValidationUtils.isEmpty(rule) || !rule.startsWith("RRULE")) continue;
            String dtStart = isAllDay ? formatDate(true, true, startTime.getTime()) : DateKt.formatCompactDate(startTime.getTime());
            Pattern pattern = Pattern.compile(";DTSTART=(\\w+)");
            Matcher matcher = pattern.matcher(rule);
            if (matcher.find()) {
                rule = matcher.replaceFirst(";DTSTART=" + dtStart);
                recurrences[i] = rule;
            }
            break;
        }
        return recurrences;
    }

    public List<Event> filterVisibleEvents(List<Event> events) {
        if (events == null || events.size() == 0) {
            return events;
        }

        // Returns a new list; the input list itself is not filtered.
        List<Event> targetEvents = new ArrayList<>();
        Date target = DateKt.startOfDay(new Date());
        for (Event event : events) {
            Date startDate = getEventDate(event, true);
            Date endDate = getEventDate(event, false);
            // Zero-length events are kept only if all-day; a timed event whose end equals its
            // start, or ends before it, is dropped.
            if (startDate != null && endDate != null &&
                    ((endDate.after(startDate)) || (endDate.equals(startDate) && event.isAllDay()))) {
                // Kept when the end is after midnight today, or, for all-day events, exactly at
                // midnight today; timed events that ended before today are dropped.
                if (endDate.after(target) || endDate.equals(DateKt.startOfDay(target)) && event.isAllDay()) {
                    targetEvents.add(event);
                }
            }
        }

        // Visible events come back in ascending start order.
        Collections.sort(targetEvents, (e1, e2) -> compareByStart(e1, e2));
        return targetEvents;
    }

    public Single<List<Event>> getUpcomingEvents(boolean onlyEventsWithReminder) {
        Calendar start = CalendarKt.startOfToday();
        // A null end asks for everything from the start of today; expansion still covers only
        // seven days.
        return eventApi.getEventsInRange(start, null, onlyEventsWithReminder)
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .map(this::processRecurrences);
    }

    public Single<EventTimeConflictInfo> checkTimeConflict(String workId,
                                                         String conflictJson,
                                                         boolean isOrg,
                                                         String[] recurrence,
                                                         String endDate,
                                                         String organizationId,
                                                         String mid,
                                                         boolean isAllDay,
                                                         boolean isRemoveTime,
                                                         List<String> eventIds,
                                                         List<String> addCreatorIds,
                                                         List<String> addMemberIds) {
        // An empty organization id is replaced by the last used or personal workspace id before
        // the request.
        if (TextUtils.isEmpty(organizationId)) {
            organizationId = OrganizationLogic.getLastOrPersonalWorkspaceId();
        }

        return eventApi.checkEventTimeConflict(workId, conflictJson, isOrg, recurrence, endDate, organizationId, mid, isAllDay, isRemoveTime, eventIds, addCreatorIds, addMemberIds);
    }

    /**
     * Switches to the computation scheduler before the CPU-bound expansion and filtering.
     */
    private SingleSource<List<Event>> fetchEventsFlow(Single<List<Event>> events) {
        return events
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .map(list -> expandRecurrencesSafe(list))
                .map(list -> filterVisibleEvents(list));
    }

    /**
     * Returns eventApi.archiveEvent's stream for the id unchanged.
     */
    public Observable<Event> getWork(String eventId) {
        return eventApi.archiveEvent(eventId);
    }

    /**
     * Same expansion as expandRecurrences, but a ParseException is printed and the input is
     * returned unexpanded.
     */
    private List<Event> expandRecurrencesSafe(List<Event> events) throws Exception {
        try {
            return expandRecurrences(events);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return events;
    }

    public Maybe<Event> addWorks(String organizationId, String eventId, List<Work> works) {
        return eventApi.addEventWorks(organizationId, eventId, works);
    }

    public Single<List<Event>> getTodayEvents(String organizationId, boolean onlyEventsWithReminder) {
        // Midnight of today in the device time zone, with milliseconds cleared, is the date sent
        // to the server.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return eventApi.getEventsByDate(organizationId, calendar, onlyEventsWithReminder).compose(fetchEventsObservable());
    }

    /** Deletes the event (DELETE events/{id}); emits the deleted event as the server returns it. */
    public Observable<Event> deleteEventById(String eventId) {
        return com.lanvaza.client.factory.CoreApiFactory.getInstance().getCoreApi().deleteEvent(eventId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Asks for a month of events, but the composed pipeline expands recurrences only within
     * expandRecurrences' seven-day window from today.
     */
    public Single<List<Event>> getNextDayEvents(String userId) {
        Calendar startDate = CalendarKt.startOfToday();
        Calendar endDate = CalendarKt.addMonths(CalendarKt.startOfToday(), 1);
        return eventApi.getEventsForUser(userId, startDate, endDate).compose(fetchEventsObservable());
    }

    /**
     * The window covers the previous month up to the start of today; the range transformer keeps
     * only events that isEnded reports as ended, newest first.
     */
    public Single<List<Event>> getYesterdayEvents(String userId) {
        Calendar startDate = CalendarKt.addMonths(CalendarKt.startOfToday(), -1);
        Calendar endDate = CalendarKt.startOfToday();
        return eventApi.getEventsForUser(userId, startDate, endDate).compose(fetchEventsInRangeObservable(startDate, endDate));
    }

    public Observable<Event> syncEvent(String organizationId, boolean isRecur, String id, UserCollectionData body) {
        // Raw types let the two streams be joined; concatWith subscribes to each stream only after
        // the previous one completes, so the final read runs after the collection change.
        Observable concat = eventApi.addEventToCollection(organizationId, body);
        Observable<Event> eventRequest = eventApi.get(organizationId).toObservable();
        // For recurring events an extra read runs in the middle, with ErrorFallbacks applied to
        // its errors.
        if (isRecur)
            concat = concat.concatWith(eventApi.getEvent(organizationId, id).compose(ErrorFallbacks.transformer()));
        // lastElement emits only the final item, which comes from the last read unless that stream
        // is empty.
        return concat.concatWith(eventRequest).lastElement().toObservable();
    }

    public Observable<UpdateTagResponse> updateTags(String eventId, String[] tagIds) {
        return eventApi.updateEventTags(eventId, tagIds);
    }

    public Single<List<Event>> getEventsByMembers(Date startDate, Date endDate, List<String> memberIds,
                                                boolean onlyEventsWithReminder, boolean myEvent) {
        Single<List<Event>> events = Single.just(new ArrayList<Event>());
        // No member ids means no request: a Single of an empty list is returned.
        if (memberIds == null || memberIds.isEmpty()) {
            return events;
        }

        // For a request that is not about the caller's own events, duplicates and the signed-in
        // user are removed; blockingGet returns at once here because the source is an in-memory
        // list. An emptied list is still sent.
        if (!myEvent) {
            Observable<String> idList = Observable.fromIterable(memberIds)
                    .distinct()
                    .filter(memberId -> isOtherUser(memberId));
            memberIds = idList
                    .toList()
                    .blockingGet();
        }
        return eventApi.getEventsWithFilters(startDate, endDate, memberIds, myEvent, onlyEventsWithReminder);
    }

    /**
     * Changes the caller's recurrences array in place before posting it.
     */
    public Observable<Event> updateEventDate(String eventId, boolean keepRepeatDays, Date startDate, Date endDate,
                                             String[] recurrences, boolean isAllDay) {
        if (recurrences != null) {
            String dtStart = DateKt.formatCompactDate(startDate);
            for (int i = 0; i < recurrences.length; i++) {
                String rule = recurrences[i];
                if (rule.startsWith("RRULE")) {
                    // The new start is written as compact text; for all-day events
                    // convertRecurrence below turns it into "yyyyMMdd".
                    if (!rule.contains("DTSTART")) {
                        rule = rule + ";DTSTART=" + dtStart;
                        recurrences[i] = rule;
                    } else {
                        Pattern pattern = Pattern.compile("DTSTART=(\\w+)");
                        Matcher matcher = pattern.matcher(rule);
                        rule = matcher.replaceFirst("DTSTART=" + dtStart);
                        recurrences[i] = rule;
                    }
                }
                // Drop the weekday / month day restriction when the repeat days are not kept
                if (!keepRepeatDays) {
                    // For a line that is not an RRULE, rule still holds the unchanged line, so
                    // writing it back keeps that line as it was.
                    if (recurrences[i].contains("FREQ=WEEKLY")) {
                        rule = Pattern.compile(";BYDAY=([^;\r\n]+)").matcher(rule).replaceFirst("");
                    } else if (recurrences[i].contains("FREQ=MONTHLY")) {
                        rule = Pattern.compile(";BYMONTHDAY=([^;\r\n]+)").matcher(rule).replaceFirst("");
                    }
                    recurrences[i] = rule;
                }
            }
        }
        // isAllDay also selects whether values are converted, so timed rules are sent as they
        // stand after the edits above.
        return eventApi.createEvent(eventId, startDate, endDate, convertRecurrence(recurrences, isAllDay, isAllDay), isAllDay);
    }

    /**
     * Empty or null member ids return a Single of an empty list without a request.
     */
    public Single<List<Event>> fetchTaggedEvents(Date startDate, Date endDate, List<String> memberIds,
                                               boolean onlyEventsWithReminder) {
        Single<List<Event>> events = Single.just(new ArrayList<Event>());
        return (memberIds == null || memberIds.isEmpty()) ? events
                : eventApi.getEventsInPeriod(startDate, endDate, memberIds, onlyEventsWithReminder);
    }

    /**
     * Same short-circuit for empty or null ids as fetchTaggedEvents.
     */
    public Single<List<Event>> fetchRelatedEvents(Date startDate, Date endDate, List<String> ids,
                                                  boolean onlyEventsWithReminder) {
        Single<List<Event>> events = Single.just(new ArrayList<Event>());
        return (ids == null || ids.isEmpty()) ? events
                : eventApi.getEventsBetween(startDate, endDate, ids, onlyEventsWithReminder);
    }

    public Single<List<Event>> getEventsForUser(String userId, Calendar startDate, Calendar endDate, boolean onlyEventsWithReminder) {
        // Occurrences are expanded within the same calendars sent to the server, then only ended
        // events are kept, newest first.
        return eventApi.getEventsInCalendar(userId, startDate, endDate, onlyEventsWithReminder)
                .compose(fetchEventsInRangeObservable(startDate, endDate));
    }

    /**
     * Expands within the requested range and sorts newest first, with no visibility filter, unlike
     * the other fetches.
     */
    public Single<List<Event>> fetchEventsBetween(Calendar start, Calendar end, boolean onlyEventsWithReminder) {
        return eventApi.getEventsInRange(start, end, onlyEventsWithReminder)
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .map(events -> expandRecurrencesInRange(start, end, events))
                .map(events -> sortByStartDate(events));
    }

    public Observable<FavoriteData> getFavoriteEvent(String eventId) {
        return eventApi.unfavoriteEvent(eventId);
    }

    public Maybe<RepeatEventLikeResponse> updateRepeatLike(String id, RepeatEventLikeRequest body) {
        return eventApi.likeRepeatEvent(id, body);
    }

    public Maybe<LikeData> fetchLikes(String eventId) {
        return eventApi.likeEvent(eventId);
    }

    public Single<FavoritesModel> getFavorites(String eventId) {
        return eventApi.getEventFavorites(eventId);
    }

    public Observable<Event> fetchEventById(String eventId) {
        return eventApi.getEventSummary(eventId);
    }

    public Observable<Event> deleteEvent(@NonNull final Event event) {
        // The work moves to the computation scheduler before removeFutureOccurrences picks between
        // cutting off the series and deleting the event.
        return Observable.just(event)
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .flatMap(event1 -> removeFutureOccurrences(event1));
    }

    public Completable updateByTarget(@NonNull RepeatTarget target, @NonNull Event event) {
        // repeatAll selects eventApi.deleteEvent, otherwise eventApi.restoreEvent; groupId is
        // passed through unchecked.
        return target.repeatAll ? eventApi.deleteEvent(target.groupId, event.get_id())
                : eventApi.restoreEvent(target.groupId, event.get_id());
    }

    public Completable deleteEventByTarget(@NonNull RepeatTarget target, @NonNull Event event) {
        // repeatAll selects eventApi.removeEventMember, otherwise eventApi.moveEvent.
        return target.repeatAll ? eventApi.removeEventMember(target.groupId, event.get_id())
                : eventApi.moveEvent(target.groupId, event.get_id());
    }

    public Maybe<Event> getEventRecord(Event event) {
        return eventApi.updateEvent(event);
    }

    public Observable<Event> splitRecurrence(String eventId, String[] recurrences, Date changeDate, Event event, boolean isAllDay) {
        // UNTIL becomes the day before changeDate, in "yyyyMMdd" for all-day events or compact
        // text for timed ones.
        String until = formatDate(true, isAllDay, DateKt.addDays(changeDate, -1));
        // Each RRULE line gets the UNTIL added or replaced, directly in the caller's array.
        for (int i = 0; i < recurrences.length; i++) {
            String rule = recurrences[i];
            if (rule.startsWith("RRULE")) {
                if (!rule.contains("UNTIL")) {
                    recurrences[i] = rule + ";UNTIL=" + until;
                } else {
                    Pattern pattern = Pattern.compile("UNTIL=(\\w+)");
                    Matcher matcher = pattern.matcher(rule);
                    recurrences[i] = matcher.replaceFirst("UNTIL=" + until);
                }
            }
        }
        RecurrenceRequest postData = new RecurrenceRequest(recurrences);
        Observable<Event> eventRecord = eventApi.setEventRecurrence(eventId, postData);
        Observable<Event> eventRecord2 = eventApi.updateEvent(event).toObservable();
        // concat posts the shortened rule first and sends the event update only after that stream
        // completes.
        return Observable.concat(eventRecord, eventRecord2);
    }

    public Observable<Event> updateReminder(String eventId, ReminderRequest body) {
        return eventApi.addEventReminder(eventId, body);
    }

    public Observable<Event> updateRecurrence(String eventId, RecurrenceRequest body) {
        return eventApi.setEventRecurrence(eventId, body);
    }

    public Observable<FavoriteData> getFavoriteData(String eventId) {
        return eventApi.favoriteEvent(eventId);
    }

    /**
     * One display record per event, in input order; all-day end times come from getEventDate, so
     * they show 23:59:59 of the last day.
     */
    public List<AgendaEventShowInfo> buildAgendaList(List<Event> events) {
        List<AgendaEventShowInfo> showInfos = new ArrayList<>();
        if (events == null || events.size() == 0) {
            return showInfos;
        }

        for (int i = 0; i < events.size(); i++) {
            Event event = events.get(i);
            AgendaEventShowInfo showInfo = new AgendaEventShowInfo();
            showInfo.setEvent(event);
            showInfo.setShowAllDay(event.isAllDay());
            showInfo.setStartShowDate(getEventDate(event, true));
            showInfo.setEndShowDate(getEventDate(event, false));
            showInfos.add(showInfo);
        }
        return showInfos;
    }

    public Completable unlinkEvent(String eventId, String workId) {
        return eventApi.removeEventLabel(eventId, workId);
    }

    public Completable removeSource(String eventId, String category) {
        return eventApi.unlinkEventWork(eventId, category);
    }

    public Observable<Event> excludeOccurrence(Event event) {
        // Adding the exclusion runs on the computation scheduler, and the stream emits the
        // server's updated event.
        return Observable.just(event)
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .flatMap(event1 -> addExdate(event1));
    }

    public Completable addEventCopy(Event event) {
        // Stays as an error if the clone fails, so the caller gets an error instead of a silent
        // no-op.
        Completable completable = Completable.error(new Exception("add-event request is null"));
        Event copyEvent = null;
        try {
            copyEvent = event.deepClone();
            // Clearing source fields and the recurrence makes the copy a standalone, non-repeating
            // event.
            copyEvent.set_sourceId(null);
            copyEvent.setSourceDate(null);
            copyEvent.setRecurrence(null);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (copyEvent != null) {
            // concat first excludes the occurrence from the series, then creates the copy and
            // rereads it; ignoreElements leaves only completion or error.
            completable = Observable.concat(excludeOccurrence(event), getEventRecord(copyEvent).toObservable()
                    .flatMap(addedEvent -> fetchAddedEventById(addedEvent))).ignoreElements();
        }
        return completable;
    }

    public Completable addEvent(Event event) {
        // Stays as an error when copyWithStart returns null.
        Completable completable = Completable.error(new Exception("add-event request is null"));
        Event copyEvent = copyWithStart(event);
        if (copyEvent != null) {
            // The series is cut off or deleted through deleteEvent before the copy, which starts
            // its rule at this occurrence, is created and reread.
            completable = Observable.concat(deleteEvent(event), getEventRecord(copyEvent).toObservable()
                    .flatMap(addedEvent -> fetchAddedEvent(addedEvent))).ignoreElements();
        }
        return completable;
    }

    /**
     * Deep-clones the event, points every RRULE's DTSTART at the event start, and clears the
     * source fields; returns null if cloning throws IllegalStateException. The clone's recurrence
     * array must be non-null when the start is known.
     */
    private Event copyWithStart(Event event) {
        Event copyEvent = null;
        try {
            copyEvent = event.deepClone();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (copyEvent == null) return null;
        String[] recurrences = copyEvent.getRecurrence();
        String startDate = formatDate(true, copyEvent.isAllDay(), getEventDate(copyEvent, true));
        // With no start date the rules are kept as they are.
        if (startDate != null) {
            for (int i = 0; i < recurrences.length; i++) {
                String rule = recurrences[i];
                if (rule.startsWith("RRULE")) {
                    if (!rule.contains("DTSTART")) {
                        recurrences[i] = rule + ";DTSTART=" + startDate;
                    } else {
                        Pattern pattern = Pattern.compile("DTSTART=(\\w+)");
                        Matcher matcher = pattern.matcher(rule);
                        recurrences[i] = matcher.replaceFirst("DTSTART=" + startDate);
                    }
                }
            }
        }
        copyEvent.setRecurrence(recurrences);
        copyEvent.set_sourceId(null);
        copyEvent.setSourceDate(null);
        return copyEvent;
    }

    public Maybe<Event> createCustomFields(String organizationId, String eventId, List<CustomFieldValue> values) {
        return eventApi.setEventCustomFields(organizationId, eventId, values);
    }

    public Observable<Event> getEventByRef(String organizationId, String eventId) {
        return eventApi.setEventTitle(organizationId, eventId);
    }

    public Maybe<Event> updateEventName(String organizationId, String eventId) {
        return eventApi.findEvent(organizationId, eventId);
    }

    public Maybe<Event> updateCustomFields(String eventId, String customFieldId, List<CustomFieldValue> values) {
        return eventApi.updateEventCustomFields(eventId, customFieldId, values);
    }

    /**
     * Runs MemberHelper::moveSelfLikeToFront on the result before it reaches subscribers.
     */
    public Maybe<LikeData> likeEvent(String eventId) {
        return eventApi.getEventLikeCount(eventId)
                .doOnSuccess(MemberHelper::moveSelfLikeToFront);
    }

    public Maybe<LikeData> getLikes(String eventId) {
        return eventApi.getEventLikers(eventId);
    }

    public Maybe<Event> getEvent(String eventId) {
        return eventApi.get(eventId);
    }

    public Observable<List<Tag>> getEventTags(@NonNull String organizationId) {
        // Errors in the tag list request pass through ErrorFallbacks.transformer before reaching
        // subscribers.
        return tagApi.listOrgTags(organizationId).compose(ErrorFallbacks.transformer());
    }

    /**
     * Selects the server call in updateByTarget and deleteEventByTarget: repeatAll picks the
     * branch, and groupId is the first argument of either call.
     */
    public static class RepeatTarget {
        public boolean repeatAll;
        public String groupId;
    }
}
