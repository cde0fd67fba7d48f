/*
 * Declares an empty public class in this package, with no fields or methods.
 */
package app.activity.comment;

public class PlaceholderModel {
}
