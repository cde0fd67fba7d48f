package app.time

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * [duration] 待转换的时间长度
 * [sourceUnit] 待转换的时间单位
 * [targetUnit] 转换后的时间单位
 */
fun convert(duration: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    // Truncates toward zero, so 1500 ms becomes 1 s.
    return targetUnit.toTimeUnit().convert(duration, sourceUnit.toTimeUnit())
}
