// What the kotlin-android-extensions plugin generated for layout activity_nav_tab_edit.xml: the views
// that NavTabEditActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_nav_tab_edit

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.widget.AHBottomNavigation

val Activity.bottomTabLayout get() = findViewById<AHBottomNavigation>(R.id.bottomTabLayout)
val Activity.inServiceTabsRecyclerView get() = findViewById<RecyclerView>(R.id.inServiceTabsRecyclerView)
val Activity.nonInServiceTabsRecyclerView get() = findViewById<RecyclerView>(R.id.nonInServiceTabsRecyclerView)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
