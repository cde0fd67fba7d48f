// What the kotlin-android-extensions plugin generated for layout activity_create_organization.xml: the views
// that CreateOrganizationActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_create_organization

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.organization.create.PageCountView

val Activity.btn_next get() = findViewById<TextView>(R.id.btn_next)
val Activity.btn_skip get() = findViewById<TextView>(R.id.btn_skip)
val Activity.pageCountView get() = findViewById<PageCountView>(R.id.pageCountView)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
