/*
 * Lets the user enter a meeting code and hands it to MeetingSessionActivity, or forwards straight
 * there when launched with a code already in the intent. The static start checks the enableMeeting
 * setting before opening the screen. While the code is typed, the Done item is shown only for
 * non-blank text. The two toggles flip flags kept in the view model, and those flags go into
 * JoinMeetingConfig. The started flag makes sure at most one session launch happens per instance.
 */
package com.lanvaza.meeting.entrance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProviders
import app.notification3.DefaultAppSettingProvider
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.meeting.MeetingSessionActivity
import com.lanvaza.lanvaza.meeting.model.JoinMeetingConfig
import com.lanvaza.utils.ToastUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.android.synthetic.main.activity_join_meeting.*
import app.view.click.ViewClicks

class JoinMeetingActivity : BaseActivity() {

    /**
     * Built on first access. When a code arrives in the intent, that first access is inside
     * startMeeting, so the flags still hold their initial values.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(MeetingEntranceViewModel::class.java) }

    /**
     * Stays true once set and is never cleared, because the activity finishes right after it
     * launches the session.
     */
    private val started = AtomicBoolean(false)

    companion object {
        @JvmStatic
        fun start(context: Context, meetingCode: String? = null) {
            if (DefaultAppSettingProvider.getInstance().getSetting().enableMeeting) {
                val intent = Intent(context, JoinMeetingActivity::class.java)
                // A null code is still put under the key, and getStringExtra returns null for it,
                // so onCreate shows the input screen.
                intent.putExtra("meetingCode", meetingCode)
                context.startActivity(intent)
            } else {
                ToastUtils.showToastRes(R.string.meeting_switch_toast)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val code = intent.getStringExtra("meetingCode")
        // With a code, the method returns before setContentView, so no input views are set up on
        // this path.
        if (code != null) {
            startMeeting(code)
            return
        }

        setContentView(R.layout.activity_join_meeting)
        setToolbar(toolbar)

        // 光标移到最后
        idEditText.setSelection(idEditText.text.length)
        // 输入框改变检查状态
        idEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Forces onCreateOptionsMenu to run again, so Done visibility follows the text.
                // For example, "12" shows it, while clearing the text or typing only spaces hides
                // it.
                invalidateOptionsMenu()
            }
        })
        ViewClicks.clicks(cameraLayout).subscribe { toggleCamera(it) }
        ViewClicks.clicks(muteLayout).subscribe { toggleMute(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(com.lanvaza.todo.R.menu.menu_done_active, menu)
        menu?.findItem(R.id.menu_done)?.isVisible = idEditText.text.isNotBlank()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.menu_done -> {
                val meetingCode = idEditText.text.toString()
                // Blank input is checked again here and gets a prompt toast instead of a launch.
                if (meetingCode.isNotBlank()) {
                    startMeeting(meetingCode)
                } else {
                    ToastUtils.showToastRes(R.string.meeting_please_input_id)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun startMeeting(meetingCode: String) {
        // Only the call that flips false to true launches. Repeated taps or a second path return
        // here without doing anything.
        if (started.compareAndSet(false, true)) {
            showProgressBar()
            // Passes the flag values as they stand at this moment, so toggles made after this
            // point have no effect.
            MeetingSessionActivity.start(JoinMeetingConfig(meetingCode, viewModel.entered, viewModel.joining), this)
            finish()
        }
    }

    private fun toggleCamera(@Suppress("UNUSED_PARAMETER") any: Any) {
        // Each tap inverts the flag and swaps the check icon to match, so two taps return to the
        // starting state.
        viewModel.entered = !viewModel.entered
        checkCamera.setImageResource(if (viewModel.entered) R.drawable.ic_round_check else R.drawable.ic_round_check_empty)
    }

    private fun toggleMute(@Suppress("UNUSED_PARAMETER") any: Any) {
        viewModel.joining = !viewModel.joining
        checkMute.setImageResource(if (viewModel.joining) R.drawable.ic_round_check else R.drawable.ic_round_check_empty)
    }
}
