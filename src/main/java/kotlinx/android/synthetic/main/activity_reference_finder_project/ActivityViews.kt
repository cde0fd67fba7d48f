// What the kotlin-android-extensions plugin generated for layout activity_reference_finder_project.xml: the views
// that ReferenceFinderProjectActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_reference_finder_project

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R

val Activity.backBtn get() = findViewById<Button>(R.id.backBtn)
val Activity.recyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)
val Activity.searchInput get() = findViewById<TextView>(R.id.searchInput)
val Activity.searchLayout get() = findViewById<FrameLayout>(R.id.searchLayout)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
