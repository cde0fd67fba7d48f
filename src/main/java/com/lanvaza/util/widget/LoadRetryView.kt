/*
 * Switches between a retry image and a progress bar taken from item_load_retry_view, with both
 * optionally sized from the viewWidth and viewHeight XML attributes. A tap on the image goes to
 * onClickRetryListener. Callers use showLoading and showContent to switch states.
 */
package com.lanvaza.util.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.lanvaza.util.R

import kotlinx.android.synthetic.main.item_load_retry_view.view.*

import app.util.DensityUtil

open class LoadRetryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private val TAG = LoadRetryView::class.java.simpleName
    }

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        View.inflate(context, R.layout.item_load_retry_view, this)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadRetryView)

            // getLayoutDimension also accepts the match_parent and wrap_content constants; an
            // unset attribute defaults to 24dp converted to pixels.
            val viewWidth = typedArray.getLayoutDimension(R.styleable.LoadRetryView_viewWidth, DensityUtil.dip2px(context, 24f))
            val viewHeight = typedArray.getLayoutDimension(R.styleable.LoadRetryView_viewHeight, DensityUtil.dip2px(context, 24f))

            // These sizes are applied only when attributes were passed in; otherwise the sizes
            // from the inflated layout stay as they are.
            imageView.layoutParams.width = viewWidth
            imageView.layoutParams.height = viewHeight
            progressBar.layoutParams.width = viewWidth
            progressBar.layoutParams.height = viewHeight

            typedArray.recycle()
        }

        imageView.setOnClickListener(this::onRetryClick)
    }

    private fun onRetryClick(view: View) {
        onClickRetryListener?.onClickRetry()
    }

    /**
     * When this is null, taps on the retry image do nothing.
     */
    open var onClickRetryListener: OnClickRetryListener? = null

    interface OnClickRetryListener {
        fun onClickRetry()
    }

    fun showLoading() {
        imageView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    fun showContent() {
        imageView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }
}
