/*
 * Date versions of the Calendar helpers, plus parsing and formatting of two fixed UTC string
 * patterns. Most functions convert with toCalendar, call the matching Calendar extension and read
 * back .time, so day boundaries follow the default time zone while the string forms always use
 * UTC. Null receivers usually give null, false or 0, but endOfMonth and startOfMonth return a
 * non-null Date, so the !! on a null receiver throws NullPointerException. Each parse or format
 * call creates its own SimpleDateFormat, so no formatter instance is shared between calls or
 * threads.
 */
@file:JvmName("DateKt")

package com.lanvaza.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs

fun Date?.isYesterday(): Boolean {
    return this?.toCalendar()?.isYesterday() ?: false
}

fun Date?.isOnOrBeforeYesterday(): Boolean {
    return this?.toCalendar()?.isOnOrBeforeYesterday() ?: false
}

/**
 * Null or blank text gives null. Otherwise SimpleDateFormat.parse throws ParseException when the
 * start of the text does not match the pattern.
 */
fun String?.parseIsoDate(): Date? {
    if (this.isNullOrBlank()) return null

    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    // The 'Z' in the pattern is only a literal, so the UTC zone set here is what makes the text be
    // read as UTC rather than local time.
    sdf.timeZone = TimeZone.getTimeZone("UTC")

    return sdf.parse(this)
}

/**
 * The same UTC rule as parseIsoDate, but the pattern has no separators and no milliseconds.
 */
fun String?.parseCompactDate(): Date? {
    if (this.isNullOrBlank()) return null

    val sdf = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US)
    sdf.timeZone = TimeZone.getTimeZone("UTC")

    return sdf.parse(this)
}

fun Date?.addField(amount: Int, field: Int): Date? {
    return this?.toCalendar()?.addField(amount, field)?.time
}

/**
 * The output uses the same pattern and zone as parseIsoDate, so that function can read it back.
 */
fun Date?.formatIsoDate(): String? {
    if (this == null) return null

    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(this)
}

/**
 * The receiver's calendar is the source of the time, so the result has today's date and the
 * receiver's hour, minute, second and millisecond.
 */
fun Date?.withCurrentTime(): Date? {
    return this?.toCalendar()?.copyTimeOfDay(Calendar.getInstance())?.time
}

/**
 * The result takes its date from the argument and its time of day from the receiver.
 */
fun Date?.copyTimeOfDay(date: Date?): Date? {
    return if (this == null || date == null) null else {
        this.toCalendar()?.copyTimeOfDay(date.toCalendar())!!.time
    }
}

fun Date?.addDays(amount: Int): Date? {
    return this?.toCalendar()?.addDays(amount)?.time
}

fun Date?.addMinutes(amount: Int): Date? {
    return this?.toCalendar()?.addMinutes(amount)?.time
}

fun Date?.addMonths(amount: Int): Date? {
    return this?.toCalendar()?.addMonths(amount)?.time
}

fun Date?.addWeeks(amount: Int): Date? {
    return this?.toCalendar()?.addWeeks(amount)?.time
}

fun Date?.formatCompactDate(): String? {
    if (this == null) return null

    val sdf = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(this)
}

/**
 * month is the zero-based Calendar constant, and the fields are read in the default time zone; the
 * defaults give midnight on January 1, 1970 local time.
 */
fun createDate(
    year: Int = 1970,
    month: Int = Calendar.JANUARY,
    day: Int = 1,
    hour: Int = 0,
    minute: Int = 0,
    second: Int = 0
): Date {
    val calendar = Calendar.getInstance()
    calendar.set(year, month, day, hour, minute, second)
    // set(year, month, …) leaves the milliseconds of the current time, so they are cleared to make
    // equal inputs give equal Dates.
    calendar.set(Calendar.MILLISECOND, 0)

    return calendar.time
}

/**
 * The order of the two dates does not matter and a null on either side gives 0. Truncating to
 * midnight first means 23:00 on one day and 01:00 on the next count as 1 day.
 */
fun Date?.daysBetween(date: Date?): Int {
    return if (this == null || date == null) 0 else {
        val d1 = this.startOfDay()!!
        val d2 = date.startOfDay()!!
        // Rounded so that days shortened or lengthened by daylight saving still count as whole days
        Math.round(abs(d1.time - d2.time).toDouble() / TimeUnit.DAYS.toMillis(1L)).toInt()
    }
}

fun Date?.endOfDay(): Date? {
    return this?.toCalendar()?.endOfDay()?.time
}

fun Date?.endOfMonth(): Date {
    return this?.toCalendar()?.endOfMonth()!!.time
}

/**
 * A null receiver gives 0, which for Calendar.MONTH is also January.
 */
fun Date?.getField(field: Int): Int {
    return this?.toCalendar()?.get(field) ?: 0
}

/**
 * Moving WEEK_OF_MONTH back by one subtracts seven days, keeps the time of day and crosses month
 * ends.
 */
fun Date?.previousWeek(): Date? {
    val calendar = this?.toCalendar()
    calendar?.add(Calendar.WEEK_OF_MONTH, -1)
    return calendar?.time
}

fun Date?.startOfDay(): Date? {
    return this?.toCalendar()?.startOfDay()?.time
}

fun Date?.startOfMonth(): Date {
    return this?.toCalendar()?.startOfMonth().let { it!!.time }
}

/**
 * dayOfWeek is a Calendar constant such as Calendar.MONDAY. The day stays in the calendar's
 * current week, whose first day follows the default locale, so the result can be before or after
 * the receiver.
 */
fun Date?.withDayOfWeek(dayOfWeek: Int): Date? {
    return this?.toCalendar()?.apply {
        set(Calendar.DAY_OF_WEEK, dayOfWeek)
        setTimeToStartOfDay()
    }?.time
}

/**
 * The result is midnight on January 1 of the given year in the default time zone.
 */
fun startOfYear(year: Int): Date {
    return Calendar.getInstance().apply {
        set(Calendar.YEAR, year)
        set(Calendar.MONTH, Calendar.JANUARY)
        set(Calendar.DAY_OF_MONTH, 1)
        setTimeToStartOfDay()
    }.time
}

fun Date?.isEndOfDay(): Boolean {
    return this?.toCalendar()?.isEndOfDay() ?: false
}

/**
 * A null argument becomes a null calendar, and Calendar.isSameDay then gives false.
 */
fun Date?.isSameDay(date: Date?): Boolean {
    return this?.toCalendar()?.isSameDay(date.toCalendar()) ?: false
}

fun Date?.isStartOfDay(): Boolean {
    return this?.toCalendar()?.isStartOfDay() ?: false
}

fun Date?.isThisYear(): Boolean {
    return this?.toCalendar()?.isThisYear() ?: false
}

fun Date?.isToday(): Boolean {
    return this?.toCalendar()?.isToday() ?: false
}

/**
 * Whether this date is today or before.
 */
fun Date?.isOnOrBeforeToday(): Boolean {
    return this?.toCalendar()?.isOnOrBeforeToday() ?: false
}

fun Date?.isTomorrow(): Boolean {
    return this?.toCalendar()?.isTomorrow() ?: false
}

/**
 * Whether this date is tomorrow or after.
 */
fun Date?.isOnOrAfterTomorrow(): Boolean {
    return this?.toCalendar()?.isOnOrAfterTomorrow() ?: false
}

/**
 * Whether this date is tomorrow or before.
 */
fun Date?.isOnOrBeforeTomorrow(): Boolean {
    return this?.toCalendar()?.isOnOrBeforeTomorrow() ?: false
}
