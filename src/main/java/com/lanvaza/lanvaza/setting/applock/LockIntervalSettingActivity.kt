/*
 * Lets the user choose one of four auto-lock intervals. The activity observes lockedUntil and
 * compares each value with the four interval constants to move the check mark to the matching
 * option. A tap maps the tapped option's id to a millisecond value, passes it to setLockInterval
 * and closes the screen at once. The toolbar is set up first, then the view model, and initView
 * last, because initView needs the view model.
 */
package com.lanvaza.lanvaza.setting.applock

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity

class LockIntervalSettingActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lock_interval)
        setupToolbar()
        // Assigned before initView, whose observe call needs the lateinit field.
        viewModel = ViewModelProviders.of(this).get(AppLockViewModel::class.java)
        initView()
    }

    private lateinit var viewModel: AppLockViewModel

    fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.app_lock_interval_title)
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { onNavigationClick(it) }
    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    fun initView() {
        viewModel.lockedUntil.observe(this) { untilMillis ->
            onIntervalChanged(untilMillis)
        }
        findViewById<TextView>(R.id.option1).setOnClickListener(this)
        findViewById<TextView>(R.id.option2).setOnClickListener(this)
        findViewById<TextView>(R.id.option3).setOnClickListener(this)
        findViewById<TextView>(R.id.option4).setOnClickListener(this)
    }

    /**
     * Null emissions are ignored, so the check marks keep their last state.
     */
    private fun onIntervalChanged(interval: Long?) {
        if (interval != null) {
            updateSelectedOption(interval)
        }
    }

    /**
     * Only exact matches change anything. For example, 300000 shows only the third check mark. Any
     * value outside the four constants leaves every icon as it was.
     */
    private fun updateSelectedOption(interval: Long) {
        if (interval == IMMEDIATE_INTERVAL) {
            findViewById<ImageView>(R.id.icOptionCheck1).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.icOptionCheck2).visibility = View.GONE
            findViewById<ImageView>(R.id.icOptionCheck3).visibility = View.GONE
            findViewById<ImageView>(R.id.icOptionCheck4).visibility = View.GONE
        } else if (interval == ONE_MINUTE) {
            findViewById<ImageView>(R.id.icOptionCheck1).visibility = View.GONE
            findViewById<ImageView>(R.id.icOptionCheck2).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.icOptionCheck3).visibility = View.GONE
            findViewById<ImageView>(R.id.icOptionCheck4).visibility = View.GONE
        } else if (interval == FIVE_MINUTES) {
            findViewById<ImageView>(R.id.icOptionCheck1).visibility = View.GONE
            findViewById<ImageView>(R.id.icOptionCheck2).visibility = View.GONE
            findViewById<ImageView>(R.id.icOptionCheck3).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.icOptionCheck4).visibility = View.GONE
        } else if (interval == FIFTEEN_MINUTES) {
            findViewById<ImageView>(R.id.icOptionCheck1).visibility = View.GONE
            findViewById<ImageView>(R.id.icOptionCheck2).visibility = View.GONE
            findViewById<ImageView>(R.id.icOptionCheck3).visibility = View.GONE
            findViewById<ImageView>(R.id.icOptionCheck4).visibility = View.VISIBLE
        }
    }

    /**
     * The intervals are in milliseconds: 0, 60000, 300000 and 900000.
     */
    companion object {
        val IMMEDIATE_INTERVAL = 0L
        val ONE_MINUTE = 1 * 60_000L
        val FIVE_MINUTES = 5 * 60_000L
        val FIFTEEN_MINUTES = 15 * 60_000L
    }

    override fun onClick(v: View) {
        // An id that is not one of the four options falls back to the immediate interval, 0.
        val intervalMs = when (v.id) {
            R.id.option1 -> IMMEDIATE_INTERVAL
            R.id.option2 -> ONE_MINUTE
            R.id.option3 -> FIVE_MINUTES
            R.id.option4 -> FIFTEEN_MINUTES
            else -> IMMEDIATE_INTERVAL
        }
        viewModel.setLockInterval(intervalMs)
        // The screen closes right after the value is handed over and does not wait for lockedUntil
        // to report the change.
        finish()
    }
}
