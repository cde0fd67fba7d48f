// What the kotlin-android-extensions plugin generated for layout dialog_bottom_share.xml: the views
// that ShareBottomSheetFragment.kt look up by id.
package kotlinx.android.synthetic.main.dialog_bottom_share

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.lanvaza.lanvaza.R
import kotlinx.android.synthetic.FragmentViews

/**
 * email, more, wechat, open_tip and type_tv share the TextView type and differ only by id. Each
 * read hands the fragment and the id to FragmentViews.find again.
 */
val Fragment.email get() = FragmentViews.find<TextView>(this, R.id.email)
val Fragment.more get() = FragmentViews.find<TextView>(this, R.id.more)
val Fragment.open_tip get() = FragmentViews.find<TextView>(this, R.id.open_tip)
val Fragment.share_layout get() = FragmentViews.find<FrameLayout>(this, R.id.share_layout)
/**
 * switchCompat is named after its class, not its role. It returns the SwitchCompat that carries
 * R.id.switchCompat.
 */
val Fragment.switchCompat get() = FragmentViews.find<SwitchCompat>(this, R.id.switchCompat)
val Fragment.type_tv get() = FragmentViews.find<TextView>(this, R.id.type_tv)
val Fragment.wechat get() = FragmentViews.find<TextView>(this, R.id.wechat)
