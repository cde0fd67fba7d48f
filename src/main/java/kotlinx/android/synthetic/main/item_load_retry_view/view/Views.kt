// What the kotlin-android-extensions plugin generated for layout item_load_retry_view.xml: the views
// that LoadRetryView.kt look up by id.
package kotlinx.android.synthetic.main.item_load_retry_view.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.lanvaza.util.R

val View.imageView get() = findViewById<ImageView>(R.id.imageView)
val View.progressBar get() = findViewById<ProgressBar>(R.id.progressBar)
