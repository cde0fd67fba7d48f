package com.lanvaza.todo.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.view.click.ViewClicks
import com.lanvaza.todo.R

class TodoPropertyView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, R.style.todoPropertyDefStyle) {
    private lateinit var imageViewField: android.widget.ImageView

    private lateinit var textView: TextView
    private lateinit var imgClear: ImageView
    private lateinit var layoutRoot: LinearLayout
    private var contentColor: Int = 0
    private var contentCompleteColor: Int = 0
    private var hintColor: Int = 0
    private var hintContent: String = ""
    /**
     * Hint taken from the XML attribute, or null if there is none. setText restores it whenever
     * the text becomes empty, because non-empty text clears the hint.
     */
    private var hintString: CharSequence? = null
    val imageView: android.widget.ImageView
        get() = imageViewField

    val text: String
        get() = textView.text.toString()

    /**
     * Runs after the property initializers. It assigns every lateinit view before any public
     * method can be called.
     */
    init {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Inflating with this as the parent attaches the layout's children directly to this
        // LinearLayout, which is why layoutRoot is simply this.
        val view = View.inflate(getContext(), R.layout.item_task_property_view, this)
        imageViewField = view.findViewById(R.id.imageView)
        textView = view.findViewById(R.id.textView)
        imgClear = view.findViewById(R.id.imgClear)
        layoutRoot = this
        contentColor = ContextCompat.getColor(context, R.color.rd1_color_grey_262626)
        contentCompleteColor = ContextCompat.getColor(context, R.color.rd1_color_grey_28_262626)
        hintColor = ContextCompat.getColor(context, R.color.rd1_color_grey_28_383838)

        if (null != attrs) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TodoPropertyView)
            // Falls back to vector_todo_date when no icon attribute is given.
            val imgSrcId = typedArray.getResourceId(R.styleable.TodoPropertyView_tpvImageSrc, R.drawable.vector_todo_date)
            val textString = typedArray.getText(R.styleable.TodoPropertyView_tpvText)
            if (textString != null) {
                textView.text = textString
            }
            var textHintString: CharSequence?
            textHintString = typedArray.getText(R.styleable.TodoPropertyView_tpvTextHint)
            if (textHintString != null) {
                hintString = textHintString
                textView.hint = textHintString
            }
            imageViewField.setImageResource(imgSrcId)

            typedArray.recycle()
        }

    }

    fun setExpired(isExpired: Boolean) {
        // Marks the row expired only when there is text and the icon is visible. For example,
        // setExpired(true) on an empty row leaves it unselected.
        layoutRoot.isSelected = isExpired && textView.text.isNotEmpty() && imageView.visibility == View.VISIBLE
    }

    fun setImage(@DrawableRes src: Int) {
        imageViewField.setImageResource(src)
    }

    fun setImage(drawable: Drawable) {
        imageViewField.setImageDrawable(drawable)
    }

    fun setImageTintList(colorState: ColorStateList) {
        imageViewField.imageTintList = colorState
    }

    /**
     * Null hides the clear button and removes its listener. A non-null listener shows the button
     * and attaches the listener.
     */
    fun setOnClickClearListener(listener: ((View) -> Unit)?) {
        if (listener == null) {
            imgClear.visibility = View.GONE
            imgClear.setOnClickListener(null)
        } else {
            imgClear.visibility = View.VISIBLE
            ViewClicks.setOnClick(imgClear, listener)
        }
    }

    fun setSelectMode(selectMode: Boolean) {
        layoutRoot.isActivated = selectMode
    }

    /**
     * Completing a row disables it, shows the done icon and hides the clear button. Un-completing
     * it restores the clock icon and makes the icon visible, but leaves the clear button as it
     * was.
     */
    fun setStatus(isComplete: Boolean) {
        layoutRoot.isEnabled = !isComplete
        if (isComplete) {
            imageViewField.setImageResource(R.drawable.ic_done_disable)
            setOnClickClearListener(null)
        } else {
            imageViewField.setImageResource(R.drawable.vector_todo_clock)
            imageViewField.visibility = View.VISIBLE
        }
    }

    /**
     * Null or empty text tints the icon with the hint colors and restores the XML hint. Any other
     * text uses the text colors and clears the hint.
     */
    fun setText(cs: CharSequence?) {
        textView.text = cs
        if (cs.isNullOrEmpty()) {
            imageViewField.imageTintList = textView.hintTextColors
            textView.hint = hintString
        } else {
            imageViewField.imageTintList = textView.textColors
            textView.hint = ""
        }
    }
}
