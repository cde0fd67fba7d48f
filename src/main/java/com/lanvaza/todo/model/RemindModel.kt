/*
 * Reminder option holding a kind, a checked flag and a rule string.
 */
package com.lanvaza.todo.model

class RemindModel(var type: Type, var isChecked: Boolean, var reminderRule: String) {
    enum class Type {
        BUTTON,
        CUSTOM,
        RELATIVE
    }
}
