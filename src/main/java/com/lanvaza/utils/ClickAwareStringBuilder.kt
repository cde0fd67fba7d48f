/*
 * Builds a SpannableString from text pieces appended in order, with a ClickableSpan over each
 * piece that was given one. The append methods only record segments and return the builder for
 * chaining. build joins the bodies, then walks the segments with a running offset to place each
 * span.
 */
package com.lanvaza.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan

class ClickAwareStringBuilder {

    private val segments = ArrayList<Segment>()

    fun append(string: String): ClickAwareStringBuilder {
        segments.add(Segment(string, null))
        return this
    }

    fun appendClickable(string: String, clickableSpan: ClickableSpan): ClickAwareStringBuilder {
        segments.add(Segment(string, clickableSpan))
        return this
    }

    fun build(): SpannableString {
        val result = SpannableString(segments.joinToString("") { it.body })

        var spanStart = 0
        segments.forEach {
            // Offsets follow segment order: for "Read " followed by a clickable "terms", the span
            // covers 5 to 10.
            val spanEnd = spanStart + it.body.length
            if (it.clickableSpan != null)
                // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the span, but
                // text inserted at its end does not.
                result.setSpan(it.clickableSpan,
                        spanStart,
                        spanEnd,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            spanStart = spanEnd
        }

        return result
    }

    private data class Segment(val body: String, var clickableSpan: ClickableSpan?) {
        override fun toString(): String = "MaybeClickAwareString(body=$body, clickableSpan=$clickableSpan)"
    }
}
