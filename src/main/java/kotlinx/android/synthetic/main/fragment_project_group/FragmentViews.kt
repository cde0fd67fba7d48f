// What the kotlin-android-extensions plugin generated for layout fragment_project_group.xml: the views
// that ProjectGroupFragment.kt look up by id.
package kotlinx.android.synthetic.main.fragment_project_group

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanvaza.lanvaza.R
import kotlinx.android.synthetic.FragmentViews

/**
 * Each property here has only a getter, so every read runs the lookup again on the fragment's
 * views; keep the result in a local when it is used several times in a row.
 */
val Fragment.layoutClose get() = FragmentViews.find<LinearLayout>(this, R.id.layoutClose)
val Fragment.layoutSecondaryBannerContainer get() = FragmentViews.find<LinearLayout>(this, R.id.layoutSecondaryBannerContainer)
/**
 * Typed as ContextMenuRecyclerView, while the same-named property for fragment_projects is a plain
 * RecyclerView; which one a caller gets depends on the package it imports.
 */
val Fragment.projectGroupRecycler get() = FragmentViews.find<ContextMenuRecyclerView>(this, R.id.projectGroupRecycler)
val Fragment.swipe_container get() = FragmentViews.find<SwipeRefreshLayout>(this, R.id.swipe_container)
val Fragment.tvInviteTipButton get() = FragmentViews.find<TextView>(this, R.id.tvInviteTipButton)
