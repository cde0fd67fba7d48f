// What the kotlin-android-extensions plugin generated for layout activity_taskfield_choose.xml: the views
// that TaskFieldChooseActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_taskfield_choose

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R

val Activity.recycler_view get() = findViewById<RecyclerView>(R.id.recycler_view)
