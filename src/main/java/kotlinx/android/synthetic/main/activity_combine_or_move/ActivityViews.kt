// What the kotlin-android-extensions plugin generated for layout activity_combine_or_move.xml: the views
// that ProjectReminderMemberActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_combine_or_move

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R

val Activity.recycler_view get() = findViewById<RecyclerView>(R.id.recycler_view)
val Activity.search_input get() = findViewById<EditText>(R.id.search_input)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
