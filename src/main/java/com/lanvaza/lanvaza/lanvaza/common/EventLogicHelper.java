package com.lanvaza.lanvaza.lanvaza.common;

import android.content.Context;

import com.google.ical.compat.javautil.DateIterator;
import com.google.ical.compat.javautil.DateIteratorFactory;
import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Event;
import com.lanvaza.lanvaza.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Used for handling the recurrence logic of the Event
 */
public class EventLogicHelper {

    /**
     * Sort the entire list of events into today (including earlier days) and future two kinds
     * @param events The entire list of events
     * @param todayEvents The list of events which occur today or before today
     * @param futureEvents The list of events which occur after today
     */
    public static void classifyEvents(List<Event> events, List<Event> todayEvents,
                                       List<Event> futureEvents){
        // Null or empty input leaves both output lists untouched.
        if(events == null ||events.size() == 0){
            return;
        }
        for(Event event : events){
            // Any event starting today or on an earlier day goes to todayEvents; an event with a
            // null start date goes to neither list.
            if(event.getStartDate() != null && (DateUtil.isToday(event.getStartDate()) ||
                    event.getStartDate().before(DateUtil.getDateStart(new Date())))){
                // A null output list just drops that group, so callers can ask for only one kind.
                if(todayEvents != null){
                    todayEvents.add(event);
                }
            }
            else if(event.getStartDate() != null && DateUtil.isAfterToday(event.getStartDate())){
                if(futureEvents != null){
                    futureEvents.add(event);
                }
            }

        }
    }


    /**
     * Handle recurrence events. If generateOnly is false we only generate the instances from today up to
     * about a week ahead, if true we only generate the first upcoming instance of each recurrence event.
     * @param events The entire list of events
     * @param generateOnly If only the first upcoming instance is generated.
     * @return The list of regenerated events
     * @throws ParseException if a DTSTART value can't be parsed
     */
    public static ArrayList<Event> handleRecurrenceEvents(ArrayList<Event> events,
                                                      boolean generateOnly) throws ParseException{
        // Null or empty input returns null, not an empty list.
        ArrayList<Event> instanceEvent = null;

        if(events != null && events.size() != 0){
            instanceEvent = new ArrayList<>();
            for(Event event : events){
                // Events without recurrence lines are passed through unchanged.
                if(event.getRecurrence() != null && event.getRecurrence().length > 0){

                    Date recurStartDate = null;
                    Calendar c = new GregorianCalendar();
                    // endTime falls about eight days after today, starting from the event's time
                    // of day. Without generateOnly, instances after it are not produced.
                    c.setTime(moveToToday(event.getStartDate()));
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.add(Calendar.DATE, 8);
                    Date endTime = c.getTime();

                    StringBuilder recurBuilder = new StringBuilder();
                    int length = event.getRecurrence().length;
                    for(int i = 0; i < length; ++i){
                        String s = event.getRecurrence()[i];


                        // DTSTART is read only from the first recurrence line and must be UTC
                        // basic form, e.g. 20150301T083000Z. A bad value throws ParseException out
                        // of this method.
                        if(i == 0){
                            Pattern p = Pattern.compile("DTSTART=(\\w+)");
                            Matcher m = p.matcher(s);
                            if(m.find()){
                                String matchResult = m.group(1);
                                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
                                inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                recurStartDate = inputFormat.parse(matchResult);

                            }
                            // DTSTART is stripped because the start date is passed to the iterator
                            // separately; the remaining lines are joined with newlines.
                            recurBuilder.append(s.replaceFirst(";DTSTART=(\\w+)", ""));//get rid of the DTSTART attr

                        }

                        else{

                            recurBuilder.append("\n" + s.replaceFirst(";DTSTART=(\\w+)", ""));

                        }


                    }


                    if(recurStartDate == null){
                        recurStartDate = event.getStartDate();
                    }

                    //if the time of day of the recurrence start doesn't equal the event's, keep the recurrence date, take the time from the event and write it back to the RRULE's DTSTART.
                    if(!moveToToday(event.getStartDate()).equals(moveToToday(recurStartDate))){


                        //get the start time(hour, minute, sec) from the orignial event
                        int hour, minute, second, millsec;
                        Calendar calendar;
                        calendar = new GregorianCalendar();
                        // The event's hour, minute, second and millisecond are read in the default
                        // time zone, not UTC.
                        calendar.setTime(event.getStartDate());
                        hour = calendar.get(Calendar.HOUR_OF_DAY);
                        minute = calendar.get(Calendar.MINUTE);
                        second = calendar.get(Calendar.SECOND);
                        millsec = calendar.get(Calendar.MILLISECOND);

                        //set time for the recurStartDate Date. Keep the date of the recurStartDate, change the time based on the event time
                        calendar = new GregorianCalendar();
                        calendar.setTime(recurStartDate);
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, second);
                        calendar.set(Calendar.MILLISECOND, millsec);
                        recurStartDate = calendar.getTime();


                        //replace the DTSTART attr in the first RRULE with the adjusted start time
                        String start;
                        length = event.getRecurrence().length;
                        // Only the first line starting with RRULE is rewritten, directly in the
                        // array returned by getRecurrence(). A line without DTSTART is left as is.
                        for(int i = 0; i < length; ++i) {
                            String s = event.getRecurrence()[i];

                            if(s.startsWith("RRULE")){
                                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
                                inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                // Formatted back in UTC so the rewritten value keeps the same form
                                // it was parsed from.
                                start = inputFormat.format(recurStartDate);
                                Pattern p = Pattern.compile(";DTSTART=(\\w+)");
                                Matcher m = p.matcher(s);
                                if(m.find()){
                                    event.getRecurrence()[i] = m.replaceFirst(";DTSTART=" + start);

                                }

                                break;
                            }
                        }
                    }

                    DateIterator di =
                            DateIteratorFactory.createDateIterator(recurBuilder.toString(),
                                    recurStartDate,
                                    TimeZone.getTimeZone("UTC"),
                                    true);

                    // A rule with no end relies on the breaks below to stop this loop.
                    while (di.hasNext()) {

                        Date d = di.next();

                        // Occurrences before the start of today are skipped, but iteration
                        // continues until one reaches today.
                        if (d.compareTo(DateUtil.getDateStart(new Date())) >= 0){

                            if(!generateOnly && d.compareTo(endTime) > 0){
                                break;
                            }

                            // With generateOnly, only the first occurrence from today on is kept;
                            // otherwise every one up to endTime.
                            try {
                                // Each instance gets its own clone before its dates are set.
                                Event e = event.deepClone();
                                Date eventStart = e.getStartDate();
                                Date eventEnd = e.getEndDate();
                                // The duration is kept so each instance ends as long after its
                                // start as the event does. For example, 09:00 to 10:30 gives 90
                                // minutes, so an instance starting 09:00 ends 10:30.
                                long eventDuration = eventEnd.getTime() - eventStart.getTime();
                                Calendar ca = Calendar.getInstance();
                                ca.setTime(eventStart);
                                int eventHour = ca.get(Calendar.HOUR_OF_DAY);
                                int eventMin = ca.get(Calendar.MINUTE);


                                // The occurrence date takes the event's hour and minute in the
                                // default zone; seconds and milliseconds stay as the iterator
                                // produced them.
                                Calendar c1 = Calendar.getInstance();
                                c1.setTime(d);
                                c1.set(Calendar.HOUR_OF_DAY, eventHour);
                                c1.set(Calendar.MINUTE, eventMin);

                                eventStart = c1.getTime();
                                eventEnd = new Date(eventStart.getTime() + eventDuration);


                                e.setStartDate(eventStart);
                                e.setEndDate(eventEnd);


                                instanceEvent.add(e);
                                if(generateOnly){
                                    break;
                                }
                            }catch (Exception exception){
                                exception.printStackTrace();
                                break;
                            }

                        }

                    }

                }
                else{
                    instanceEvent.add(event);
                }
            }
        }
        return instanceEvent;
    }


    /**
     * Check if we need to handle this repeating event
     * @param rRules The repeating rules of the event
     * @param eventStartTime The start time of the event
     * @return Return false if the event is not the original event. If this is the original event return true
     */
    public static boolean shouldHandleWholeEvent(String[] rRules, Date eventStartTime){
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date recurStartDate;
        // DTSTART is taken from every RRULE line, so the last one that has it wins.
        List<String> recurrence = new ArrayList<>(Arrays.asList(rRules));
        StringBuilder recurBuilder = new StringBuilder();
        recurStartDate = null;
        try {
            for(int i = 0, length = recurrence.size(); i < length; ++i){
                String s = recurrence.get(i);

                if(s.startsWith("RRULE")) {
                    Pattern p = Pattern.compile("DTSTART=(\\w+)");
                    Matcher m = p.matcher(s);
                    if (m.find()) {
                        String matchResult = m.group(1);

                        recurStartDate = inputFormat.parse(matchResult);

                    }
                }

                if(i == 0){
                    recurBuilder.append(s.replaceFirst(";DTSTART=(\\w+)", ""));//get rid of the DTSTART attr

                }

                else{

                    recurBuilder.append("\n" + s.replaceFirst(";DTSTART=(\\w+)", ""));

                }

            }

            // Equality is to the millisecond. A null eventStartTime or a missing DTSTART gives
            // false, and so does a parse failure, which is caught below.
            if(eventStartTime.equals(recurStartDate)) {
                return true;
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Keeps events with both dates set, a positive duration, and an end after the start of today,
     * sorted by start. Null input returns null.
     */
    public static ArrayList<Event> filterAndSortEvents(ArrayList<Event> events) {


        ArrayList<Event> eventList = null;

        if(events == null)
            return null;

        eventList = new ArrayList<>();

        Date dateStart = DateUtil.getDateStart(new Date());

        for(Event e : events){
            if(e.getStartDate() != null && e.getEndDate() != null
                    && e.getEndDate().after(e.getStartDate())
                    && e.getEndDate().after(dateStart)){
                eventList.add(e);
            }
        }

        Collections.sort(eventList, new Comparator<Event>() {
            @Override
            public int compare(Event lhs, Event rhs) {
                // Starts are never null after the filter above. Collections.sort is stable, so
                // events with equal starts keep their input order.
                Date d = lhs.getStartDate();
                Date d2 = rhs.getStartDate();
                if(d != null && d2 != null){
                    return d.compareTo(d2);
                }
                return 0;
            }
        });


        return eventList;
    }

    /**
     * Null date gives an empty string. A day label (today, yesterday or tomorrow) or the month
     * abbreviation in the default locale is followed by the full date.
     */
    public static String displyInfoForEvent(Context context, Date date) {
        String output = "";
        if(date == null)
            return output;

        Calendar targetCal = Calendar.getInstance();
        targetCal.setTime(date);

        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        tomorrow.add(Calendar.DATE, 1);

        String monthSimpleName;
        // Comparing YEAR and DAY_OF_YEAR lets yesterday and tomorrow match across a year boundary,
        // e.g. 31 Dec against 1 Jan.
        if( (targetCal.get(Calendar.YEAR) == today.get(Calendar.YEAR)) &&
                (targetCal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) ){
            monthSimpleName = context.getString(R.string.today);
        }

        else if((targetCal.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)) &&
                (targetCal.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) ){
            monthSimpleName = context.getString(R.string.yesterday);
        }
        else if((targetCal.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR)) &&
                (targetCal.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR)) ){
            monthSimpleName = context.getString(R.string.tomorrow);
        }
        else{
            SimpleDateFormat sdf = new SimpleDateFormat("MMM");
            monthSimpleName = sdf.format(date);
        }

        output = String.format("%s, %s", monthSimpleName, DateUtil.format_YYYY_MM_DD(date));
        return output;
    }


    /**
     * Like displyInfoForEvent, but returns only the label, or "MMM dd" for other days, with no
     * full date.
     */
    public static String displayDate(Context context, Date date) {
        String output = "";
        if(date == null)
            return output;

        Calendar targetCal = Calendar.getInstance();
        targetCal.setTime(date);

        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        tomorrow.add(Calendar.DATE, 1);

        String monthSimpleName;
        if( (targetCal.get(Calendar.YEAR) == today.get(Calendar.YEAR)) &&
                (targetCal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) ){
            monthSimpleName = context.getString(R.string.today);
        }

        else if((targetCal.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)) &&
                (targetCal.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) ){
            monthSimpleName = context.getString(R.string.yesterday);
        }
        else if((targetCal.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR)) &&
                (targetCal.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR)) ){
            monthSimpleName = context.getString(R.string.tomorrow);
        }
        else{
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
            monthSimpleName = sdf.format(date);
        }

        output += monthSimpleName;
        return output;
    }


    /**
     * Move the date to today and keep the time
     * @param date The date need to be moved
     * @return Moved target date
     */
    private static Date moveToToday(Date date){
        //get the time(hour, minute, sec, millisecond) from the given date
        int hour, minute, second, millsec;
        Calendar calendar;
        // Lets start times be compared by time of day alone. For example, 2015-03-01 08:30 becomes
        // today at 08:30, in the default time zone.
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        millsec = calendar.get(Calendar.MILLISECOND);

        //keep today's date, set the time taken from the given date
        calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millsec);
        return calendar.getTime();
    }

}
