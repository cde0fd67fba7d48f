// What the kotlin-android-extensions plugin generated for layout todo_reference_main.xml: the views
// that AbstractFinderActivity.kt look up by id.
package kotlinx.android.synthetic.main.todo_reference_main

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lanvaza.lanvaza.R

val Activity.searchInput get() = findViewById<EditText>(R.id.searchInput)
val Activity.sliding_tabs get() = findViewById<TabLayout>(R.id.sliding_tabs)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
val Activity.view_pager get() = findViewById<ViewPager>(R.id.view_pager)
