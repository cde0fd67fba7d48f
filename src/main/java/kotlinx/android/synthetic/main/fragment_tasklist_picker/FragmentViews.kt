// What the kotlin-android-extensions plugin generated for layout fragment_tasklist_picker.xml: the views
// that TaskListPickerFragment.kt look up by id.
package kotlinx.android.synthetic.main.fragment_tasklist_picker

import android.widget.ListView
import androidx.fragment.app.Fragment
import com.lanvaza.lanvaza.R
import kotlinx.android.synthetic.FragmentViews

val Fragment.tasklist_listview get() = FragmentViews.find<ListView>(this, R.id.tasklist_listview)
