// What the kotlin-android-extensions plugin generated for layout activity_search_filter_item.xml: the views
// that SearchFilterItemActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_search_filter_item

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.lanvaza.account.R
import com.lanvaza.lanvaza.widget.ClearableEditText

val Activity.list get() = findViewById<View>(R.id.list)
val Activity.noResultLayout get() = findViewById<FrameLayout>(R.id.noResultLayout)
val Activity.searchInput get() = findViewById<ClearableEditText>(R.id.searchInput)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
