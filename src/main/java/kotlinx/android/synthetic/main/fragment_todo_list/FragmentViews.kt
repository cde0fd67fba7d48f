// What the kotlin-android-extensions plugin generated for layout fragment_todo_list.xml: the views
// that TodoListFragment.kt look up by id.
package kotlinx.android.synthetic.main.fragment_todo_list

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanvaza.todo.R
import com.lanvaza.todo.ui.widget.MovableFab
import kotlinx.android.synthetic.FragmentViews

val Fragment.clChecklist get() = FragmentViews.find<LinearLayout>(this, R.id.clChecklist)
val Fragment.etTodoListType get() = FragmentViews.find<EditText>(this, R.id.etTodoListType)
/**
 * Typed as the app's MovableFab, so its own methods are reachable without a cast.
 */
val Fragment.fabCreate get() = FragmentViews.find<MovableFab>(this, R.id.fabCreate)
/**
 * Returned as a bare View, so callers can change visibility or listeners but nothing specific to
 * its class.
 */
val Fragment.flChecklist get() = FragmentViews.find<View>(this, R.id.flChecklist)
val Fragment.imgMore get() = FragmentViews.find<ImageView>(this, R.id.imgMore)
val Fragment.imgSearch get() = FragmentViews.find<ImageView>(this, R.id.imgSearch)
val Fragment.ivBackground get() = FragmentViews.find<ImageView>(this, R.id.ivBackground)
val Fragment.ivCancelDragAdd get() = FragmentViews.find<ImageView>(this, R.id.ivCancelDragAdd)
val Fragment.ivChecklistMore get() = FragmentViews.find<ImageView>(this, R.id.ivChecklistMore)
/**
 * Each getter runs the lookup again on every read, so code touching the same view repeatedly
 * should keep it in a local.
 */
val Fragment.layoutBatchEditActionsPill get() = FragmentViews.find<LinearLayout>(this, R.id.layoutBatchEditActionsPill)
val Fragment.layoutChecklistMore get() = FragmentViews.find<LinearLayout>(this, R.id.layoutChecklistMore)
val Fragment.layoutEditContainer get() = FragmentViews.find<LinearLayout>(this, R.id.layoutEditContainer)
/**
 * layoutPlaceHolderContainer and layoutPlaceholder differ only in case and are separate ids;
 * mixing them up still compiles, as both are LinearLayouts.
 */
val Fragment.layoutPlaceHolderContainer get() = FragmentViews.find<LinearLayout>(this, R.id.layoutPlaceHolderContainer)
val Fragment.layoutPlaceholder get() = FragmentViews.find<LinearLayout>(this, R.id.layoutPlaceholder)
val Fragment.layoutPlaceholderSample get() = FragmentViews.find<LinearLayout>(this, R.id.layoutPlaceholderSample)
val Fragment.layoutSwipeRefresh get() = FragmentViews.find<SwipeRefreshLayout>(this, R.id.layoutSwipeRefresh)
val Fragment.llChecklist get() = FragmentViews.find<LinearLayout>(this, R.id.llChecklist)
val Fragment.llTitle get() = FragmentViews.find<LinearLayout>(this, R.id.llTitle)
/**
 * The layout holds two lists, rcvTodoList and rvChecklist, each with its own id, so an adapter
 * must be set on the right one.
 */
val Fragment.rcvTodoList get() = FragmentViews.find<RecyclerView>(this, R.id.rcvTodoList)
val Fragment.rvChecklist get() = FragmentViews.find<RecyclerView>(this, R.id.rvChecklist)
val Fragment.titleChecklist get() = FragmentViews.find<TextView>(this, R.id.titleChecklist)
val Fragment.tvBackgroundColor get() = FragmentViews.find<TextView>(this, R.id.tvBackgroundColor)
val Fragment.tvBackgroundDrawable get() = FragmentViews.find<TextView>(this, R.id.tvBackgroundDrawable)
val Fragment.tvChooseDate get() = FragmentViews.find<TextView>(this, R.id.tvChooseDate)
val Fragment.tvMoreActions get() = FragmentViews.find<TextView>(this, R.id.tvMoreActions)
val Fragment.tvPlaceHolder get() = FragmentViews.find<TextView>(this, R.id.tvPlaceHolder)
val Fragment.tvToDoPlaceHolderAction get() = FragmentViews.find<TextView>(this, R.id.tvToDoPlaceHolderAction)
/**
 * Three sample rows, numbered 0 to 2, each with its own id; a fourth needs both a new id in the
 * layout and a new property here.
 */
val Fragment.tvToDoPlaceHolderSample0 get() = FragmentViews.find<TextView>(this, R.id.tvToDoPlaceHolderSample0)
val Fragment.tvToDoPlaceHolderSample1 get() = FragmentViews.find<TextView>(this, R.id.tvToDoPlaceHolderSample1)
val Fragment.tvToDoPlaceHolderSample2 get() = FragmentViews.find<TextView>(this, R.id.tvToDoPlaceHolderSample2)
