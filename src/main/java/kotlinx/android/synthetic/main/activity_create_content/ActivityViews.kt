// What the kotlin-android-extensions plugin generated for layout activity_create_content.xml: the views
// that ReferenceFinderActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_create_content

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lanvaza.lanvaza.R

/**
 * The type argument is not checked against the inflated layout by the compiler. If the view under
 * this id is of another class, the mismatch surfaces as a ClassCastException once the value is
 * used as that type.
 */
val Activity.backBtn get() = findViewById<Button>(R.id.backBtn)
val Activity.confirmBtn get() = findViewById<TextView>(R.id.confirmBtn)
val Activity.root get() = findViewById<View>(R.id.root)
val Activity.searchInput get() = findViewById<TextView>(R.id.searchInput)
val Activity.searchLayout get() = findViewById<FrameLayout>(R.id.searchLayout)
val Activity.selectedReferenceLayout get() = findViewById<FrameLayout>(R.id.selectedReferenceLayout)
val Activity.selectedReferenceText get() = findViewById<TextView>(R.id.selectedReferenceText)
/**
 * sliding_tabs and view_pager come from two separate lookups. Any linking of the TabLayout to the
 * ViewPager is done by the caller, not by these getters.
 */
val Activity.sliding_tabs get() = findViewById<TabLayout>(R.id.sliding_tabs)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
val Activity.view_pager get() = findViewById<ViewPager>(R.id.view_pager)
