// What the kotlin-android-extensions plugin generated for layout activity_custom_view.xml: the views
// that TaskCustomViewActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_custom_view

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanvaza.lanvaza.R

val Activity.empty_tv get() = findViewById<TextView>(R.id.empty_tv)
val Activity.recycler_view get() = findViewById<RecyclerView>(R.id.recycler_view)
val Activity.swipe_layout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
