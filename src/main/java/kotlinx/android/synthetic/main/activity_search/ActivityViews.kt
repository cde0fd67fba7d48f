// What the kotlin-android-extensions plugin generated for layout activity_search.xml: the views
// that SearchActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.lanvaza.lanvaza.R

val Activity.menuOverlay get() = findViewById<View>(R.id.menuOverlay)
val Activity.parentView get() = findViewById<View>(R.id.parentView)
val Activity.searchInput get() = findViewById<EditText>(R.id.searchInput)
