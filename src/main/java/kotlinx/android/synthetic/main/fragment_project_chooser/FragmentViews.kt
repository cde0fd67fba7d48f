// What the kotlin-android-extensions plugin generated for layout fragment_project_chooser.xml: the views
// that ProjectChooseFragment.kt look up by id.
package kotlinx.android.synthetic.main.fragment_project_chooser

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R
import kotlinx.android.synthetic.FragmentViews

val Fragment.place_holder get() = FragmentViews.find<View>(this, R.id.place_holder)
val Fragment.projectGroupRecycler get() = FragmentViews.find<RecyclerView>(this, R.id.projectGroupRecycler)
val Fragment.search_input get() = FragmentViews.find<EditText>(this, R.id.search_input)
