/*
 * Shows one test case's precondition in a rich text editor and lets the user edit and save it. The
 * first value from the view model's getPrecondition fills the editor, and an empty precondition
 * opens edit mode at once. Every later value is treated as the outcome of a save and is returned
 * to the caller. While editing, text changes are compared with the latest stored value to enable
 * or disable the done item. The cross restores that stored value, and done passes the editor
 * content to the view model.
 */
package com.lanvaza.lanvaza.testcase

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.widget.TBRichTextView
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.ToastUtils
import io.reactivex.BackpressureStrategy
import rxutil.EmptyConsumers
import schedulers.SchedulerProvider
import app.testcase.TestCaseManager
import unnamed.toFlowable

class PreconditionActivity : BaseActivity() {

    private lateinit var testCaseId: String
    lateinit var viewModel: TestCasePreconditionViewModel
    private var canEdit = false
    /**
     * True until the first precondition value arrives; that value only loads the editor, and every
     * later value is handled as a save result.
     */
    private var firstLoad = true
    private var doneMenuItem: MenuItem? = null


    companion object {
        /**
         * Opens the screen for one test case; canEdit decides whether the edit item shows in the
         * options menu.
         */
        fun start(context: Context, testCaseId: String, canEdit: Boolean) {
            val intent = Intent(context, PreconditionActivity::class.java).apply {
                putExtra("testCaseId", testCaseId)
                putExtra("canEdit", canEdit)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note)
        testCaseId = intent.getStringExtra("testCaseId").toString()
        canEdit = intent.getBooleanExtra("canEdit", false)
        initView()
        // initView must run first so doneMenuItem exists for updateDoneMenu. initViewModel must
        // run before bindEvents, which reads viewModel.getPrecondition().
        initViewModel()
        bindEvents()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_precondition_activity, menu)
        menu.findItem(R.id.menu_edit_precondition).isVisible = canEdit
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home finishes the screen, but the call still falls through to super.
            android.R.id.home -> finish()
            // Entering edit mode starts with the done item disabled, which stays so until the text
            // differs from the stored precondition.
            R.id.menu_edit_precondition -> {
                findViewById<TBRichTextView>(R.id.tb_rich_text_view).startEditing()
                findViewById<Toolbar>(R.id.toolbar_edit).visibility = View.VISIBLE
                updateDoneMenu(false)
                KeyboardUtils.showKeyboard(findViewById<TBRichTextView>(R.id.tb_rich_text_view))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar)
        toolbar.setNavigationIcon(com.lanvaza.account.R.drawable.ic_back)
        toolbar.setTitle(R.string.label_custom_field_adapter_11c1)

        // The edit toolbar is hidden outside edit mode; its cross cancels and its done item saves,
        // and doneMenuItem is kept so updateDoneMenu can toggle it.
        val toolbarEdit = findViewById<Toolbar>(R.id.toolbar_edit)
        toolbarEdit.setNavigationIcon(com.lanvaza.todo.R.drawable.ic_cross)
        toolbarEdit.inflateMenu(com.lanvaza.todo.R.menu.menu_done_active)
        doneMenuItem = toolbarEdit.menu.findItem(R.id.menu_done)
    }

    @SuppressLint("CheckResult")
    private fun initViewModel() {
        // A custom factory is needed because the view model is built with a TestCaseManager for
        // this testCaseId; ViewModelProviders gives back the same instance for this activity
        // across configuration changes.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(TestCasePreconditionViewModel::class.java)) {
                    return TestCasePreconditionViewModel(TestCaseManager(testCaseId)) as T
                } else {
                    throw IllegalArgumentException(" unKnown ViewModel class ")
                }
            }

        }).get(TestCasePreconditionViewModel::class.java)
        viewModel.getPrecondition().observe(this, Observer {
            // Only the first value loads the editor; the branches below decide what each value
            // means.
            if (firstLoad) {
                findViewById<TBRichTextView>(R.id.tb_rich_text_view).content = it
                firstLoad = false
                if (it.isNullOrEmpty()) {
                    // 若前提条件为空, 默认进入编辑状态.
                    findViewById<TBRichTextView>(R.id.tb_rich_text_view).startEditing()
                    findViewById<Toolbar>(R.id.toolbar_edit).visibility = View.VISIBLE
                    updateDoneMenu(false)
                    KeyboardUtils.showKeyboard(findViewById<TBRichTextView>(R.id.tb_rich_text_view))
                }
            } else {
                // Any later value is taken as the saved precondition: it goes back to the caller
                // under "content", a blank value closes the screen, and other values leave edit
                // mode showing the new text.
                ToastUtils.showToastRes(R.string.toast_precondition_activity_15dd)
                val intent = Intent()
                intent.putExtra("content", it)
                setResult(Activity.RESULT_OK, intent)
                if (it.isNullOrBlank()) {
                    finish()
                } else {
                    findViewById<Toolbar>(R.id.toolbar_edit).visibility = View.GONE
                    findViewById<TBRichTextView>(R.id.tb_rich_text_view).content = it
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun bindEvents() {
        // Each text edit is paired with the latest stored precondition, and done is enabled only
        // while the two differ. For example, typing a letter and deleting it again disables done.
        // Under withLatestFrom, edits made before getPrecondition has emitted are dropped.
        RxTextView.afterTextChangeEvents(findViewById<TBRichTextView>(R.id.tb_rich_text_view).editText)
            .toFlowable(BackpressureStrategy.LATEST)
            .withLatestFrom(viewModel.getPrecondition().toFlowable(this)) { event, latestContent ->
                Pair(event.editable().toString(), latestContent)
            }
            .observeOn(SchedulerProvider.scheduler())
            .doOnNext { updateDoneMenu(it.first != it.second) }
            .subscribe(EmptyConsumers.empty())

        val toolbarEdit = findViewById<Toolbar>(R.id.toolbar_edit)

        // Cancel: the cross puts the latest stored precondition back into the editor, which
        // discards unsaved edits, then leaves edit mode and hides the keyboard.
        toolbarEdit.navigationClicks()
            .toFlowable(BackpressureStrategy.LATEST)
            .withLatestFrom(viewModel.getPrecondition().toFlowable(this)) { _: Unit, content -> content }
            .observeOn(SchedulerProvider.scheduler())
            .doOnNext { content ->
                findViewById<TBRichTextView>(R.id.tb_rich_text_view).content = content
                findViewById<Toolbar>(R.id.toolbar_edit).visibility = View.GONE
                KeyboardUtils.hideKeyboard(findViewById<TBRichTextView>(R.id.tb_rich_text_view))
            }
            .subscribe(EmptyConsumers.empty())
        toolbarEdit.setOnMenuItemClickListener {
            // Returns true only for the done item, so other items are not consumed here.
            if (it.itemId == R.id.menu_done) {
                // Nothing here leaves edit mode; that happens in the getPrecondition observer when
                // a later value arrives.
                viewModel.deleteTestCase(findViewById<TBRichTextView>(R.id.tb_rich_text_view).content)
                true
            } else {
                false
            }
        }
    }

    /**
     * A null argument counts as not updated: the item is disabled and shows the inactive icon, and
     * only true enables it with the active icon. Before initView sets doneMenuItem, these calls do
     * nothing.
     */
    private fun updateDoneMenu(isUpdated: Boolean?) {
        doneMenuItem?.isEnabled = isUpdated ?: false
        doneMenuItem?.setIcon(
            if (isUpdated == true) {
                com.lanvaza.todo.R.drawable.ic_done_active
            } else {
                R.drawable.ic_post_finder_fragment_29f
            }
        )
    }

}
