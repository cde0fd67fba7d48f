/*
 * Provides a four-character PIN-style entry: an EditText holds the text and four dot images show
 * how many characters it holds. A TextWatcher repaints the dots after each change and passes the
 * full string to callback once the length reaches four. clearInput and lockInput act on the same
 * EditText.
 */
package com.lanvaza.lanvaza.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.lanvaza.lanvaza.R

class PasswordInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val dot1: ImageView
    private val dot2: ImageView
    private val dot3: ImageView
    private val dot4: ImageView
    private val passwordInput: EditText
    var callback: PasswordCompleteCallback? = null

    init {
        // Passing this as the root attaches the inflated layout directly, so the lookups below
        // search inside it.
        val view = View.inflate(context, R.layout.view_password_input, this)
        dot1 = view.findViewById(R.id.pwd1)
        dot2 = view.findViewById(R.id.pwd2)
        dot3 = view.findViewById(R.id.pwd3)
        dot4 = view.findViewById(R.id.pwd4)
        passwordInput = view.findViewById(R.id.pwdInput)
        passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // A length of n fills the first n dots and shows the background drawable on the rest.
            // For example, typing the third character fills dot1 to dot3 and leaves dot4 empty.
            // Lengths above four match no branch and leave the dots unchanged.
            override fun afterTextChanged(s: Editable) {
                when (s.length) {
                    0 -> {
                        dot1.setImageResource(R.drawable.ic_password_dot_background)
                        dot2.setImageResource(R.drawable.ic_password_dot_background)
                        dot3.setImageResource(R.drawable.ic_password_dot_background)
                        dot4.setImageResource(R.drawable.ic_password_dot_background)
                    }
                    1 -> {
                        dot1.setImageResource(R.drawable.ic_password_dot)
                        dot2.setImageResource(R.drawable.ic_password_dot_background)
                        dot3.setImageResource(R.drawable.ic_password_dot_background)
                        dot4.setImageResource(R.drawable.ic_password_dot_background)
                    }
                    2 -> {
                        dot1.setImageResource(R.drawable.ic_password_dot)
                        dot2.setImageResource(R.drawable.ic_password_dot)
                        dot3.setImageResource(R.drawable.ic_password_dot_background)
                        dot4.setImageResource(R.drawable.ic_password_dot_background)
                    }
                    3 -> {
                        dot1.setImageResource(R.drawable.ic_password_dot)
                        dot2.setImageResource(R.drawable.ic_password_dot)
                        dot3.setImageResource(R.drawable.ic_password_dot)
                        dot4.setImageResource(R.drawable.ic_password_dot_background)
                    }
                    4 -> {
                        dot1.setImageResource(R.drawable.ic_password_dot)
                        dot2.setImageResource(R.drawable.ic_password_dot)
                        dot3.setImageResource(R.drawable.ic_password_dot)
                        dot4.setImageResource(R.drawable.ic_password_dot)

                        // Runs on every change that leaves exactly four characters, so deleting
                        // and retyping the last character reports again. When callback is null,
                        // nothing is reported.
                        callback?.onComplete(s.toString())
                    }
                }
            }
        })
    }

    fun lockInput() {
        // Disabling stops further typing, so the dots and text stay as they are until clearInput
        // is called.
        passwordInput.isCursorVisible = false
        passwordInput.isEnabled = false
    }

    fun clearInput() {
        // Setting empty text triggers afterTextChanged with length 0, which resets all four dots.
        passwordInput.setText("")
    }

    interface PasswordCompleteCallback {
        fun onComplete(rawPsw: String)
    }
}
