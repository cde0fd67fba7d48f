package com.lanvaza.todo.ui.list

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.todo.R
import com.lanvaza.todo.model.socketevent.ChangeTodoEvent
import com.lanvaza.todo.model.socketevent.RemoveTodoEvent
import com.lanvaza.todo.ui.BaseActivity
import com.lanvaza.todo.ui.detail.BottomSheetTodoDetailActivity
import com.lanvaza.todo.ui.list.uimodel.TbTodoItem
import com.lanvaza.todo.ui.list.uimodel.TodoItem
import app.util.DensityUtil
import app.rxbus.RxBus
import rxutil.EmptyConsumers
import schedulers.SchedulerProvider

class TodoSearchActivity : BaseActivity() {

    private lateinit var adapter: TodoSearchAdapter
    private lateinit var viewModel: TodoSearchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_todo_search)
        viewModel = ViewModelProviders.of(this).get(TodoSearchViewModel::class.java)
        adapter = TodoSearchAdapter(object : TodoSearchAdapter.TodoSearchListener {
            override fun onClickDone(todoItem: TodoItem) {
                todoItem.id?.let {
                    // return@let leaves only the lambda, so TbTodoItem rows are never written
                    // through the view model. isDone was already flipped by the adapter, so it
                    // carries the new state.
                    if (todoItem is TbTodoItem) return@let
                    viewModel.updateDoneState(it, todoItem.isDone)
                }
            }

            override fun onClickItem(todoItem: TodoItem) {
                todoItem.id?.let {
                    if (todoItem is TbTodoItem) return@let
                    BottomSheetTodoDetailActivity.goTo(this@TodoSearchActivity, it)
                }
            }

            override fun bind(observer: Observer<Pair<String, List<TodoItem>>>) {
                viewModel.todoList.observe(this@TodoSearchActivity, observer)
            }

            override fun unBind(observer: Observer<Pair<String, List<TodoItem>>>) {
                viewModel.todoList.removeObserver(observer)
            }
        })
        // Assigning the adapter attaches it to the RecyclerView, which is what triggers bind.
        findViewById<RecyclerView>(R.id.rvResult).adapter = adapter
        findViewById<RecyclerView>(R.id.rvResult).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvResult).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Every row, including the first, gets a 4dp gap above it.
                outRect.top = DensityUtil.dpToPx(this@TodoSearchActivity, 4f)
            }
        })
        viewModel.todoList.observe(this, Observer { data ->
            if (data.second.isEmpty()) {
                findViewById<Group>(R.id.gNoResult).visibility = View.VISIBLE
                findViewById<Group>(R.id.gHasResult).visibility = View.GONE
                // data.first is the keyword that produced the result. An empty keyword shows the
                // search prompt, while a non-empty keyword such as "milk" with no matches shows
                // the no-result text.
                if (data.first.isEmpty()) {
                    findViewById<TextView>(R.id.tvNoResult).setText(R.string.todo_search_edit_hint)
                } else {
                    findViewById<TextView>(R.id.tvNoResult).setText(R.string.todo_search_result_no)
                }
            } else {
                findViewById<Group>(R.id.gNoResult).visibility = View.GONE
                findViewById<Group>(R.id.gHasResult).visibility = View.VISIBLE
            }
        })
        viewModel.todoListOnChangeDone.observe(this, Observer { item ->
            adapter.updateDoneState(item!!)
        })
        findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Trimming makes a whitespace-only entry count as empty, which hides the delete
                // button, and "  milk " is queried as "milk".
                val keyword = s.toString().trim()
                if (keyword.isEmpty()) {
                    findViewById<ImageView>(R.id.btnDelete).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.btnDelete).visibility = View.VISIBLE
                }
                viewModel.queryTodoByKeyword(keyword)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        // setText fires afterTextChanged even for empty text, so an initial query with an empty
        // keyword runs at startup and puts the screen in the prompt state.
        findViewById<EditText>(R.id.etSearch).setText("")
        // Clearing the field goes through the same watcher, re-querying with an empty keyword.
        findViewById<ImageView>(R.id.btnDelete).setOnClickListener { findViewById<EditText>(R.id.etSearch).setText("") }
        findViewById<TextView>(R.id.btnCancel).setOnClickListener { onBackPressed() }
        RxBus.observeOwner(this, ChangeTodoEvent::class.java)
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext { event ->
                if (event.todo.parentId != null) return@doOnNext
                adapter.updateItem(TodoItem.fromTodoTask(event.todo))
            }.subscribe(EmptyConsumers.empty())
        RxBus.observeOwner(this, RemoveTodoEvent::class.java)
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext({ removeTodoEvent ->
                adapter.removeTodo(removeTodoEvent.id)
                // Once the last row is removed, an empty result is posted for the current trimmed
                // keyword so the activity's observer switches to the no-result view. postValue
                // delivers it later on the main thread.
                if (adapter.itemCount == 0) {
                    viewModel.todoList.postValue(Pair<String, List<TodoItem>>(findViewById<EditText>(R.id.etSearch).text.toString().trim(), emptyList()))
                }
            }).subscribe(EmptyConsumers.empty())
    }

    companion object {

        private val TAG = "TodoSearchActivity"

        @JvmStatic
        fun launchInstance(frag: Fragment) {
            // Built from the fragment's activity and started through the fragment.
            val intent = Intent(frag.activity, TodoSearchActivity::class.java)
            frag.startActivity(intent)
        }
    }
}
