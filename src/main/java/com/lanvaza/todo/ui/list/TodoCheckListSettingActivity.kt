package com.lanvaza.todo.ui.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanvaza.todo.R
import com.lanvaza.todo.ui.BaseActivity
import com.lanvaza.todo.util.TodoConfig
import com.lanvaza.todo.util.TodoSharedPreferences
import com.lanvaza.util.widget.bottommenu.BottomDialogItemData
import bottommenu.BottomMenuDialog
import com.lanvaza.utils.KeyboardUtils

class TodoCheckListSettingActivity: BaseActivity() {

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    companion object {
        const val EXTRA_TODO_CONFIG = "extra_todo_config"
        // Menu ids are strings because BottomDialogItemData takes string ids. They are turned into
        // ints with toInt to match the config fields, where 0 hides, 1 shows, and 2 shows only
        // when a list has unfinished items.
        private const val ACTION_HIDE = "0"
        private const val ACTION_SHOW = "1"
        private const val ACTION_SHOW_HAS_UNFINISHED = "2"

        // Started for a result; the caller reads the updated config from EXTRA_TODO_CONFIG in the
        // returned intent.
        @JvmStatic
        fun launchInstanceForResult(activity: AppCompatActivity, requestCode: Int) {
            val intent = Intent(activity, TodoCheckListSettingActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun launchInstanceForResult(fragment: Fragment, requestCode: Int) {
            val intent = Intent(fragment.context, TodoCheckListSettingActivity::class.java)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * The config is saved before the result is set, and the result is replaced on each change, so
     * the last config wins. If nothing changes, no result is set and Android's default
     * RESULT_CANCELED is returned.
     */
    fun changeTodoConfig(todoConfig: TodoConfig) {
        TodoSharedPreferences.saveTodoSettingConfig(todoConfig)
        val intent = Intent()
        intent.putExtra(EXTRA_TODO_CONFIG, todoConfig)
        setResult(RESULT_OK, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_todo_setting)
        setDialogWindowLayout()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            finish()
        }

        // isHideable together with skipCollapsed makes a downward drag go straight to
        // STATE_HIDDEN, which the callback below turns into finish.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById<LinearLayout>(R.id.rootLayout))
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.skipCollapsed = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    KeyboardUtils.hideKeyboard(this@TodoCheckListSettingActivity)
                    finish()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })

        // All the listeners below share and change this one instance, so several edits add up
        // before each save.
        val todoConfig = TodoSharedPreferences.todoSettingConfig

        // The initial state is set before the listener is attached, so this assignment does not
        // trigger a save.
        findViewById<SwitchCompat>(R.id.switchProjectTask).isChecked = todoConfig.isShowProjectTask

        // 显示今天清单设置
        findViewById<TextView>(R.id.tvToday).text = when {
            // Any stored value other than 0 or 2 is labelled as shown.
            todoConfig.showTodayCheck == ACTION_HIDE.toInt() -> { getString(R.string.todo_hide) }
            todoConfig.showTodayCheck == ACTION_SHOW_HAS_UNFINISHED.toInt() -> { getString(R.string.todo_has_unfinished_show) }
            else -> {
                getString(R.string.todo_display)
            }
        }

        // 重要清单设置
        findViewById<TextView>(R.id.tvStar).text = when {
            todoConfig.showStartCheck == ACTION_HIDE.toInt() -> { getString(R.string.todo_hide) }
            todoConfig.showStartCheck == ACTION_SHOW_HAS_UNFINISHED.toInt() -> { getString(R.string.todo_has_unfinished_show) }
            else -> {
                getString(R.string.todo_display)
            }
        }

        // One menu list, in the order show, hide, show-if-unfinished, is reused by both option
        // dialogs.
        val menus = arrayListOf<BottomDialogItemData>()
        menus.add(BottomDialogItemData(ACTION_SHOW, getString(R.string.todo_display)))
        menus.add(BottomDialogItemData(ACTION_HIDE, getString(R.string.todo_hide)))
        menus.add(BottomDialogItemData(ACTION_SHOW_HAS_UNFINISHED, getString(R.string.todo_has_unfinished_show)))

        findViewById<SwitchCompat>(R.id.switchProjectTask).setOnCheckedChangeListener { _, isChecked ->
            todoConfig.isShowProjectTask = isChecked
            changeTodoConfig(todoConfig)
        }

        findViewById<LinearLayout>(R.id.layoutStar).setOnClickListener {
            // The current value is passed as a string in the same form as the menu ids.
            val dialog = BottomMenuDialog.create(menus, getString(R.string.todo_options),
                    object : BottomMenuDialog.OnMenuItemClickListener {
                        override fun onClickMenuItem(dialog: BottomMenuDialog?, menu: BottomDialogItemData, position: Int) {
                            findViewById<TextView>(R.id.tvStar).text = menu.name
                            // The label and the field both come from the chosen item; picking
                            // ACTION_SHOW_HAS_UNFINISHED sets showStartCheck to 2 and saves it.
                            todoConfig.showStartCheck = menu.menuId.toInt()
                            changeTodoConfig(todoConfig)
                        }
                    }, null, todoConfig.showStartCheck.toString())
            
            if (supportFragmentManager == null) {
                return@setOnClickListener
            }
            // A fragment tag of "star" identifies this dialog in the fragment manager.
            dialog.show(supportFragmentManager, "star")
        }

        // Uses the same flow as the star row, but writes showTodayCheck, which the list view model
        // applies to id -10002.
        findViewById<LinearLayout>(R.id.layoutToday).setOnClickListener {
            val dialog = BottomMenuDialog.create(menus, getString(R.string.todo_options),
                    object : BottomMenuDialog.OnMenuItemClickListener {
                        override fun onClickMenuItem(dialog: BottomMenuDialog?, menu: BottomDialogItemData, position: Int) {
                            findViewById<TextView>(R.id.tvToday).text = menu.name
                            todoConfig.showTodayCheck = menu.menuId.toInt()
                            changeTodoConfig(todoConfig)
                        }
                    }, null, todoConfig.showTodayCheck.toString())
            if (supportFragmentManager == null) {
                return@setOnClickListener
            }
            // This dialog is shown under the separate tag "today".
            dialog.show(supportFragmentManager, "today")
        }
    }
}
