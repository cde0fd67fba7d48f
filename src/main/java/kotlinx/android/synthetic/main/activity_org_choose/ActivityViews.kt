// What the kotlin-android-extensions plugin generated for layout activity_org_choose.xml: the views
// that ChooseOrganizationActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_org_choose

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.widget.MaxHeightRecyclerView

val Activity.backIcon get() = findViewById<ImageView>(R.id.backIcon)
val Activity.createOrg get() = findViewById<TextView>(R.id.createOrg)
val Activity.recyclerView get() = findViewById<MaxHeightRecyclerView>(R.id.recyclerView)
