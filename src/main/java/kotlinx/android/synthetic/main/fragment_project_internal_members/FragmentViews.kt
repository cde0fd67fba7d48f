// What the kotlin-android-extensions plugin generated for layout fragment_project_internal_members.xml: the views
// that ProjectInternalMembersFragment.kt look up by id.
package kotlinx.android.synthetic.main.fragment_project_internal_members

import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R
import kotlinx.android.synthetic.FragmentViews

/**
 * Like the others here, this getter repeats the lookup on each read, and its type argument is the
 * type callers receive, so it has to match the view class the layout gives this id.
 */
val Fragment.countLimitHintTv get() = FragmentViews.find<TextView>(this, R.id.countLimitHintTv)
val Fragment.countLimitProgress get() = FragmentViews.find<ProgressBar>(this, R.id.countLimitProgress)
val Fragment.knowMoreBtn get() = FragmentViews.find<Button>(this, R.id.knowMoreBtn)
val Fragment.memberSearchListView get() = FragmentViews.find<RecyclerView>(this, R.id.memberSearchListView)
val Fragment.memberCountLimitLayout get() = FragmentViews.find<FrameLayout>(this, R.id.memberCountLimitLayout)
/**
 * The same name is declared for fragment_project_chooser in another package; the import decides
 * which layout's property a caller uses, though both read R.id.search_input.
 */
val Fragment.search_input get() = FragmentViews.find<EditText>(this, R.id.search_input)
