// What the kotlin-android-extensions plugin generated for layout activity_reference_finder_list.xml: the views
// that ReferenceFinderEventActivity.kt, ReferenceFinderPostActivity.kt, ReferenceFinderTaskActivity.kt, ReferenceFinderTaskGroupActivity.kt, ReferenceFinderWorkActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_reference_finder_list

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R

val Activity.confirmBtn get() = findViewById<TextView>(R.id.confirmBtn)
val Activity.placeHolder get() = findViewById<TextView>(R.id.placeHolder)
val Activity.recyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)
val Activity.selectedReferenceLayout get() = findViewById<RelativeLayout>(R.id.selectedReferenceLayout)
val Activity.selectedReferenceText get() = findViewById<TextView>(R.id.selectedReferenceText)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
