/*
 * Holds nullable string arrays of checklist background images and colours, and share background
 * images.
 */
package com.lanvaza.todo.model

data class InitInfo(
        var checklistBackgroundImages: Array<String>? = null,
        var checklistBackgroundColors: Array<String>? = null,
        var shareBackgroundImages: Array<String>? = null)
