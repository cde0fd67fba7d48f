/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanvaza.calendar.sync;

public class AuthenticatorActivity {
}
