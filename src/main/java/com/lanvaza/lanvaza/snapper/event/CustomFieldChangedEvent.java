/*
 * A marker event with no fields; receivers react to its type alone.
 */
package com.lanvaza.lanvaza.snapper.event;

public class CustomFieldChangedEvent {}
