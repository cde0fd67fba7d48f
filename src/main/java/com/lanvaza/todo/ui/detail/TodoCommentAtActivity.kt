/*
 * Shows a searchable list of users and returns the one tapped to the caller. goTo starts it for a
 * result with the list as a serializable extra, and onCreate reads that list, builds the adapter
 * and links the search box to the adapter's filter. A tap sends the user back under
 * EXTRA_USER_SELECTED with RESULT_OK and closes the screen, while a switch writes its preference
 * straight to shared preferences.
 */
package com.lanvaza.todo.ui.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.widget.ClearableEditText
import com.lanvaza.todo.R
import com.lanvaza.todo.model.TbUser
import com.lanvaza.todo.ui.BaseActivity
import com.lanvaza.todo.ui.list.TodoCommentAtAdapter
import com.lanvaza.todo.util.TodoSharedPreferences
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import java.io.Serializable

class TodoCommentAtActivity : BaseActivity(), TodoCommentAtAdapter.OnClickItemListener {

    /**
     * The chosen user is added to this screen's own launch intent, which is then returned as the
     * result data.
     */
    override fun onClickItem(user: TbUser) {
        setResult(Activity.RESULT_OK, intent.putExtra(EXTRA_USER_SELECTED, user))
        finish()
    }

    lateinit var userList: List<TbUser>
    lateinit var adapter: TodoCommentAtAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra, or one that is not a List, falls back to an empty list, so the screen
        // still opens, with no rows.
        userList = intent.getSerializableExtra(EXTRA_USER_LIST) as? List<TbUser> ?: arrayListOf()
        setContentView(R.layout.activity_todo_comment_at)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
            setTitle(R.string.todo_comment_at)
        }

        findViewById<ClearableEditText>(R.id.searchInput).apply {
            setHint(R.string.todo_comment_at_edit_hint)
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // adapter is lateinit and is assigned further down in onCreate, before the
                    // user can type.
                    adapter.filter(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
                    //do nothing
                }

                override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
                    //do nothing
                }
            })
        }

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@TodoCommentAtActivity)
            addItemDecoration(HorizontalDividerItemDecoration.Builder(this@TodoCommentAtActivity)
                    .colorResId(R.color.tb_color_grey_85)
                    .sizeResId(R.dimen.tb_divider_height)
                    .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                    .build())
            // Inside this apply, adapter means the RecyclerView's property, so the activity field
            // has to be qualified. It is set first so that the filter and the view share one
            // instance.
            this@TodoCommentAtActivity.adapter = TodoCommentAtAdapter(userList, this@TodoCommentAtActivity)
            adapter = this@TodoCommentAtActivity.adapter
        }

        findViewById<SwitchCompat>(R.id.onlyNotifyMentionedSwitch).apply {
            // The switch starts from the stored value and writes each toggle straight back, and no
            // result is sent for it.
            isChecked = TodoSharedPreferences.loadOnlyNotifyAtUser()
            setOnCheckedChangeListener { _, checked ->
                TodoSharedPreferences.saveOnlyNotifyAtUser(checked)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts like the back key.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val EXTRA_USER_SELECTED = "extra_user_selected"
        private const val EXTRA_USER_LIST = "extra_user_list"

        fun goTo(activity: Activity, userList: List<TbUser>?, requestCode: Int) {
            // If userList is null or not Serializable, the cast gives null, and onCreate then
            // shows an empty list.
            activity.startActivityForResult(Intent(activity, TodoCommentAtActivity::class.java)
                    .putExtra(EXTRA_USER_LIST, userList as? Serializable), requestCode)
        }
    }
}
