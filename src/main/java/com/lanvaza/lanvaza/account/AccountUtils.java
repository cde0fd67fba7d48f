/*
 * Declares an empty final class with no members or behaviour.
 */
package com.lanvaza.lanvaza.account;

public final class AccountUtils {
}
