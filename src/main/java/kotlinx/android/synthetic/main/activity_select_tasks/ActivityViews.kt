// What the kotlin-android-extensions plugin generated for layout activity_select_tasks.xml: the views
// that AbstractFinderTaskActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_select_tasks

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R

val Activity.confirmBtn get() = findViewById<TextView>(R.id.confirmBtn)
val Activity.recyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)
val Activity.selectedReferenceLayout get() = findViewById<RelativeLayout>(R.id.selectedReferenceLayout)
val Activity.selectedReferenceText get() = findViewById<TextView>(R.id.selectedReferenceText)
