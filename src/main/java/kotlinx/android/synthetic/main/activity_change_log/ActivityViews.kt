// What the kotlin-android-extensions plugin generated for layout activity_change_log.xml: the views
// that ChangeLogActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_change_log

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R

val Activity.recycle_view get() = findViewById<RecyclerView>(R.id.recycle_view)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
