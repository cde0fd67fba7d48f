// What the kotlin-android-extensions plugin generated for layout activity_bottom_check_list.xml: the views
// that TodoCheckListDialogActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_bottom_check_list

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.todo.R

val Activity.imgClose get() = findViewById<ImageView>(R.id.imgClose)
val Activity.imgSetting get() = findViewById<ImageView>(R.id.imgSetting)
val Activity.layoutAddList get() = findViewById<RelativeLayout>(R.id.layoutAddList)
val Activity.progressLoading get() = findViewById<ProgressBar>(R.id.progressLoading)
val Activity.todoSwitchRecyclerView get() = findViewById<RecyclerView>(R.id.todoSwitchRecyclerView)
