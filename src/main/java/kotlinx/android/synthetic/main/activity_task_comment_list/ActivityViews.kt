// What the kotlin-android-extensions plugin generated for layout activity_task_comment_list.xml: the views
// that TodoCommentListActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_task_comment_list

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView
import com.lanvaza.todo.R

val Activity.bottomSheet get() = findViewById<LinearLayout>(R.id.bottomSheet)
val Activity.etComment get() = findViewById<EditText>(R.id.etComment)
val Activity.imgAvatar get() = findViewById<ImageView>(R.id.imgAvatar)
val Activity.layoutTitle get() = findViewById<LinearLayout>(R.id.layoutTitle)
/**
 * parentView is only a View. Callers that need ViewGroup members must cast it themselves.
 */
val Activity.parentView get() = findViewById<View>(R.id.parentView)
/**
 * recyclerView is typed as ContextMenuRecyclerView rather than RecyclerView, so callers reach that
 * subclass's members directly. The layout must declare that class under this id, or the cast
 * fails.
 */
val Activity.recyclerView get() = findViewById<ContextMenuRecyclerView>(R.id.recyclerView)
val Activity.tvTitle get() = findViewById<TextView>(R.id.tvTitle)
