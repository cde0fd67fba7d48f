// What the kotlin-android-extensions plugin generated for layout fragment_task_flow_status.xml: the views
// that TaskFlowStatusFragment.kt look up by id.
package kotlinx.android.synthetic.main.fragment_task_flow_status

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R
import kotlinx.android.synthetic.FragmentViews

val Fragment.recyclerView get() = FragmentViews.find<RecyclerView>(this, R.id.recyclerView)
