// What the kotlin-android-extensions plugin generated for layout account_fragment_phone_check_local.xml: the views
// that LocalPhoneCheckFragment.kt look up by id.
package kotlinx.android.synthetic.main.account_fragment_phone_check_local

import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanvaza.account.R
import kotlinx.android.synthetic.FragmentViews

/**
 * The getter keeps nothing between reads: each access passes this Fragment and the id to
 * FragmentViews.find again, and that helper alone decides how the view is located.
 */
val Fragment.btnStart get() = FragmentViews.find<Button>(this, R.id.btnStart)
/**
 * The type argument CheckBox is the type callers get back, so isChecked and check-change listeners
 * are reachable without a cast at the call site.
 */
val Fragment.cbProtocolDesc get() = FragmentViews.find<CheckBox>(this, R.id.cbProtocolDesc)
val Fragment.tvChangePhone get() = FragmentViews.find<TextView>(this, R.id.tvChangePhone)
val Fragment.tvLocalPhone get() = FragmentViews.find<TextView>(this, R.id.tvLocalPhone)
val Fragment.tvLocalPhoneProtocolDesc get() = FragmentViews.find<TextView>(this, R.id.tvLocalPhoneProtocolDesc)
