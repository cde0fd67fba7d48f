/*
 * Extension functions on nullable java.util.Calendar that answer day-level questions (same day,
 * same year, relative to today, tomorrow or yesterday, start or end of day) and build shifted or
 * truncated calendars. Most functions map a null receiver to false, 0 or null instead of throwing.
 * Functions that return a calendar clone before calling add or set, so the caller's instance keeps
 * its value; setTimeToEndOfDay and setTimeToStartOfDay instead mutate their receiver. Relative
 * checks build "now" from Calendar.getInstance() on every call, so results follow the default time
 * zone and clock at call time.
 */
@file:JvmName("CalendarKt")

package com.lanvaza.utils

import java.util.Calendar
import java.util.Date

/**
 * Only year and day of year are compared with now plus one day, so any time of day tomorrow
 * counts.
 */
fun Calendar?.isTomorrow(): Boolean {
    return this?.let { it.isSameDay(tomorrow()) } ?: false
}

/**
 * The same-day check covers times on tomorrow that are earlier than the current clock time;
 * after() covers every later instant, including all later days.
 */
fun Calendar?.isOnOrAfterTomorrow(): Boolean {
    return this?.let { it.isSameDayOrAfter(tomorrow()) } ?: false
}

/**
 * before() is true for today and every earlier day, because tomorrow() holds the current time
 * moved forward one day.
 */
fun Calendar?.isOnOrBeforeTomorrow(): Boolean {
    return this?.let { it.isSameDayOrBefore(tomorrow()) } ?: false
}

fun Calendar?.isYesterday(): Boolean {
    return this?.let { it.isSameDay(yesterday()) } ?: false
}

fun Calendar?.isOnOrBeforeYesterday(): Boolean {
    return this?.let { it.isSameDayOrBefore(yesterday()) } ?: false
}

/**
 * The amount comes before the Calendar field constant, the reverse of Calendar.add. Larger fields
 * roll over, e.g. adding 1 to DAY_OF_MONTH on January 31 gives February 1.
 */
fun Calendar?.addField(amount: Int, field: Int): Calendar? {
    return (this?.clone() as Calendar?)?.apply { add(field, amount) }
}

/**
 * getMaximum gives 23:59:59.999. Nothing is copied; the receiver itself changes.
 */
fun Calendar.setTimeToEndOfDay() {
    set(Calendar.HOUR_OF_DAY, getMaximum(Calendar.HOUR_OF_DAY))
    set(Calendar.MINUTE, getMaximum(Calendar.MINUTE))
    set(Calendar.SECOND, getMaximum(Calendar.SECOND))
    set(Calendar.MILLISECOND, getMaximum(Calendar.MILLISECOND))
}

/**
 * getMinimum gives 00:00:00.000, again changing the receiver in place.
 */
fun Calendar.setTimeToStartOfDay() {
    set(Calendar.HOUR_OF_DAY, getMinimum(Calendar.HOUR_OF_DAY))
    set(Calendar.MINUTE, getMinimum(Calendar.MINUTE))
    set(Calendar.SECOND, getMinimum(Calendar.SECOND))
    set(Calendar.MILLISECOND, getMinimum(Calendar.MILLISECOND))
}

/**
 * The result is a clone of the argument, so its date comes from the argument and its hour, minute,
 * second and millisecond come from the receiver. Null when either side is null.
 */
fun Calendar?.copyTimeOfDay(calendar: Calendar?): Calendar? {
    return if (this != null && calendar != null) {
        calendar.clone().let {
            (it as Calendar).set(Calendar.HOUR_OF_DAY, this.get(Calendar.HOUR_OF_DAY))
            it.set(Calendar.MINUTE, this.get(Calendar.MINUTE))
            it.set(Calendar.SECOND, this.get(Calendar.SECOND))
            it.set(Calendar.MILLISECOND, this.get(Calendar.MILLISECOND))
            it
        }
    } else null
}

/**
 * DAY_OF_YEAR addition crosses year ends, e.g. December 31 plus 1 gives January 1 of the next
 * year.
 */
fun Calendar?.addDays(amount: Int): Calendar? {
    return (this?.clone() as Calendar?)?.apply { add(Calendar.DAY_OF_YEAR, amount) }
}

fun Calendar?.addMinutes(amount: Int): Calendar? {
    return (this?.clone() as Calendar?)?.apply { add(Calendar.MINUTE, amount) }
}

/**
 * Calendar.add clamps the day of month, so January 31 plus one month gives the last day of
 * February.
 */
fun Calendar?.addMonths(amount: Int): Calendar? {
    return (this?.clone() as Calendar?)?.apply { add(Calendar.MONTH, amount) }
}

fun Calendar?.addWeeks(amount: Int): Calendar? {
    return (this?.clone() as Calendar?)?.apply { add(Calendar.WEEK_OF_YEAR, amount) }
}

/**
 * The new calendar uses the default time zone and locale but holds the same instant.
 */
fun Date?.toCalendar(): Calendar? {
    return if (this == null) null else Calendar.getInstance().apply { time = this@toCalendar }
}

/**
 * Real days of year start at 1, so 0 marks a null receiver.
 */
fun Calendar?.getDayOfYear(): Int {
    return this?.get(Calendar.DAY_OF_YEAR) ?: 0
}

fun Calendar?.endOfDay(): Calendar? {
    return (this?.clone() as Calendar?)?.apply { setTimeToEndOfDay() }
}

/**
 * getActualMaximum depends on the month and year, e.g. 29 for February in a leap year; the day is
 * set before the time is moved to 23:59:59.999.
 */
fun Calendar?.endOfMonth(): Calendar? {
    return (this?.clone() as Calendar?)?.apply {
        set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
    }?.apply { setTimeToEndOfDay() }
}

fun endOfToday(): Calendar {
    return Calendar.getInstance().apply { setTimeToEndOfDay() }
}

fun Calendar?.getHour(): Int {
    return this?.get(Calendar.HOUR_OF_DAY) ?: 0
}

fun Calendar?.getMinute(): Int {
    return this?.get(Calendar.MINUTE) ?: 0
}

fun Calendar?.startOfDay(): Calendar? {
    return (this?.clone() as Calendar?)?.apply { setTimeToStartOfDay() }
}

/**
 * getMinimum of DAY_OF_MONTH is 1, so this is midnight on the first day of the month.
 */
fun Calendar?.startOfMonth(): Calendar? {
    return (this?.clone() as Calendar?)?.apply {
        set(Calendar.DAY_OF_MONTH, getMinimum(Calendar.DAY_OF_MONTH))
    }?.apply { setTimeToStartOfDay() }
}

fun startOfToday(): Calendar {
    return Calendar.getInstance().apply { setTimeToStartOfDay() }
}

/**
 * Only the date moves forward; the current time of day is kept.
 */
fun tomorrow(): Calendar {
    return Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
}

fun yesterday(): Calendar {
    return Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
}

/**
 * An exact match on all four fields is needed, so 23:59:59.998 gives false.
 */
fun Calendar?.isEndOfDay(): Boolean {
    return this != null && this.get(Calendar.HOUR_OF_DAY) == this.getMaximum(Calendar.HOUR_OF_DAY) &&
            this.get(Calendar.MINUTE) == this.getMaximum(Calendar.MINUTE) &&
            this.get(Calendar.SECOND) == this.getMaximum(Calendar.SECOND) &&
            this.get(Calendar.MILLISECOND) == this.getMaximum(Calendar.MILLISECOND)
}

/**
 * Each calendar reads its YEAR and DAY_OF_YEAR in its own time zone, so two calendars holding the
 * same instant in different zones can disagree.
 */
infix fun Calendar?.isSameDay(calendar: Calendar?): Boolean {
    return this != null && calendar != null && this.isSameYear(calendar)
            && this.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)
}

/**
 * @return true if this is same day or after [calendar].
 */
infix fun Calendar?.isSameDayOrAfter(calendar: Calendar?): Boolean {
    // after() compares instants, so without the same-day check an earlier time on the same day
    // would give false.
    return this != null && calendar != null && (this.isSameDay(calendar) || this.after(calendar))
}

/**
 * @return true if this is same day or before [calendar].
 */
infix fun Calendar?.isSameDayOrBefore(calendar: Calendar?): Boolean {
    return this != null && calendar != null && (this.isSameDay(calendar) || this.before(calendar))
}

infix fun Calendar?.isSameYear(calendar: Calendar?): Boolean {
    return this != null && calendar != null && this.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
}

fun Calendar?.isStartOfDay(): Boolean {
    return this != null && this.get(Calendar.HOUR_OF_DAY) == this.getMinimum(Calendar.HOUR_OF_DAY) &&
            this.get(Calendar.MINUTE) == this.getMinimum(Calendar.MINUTE) &&
            this.get(Calendar.SECOND) == this.getMinimum(Calendar.SECOND) &&
            this.get(Calendar.MILLISECOND) == this.getMinimum(Calendar.MILLISECOND)
}

fun Calendar?.isThisYear(): Boolean {
    return this?.isSameYear(Calendar.getInstance()) ?: false
}

fun Calendar?.isToday(): Boolean {
    return this?.isSameDay(Calendar.getInstance()) ?: false
}

/**
 * @return true if this is today or before.
 */
fun Calendar?.isOnOrBeforeToday(): Boolean {
    return this?.isSameDayOrBefore(Calendar.getInstance()) ?: false
}
