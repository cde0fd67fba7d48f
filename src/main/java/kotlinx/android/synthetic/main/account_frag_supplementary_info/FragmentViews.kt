// What the kotlin-android-extensions plugin generated for layout account_frag_supplementary_info.xml: the views
// that SupplementaryInfoFragment.kt look up by id.
package kotlinx.android.synthetic.main.account_frag_supplementary_info

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanvaza.account.R
import kotlinx.android.synthetic.FragmentViews

val Fragment.confirmBtn get() = FragmentViews.find<Button>(this, R.id.confirmBtn)
val Fragment.nameEt get() = FragmentViews.find<EditText>(this, R.id.nameEt)
val Fragment.serviceTv get() = FragmentViews.find<TextView>(this, R.id.serviceTv)
