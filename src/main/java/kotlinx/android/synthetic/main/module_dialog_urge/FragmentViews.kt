// What the kotlin-android-extensions plugin generated for layout module_dialog_urge.xml: the views
// that UrgeDialog.kt look up by id.
package kotlinx.android.synthetic.main.module_dialog_urge

import android.view.View
import androidx.fragment.app.Fragment
import com.lanvaza.lanvaza.R
import kotlinx.android.synthetic.FragmentViews

val Fragment.urge_in_app get() = FragmentViews.find<View>(this, R.id.urge_in_app)
val Fragment.urge_in_app_and_email get() = FragmentViews.find<View>(this, R.id.urge_in_app_and_email)
