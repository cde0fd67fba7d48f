// What the kotlin-android-extensions plugin generated for layout account_fragment_precheck_gudie.xml: the views
// that PreCheckGuideFragment.kt look up by id.
package kotlinx.android.synthetic.main.account_fragment_precheck_gudie.view

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.lanvaza.account.R

val View.viewpager get() = findViewById<ViewPager>(R.id.viewpager)
