// What the kotlin-android-extensions plugin generated for layout activity_task_group_choice.xml: the views
// that CustomFieldCommonGroupChoiceActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_task_group_choice

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.todo.R

val Activity.recyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)
val Activity.search_input get() = findViewById<TextView>(R.id.search_input)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
