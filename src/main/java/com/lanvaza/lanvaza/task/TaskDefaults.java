/*
 * Declares TaskDefaults, a final class with no fields or methods.
 */
package com.lanvaza.lanvaza.task;

public final class TaskDefaults {}
