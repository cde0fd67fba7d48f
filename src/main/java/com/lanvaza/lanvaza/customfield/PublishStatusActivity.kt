/*
 * Lets the user publish a project status update. They pick a degree (normal, risky or urgent) from
 * a radio group, choose a status name from a dialog, and write a description of up to 140
 * characters that can contain member mentions. The project and the status list arrive as Intent
 * extras and seed a ProjectStatusViewModel. The activity reacts to the view model's LiveData and
 * sends the post through postProject. On success it returns the created status to the caller
 * through setResult, records an analytics event and finishes.
 */
package com.lanvaza.lanvaza.customfield

import activity.MentionInputController
import app.common.Analytics
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.lanvaza.domain.ObjectType
import com.lanvaza.domain.ProjectStatusDegreeType
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.MentionShowInfo
import com.lanvaza.model.Project
import com.lanvaza.model.ProjectStatusSetting
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.member.MentionMemberActivity
import com.lanvaza.todo.R
import com.lanvaza.State
import com.lanvaza.utils.ToastUtils
import lanvaza.error.ErrorConsumer
import io.reactivex.BackpressureStrategy
import java.util.ArrayList
import app.project.ui.PostStatusBottomSheet
import app.project.ui.ProjectStatusViewModel
import app.project.ui.StatusChoiceDialog
import schedulers.SchedulerProvider
import app.util.DensityUtil
import app.util.toFlowable
import app.view.click.ViewClicks

class PublishStatusActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener, PostStatusBottomSheet.PostStatusListener {
    companion object Launcher {
        @JvmStatic
        fun launchForResult(fragment: Fragment, project: Project, statuses: List<ProjectStatusSetting.Status>, reqCode: Int) =
            startForResult(fragment, project, statuses, reqCode)

        fun startForResult(fragment: Fragment, project: Project, statuses: List<ProjectStatusSetting.Status>, reqCode: Int) {
            val intent = Intent(fragment.activity, PublishStatusActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putSerializable("project", project)
                    // The list is cast to ArrayList before being stored, so the caller must pass a
                    // list whose runtime type is ArrayList or the cast throws. initView reads both
                    // extras back under the same "project" and "statuses" keys.
                    putSerializable("statuses", statuses as ArrayList<ProjectStatusSetting.Status>)
                })
            }
            fragment.startActivityForResult(intent, reqCode)
        }
    }

    private lateinit var viewModel: ProjectStatusViewModel
    private var colorRed = 0
    private var colorGreen = 0
    private var colorAmber = 0
    private var colorGrey = 0
    private var selectedSize = 0
    private var unselectedSize = 0
    /**
     * Analytics note resource sent when a post succeeds. Each posting path overwrites it before
     * the result arrives.
     */
    private var noteResId = R.string.a_erreur_null

    /**
     * Analytics category resource, set in onCheckedChanged from the checked degree.
     */
    private var categoryResId = R.string.a_erreur_null
    private var projectId: String? = null
    private var organizationId: String? = null
    private lateinit var mentionController: MentionInputController

    /**
     * Request code for the member picker started by MentionCallback. The picked member returns
     * through onActivityResult.
     */
    private val mentionRequestCode = 123

    private lateinit var toolbar: Toolbar
    private lateinit var normalRadio: RadioButton
    private lateinit var riskyRadio: RadioButton
    private lateinit var urgentRadio: RadioButton
    private lateinit var changeDescEdit: EditText
    private lateinit var statusRadioGroup: RadioGroup
    private lateinit var textCountView: TextView
    private lateinit var statusDescView: TextView
    private lateinit var statusContainer: ViewGroup
    private lateinit var statusArrow: ImageView

    private fun bindListeners() {
        statusRadioGroup.setOnCheckedChangeListener(this)
        // Counter behaviour: up to 130 characters the length shows in grey, and from 131 to 140 it
        // shows in amber. Past 140 the remaining count shows in red, so 145 characters displays
        // "-5". onOptionsItemSelected enforces the same 140 limit.
        changeDescEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.length?.let {
                    if (it > 140) {
                        textCountView.text = (140 - it).toString()
                        textCountView.setTextColor(colorRed)
                    } else if (it > 130) {
                        textCountView.text = it.toString()
                        textCountView.setTextColor(colorAmber)
                    } else {
                        textCountView.text = it.toString()
                        textCountView.setTextColor(colorGrey)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Keeps the status label in step with the view model's chosen status name.
        viewModel.currentStatusName.observe(this) { showStatusDesc(it) }

        // Each tap on the status row is paired with the latest status list and current status
        // name, reduced to the list of names plus the current one, and opens the picker.
        // withLatestFrom drops taps until both view-model streams have emitted at least once.
        ViewClicks.clicks(statusContainer)
            .toFlowable(BackpressureStrategy.LATEST)
            .withLatestFrom(
                viewModel.statuses.toFlowable(this),
                viewModel.currentStatusName.toFlowable(this),
                { _: Any, statuses: List<ProjectStatusSetting.Status>, curStatus: String ->
                    statuses.map { it.name } to curStatus
                })
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext { showStatusPicker(it) }
            .subscribe()

        // SUCCESS puts the payload under "extra_project_status" as the RESULT_OK intent, tracks
        // the event with the category and note chosen earlier, and finishes. ERROR hands the
        // throwable to ErrorConsumer, and other states are ignored.
        viewModel.activityResult.observe(this) {
            when (it?.state) {
                State.SUCCESS -> {
                    it.payload?.let { activity ->
                        Intent().apply {
                            Bundle().apply { putSerializable("extra_project_status", activity) }.let(::putExtras)
                        }.let { setResult(RESULT_OK, it) }
                    }

                    Analytics.newEvent()
                        .put(R.string.a_eprop_organization_id, organizationId)
                        .put(R.string.a_eprop_project_id, projectId)
                        .putResource(R.string.a_eprop_method, R.string.a_prop_manual)
                        .putResource(R.string.a_eprop_category, categoryResId)
                        .putResource(R.string.a_eprop_note, noteResId)
                        .track(R.string.a_event_publish_status)
                    finish()
                }

                State.ERROR -> ErrorConsumer().accept(it.throwable)

                else -> {}
            }
        }
    }

    private fun showStatusDesc(statusName: String?) {
        // A null or empty name leaves the previous label text in place.
        if (statusName.isNullOrEmpty()) return
        statusDescView.text = statusName
    }

    /**
     * The first element of the pair is the list of choices and the second is the currently
     * selected name. A choice is pushed back into the view model, which in turn updates the label
     * through currentStatusName.
     */
    private fun showStatusPicker(pair: Pair<List<String>, String>) {
        val dialog = StatusChoiceDialog.newInstance(pair.first, pair.second)
        dialog.showWithListener(supportFragmentManager, object : StatusChoiceDialog.ChoiceListener {
            override fun onChoiceSelected(text: String) {
                viewModel.selectStatusName(text)
                dialog.dismiss()
            }
        })
    }

    private fun initView() {
        // Both extras are cast without a null check, so a launch that skips the Launcher methods
        // fails here.
        val project = intent.extras?.getSerializable("project") as Project
        val statuses = intent.extras?.getSerializable("statuses") as List<ProjectStatusSetting.Status>

        projectId = project.get_id()
        organizationId = project.get_organizationId()
        colorGreen = ContextCompat.getColor(this, R.color.tb_color_green)
        colorAmber = ContextCompat.getColor(this, R.color.tb_color_amber)
        colorRed = ContextCompat.getColor(this, com.lanvaza.account.R.color.tb_color_red)
        colorGrey = ContextCompat.getColor(this, R.color.tb_color_grey_64)
        val strokeWidth = DensityUtil.dp2px(this, 1f)

        // Each radio button gets its own GradientDrawable with a 1dp stroke in its degree colour.
        // updateRadioStyles later casts these backgrounds and mutates them.
        val normalBackground = GradientDrawable().apply { setStroke(strokeWidth, colorGreen) }
        normalRadio.background = normalBackground
        val riskyBackground = GradientDrawable().apply { setStroke(strokeWidth, colorAmber) }
        riskyRadio.background = riskyBackground
        val urgentBackground = GradientDrawable().apply { setStroke(strokeWidth, colorRed) }
        urgentRadio.background = urgentBackground

        //选中
        selectedSize = DensityUtil.dp2px(this, 24f)
        //未选中
        unselectedSize = DensityUtil.dp2px(this, 20f)

        // The factory hands the Intent's project and statuses to the view model's constructor.
        viewModel = ViewModelProviders.of(this, ViewModelFactory(project, statuses)).get(ProjectStatusViewModel::class.java)
        viewModel.loadFeatures()
        mentionController = MentionInputController(changeDescEdit)
        mentionController.addPattern("^@\$|\\W@\$|[\\u4E00-\\u9FA5]@\$", MentionCallback(project, this))
    }

    /**
     * The checked child becomes a filled circle in its degree colour, and every other child is
     * reset to an unfilled outline at the smaller size. Every child of the group must be a
     * RadioButton whose background is a GradientDrawable, as initView sets up.
     */
    private fun updateRadioStyles(group: RadioGroup?, checkedId: Int) {
        val green = ContextCompat.getColor(this, R.color.tb_color_green)
        val amber = ContextCompat.getColor(this, R.color.tb_color_amber)
        val red = ContextCompat.getColor(this, com.lanvaza.account.R.color.tb_color_red)
        val color = when (checkedId) {
            R.id.rbRisky -> amber
            R.id.rbUrgent -> red
            else -> green
        }
        //更新状态
        group?.let {
            for (index in 0 until it.childCount) {
                val view = it.getChildAt(index) as RadioButton
                if (view.id == checkedId) {
                    (view.background as GradientDrawable).apply {
                        setSize(selectedSize, selectedSize)
                        cornerRadius = selectedSize / 2f
                        setColor(color)
                    }
                } else {
                    (view.background as GradientDrawable).apply {
                        setColor(null)
                        setSize(unselectedSize, unselectedSize)
                        cornerRadius = unselectedSize / 2f
                    }
                }
                // Changing the drawable size alters the intrinsic size, so a relayout is requested
                // as well as a redraw.
                view.requestLayout()
                view.invalidate()
            }
        }
    }

    /**
     * Bottom-sheet callback. It posts with false as the second argument and records the
     * a_erreur_null note for analytics.
     */
    override fun onPostStatusAndNoticeClicked() {
        val description = changeDescEdit.text.toString()
        viewModel.postProject(description, false, mentionController.buildMentionData())
        noteResId = R.string.a_erreur_null
    }

    /**
     * Bottom-sheet callback. It posts with true and records the group-chat note for analytics.
     */
    override fun onPostStatusClicked() {
        val description = changeDescEdit.text.toString()
        viewModel.postProject(description, true, mentionController.buildMentionData())
        noteResId = R.string.a_prop_group_chat
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any OK result that carries a "member" extra is
        // handled as a mention.
        if (resultCode != RESULT_OK || data == null) return

        (data.getSerializableExtra("member") as? MentionShowInfo)?.let {
            "${it.name} ".let { text ->
                changeDescEdit.append(text)
                if (text.isNotEmpty()) {
                    // The appended text always ends with a trailing space, and the cursor is moved
                    // to the end so typing continues after the mention.
                    changeDescEdit.setSelection(changeDescEdit.text.length)
                }
            }
            // Registers the member with the controller, so buildMentionData includes it when the
            // post is sent.
            mentionController.addMention(it)
        }
    }

    /**
     * Besides restyling the buttons, this selects the degree sent to the view model, sets the
     * analytics category, and recolours the status row, arrow and label. Any id other than risky
     * or urgent falls back to NORMAL.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        updateRadioStyles(group, checkedId)
        val degree: ProjectStatusDegreeType
        val bgColor: Int
        val textColor: Int
        when (checkedId) {
            R.id.rbRisky -> {
                degree = ProjectStatusDegreeType.RISKY
                categoryResId = R.string.a_prop_category_risky
                bgColor = ContextCompat.getColor(this, R.color.status_bg_warning)
                textColor = ContextCompat.getColor(this, R.color.status_text_warning)
            }

            R.id.rbUrgent -> {
                degree = ProjectStatusDegreeType.URGENT
                categoryResId = R.string.a_prop_category_urgency
                bgColor = ContextCompat.getColor(this, R.color.status_bg_danger)
                textColor = ContextCompat.getColor(this, R.color.status_text_danger)
            }
            else -> {
                degree = ProjectStatusDegreeType.NORMAL
                categoryResId = R.string.a_prop_category_normal
                bgColor = ContextCompat.getColor(this, R.color.status_bg_normal)
                textColor = ContextCompat.getColor(this, R.color.status_text_normal)
            }
        }

        (statusContainer.background as GradientDrawable).setColor(bgColor)
        statusArrow.setColorFilter(textColor)
        statusDescView.setTextColor(textColor)

        viewModel.setDegreeType(degree)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The grayscale flag chooses both the layout here and the title and hint strings used
        // later.
        setContentView(if (GrayscaleFeatures.isAlwaysAllowed()) R.layout.activity_post_status else R.layout.activity_post_status_new)
        toolbar = findViewById(R.id.toolbar)
        normalRadio = findViewById(R.id.rbNormal)
        riskyRadio = findViewById(R.id.rbRisky)
        urgentRadio = findViewById(R.id.rbUrgent)
        changeDescEdit = findViewById(R.id.etChangeDesc)
        statusRadioGroup = findViewById(R.id.radioGroupStatus)
        textCountView = findViewById(R.id.tvTextCount)

        statusDescView = findViewById(R.id.tvStatusDesc)
        statusContainer = findViewById(R.id.status_rl)
        statusArrow = findViewById(R.id.status_arrow)

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.project_status_new_title else R.string.post_status)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        // Views must be found before initView, which styles them. initView must run before
        // bindListeners, which uses the lateinit viewModel.
        initView()
        bindListeners()
        // Checking the button last fires onCheckedChanged with everything bound, which applies the
        // initial styles and sets the NORMAL degree.
        normalRadio.isChecked = true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_done_active, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> finish()
            item.itemId == R.id.menu_done -> {

                val description = changeDescEdit.text.toString()
                // Rejects an empty description or one over 140 characters with a hint toast. For
                // example, 141 characters is refused, while 140 passes.
                if (description.isEmpty() || description.length > 140) {
                    ToastUtils.showToastRes(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.project_status_desc_hint_new else R.string.project_status_desc_hint)
                } else {
                    // With group chat enabled, the bottom sheet decides between the two posting
                    // callbacks. Otherwise the post is sent directly, the same way as
                    // onPostStatusAndNoticeClicked.
                    if (viewModel.isGroupChatEnabled()) {
                        PostStatusBottomSheet.newInstance().let { sheet ->
                            sheet.setListener(this)
                            sheet.show(supportFragmentManager, "tag_post_status_sheet_fragment")
                        }
                    } else {
                        viewModel.postProject(description, false, mentionController.buildMentionData())
                        noteResId = R.string.a_erreur_null
                    }
                }

            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Ignores modelClass and always builds a ProjectStatusViewModel, so it only suits requests for
     * that class.
     */
    class ViewModelFactory(private val project: Project, private val statuses: List<ProjectStatusSetting.Status>) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ProjectStatusViewModel(project, statuses) as T
        }
    }

    /**
     * Holds the activity to start the picker for a result with the activity's mentionRequestCode.
     * The project id is passed both as the object id and as a separate argument.
     */
    class MentionCallback(private val project: Project, private val activity: PublishStatusActivity) : MentionInputController.MentionListener {
        override fun onPatternMatched() {
            MentionMemberActivity.start(ObjectType.PROJECT, project.get_id(), activity, project.get_id(), project.get_organizationId(), activity.mentionRequestCode)
        }
    }
}
