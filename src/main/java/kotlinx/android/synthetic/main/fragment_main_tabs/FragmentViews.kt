// What the kotlin-android-extensions plugin generated for layout fragment_main_tabs.xml: the views
// that MainTabsFragment.kt look up by id.
package kotlinx.android.synthetic.main.fragment_main_tabs

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lanvaza.todo.R
import kotlinx.android.synthetic.FragmentViews

val Fragment.coordinatorLayout get() = FragmentViews.find<CoordinatorLayout>(this, R.id.coordinatorLayout)
val Fragment.tabLayout get() = FragmentViews.find<TabLayout>(this, R.id.tabLayout)
val Fragment.viewPager get() = FragmentViews.find<ViewPager>(this, R.id.viewPager)
