// What the kotlin-android-extensions plugin generated for layout fragment_stories.xml: the views
// that StoriesFragment.kt look up by id.
package kotlinx.android.synthetic.main.fragment_stories

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanvaza.lanvaza.R
import kotlinx.android.synthetic.FragmentViews

/**
 * Looked up as a TextView, so callers get text methods on it; each read of any property here
 * repeats the lookup.
 */
val Fragment.createButton get() = FragmentViews.find<TextView>(this, R.id.createButton)
/**
 * Typed as View, so only View methods such as visibility and click listeners are reachable.
 */
val Fragment.menu_overlay get() = FragmentViews.find<View>(this, R.id.menu_overlay)
val Fragment.progressWheel get() = FragmentViews.find<ProgressBar>(this, R.id.progressWheel)
/**
 * recycle_view and swipe_refresh are ids of their own, not the recyclerView and swipe_container
 * ids that other layouts use.
 */
val Fragment.recycle_view get() = FragmentViews.find<RecyclerView>(this, R.id.recycle_view)
val Fragment.swipe_refresh get() = FragmentViews.find<SwipeRefreshLayout>(this, R.id.swipe_refresh)
val Fragment.tv_select_group get() = FragmentViews.find<TextView>(this, R.id.tv_select_group)
