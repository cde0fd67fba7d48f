/*
 * Shows the paged list of progress entries for one task, taking the task id from the intent that
 * the companion's start method builds. The presenter created here loads pages and calls back into
 * this activity, which forwards them to the adapter: a refresh replaces the items, a further page
 * is appended, and the count goes to the header row. A deletion event on the RxBus removes the
 * matching row and closes the screen once no item is left.
 */
package com.lanvaza.lanvaza.progressInfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.progress.ProgressInfoDeletedEvent
import app.rxbus.RxBus
import com.lanvaza.model.progress.ProgressInfo
import com.lanvaza.lanvaza.common.base.NewBaseListActivity
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter
import com.lanvaza.todo.R

class ProgressInfoListActivity : NewBaseListActivity<ProgressInfo>(), ProgressInfoView {

    lateinit var presenter: ProgressInfoPresenter
    private lateinit var adapter: ProgressInfoAdapter

    override fun createPresenter(): NewBaseListPresenter<*> {
        // A missing extra becomes the string "null" through toString, and that is passed on as the
        // task id.
        val taskId: String = intent.getStringExtra("task_id").toString()
        // The presenter is kept in a field as well as returned, so it can be reached by its
        // concrete type.
        presenter = ProgressInfoPresenter(this, taskId)
        return presenter
    }

    override fun onDataLoaded(list: MutableList<ProgressInfo>) {
        super.onDataLoaded(list)
        // Passing true clears the old rows, so a refresh replaces the list.
        this.adapter.setItems(list, true)
    }

    override fun onProgressCountChanged(count: Int) {
        this.adapter.setTotalCount(count)
    }

    override fun onMoreLoaded(list: MutableList<ProgressInfo>) {
        super.onMoreLoaded(list)
        // Passing false appends the next page after the rows already loaded.
        this.adapter.setItems(list, false)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        toolbar.setTitle(com.lanvaza.lanvaza.R.string.label_progress_info)

        adapter = ProgressInfoAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        recyclerView.background = ContextCompat.getDrawable(this, R.color.tb_color_grey_f5)

        // Every ProgressInfoDeletedEvent removes the entry with the event's id, if that entry is
        // in the list.
        RxBus.observeOwner(
            this@ProgressInfoListActivity,
            ProgressInfoDeletedEvent::class.java
        ).subscribe {
            if (this::adapter.isInitialized) {
                adapter.removeItem(it.id)
            }
            // This is checked even when no row matched the id, so a list that is already empty
            // also ends the screen.
            if (adapter.items.size == 0) {
                finish()
            }
        }
    }

    companion object ProgressInfoListNavigator {

        fun start(context: Context, taskId: String) {
            val intent: Intent = Intent(context, ProgressInfoListActivity::class.java)
            // This key must match the one read in createPresenter.
            intent.putExtra("task_id", taskId)
            context.startActivity(intent)
        }
    }
}
