// What the kotlin-android-extensions plugin generated for layout activity_include_projects.xml: the views
// that ProjectsWithCategoryActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_include_projects

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.lanvaza.lanvaza.R

val Activity.drawerContainer get() = findViewById<LinearLayout>(R.id.drawerContainer)
val Activity.drawerLayout get() = findViewById<DrawerLayout>(R.id.drawerLayout)
val Activity.mainLayout get() = findViewById<LinearLayout>(R.id.mainLayout)
val Activity.menu_overlay get() = findViewById<View>(R.id.menu_overlay)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
