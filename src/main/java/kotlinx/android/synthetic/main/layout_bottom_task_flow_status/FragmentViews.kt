// What the kotlin-android-extensions plugin generated for layout layout_bottom_task_flow_status.xml: the views
// that TaskStatusDialogFragment.kt look up by id.
package kotlinx.android.synthetic.main.layout_bottom_task_flow_status

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.account.R
import kotlinx.android.synthetic.FragmentViews

val Fragment.recyclerView get() = FragmentViews.find<RecyclerView>(this, R.id.recyclerView)
val Fragment.statusPlaceholder get() = FragmentViews.find<View>(this, R.id.statusPlaceholder)
