/*
 * Turns event data from the repositories into lists the app can show, and edits recurring events.
 * Recurrence rules are held as iCalendar text lines (RRULE with DTSTART and UNTIL, plus EXDATE
 * lists), and static helpers move their dates between a compact yyyyMMdd form and a full iCal
 * date-time. expandRecurrences rebuilds each rule, feeds it to DateIteratorFactory in a
 * UTC-shifted form, and deep-copies the event once per occurrence inside a range. The fetch
 * methods wrap repository streams, move work to the computation scheduler, then expand, filter and
 * sort. addEvent and copyEvent first cut the original series, by setting UNTIL or adding an
 * EXDATE, and only then save the new event.
 */
package com.lanvaza.logic;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ical.compat.javautil.DateIteratorFactory;
import com.lanvaza.app.ErrorCodeAgent;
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
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.repo.TagRepo;
import com.lanvaza.repo.EventRepo;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.CalendarUtil;
import com.lanvaza.utils.CollectionUtils;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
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

/**
 * Instance state is two repositories taken from RepoFactory at construction and a UserLogic that
 * is used only to read the saved user id.
 */
public class EventLogic {
    private final EventRepo eventRepo;
    private final TagRepo tagRepo;
    private UserLogic userLogic;
    /**
     * Maps Calendar.DAY_OF_WEEK values (1 = Sunday through 7 = Saturday) to the two-letter
     * iCalendar weekday codes that BYDAY lists use.
     */
    private static final HashMap<Integer, String> dayCodes = new HashMap<>();

    static {
        dayCodes.put(1, "SU");
        dayCodes.put(2, "MO");
        dayCodes.put(3, "TU");
        dayCodes.put(4, "WE");
        dayCodes.put(5, "TH");
        dayCodes.put(6, "FR");
        dayCodes.put(7, "SA");
    }

    public EventLogic() {
        eventRepo = RepoFactory.getEventRepo();
        tagRepo = RepoFactory.getTagRepo();
        userLogic = new UserLogic();
    }

    /**
     * Wraps expandEvents so it can be applied with compose(). getEventsFromStartOfDay and
     * getEventsNextDay use it.
     */
    private SingleTransformer<List<Event>, List<Event>> expandTransformer() {
        return upstream -> expandEvents(upstream);
    }

    /**
     * Same as expandTransformer, but bound to an explicit range. The calendars are captured here
     * and read when the Single runs.
     */
    private SingleTransformer<List<Event>, List<Event>> rangeExpandTransformer(final Calendar fromTime, final Calendar toTime) {
        return upstream -> expandAndSortByRange(fromTime, toTime, upstream);
    }

    /**
     * Swaps the form of the dates in the first EXDATE list. With needTimestamp true, each entry is
     * parsed as an iCal date-time and written back as yyyyMMdd, because formatDate gets
     * needTimestamp as its all-day flag. With false, entries are parsed as yyyyMMdd and written as
     * iCal date-times. A string without EXDATE: is returned unchanged.
     */
    public static String expandExdate(String ex, boolean needTimestamp) {
        String rrule = ex;
        // Group 1 captures the whole comma-separated run of word characters after EXDATE:, so the
        // split below yields one entry per date.
        Pattern pattern = Pattern.compile("EXDATE:(([,]?(\\w+))+)");
        Matcher matcher = pattern.matcher(rrule);
        if (matcher.find()) {
            String matchingString = matcher.group(1);
            String[] dateArray = matchingString.split(",");

            StringBuilder newString = new StringBuilder();
            for (String date : dateArray) {
                newString.append(formatDate(true, needTimestamp, needTimestamp ? DateUtils.parseIcalDateTime(date) : parseDate(date, "yyyyMMdd")));
                newString.append(",");
            }

            // Removes the comma appended after the last entry.
            if (newString.length() > 1) {
                newString.deleteCharAt(newString.length() - 1);
            }

            // Only the first EXDATE match is rewritten; the rest of the line is kept as it was.
            rrule = matcher.replaceFirst("EXDATE:" + newString);
        }
        return rrule;
    }

    /**
     * Applies the same form swap as expandExdate to the first DTSTART= value. needTimestamp true
     * reads an iCal date-time and writes yyyyMMdd; false reads yyyyMMdd and writes an iCal
     * date-time. Input without DTSTART= is returned as is.
     */
    public static String convertDtStart(String ex, boolean needTimestamp) {
        String updateRRule = ex;
        Pattern dtstartPattern = Pattern.compile("DTSTART=(\\w+)");
        Matcher dtstartMatcher = dtstartPattern.matcher(updateRRule);
        if (dtstartMatcher.find()) {
            String dtstartTime = dtstartMatcher.group(1);
            updateRRule = dtstartMatcher.replaceFirst("DTSTART=" + formatDate(true, needTimestamp,
                    needTimestamp ? DateUtils.parseIcalDateTime(dtstartTime) : parseDate(dtstartTime, "yyyyMMdd")));
        }
        return updateRRule;
    }

    /**
     * Applies the same form swap as convertDtStart, but to the first UNTIL= value. A rule without
     * UNTIL is returned unchanged.
     */
    public static String convertUntil(String ex, boolean needTimestamp) {
        String updateRRule = ex;
        if (updateRRule.contains("UNTIL")) {
            Pattern untilPattern = Pattern.compile("UNTIL=(\\w+)");
            Matcher untilMatcher = untilPattern.matcher(updateRRule);
            if (untilMatcher.find()) {
                String until = untilMatcher.group(1);
                updateRRule = untilMatcher.replaceFirst("UNTIL=" +
                        formatDate(true, needTimestamp, needTimestamp ? DateUtils.parseIcalDateTime(until) : parseDate(until, "yyyyMMdd")));
            }
        }
        return updateRRule;
    }

    /**
     * All-day events store their bounds as yyyy-MM-dd strings, and timed events store Dates. An
     * all-day end is pushed to 23:59:59 local time so the whole last day counts as covered, while
     * an all-day start stays at local midnight. Callers in this class treat a null result as a
     * missing date.
     */
    public static Date getEventDate(Event event, final boolean isStart) {
        if (event.isAllDay()) {
            String allDayDate = isStart ? event.getAllDayStart() : event.getAllDayEnd();
            if (isStart) {
                return parseDate(allDayDate, "yyyy-MM-dd");
            } else {
                Date date = parseDate(allDayDate, "yyyy-MM-dd");
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.set(Calendar.HOUR_OF_DAY, 23);
                c.set(Calendar.MINUTE, 59);
                c.set(Calendar.SECOND, 59);
                return c.getTime();
            }
        } else {
            return isStart ? event.getStartDate() : event.getEndDate();
        }
    }

    /**
     * Unlike getEventDate, the all-day end here is not moved to the end of the day. For a one-day
     * search hit, start and end therefore share the same midnight.
     */
    public static Date getSearchEventDate(SearchModel.Event event, final boolean isStart) {
        if (event.isAllDay) {
            String allDayDate = isStart ? event.allDayStart : event.allDayEnd;
            return parseDate(allDayDate, "yyyy-MM-dd");
        } else {
            return isStart ? event.startDate : event.endDate;
        }
    }

    /**
     * Works on a cloned array, so the caller's array keeps its entries. With needConvert false the
     * copy is returned untouched, and null input yields an empty array. RRULE lines get UNTIL
     * converted and then DTSTART; EXDATE lines get their list converted; any other line passes
     * through.
     */
    public static String[] convertRecurrenceRules(String[] rules, boolean needConvert, boolean needTimestamp) {
        if (rules != null) {
            String[] tmpUpdateRecurrence = rules.clone();
            if (needConvert) {
                int i = 0;
                for (String recurrence : tmpUpdateRecurrence) {
                    if (recurrence.startsWith("RRULE")) {
                        tmpUpdateRecurrence[i] = convertDtStart(convertUntil(recurrence, needTimestamp), needTimestamp);
                    } else if (recurrence.startsWith("EXDATE")) {
                        tmpUpdateRecurrence[i] = expandExdate(recurrence, needTimestamp);
                    }
                    // The for-each yields only values, so i tracks the position to write back into
                    // the copy.
                    i++;
                }
            }

            return tmpUpdateRecurrence;
        }

        return new String[0];
    }

    /**
     * Joins the rule lines with newlines and strips the first ";DTSTART=value" from each line. The
     * leading semicolon is part of the pattern, so a DTSTART with no semicolon before it is left
     * in place. Null input gives null, and an empty array gives an empty string.
     */
    public static String joinRecurrence(String[] rules) {
        if (rules == null) {
            return null;
        }
        final StringBuilder result = new StringBuilder();
        int i = 0;
        final String UNIX_TIME_FORMAT = ";DTSTART=(\\w+)";
        for (String str : rules) {
            if (i == 0) {
                result.append(str.replaceFirst(UNIX_TIME_FORMAT, ""));
            } else {
                result.append("\n");
                result.append(str.replaceFirst(UNIX_TIME_FORMAT, ""));
            }
            i++;
        }
        return result.toString();
    }

    /**
     * Reads only the first rule line, and only when it begins with RRULE. DTSTART is read as
     * yyyyMMdd for all-day events and as an iCal date-time otherwise. A missing DTSTART, or a
     * first line that is not an RRULE, gives null, as do null or empty rules.
     */
    public static Date parseRecurrenceStart(String[] rules, boolean isAllDay) throws ParseException {
        if (rules == null || rules.length == 0) {
            return null;
        }
        final String rrule = rules[0];

        if (rrule.startsWith("RRULE")) {
            final Pattern startPattern = Pattern.compile("DTSTART=(\\w+)");
            final Matcher matcher = startPattern.matcher(rrule);
            if (matcher.find()) {
                String start = matcher.group(1);
                return isAllDay ? parseDate(start, "yyyyMMdd") : DateUtils.parseIcalDateTime(start);
            }
        }

        return null;
    }

    /**
     * Unlike parseRecurrenceStart, this scans every line and returns the UNTIL of the first line
     * that has one. rules must be non-null, because the loop reads its length directly.
     */
    public static Date parseRecurrenceUntil(String[] rules, boolean isAllDay) {
        for (int i = 0; i < rules.length; i++) {
            final String rrule = rules[i];
            if (rrule.contains("UNTIL")) {
                final Pattern untilPattern = Pattern.compile("UNTIL=(\\w+)");
                final Matcher untilMatcher = untilPattern.matcher(rrule);

                if (untilMatcher.find()) {
                    String until = untilMatcher.group(1);
                    return isAllDay ? parseDate(until, "yyyyMMdd") : DateUtils.parseIcalDateTime(until);
                }
            }
        }

        return null;
    }

    /**
     * Builds the event saved when a series is split at an occurrence. It deep-copies the event and
     * sets or appends DTSTART on each RRULE line to the event's own start, as yyyyMMdd for all-day
     * or an iCal date-time otherwise, so the new series begins at this occurrence. Source id and
     * source date are cleared so the copy stands alone. Returns null when deepClone throws
     * IllegalStateException.
     */
    @Nullable
    private Event cloneWithDtStart(@NonNull Event event) {
        Event clone = null;
        try {
            clone = event.deepClone();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (clone != null) {
            String[] rrules = clone.getRecurrence();
            String s = formatDate(true, clone.isAllDay(), getEventDate(clone, true));
            // When the event has no start date, the rule lines are kept exactly as copied.
            if (s != null) {
                for (int i = 0, rrulesLength = rrules.length; i < rrulesLength; i++) {
                    String rrule = rrules[i];
                    if (rrule.startsWith("RRULE")) {
                        if (!rrule.contains("DTSTART")) {
                            rrules[i] = rrule + ";DTSTART=" + s;
                        } else {
                            rrules[i] = Pattern.compile("DTSTART=(\\w+)").matcher(rrule).replaceFirst("DTSTART=" + s);
                        }
                    }
                }
            }
            clone.setRecurrence(rrules);
            clone.set_sourceId(null);
            clone.setSourceDate(null);
        }
        return clone;
    }

    /**
     * Checks a day against the rule's BYDAY or BYMONTHDAY list. For WEEKLY rules, a Wednesday
     * matches BYDAY=MO,WE because the text contains WE. For MONTHLY rules, the day is checked
     * against BYMONTHDAY entries. Any other frequency, or a WEEKLY or MONTHLY rule without that
     * list, counts as a match. Null or empty input does not.
     */
    public static boolean matchesRecurrenceDay(Date day, String[] rrules) {
        if (day == null || rrules == null || rrules.length == 0) {
            return false;
        }

        // The lines are joined first so a BYDAY or BYMONTHDAY on any line is found. Only the first
        // such match is used.
        final String joined = joinRecurrence(rrules);
        final Calendar dayParsed = new GregorianCalendar();
        dayParsed.setTime(day);

        if (joined.contains("FREQ=WEEKLY")) {
            final Matcher matcher = Pattern.compile("BYDAY=([^;\r\n]+)").matcher(joined);
            if (matcher.find()) {
                final String byday = matcher.group(1);
                return byday.contains(dayCodes.get(dayParsed.get(Calendar.DAY_OF_WEEK)));
            }
        } else if (joined.contains("FREQ=MONTHLY")) {
            final Matcher matcher = Pattern.compile("BYMONTHDAY=([^;\r\n]+)")
                    .matcher(joined);
            if (matcher.find()) {
                final String bymonthday = matcher.group(1);
                // Compared as plain decimal text: day 5 is "5", so it matches "5" in "1,5,20" but
                // not "05". Negative values count back from the month's last day, so "-1" is the
                // last day.
                final String mday = String.valueOf(dayParsed.get(Calendar.DAY_OF_MONTH));
                // Counts the day's position from the month end. In a 30-day month, day 30 gives 1
                // and day 29 gives 2, which match "-1" and "-2" once the minus sign is stripped.
                final String mdayFromEnd = String.valueOf(dayParsed.getActualMaximum(Calendar.DAY_OF_MONTH)
                        - dayParsed.get(Calendar.DAY_OF_MONTH) + 1);
                final String[] mdaysSep = bymonthday.split(",");
                for (String mdays : mdaysSep) {
                    if (mday.equals(mdays) || mdays.startsWith("-") && mdayFromEnd.equals(mdays.substring(1))) {
                        return true;
                    }
                }
                return false;
            }
        }

        return true;
    }

    /**
     * With no scene field config, the event is treated as having only the "tag" field. With a
     * config, fieldType must appear among its scene fields. fieldType must be non-null when a
     * config exists, since equals is called on it.
     */
    public static boolean hasSceneField(Event event, String fieldType) {
        if (event == null) {
            return false;
        }
        boolean hasSceneConfigField = false;
        ProjectSceneFieldConfig fieldConfig = event.getSceneFieldConfig();
        if ("tag".equals(fieldType) && fieldConfig == null) {
            hasSceneConfigField = true;
        } else if (fieldConfig != null) {
            for (SceneField sceneField : fieldConfig.getSceneField()) {
                if (fieldType.equals(sceneField.getFieldType())) {
                    hasSceneConfigField = true;
                    break;
                }
            }
        }

        return hasSceneConfigField;
    }

    public static boolean hasProjectId(Event event) {
        return event != null && StringUtils.isEmpty(event.get_projectId());
    }

    /**
     * Grants access when any of three checks passes: project permission to private content,
     * visibility "members", or userId among the involved members. event must be non-null, and
     * getInvolveMembers must return an array for Arrays.asList.
     */
    public static boolean canAccessEvent(final Event event, final String userId) {
        ProjectPermission permission = new ProjectPermission(event.getProject());
        return permission.canAccessPrivateContent() ||
                "members".equals(event.getVisible()) ||
                CollectionUtils.any(Arrays.asList(event.getInvolveMembers()), userId::equals);
    }

    /**
     * Reloads the saved event by id so the stream emits the server copy. refetchEventAfterCopy
     * does the same for copyEvent.
     */
    private ObservableSource<Event> refetchEventAfterAdd(final Event newEvent) throws Exception {
        return getEventById(newEvent.get_id());
    }

    private ObservableSource<Event> refetchEventAfterCopy(final Event newEvent) throws Exception {
        return getEventById(newEvent.get_id());
    }

    /**
     * Ends the original series on the day before the edited occurrence, so the event that addEvent
     * saves next takes over from there. If the event has no start, or its start equals the DTSTART
     * just read, nothing is cut and the event is reloaded through listEvents instead. Otherwise
     * the first RRULE line gets its UNTIL set and the whole array goes to updateRecurrence. With
     * no RRULE line at all, the result is empty.
     */
    private ObservableSource<Event> truncateRecurrence(final Event from) throws Exception {
        Date updateDate = getEventDate(from, true);

        // 判断事件是否重复
        String[] recurrences = from.getRecurrence();
        Pattern startPattern;
        Matcher matcher;
        Date oldStart = null;
        for (int i = 0; i < recurrences.length; i++) {
            String rrule = recurrences[i];

            if (rrule.startsWith("RRULE")) {
                startPattern = Pattern.compile("DTSTART=(\\w+)");
                matcher = startPattern.matcher(rrule);
                if (matcher.find()) {
                    String start = matcher.group(1);
                    oldStart = from.isAllDay() ? parseDate(start, "yyyyMMdd") : DateUtils.parseIcalDateTime(start);
                }
            }

            if (updateDate == null || updateDate.equals(oldStart)) {
                return listEvents(from.get_id());
            }

            // update start date and truncate original event `until`
            Date until = DateUtils.addDays(updateDate, -1);
            String ruleRelatedDate = formatDate(true, from.isAllDay(), until);

            if (rrule.startsWith("RRULE")) {
                if (!rrule.contains("UNTIL")) {
                    rrule = rrule + ";UNTIL=" + ruleRelatedDate;
                } else {
                    rrule = Pattern.compile("UNTIL=(\\w+)")
                            .matcher(rrule).replaceFirst("UNTIL=" + ruleRelatedDate);
                }
                // Writes into the array returned by getRecurrence before sending it, so the local
                // event's rules show the truncation as well.
                recurrences[i] = rrule;
                return updateRecurrence(from.get_id(), new RecurrenceRequest(recurrences));
            }
        }
        return Observable.empty();
    }

    /**
     * Removes one occurrence from the original series for copyEvent. The event's start is
     * formatted like other rule dates and appended to the first EXDATE line, unless that line
     * already contains it as text. When no EXDATE line exists, a new one is added. The full list
     * is then sent with updateRecurrence.
     */
    private ObservableSource<Event> excludeRecurrenceDate(final Event event) throws Exception {
        final String date = formatDate(true, event.isAllDay(), getEventDate(event, true));
        final ArrayList<String> recurrences = new ArrayList<>(Arrays.asList(event.getRecurrence()));

        boolean replaced = false;
        for (int i = 0, recurrencesSize = recurrences.size(); i < recurrencesSize; i++) {
            String recurrence = recurrences.get(i);
            if (recurrence.startsWith("EXDATE")) {
                if (!recurrence.contains(date)) {
                    recurrence += ("," + date);
                    recurrences.set(i, recurrence);
                }
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            final String exdate = String.format("EXDATE:%s", date);
            recurrences.add(exdate);
        }

        final RecurrenceRequest request = new RecurrenceRequest(
                recurrences.toArray(new String[recurrences.size()]));

        return updateRecurrence(event.get_id(), request);
    }

    /**
     * Reads the saved user id on every call. getEventsByTagsInRange uses it to drop the signed-in
     * user.
     */
    private boolean isNotCurrentUser(String memberId) throws Exception {
        return !userLogic.getSavedUserId().equals(memberId);
    }

    /**
     * Sets ";DTSTART=" in the first non-empty RRULE line to c's time, as yyyyMMdd for all-day or
     * an iCal date-time otherwise. It returns right after that line, so later RRULE lines are
     * untouched, even when the first one had no ";DTSTART=" to replace. The array is changed in
     * place and also returned.
     */
    public static String[] updateRecurrenceStart(String[] rrules, boolean allDay, @Nullable Calendar c) {
        if (rrules == null || rrules.length == 0 || c == null) {
            return rrules;
        }
        for (int i = 0; i < rrules.length; i++) {
            String rrule = rrules[i];
            if (StringUtils.isEmpty(rrule) || !rrule.startsWith("RRULE")) {
                continue;
            }

            String start = allDay
                    ? formatDate(true, true, c.getTime())
                    : DateUtils.formatIcalDateTime(c.getTime());

            Pattern startPattern = Pattern.compile(";DTSTART=(\\w+)");
            Matcher matcher = startPattern.matcher(rrule);
            if (matcher.find()) {
                rrules[i] = matcher.replaceFirst(";DTSTART=" + start);
            }

            return rrules;
        }

        return rrules;
    }

    /**
     * Formats the date with local wall-clock fields under a literal 'Z', then reads the text back
     * as an iCal date-time. expandRecurrences and findNextOccurrence pass the result to the UTC
     * date iterator, and fromUtcTimestamp maps each generated date back.
     */
    public static Date toUtcTimestamp(Date date) {
        SimpleDateFormat iso8601DateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.getDefault());
        iso8601DateFormat.setTimeZone(TimeZone.getDefault());
        final String format = iso8601DateFormat.format(date);
        return DateUtils.parseIcalDateTime(format);
    }

    /**
     * On a ParseException from expandRecurrences, the error is logged and the unexpanded source is
     * returned, so an unparseable rule does not fail the stream. Other exceptions propagate.
     */
    @Nullable
    private List<Event> expandEventsInRange(Calendar fromTime, Calendar toTime, @Nullable List<Event> source) throws Exception {
        List<Event> recurEvents = source;

        try {
            recurEvents = expandRecurrences(source, fromTime.getTime(), toTime.getTime());
        } catch (ParseException e) {
            Logger.error("EventLogic", "Error on process recurrence rules", e);
        }
        return recurEvents;
    }

    /**
     * Reverses toUtcTimestamp. The date is written by DateUtils.formatIcalDateTime and its fields
     * are read back in the default zone, with the 'Z' in the pattern treated as literal text.
     * Returns null if the text does not fit that pattern.
     */
    public static Date fromUtcTimestamp(Date date) {
        return parseDate(DateUtils.formatIcalDateTime(date), "yyyyMMdd'T'HHmmss'Z'");
    }

    /**
     * Returns updateDate's day with timeDate's hour, minute and second, in the default zone;
     * milliseconds stay those of updateDate. buildRecurrenceString uses it to move EXDATE and
     * UNTIL values to the occurrence time.
     */
    public static Date mergeTimeOfDay(Date timeDate, Date updateDate) {
        final Calendar timeCal = Calendar.getInstance();
        final Calendar cal = Calendar.getInstance();
        timeCal.setTime(timeDate);
        cal.setTime(updateDate);
        cal.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
        cal.set(Calendar.SECOND, timeCal.get(Calendar.SECOND));
        return cal.getTime();
    }

    // Sorts events by start date, latest first.
    static List<Event> sortByStartDescending(List<Event> events) {
        // Sorts the given list in place. A pair where either start is null compares as equal.
        if (events != null) {
            Collections.sort(events, (lhs, rhs) -> {
                final Date lhsDate = getEventDate(lhs, true);
                final Date rhsDate = getEventDate(rhs, true);
                if (lhsDate != null && rhsDate != null) {
                    return rhsDate.compareTo(lhsDate);
                }
                return 0;
            });
        }
        return events;
    }

    @Nullable
    private List<Event> expandAndFilter(@Nullable List<Event> source) throws Exception {
        try {
            source = expandWithinWeek(source);
        } catch (ParseException e) {
            Logger.error("EventLogic", "Error on process recurrence rules", e);
        }
        return filterActiveEvents(source);
    }

    /**
     * @param request repeat event comment request
     * @param eventId event id
     */
    private ObservableSource<RepeatCommentResponse> requestRepeatComment(RepeatEventCommentRequest request, String eventId, Preference preference) throws Exception {
        // Sets the user's activity mode on the caller's request object before sending it.
        request.setRenderMode(preference.getActivityMode());

        return eventRepo.addRepeatEventComment(eventId, request).toObservable();
    }

    /**
     * All-day ends are compared as yyyy-MM-dd strings, which sort like the dates they name, and an
     * end strictly before today counts as ended. A timed end counts as ended at or before today's
     * midnight. A missing end never counts as ended.
     */
    private boolean isEventEnded(Event event) {
        boolean isEnded = false;
        if (event.isAllDay()) {
            isEnded = event.getAllDayEnd() != null
                    && event.getAllDayEnd().compareTo(formatDate(false, true, DateUtils.startOfDay(new Date()))) < 0;
        } else {
            isEnded = event.getEndDate() != null
                    && event.getEndDate().compareTo(DateUtils.startOfDay(new Date())) <= 0;
        }
        return isEnded;
    }

    /**
     * isUnix chooses yyyyMMdd over yyyy-MM-dd, but only for all-day dates. Timed dates always use
     * DateUtils.formatIcalDateTime. Locale.US keeps the digits ASCII. A null date gives null.
     */
    public static String formatDate(boolean isUnix, boolean isAllDay, Date date) {
        if (date == null) {
            return null;
        }
        if (isAllDay) {
            String dateFormat = isUnix ? "yyyyMMdd" : "yyyy-MM-dd";
            return new SimpleDateFormat(dateFormat, Locale.US).format(date);
        }
        return DateUtils.formatIcalDateTime(date);
    }

    /**
     * expand, filter and sort result from list api
     *
     * @param origin single of event list
     * @return expanded events sorted by start date
     */
    private SingleSource<List<Event>> expandEvents(Single<List<Event>> origin) {
        // observeOn moves the expansion from the repository's thread to the computation pool.
        return origin.observeOn(Schedulers.computation())
                .map(this::expandAndFilter);
    }

    public static String getDayCode(int dayOfWeek) {
        // Returns null for values outside 1 to 7.
        return dayCodes.get(dayOfWeek);
    }

    /**
     * Behaves the same as expandEventsInRange; expandAndSortByRange calls this one.
     */
    private List<Event> expandEventsInRangeSafe(Calendar fromTime, Calendar toTime, List<Event> source) throws Exception {
        // recurrence
        try {
            source = expandRecurrences(source, fromTime.getTime(), toTime.getTime());
        } catch (ParseException e) {
            Logger.error("EventLogic", "Error on process recurrence rules", e);
        }

        return source;
    }

    @NonNull
    private SingleSource<List<Event>> expandAndSortByRange(final Calendar fromTime, final Calendar toTime, final Single<List<Event>> origin) {
        // Expands within the range, keeps only events for which isEventEnded returns true, and
        // emits them sorted by start with the latest first.
        return origin.observeOn(Schedulers.computation())
                .map(source -> expandEventsInRangeSafe(fromTime, toTime, source))
                .flatMapObservable(Observable::fromIterable)
                .filter(this::isEventEnded)
                .toSortedList((lhs, rhs) -> {
                    final Date lhsDate = getEventDate(lhs, true);
                    final Date rhsDate = getEventDate(rhs, true);
                    if (lhsDate != null && rhsDate != null) {
                        return rhsDate.compareTo(lhsDate);
                    }
                    return 0;
                });
    }

    @Nullable
    public static Event findNextOccurrence(Event event) throws ParseException {
        Event nextOccurrence = null;

        if (event == null || event.getRecurrence() == null || event.getRecurrence().length == 0) {
            return nextOccurrence;
        }

        final Date occurrence = getEventDate(event, true);
        final Date start = parseRecurrenceStart(event.getRecurrence(), event.isAllDay());
        Date searchStart = start;

        if (!DateUtils.formatTimeOfDay(occurrence).equals(DateUtils.formatTimeOfDay(start))) {
            final Date refined = DateUtils.applyTimeOfDay(occurrence, start);
            searchStart = refined;

            int i = 0;
            for (final int len = event.getRecurrence().length; i < len; i++) {
                String rrule = event.getRecurrence()[i];
                if (rrule.startsWith("RRULE")) {
                    final String startDate = formatDate(true, event.isAllDay(), refined);
                    Pattern startPattern = Pattern.compile(";DTSTART=(\\w+)");
                    Matcher matcher = startPattern.matcher(rrule);
                    if (matcher.find()) {
                        rrule = matcher.replaceFirst(";DTSTART=" + startDate);
                        event.getRecurrence()[i] = rrule;
                    }
                    break;
                }
            }
        }

        // Moves the search start to the first day matchesRecurrenceDay accepts. For rules without
        // BYDAY or BYMONTHDAY, the start stays where it is.
        while (searchStart != null && !matchesRecurrenceDay(searchStart, event.getRecurrence())) {
            searchStart = DateUtils.addDays(searchStart, 1);
        }

        final String rruleString = buildRecurrenceString(event, searchStart);
        final Date searchStartUtc = toUtcTimestamp(searchStart);
        final TimeZone tzUTC = TimeZone.getTimeZone("UTC");
        final Iterator<Date> dates = DateIteratorFactory
                .createDateIterator(rruleString, searchStartUtc, tzUTC, true);

        while (dates.hasNext()) {
            Date occurrenceDate = fromUtcTimestamp(dates.next());
            if (occurrenceDate != null && occurrenceDate.compareTo(DateUtils.startOfDay(new Date())) >= 0) {
                Date from = getEventDate(event, true);
                try {
                    nextOccurrence = event.deepClone();

                    Date originalEnd = getEventDate(nextOccurrence, false);
                    if (from == null || originalEnd == null) {
                        continue;
                    }

                    // The original duration is kept for each copy. An event from 09:00 to 10:30
                    // gives 90 minutes, so an occurrence starting 09:00 ends 10:30.
                    final long duration = originalEnd.getTime() - from.getTime();

                    // Start date;
                    from = DateUtils.applyTimeOfDay(from, occurrenceDate);
                    // End date;
                    final Date recurrent_end = new Date(from.getTime() + duration);

                    if (nextOccurrence.isAllDay()) {
                        nextOccurrence.setAllDayStart(formatDate(false, true, from));
                        nextOccurrence.setAllDayEnd(formatDate(false, true, recurrent_end));
                    } else {
                        nextOccurrence.setStartDate(from);
                        nextOccurrence.setEndDate(recurrent_end);
                    }
                } catch (Exception e) {
                    Logger.error("EventLogic", e, e);
                }

                // A copy that fails the day check stays in nextOccurrence while the loop
                // continues. It is returned only if no later candidate matches.
                if (nextOccurrence != null && matchesRecurrenceDay(from, nextOccurrence.getRecurrence())) {
                    return nextOccurrence;
                }
            }
        }

        return nextOccurrence;
    }

    @NonNull
    public static String buildRecurrenceString(Event event, Date dissolvedDate) {
        final StringBuilder rruleString = new StringBuilder();
        final SimpleDateFormat iso8601DateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.getDefault());
        iso8601DateFormat.setTimeZone(TimeZone.getDefault());
        final boolean isAllDay = event.isAllDay();

        if (isAllDay) {
            return joinRecurrence(event.getRecurrence());
        }

        int i = 0;
        for (final int len = event.getRecurrence().length; i < len; i++) {
            String rule = event.getRecurrence()[i];
            if (DateUtils.isStartOfDay(dissolvedDate)) {
                rule = expandExdate(rule, true);
                rule = convertUntil(rule, true);
            } else {
                if (rule.contains("EXDATE")) {
                    final Pattern pattern = Pattern.compile("EXDATE:(([,]?(\\w+))+)");
                    final Matcher matcher = pattern.matcher(rule);
                    if (matcher.find()) {
                        final String exdateValue = matcher.group(1);
                        final String[] dates = exdateValue.split(",");

                        final StringBuilder exdateString = new StringBuilder();
                        for (final String date : dates) {
                            // With a start at 09:30, each excluded day is set to 09:30 so it lines
                            // up with the generated occurrence it has to remove.
                            final Date exdate = mergeTimeOfDay(dissolvedDate, DateUtils.parseIcalDateTime(date));
                            exdateString.append(iso8601DateFormat.format(exdate));
                            exdateString.append(",");
                        }

                        int len2 = exdateString.length();
                        if (len2 > 1) {
                            exdateString.deleteCharAt(len2 - 1);
                        }
                        rule = matcher.replaceFirst("EXDATE:" + exdateString);
                    }
                }

                if (rule.contains("UNTIL")) {
                    final Pattern untilPattern = Pattern.compile("UNTIL=(\\w+)");
                    final Matcher untilMatcher = untilPattern.matcher(rule);
                    if (untilMatcher.find()) {
                        final Date until = mergeTimeOfDay(dissolvedDate, DateUtils.parseIcalDateTime(untilMatcher.group(1)));
                        String untilString = iso8601DateFormat.format(until);
                        rule = untilMatcher.replaceFirst("UNTIL=" + untilString);
                    }
                }
            }

            if (i == 0) {
                rruleString.append(rule.replaceFirst(";DTSTART=(\\w+)", ""));
            } else {
                rruleString.append("\n" + rule.replaceFirst(";DTSTART=(\\w+)", ""));
            }
        }
        return rruleString.toString();
    }

    /**
     * Parses in the default time zone with SimpleDateFormat's default lenient mode. Any failure is
     * logged and yields null, as does null input.
     */
    public static Date parseDate(String date, String pattern) {
        if (date == null) {
            return null;
        }
        final SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
        Date parsedDate = null;
        try {
            parsedDate = dateFormat.parse(date);
        } catch (Exception e) {
            Logger.error("EventLogic", e, e);
        }
        return parsedDate;
    }

    /**
     * Target for addEventToDestination and removeEventFromDestination. isPersonal chooses the move
     * call over the fork call, and targetId is passed to either.
     */
    public static class Destination {
        public String targetId;
        public boolean isPersonal;
    }

    /**
     * Expands occurrences inside the range, start included and end excluded, and sorts them latest
     * first. Unlike the other fetches, no active-event filter is applied.
     */
    public Single<List<Event>> getEventsInRange(final Calendar date, final Calendar end, boolean refresh) {
        return eventRepo.getEventsBetween(date, end, refresh)
                .observeOn(Schedulers.computation())
                .map(source -> expandEventsInRange(date, end, source))
                .map(EventLogic::sortByStartDescending);
    }

    public Single<List<Event>> getEventsFromToday(boolean refresh) {
        final Calendar calendar = CalendarUtil.today();
        // Passing null as the end leaves the repository query open-ended. Expansion still covers
        // only the next seven days.
        return eventRepo.getEventsBetween(calendar, null, refresh)
                .observeOn(Schedulers.computation())
                .map(source -> expandAndFilter(source));
    }

    public Single<List<Event>> getEventsByRange(String uid, final Calendar date, final Calendar end, boolean refresh) {
        return eventRepo.getEventsWithinTime(uid, date, end, refresh)
                .compose(rangeExpandTransformer(date, end));
    }

    public Single<List<Event>> getEventsAroundNow(String uid) {
        // The range runs from one day before CalendarUtil.today() up to it.
        Calendar date = CalendarUtil.addDays(CalendarUtil.today(), -1);
        Calendar endOfDate = CalendarUtil.today();
        return eventRepo.getEventsByDateRangeList(uid, date, endOfDate)
                .compose(rangeExpandTransformer(date, endOfDate));
    }

    public Single<List<Event>> getEventsByIds(Date fromDate, Date endDate, List<String> ids, boolean refresh) {
        Single<List<Event>> emptyEventList = Single.just(new ArrayList<>());
        // Returns an empty list without a repository call when no ids are given.
        return ids == null || ids.isEmpty()
                ? emptyEventList
                : eventRepo.getEventsByTimeRange(fromDate, endDate, ids, refresh);
    }

    public Maybe<LikeData> getEventLike(String eventId) {
        return eventRepo.getEventLikeInfo(eventId);
    }

    public Observable<FavoriteData> getEventFavorites(String eventId) {
        return eventRepo.getEventFavorites(eventId);
    }

    public Maybe<LikeData> getLikeRecord(String eventId) {
        return eventRepo.getEventLikeStatus(eventId);
    }

    public Completable deleteEventLike(String eventId, String likeId) {
        return eventRepo.removeEventLike(eventId, likeId);
    }

    public Completable removeEventFavorite(String eventId, String favoriteId) {
        return eventRepo.deleteEventItem(eventId, favoriteId);
    }

    public Observable<Event> updateEventReminder(String eventId, ReminderRequest reminderRequest) {
        return eventRepo.updateReminder(eventId, reminderRequest);
    }

    public Observable<Event> updateRecurrence(String eventId, RecurrenceRequest recurrenceRequest) {
        return eventRepo.updateRecurrence(eventId, recurrenceRequest);
    }

    public Observable<List<Tag>> getEventTags(String eventId) {
        return tagRepo.listTags(eventId)
                .compose(ErrorCodeAgent.resumeObservableOnForbidden());
    }

    /**
     * Prepares the rules before the range request. Each RRULE line gets DTSTART set to fromDate as
     * an iCal date-time, and for timed events the first BYDAY or BYMONTHDAY is removed from WEEKLY
     * or MONTHLY lines. These edits land in the caller's array. The converted copy is then sent,
     * with needConvert serving as both conversion flags.
     */
    public Observable<Event> getRecurrenceEvents(String eventId, boolean allDay, Date fromDate, Date toDate, String[] rrules, boolean needConvert) {
        if (rrules != null) {

            final String dtstart = DateUtils.formatIcalDateTime(fromDate);

            for (int i = 0, rlen = rrules.length; i < rlen; i++) {

                String rrule = rrules[i];
                if (rrule.startsWith("RRULE")) {
                    // update start date
                    if (!rrule.contains("DTSTART")) {
                        rrule += ";DTSTART=" + dtstart;
                        rrules[i] = rrule;
                    } else {
                        Pattern startPattern = Pattern.compile("DTSTART=(\\w+)");
                        Matcher matcher = startPattern.matcher(rrule);
                        rrule = matcher.replaceFirst("DTSTART=" + dtstart);
                        rrules[i] = rrule;
                    }
                }

                if (!allDay) {
                    if (rrules[i].contains("FREQ=WEEKLY")) {
                        // For a line that is not an RRULE, rrule still holds the original text, so
                        // the removal works on that.
                        rrule = Pattern.compile(";BYDAY=([^;\r\n]+)").matcher(rrule).replaceFirst("");
                    } else if (rrules[i].contains("FREQ=MONTHLY")) {
                        rrule = Pattern.compile(";BYMONTHDAY=([^;\r\n]+)").matcher(rrule).replaceFirst("");
                    }
                    rrules[i] = rrule;
                }
            }
        }

        return eventRepo.getEventsByDateRequest(eventId, fromDate, toDate, convertRecurrenceRules(rrules, needConvert, needConvert), needConvert);
    }

    public Single<List<Event>> getTagEvents(Date fromDate, Date endDate, List<String> tagIds, boolean isTemplate) {
        Single<List<Event>> emptyEventList = Single.just(new ArrayList<>());
        // Returns an empty list without a repository call when no tag ids are given.
        return tagIds == null || tagIds.isEmpty()
                ? emptyEventList
                : eventRepo.getEventsByTimeRangeAll(fromDate, endDate, tagIds, isTemplate);
    }

    public Observable<Event> getRelatedEvents(String fromId, String toId) {
        return eventRepo.updateEventTitle(fromId, toId);
    }

    @Nullable
    public List<Event> expandWithinWeek(@Nullable final List<Event> events) throws ParseException {
        // The window runs from CalendarUtil.today() to seven days later, with the end excluded.
        final Calendar calendar = CalendarUtil.today();

        final Calendar end = (Calendar) calendar.clone();
        end.add(Calendar.DATE, 7);

        return expandRecurrences(events, calendar.getTime(), end.getTime());
    }

    public Observable<FavoriteData> getFavoriteDetail(String favoriteId) {
        return eventRepo.getEventFavoriteList(favoriteId);
    }

    @Nullable
    public List<Event> expandRecurrences(@Nullable final List<Event> events, Date rangeFrom, Date rangeTo) throws ParseException {
        if (events == null || events.size() == 0) {
            return events;
        }

        final List<Event> acc = new ArrayList<>();

        for (final Event event : events) {
            final Date start = getEventDate(event, true);
            if (event.getRecurrence() != null && event.getRecurrence().length > 0 && start != null) {
                if (!start.before(rangeTo)) {
                    acc.add(event);
                    continue;
                }

                final Date rstart = parseRecurrenceStart(event.getRecurrence(), event.isAllDay());
                final Date rend = parseRecurrenceUntil(event.getRecurrence(), event.isAllDay());
                Date originalEnd = getEventDate(event, false);
                if (originalEnd == null) {
                    continue;
                }

                final long duration = originalEnd.getTime() - start.getTime();
                final Calendar calStart = CalendarUtil.toCalendar(start);
                final Calendar calRstart = CalendarUtil.toCalendar(rstart);

                if (calStart != null && calRstart != null) {
                    // When the hour or minute of the event start and of DTSTART differ, DTSTART in
                    // the event's rule is rewritten from CalendarUtil.applyTimeOfDay of the two.
                    if (calStart.get(Calendar.HOUR_OF_DAY) != calRstart.get(Calendar.HOUR_OF_DAY)
                            || calStart.get(Calendar.MINUTE) != calRstart.get(Calendar.MINUTE)) {
                        final Calendar cal = CalendarUtil.applyTimeOfDay(calStart, calRstart);
                        final String[] rrules = event.getRecurrence();
                        updateRecurrenceStart(rrules, event.isAllDay(), cal);
                        event.setRecurrence(rrules);
                    }

                    // create a new start based on KEEP the time
                    Date eventStart = rstart;
                    // Walks forward from DTSTART one day at a time to the first day the rule's
                    // BYDAY or BYMONTHDAY accepts, and the iteration starts from there.
                    while (!matchesRecurrenceDay(eventStart, event.getRecurrence())) {
                        eventStart = DateUtils.addDays(eventStart, 1);
                    }

                    final String rruleString = buildRecurrenceString(event, eventStart);
                    final Date eventStartUtc = toUtcTimestamp(eventStart);
                    final TimeZone tzUTC = TimeZone.getTimeZone("UTC");
                    final Iterator<Date> dates = DateIteratorFactory.createDateIterator(rruleString, eventStartUtc, tzUTC, true);

                    final List<Event> recurrentEvents = new ArrayList<>();

                    while (dates.hasNext()) {
                        Date occurrenceDate = dates.next();
                        occurrenceDate = fromUtcTimestamp(occurrenceDate);

                        if (occurrenceDate == null) {
                            continue;
                        }

                        // Dates before the range are skipped rather than ending the loop, because
                        // the iterator starts at the series start and not at rangeFrom.
                        if (occurrenceDate.before(rangeFrom)) {
                            continue;
                        }

                        // && binds tighter than ||. The UNTIL check applies only when rend exists,
                        // and the loop stops at the first date at or after rangeTo either way.
                        if (rend != null && occurrenceDate.compareTo(rend) > 0 || !rangeTo.after(occurrenceDate)) {
                            break;
                        }

                        try {
                            // recurrent start date;
                            final Event recurrent = event.deepClone();
                            // DateUtils.applyTimeOfDay combines the stored start with the
                            // occurrence date. The end adds the original duration, so every copy
                            // keeps the event's length.
                            final Date recurrent_start = DateUtils.applyTimeOfDay(start, occurrenceDate);
                            // recurrent end date;
                            final Date recurrent_end = new Date(recurrent_start.getTime() + duration);

                            if (event.isAllDay()) {
                                recurrent.setAllDayStart(formatDate(false, true, recurrent_start));
                                recurrent.setAllDayEnd(formatDate(false, true, recurrent_end));
                            } else {
                                recurrent.setStartDate(recurrent_start);
                                recurrent.setEndDate(recurrent_end);
                            }

                            recurrentEvents.add(recurrent);
                        } catch (Exception e) {
                            Logger.error("EventLogic", "Error in generate recurrent event", e);
                        }
                    }


                    // Copies whose start falls on a day the rule's BYDAY or BYMONTHDAY rejects are
                    // dropped. They are gathered first and removed afterwards, so the list is not
                    // changed while it is being iterated.
                    if (!recurrentEvents.isEmpty()) {
                        final Collection<Event> dissolvedEvents = new ArrayList<>();
                        for (final Event event1 : recurrentEvents) {
                            final Date eventDate = getEventDate(event1, true);
                            if (!matchesRecurrenceDay(eventDate, event1.getRecurrence())) {
                                dissolvedEvents.add(event1);
                            }
                        }
                        recurrentEvents.removeAll(dissolvedEvents);
                    }

                    acc.addAll(recurrentEvents);
                }
            } else {
                acc.add(event);
            }
        }

        return acc;
    }

    public Maybe<RepeatEventLikeResponse> likeRepeatEvent(String eventId, RepeatEventLikeRequest request) {
        return eventRepo.likeRepeatEvent(eventId, request);
    }

    public Observable<Event> getEventDetail(String eventId) {
        return eventRepo.getEventsByCollection(eventId);
    }

    public Maybe<Event> createEventWithFields(String uid, String eventClassId, List<CustomFieldValue> customFieldValues) {
        return eventRepo.updateCustomFieldValue(uid, eventClassId, customFieldValues);
    }

    public Maybe<Event> updateEventWithFields(String uid, String eventId, List<CustomFieldValue> customFieldValues) {
        return eventRepo.updateCustomFields(uid, eventId, customFieldValues);
    }

    public Maybe<Event> getEventByRef(String referenceId, String refType) {
        return eventRepo.updateSceneFieldConfig(referenceId, refType);
    }

    public Observable<UpdateTagResponse> updateTags(String eventId, String[] tagIds) {
        return eventRepo.updateTags(eventId, tagIds);
    }

    public Maybe<Event> attachWorks(String eventId, String taskClassId, List<Work> selectedWorks) {
        return eventRepo.updateWorkCustomFieldValues(eventId, taskClassId, selectedWorks);
    }

    public Observable<Event> loadEventWithCollections(String eventId, boolean hasCollectionPermission, String uid, @Nullable UserCollectionData userCollectionData) {
        Observable<Event> followedEvents = eventRepo.getFollowedEvents(eventId, userCollectionData);
        // This plain get of the event is concatenated last, so its element is emitted last
        // whenever it emits one.
        Observable<Event> eventObservable = eventRepo.get(eventId).toObservable();

        if (hasCollectionPermission) {
            followedEvents = followedEvents.concatWith(eventRepo.updateVisible(eventId, uid)
                    .compose(ErrorCodeAgent.resumeObservableOnForbidden()));
        }
        // concatWith subscribes each source only after the previous one completes, and lastElement
        // then keeps the final emission. Forbidden errors from the visibility update are resumed,
        // so they do not stop the chain.
        return followedEvents.concatWith(eventObservable).lastElement().toObservable();
    }

    public Maybe<Event> saveEvent(Event event) {
        return eventRepo.updateEvent(event);
    }

    public Observable<Event> getEventById(String eventId) {
        return eventRepo.getEventsByEntry(eventId);
    }

    /**
     * Splits a recurring event at the edited occurrence. The original series is truncated first,
     * then the copy from cloneWithDtStart is saved and reloaded. concat subscribes to the save
     * only after the truncation completes, so an error there stops the save. If cloning fails, an
     * error Completable is returned.
     */
    public Completable addEvent(Event addEvent) {
        final Completable invalidRequest = Completable.error(new Exception("add-event request is null"));
        final Event newEvent = cloneWithDtStart(addEvent);

        if (newEvent != null) {
            return Observable.concat(truncateOriginalRecurrence(addEvent),
                    saveEvent(newEvent).toObservable().flatMap(this::refetchEventAfterAdd))
                    .ignoreElements();
        } else {
            return invalidRequest;
        }
    }

    /**
     * Detaches one occurrence as a standalone event. The copy loses its source id, source date and
     * rules, the original gets that date excluded, and then the copy is saved and reloaded, in
     * that order. If deepClone throws IllegalStateException, an error Completable is returned.
     */
    public Completable copyEvent(Event original) {
        final Completable invalidRequest = Completable.error(new Exception("add-event request is null"));
        Event newEvent = null;
        try {
            newEvent = original.deepClone();
            newEvent.set_sourceId(null);
            newEvent.setSourceDate(null);
            newEvent.setRecurrence(null);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        if (newEvent != null) {
            return Observable.concat(excludeOriginalDate(original),
                    saveEvent(newEvent).toObservable().flatMap(this::refetchEventAfterCopy))
                    .ignoreElements();
        } else {
            return invalidRequest;
        }
    }

    public Observable<Event> listEvents(String uid) {
        return eventRepo.getEventsByWork(uid);
    }

    /**
     * Runs truncateRecurrence on the computation scheduler. It emits the updated event, the
     * reloaded event list, or nothing.
     */
    public Observable<Event> truncateOriginalRecurrence(final Event origin) {
        return Observable.just(origin)
                .observeOn(Schedulers.computation())
                .flatMap(this::truncateRecurrence);
    }

    /**
     * Runs excludeRecurrenceDate on the computation scheduler, so the rule editing happens before
     * the update request is made.
     */
    public Observable<Event> excludeOriginalDate(final Event original) {
        return Observable.just(original)
                .observeOn(Schedulers.computation())
                .flatMap(this::excludeRecurrenceDate);
    }

    /**
     * Ends every RRULE line on the day before base, adding or replacing UNTIL as yyyyMMdd for
     * all-day or an iCal date-time otherwise, in the caller's array. It then sends the recurrence
     * update and saves event after that completes. Unlike truncateRecurrence, every RRULE line is
     * changed, not only the first.
     */
    public Observable<Event> splitRecurrence(String eventId, String[] recurrences, Date base, Event event, boolean isAllDay) {
        String until = formatDate(true, isAllDay, DateUtils.addDays(base, -1));
        for (int i = 0; i < recurrences.length; i++) {
            String recurrence = recurrences[i];

            if (recurrence.startsWith("RRULE")) {
                if (!recurrence.contains("UNTIL")) {
                    String tmpRecurrence = recurrence + ";UNTIL=" + until;
                    recurrences[i] = tmpRecurrence;
                } else {
                    String tmpRecurrence = Pattern.compile("UNTIL=(\\w+)")
                            .matcher(recurrence).replaceFirst("UNTIL=" + until);
                    recurrences[i] = tmpRecurrence;
                }
            }
        }

        Observable<Event> recurrenceUpdate = eventRepo.updateRecurrence(eventId, new RecurrenceRequest(recurrences));
        return Observable.concat(recurrenceUpdate, eventRepo.updateEvent(event).toObservable());
    }

    /**
     * Keeps events whose end is after their start (or equal to it for all-day) and after today's
     * midnight (or equal to it for all-day), then sorts them by start ascending in a new list.
     * All-day ends read as 23:59:59, so an all-day event ending today passes. Null or empty input
     * is returned unchanged.
     */
    public List<Event> filterActiveEvents(List<Event> items) {
        if (items == null || items.size() == 0) {
            return items;
        }

        List<Event> list = new ArrayList<>();
        final Date now = DateUtils.startOfDay(new Date());
        for (Event event : items) {
            Date start = getEventDate(event, true);
            Date end = getEventDate(event, false);
            if (start != null && end != null && (end.after(start) || end.equals(start) && event.isAllDay())
                    && (end.after(now) || end.equals(DateUtils.startOfDay(now)) && event.isAllDay())) {
                list.add(event);
            }
        }

        Collections.sort(list, (o1, o2) -> {
            Date date1 = getEventDate(o1, true);
            Date date2 = getEventDate(o2, true);
            if (date1 != null && date2 != null) {
                return date1.compareTo(date2);
            }
            return 0;
        });

        return list;
    }

    /**
     * A personal destination moves the event; otherwise it is forked into the target project.
     */
    public Completable addEventToDestination(@NonNull Destination destination, @NonNull Event event) {
        if (destination.isPersonal) {
            return eventRepo.moveEvent(destination.targetId, event.get_id());
        } else {
            return eventRepo.forkEventToProject(destination.targetId, event.get_id());
        }
    }

    public Maybe<Event> findEvent(String eventId) {
        return eventRepo.get(eventId);
    }

    public Single<FavoritesModel> getFavorites(String eventId) {
        return eventRepo.getEventFavoritesModel(eventId);
    }

    public Maybe<LikeData> getEventLikes(String eventId) {
        return eventRepo.getEventLikes(eventId)
                .doOnSuccess(MemberLogic::moveCurrentUserFirst);
    }

    public Single<EventTimeConflictInfo> checkTimeConflict(String projectId, String uid, boolean isAllDay, String[] reminders, String startDate, String orgId, String recurrence, boolean checkAllRooms, boolean checkAllLocs, List<String> tagIds, List<String> locationIds, List<String> roomIds) {
        // Uses the current organization's id when orgId is null or empty.
        String _orgId = !TextUtils.isEmpty(orgId) ? orgId : OrganizationLogic.getCurrentOrganizationId();
        return eventRepo.checkTimeConflict(projectId, uid, isAllDay, reminders,
                startDate, _orgId, recurrence, checkAllRooms, checkAllLocs, tagIds, locationIds, roomIds);
    }

    public Single<List<Event>> getEventsFromStartOfDay(String uid, boolean refresh) {
        // Clears hour through millisecond on a local calendar to get today's midnight.
        // expandTransformer then expands over the seven days from today and filters.
        Calendar startOfToday = new GregorianCalendar();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        return eventRepo.getEventsByDate(uid, startOfToday, refresh)
                .compose(expandTransformer());
    }

    /**
     * Builds one display item per event. Dates come from getEventDate, so all-day ends show
     * 23:59:59 of the last day. Null or empty input gives an empty list.
     */
    public List<AgendaEventShowInfo> toAgendaItems(List<Event> events) {
        List<AgendaEventShowInfo> agendaShowInfo = new ArrayList<>();
        if (events != null && events.size() != 0) {
            for (int i = 0; i < events.size(); i++) {
                final Event event = events.get(i);
                final AgendaEventShowInfo showInfo = new AgendaEventShowInfo();
                showInfo.setEvent(event);
                showInfo.setShowAllDay(event.isAllDay());
                showInfo.setStartShowDate(getEventDate(event, true));
                showInfo.setEndShowDate(getEventDate(event, false));
                agendaShowInfo.add(showInfo);
            }
        }
        return agendaShowInfo;
    }

    public Single<List<Event>> getEventsNextDay(String uid) {
        // Fetches today through tomorrow, while expandTransformer expands over its own seven-day
        // window.
        Calendar dayFrom = CalendarUtil.today();
        Calendar dayTo = CalendarUtil.addDays(CalendarUtil.today(), 1);
        return eventRepo.getEventsByDateRangeList(uid, dayFrom, dayTo)
                .compose(expandTransformer());
    }

    public Completable removeEventFromDestination(@NonNull Destination destination, @NonNull Event event) {
        if (destination.isPersonal) {
            return eventRepo.moveEventToOrganization(destination.targetId, event.get_id());
        } else {
            return eventRepo.forkEventToOrganization(destination.targetId, event.get_id());
        }
    }

    /**
     * Returns an empty list when memberIds is null or empty.
     */
    public Single<List<Event>> getEventsByTagsInRange(Date startDate, Date endDate,
                                                      List<String> memberIds,
                                                      boolean checkAllRooms, boolean includeSelf) {
        Single<List<Event>> emptyEventList = Single.just(new ArrayList<>());
        if (memberIds == null || memberIds.isEmpty()) {
            return emptyEventList;
        }
        List<String> usefulMemberIds = memberIds;
        if (!includeSelf) { // drop duplicates and the current user
            // Without includeSelf, the ids are de-duplicated and the saved user removed.
            // blockingGet does this synchronously on the calling thread.
            usefulMemberIds = Observable.fromIterable(memberIds)
                    .distinct()
                    .filter(this::isNotCurrentUser)
                    .toList().blockingGet();
        }

        return eventRepo
                .getEventsByRange(startDate, endDate, usefulMemberIds, includeSelf, checkAllRooms);
    }

    /**
     * Loads the preferences and falls back to a default Preference on error, so the comment is
     * still sent. Only the first response is kept.
     */
    public Maybe<RepeatCommentResponse> commentRepeatEvent(String eventId, RepeatEventCommentRequest request) {
        PreferenceLogic preferenceLogic = new PreferenceLogic();

        return preferenceLogic.getPreference()
                .onErrorResumeNext(Observable.just(new Preference()))
                .flatMap(preference -> requestRepeatComment(request, eventId, preference))
                .firstElement();
    }
}
