/*
 * Declares an empty final class with no constants or other members.
 */
package com.lanvaza.lanvaza.finder;

public final class FinderConstants {
}
