/*
 * Lists change log entries in a vertical RecyclerView. ChangeLogLoader is started in onCreate and
 * hands the entries back through the ChangeLogListener callback, which fills the adapter.
 */
package com.lanvaza.lanvaza.setting.applock

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import kotlinx.android.synthetic.main.activity_change_log.*

class ChangeLogActivity : BaseActivity(), ChangeLogListener {
    // Set to this activity in onCreate; the banner tap action reads it, so it is only usable after
    // onCreate has run.
    lateinit var context:Context
    override fun onChangeLogLoaded(changeLogs: List<ChangeLogListener.ChangeLogEntry>) {
        adapter.setItems(changeLogs)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_log)
        setToolbar(toolbar)
        toolbar.setTitle(R.string.change_log__title)
        recycle_view.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recycle_view.adapter = adapter
        context = this
        ChangeLogLoader(this).load(this)
    }

    // Initialized at construction, so it exists before onCreate binds it to the list and before
    // any load result arrives.
    private val adapter = ChangeLogAdapter()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }



}
