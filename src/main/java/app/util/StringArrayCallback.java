/*
 * Receives a chosen position along with the string array it indexes and an int selection.
 */
package app.util;

public interface StringArrayCallback {
    void onArrayItemChosen(int position, String[] strings, int selected);
}
