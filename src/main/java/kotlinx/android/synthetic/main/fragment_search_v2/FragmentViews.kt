// What the kotlin-android-extensions plugin generated for layout fragment_search_v2.xml: the views
// that SearchFragment.kt look up by id.
package kotlinx.android.synthetic.main.fragment_search_v2

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R
import kotlinx.android.synthetic.FragmentViews

val Fragment.noResultLayout get() = FragmentViews.find<FrameLayout>(this, R.id.noResultLayout)
val Fragment.recyclerView get() = FragmentViews.find<RecyclerView>(this, R.id.recyclerView)
