/*
 * Shows a to-do's details as a regular full page. It reuses the parent detail activity and only
 * sets the layout, the status-bar theme type and a white body background.
 */
package com.lanvaza.todo.ui.detail

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.lanvaza.todo.R

class NormalTodoDetailActivity : TodoDetailActivity() {
    companion object {
        @JvmStatic
        fun goTo(context: Context, taskId: Long) {
            with(Intent(context, NormalTodoDetailActivity::class.java)) {
                putExtra("taskId", taskId)
                context.startActivity(this)
            }
        }
    }

    override fun getContentViewRes(): Int = R.layout.activity_normal_todo_detail

    override fun getStatusBarThemeType(): Int = 1

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.bodyLayout).setBackgroundColor(ContextCompat.getColor(this, R.color.tb_color_primary_white))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up button finishes the page. The item is still passed to the parent
            // handler, and the parent's result is returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
