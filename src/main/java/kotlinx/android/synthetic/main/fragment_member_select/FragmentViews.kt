// What the kotlin-android-extensions plugin generated for layout fragment_member_select.xml: the views
// that MemberSelectFragment.kt look up by id.
package kotlinx.android.synthetic.main.fragment_member_select

import android.view.ViewStub
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R
import kotlinx.android.synthetic.FragmentViews

val Fragment.emptyStub get() = FragmentViews.find<ViewStub>(this, R.id.emptyStub)
val Fragment.recyclerView get() = FragmentViews.find<RecyclerView>(this, R.id.recyclerView)
val Fragment.searchInput get() = FragmentViews.find<EditText>(this, R.id.searchInput)
