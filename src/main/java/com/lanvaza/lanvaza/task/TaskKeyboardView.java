/*
 * Adds a hideKeyboard call to the TaskInitView contract.
 */
package com.lanvaza.lanvaza.task;

public interface TaskKeyboardView extends TaskInitView {
    void hideKeyboard();
}
