// What the kotlin-android-extensions plugin generated for layout activity_project_tag_selection.xml: the views
// that ProjectTagPickerActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_project_tag_selection

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.todo.R

val Activity.recyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)
val Activity.searchInput get() = findViewById<EditText>(R.id.searchInput)
val Activity.searchLayout get() = findViewById<FrameLayout>(R.id.searchLayout)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
