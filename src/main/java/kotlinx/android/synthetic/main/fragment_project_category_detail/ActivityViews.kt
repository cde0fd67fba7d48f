// What the kotlin-android-extensions plugin generated for layout fragment_project_category_detail.xml: the views
// that ProjectCategoryDetailActivity.kt look up by id.
package kotlinx.android.synthetic.main.fragment_project_category_detail

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanvaza.lanvaza.R

val Activity.placeholder get() = findViewById<View>(R.id.placeholder)
val Activity.recyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)
val Activity.swipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
