/*
 * Collects a meeting title and a follower set, creates the meeting through the view model, and
 * then joins it. A Done tap with a non-blank title creates the meeting once. On a SUCCESS result,
 * the chosen members are invited, then the code is handed to JoinMeetingActivity and this screen
 * finishes. The follower picker runs as an activity for result, and its returned set replaces the
 * collection held in the view model and the layout. Each analytics event is tagged with a page
 * label derived from the config's objectType.
 */
package com.lanvaza.meeting.entrance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProviders
import app.notification3.DefaultAppSettingProvider
import com.lanvaza.model.BoundToObjectType
import com.lanvaza.model.Member
import com.lanvaza.model.response.StartMeetingResponse
import com.lanvaza.model.response.UserCollectionData
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.account.AccountManager2
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.follower.FollowerManageActivity
import com.lanvaza.State
import com.lanvaza.utils.ToastUtils
import app.common.ActivityNavigator
import app.common.Analytics
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.android.synthetic.main.activity_start_meeting.*
import schedulers.SchedulerProvider
import app.view.click.ViewClicks
import app.util.ViewState
import lanvaza.error.ErrorConsumer

class StartMeetingActivity : BaseActivity() {

    /**
     * Never reset, so at most one startMeeting request is made per activity instance, whatever the
     * result.
     */
    private val started = AtomicBoolean(false)
    private lateinit var viewModel: StartMeetingViewModel

    companion object {
        /**
         * onActivityResult checks for this value, so results from other requests are ignored.
         */
        private const val FOLLOW_REQUEST_CODE = 100

        @JvmStatic
        fun start(context: Context, startMeetingConfig: StartMeetingConfig) {
            if (DefaultAppSettingProvider.getInstance().getSetting().enableMeeting) {
                val intent = Intent(context, StartMeetingActivity::class.java)
                intent.putExtra("START_MEETING_CONFIG", startMeetingConfig)
                context.startActivity(intent)
            } else {
                ToastUtils.showToastRes(R.string.meeting_switch_toast)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_meeting)
        setToolbar(toolbar)
        supportActionBar?.setHomeAsUpIndicator(com.lanvaza.todo.R.drawable.ic_cross)
        // The cast assumes the activity was opened through start, which always sets this extra.
        val config = intent.getSerializableExtra("START_MEETING_CONFIG") as StartMeetingConfig
        // The factory gives the config to the view model, and the view model also holds the
        // follower collection the picker updates.
        viewModel = ViewModelProviders.of(this, StartMeetingViewModelFactory(config))
                .get(StartMeetingViewModel::class.java)

        followersLayout.setInvolver(viewModel.collection)
        setupTitle()
        // Only the first click in each 3-second window opens the picker. Clicks at 0s, 1s and 3.5s
        // open it at 0s and 3.5s.
        ViewClicks.clicks(followersLayout)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe { openFollowerPicker(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(com.lanvaza.todo.R.menu.menu_done_active, menu)
        menu?.findItem(R.id.menu_done)?.isVisible = titleEditText.text.isNotBlank()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.menu_done -> {
                // The tap event is tracked before validation, so a blank title is still counted.
                showCreateHint()
                val title = titleEditText.text.toString()
                if (title.isNotBlank()) {
                    createMeeting(title)
                } else {
                    ToastUtils.showToastRes(R.string.meeting_please_input_topic)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupTitle() {
        // If the config has an objectTitle, it is formatted into one template. Otherwise the
        // current user's name goes into another. The text is set before the watcher is added, so
        // the prefill tracks no change event.
        titleEditText.setText(viewModel.startMeetingConfig.objectTitle?.let {
            String.format(getString(R.string.label_start_meeting_activity_fd6), it)
        } ?: String.format(getString(R.string.label_start_meeting_activity_ff0),
                AccountManager2.getInstance().getCurrentUser().name))
        titleEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires one analytics event for every text change, including each keystroke.
                Analytics.newEvent().putResource(R.string.kv_page_name, getObjectTypeLabel()).track(R.string.kv_event_type_title_field_changed)
                invalidateOptionsMenu()
            }
        })
    }

    private fun createMeeting(title: String) {
        if (started.compareAndSet(false, true)) {
            // The observer is not bound to the activity's lifecycle, so the result is handled
            // whatever state the activity is in.
            viewModel.startMeeting(title).observeForever(this::onCreateResult)
        }
    }

    private fun onCreateResult(viewState: ViewState<StartMeetingResponse>?) {
        // Any state other than SUCCESS, and a missing payload, ends here with no join.
        if (viewState == null || viewState.state != State.SUCCESS) return
        val response = viewState.payload ?: return
        // Invites go out with the new meeting's uuid first. The join runs on the main thread, only
        // after the invite ends; an invite error is shown and the meeting is still joined.
        viewModel.inviteMembers(response.uuid)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(ErrorConsumer())
                .onErrorComplete()
                .subscribe { this.joinCreatedMeeting(response) }
    }

    private fun joinCreatedMeeting(response: StartMeetingResponse) {
        // Passing the code makes JoinMeetingActivity go straight to the session. It also checks
        // enableMeeting again.
        JoinMeetingActivity.start(this, response.meetingCode)
        finish()
    }

    private fun showCreateHint() {
        Analytics.newEvent().putResource(R.string.kv_page_name, getObjectTypeLabel()).track(R.string.kv_event_type_tap_start_meeting)
    }

    @StringRes
    private fun getObjectTypeLabel(): Int {
        val objectType = viewModel.startMeetingConfig.objectType
        // The object type is compared as text with each enum's toString. Null or any other value
        // falls to the bubble label.
        return when (objectType) {
            BoundToObjectType.task.toString() -> R.string.kv_page_token_task
            BoundToObjectType.event.toString() -> R.string.kv_page_token_schedule
            else -> R.string.kv_page_token_bubble
        }
    }

    private fun openFollowerPicker(@Suppress("UNUSED_PARAMETER") any: Any) {
        Analytics.newEvent().putResource(R.string.kv_page_name, getObjectTypeLabel()).track(R.string.kv_event_type_follower_picker_shown)

        // The picker gets the current selection, the organization and the current user as creator.
        // Its objectType is always "events", whatever the config says.
        val params = Bundle().apply {
            putString("objectType", "events")
            putSerializable("extra_selected_items", viewModel.collection)
            putBoolean("extra_can_update_visibility", false)
            putString("organizationId", viewModel.startMeetingConfig.organizationId)
            putSerializable("creator", Member(AccountManager2.getInstance().getCurrentUser()))
        }
        ActivityNavigator.startActivityForResultWithExtras(
                this, FollowerManageActivity::class.java, FOLLOW_REQUEST_CODE, params)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or empty results leave the current selection untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == FOLLOW_REQUEST_CODE && data != null) {
            val collection = data.getSerializableExtra("selected_members") as UserCollectionData
            // The returned set replaces the collection; it is not merged into it.
            viewModel.collection = collection
            followersLayout.setInvolver(collection)
        }
    }
}
