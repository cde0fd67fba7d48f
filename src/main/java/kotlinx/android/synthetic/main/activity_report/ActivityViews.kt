// What the kotlin-android-extensions plugin generated for layout activity_report.xml: the views
// that ReportActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_report

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lanvaza.lanvaza.R

val Activity.textView get() = findViewById<TextView>(R.id.textView)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
