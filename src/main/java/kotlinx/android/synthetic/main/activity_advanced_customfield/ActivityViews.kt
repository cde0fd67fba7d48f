// What the kotlin-android-extensions plugin generated for layout activity_advanced_customfield.xml: the views
// that AdvancedCustomFieldActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_advanced_customfield

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.account.R

val Activity.recyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)
val Activity.searchInput get() = findViewById<EditText>(R.id.searchInput)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
