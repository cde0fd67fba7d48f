@file:JvmName("IntCompare")

package com.lanvaza.utils

/**
 * Compares two `int` values.
 * @return the value `0` if `lhs == rhs`;
 * a value less than `0` if `lhs < rhs`; and
 * a value greater than `0` if `lhs > rhs`.
 */
fun compare(lhs: Int, rhs: Int): Int {
  // Always returns exactly -1, 0 or 1. No subtraction is used, so extreme values cannot overflow.
  return if (lhs < rhs) -1 else if (lhs == rhs) 0 else 1
}
