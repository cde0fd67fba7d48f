/*
 * Declares a final subclass of Task that adds no members, and no class can extend it.
 */
package com.lanvaza.model;

public final class UniqueIdTask extends Task {
}
