// What the kotlin-android-extensions plugin generated for layout activity_progress_create.xml: the views
// that ProgressInfoCreateActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_progress_create

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.widget.InvolverView

/**
 * attachmentsContainer and layoutAddAttachment are both LinearLayouts, so the compiler cannot
 * catch one being used for the other. Only the id tells them apart.
 */
val Activity.attachmentsContainer get() = findViewById<LinearLayout>(R.id.attachmentsContainer)
val Activity.edtContent get() = findViewById<EditText>(R.id.edtContent)
val Activity.edtTitle get() = findViewById<EditText>(R.id.edtTitle)
val Activity.layoutAddAttachment get() = findViewById<LinearLayout>(R.id.layoutAddAttachment)
val Activity.layoutInvolverView get() = findViewById<InvolverView>(R.id.layoutInvolverView)
val Activity.layoutMembersToRemind get() = findViewById<LinearLayout>(R.id.layoutMembersToRemind)
val Activity.radioGroupStatus get() = findViewById<RadioGroup>(R.id.radioGroupStatus)
/**
 * rbNormal and rbRisky are fetched by their own ids, not read out of radioGroupStatus. Each read
 * is therefore a separate search of the activity's view tree.
 */
val Activity.rbNormal get() = findViewById<RadioButton>(R.id.rbNormal)
val Activity.rbRisky get() = findViewById<RadioButton>(R.id.rbRisky)
/**
 * It is spelled toolBar with a capital B, matching R.id.toolBar, unlike the toolbar property in
 * the other activity files.
 */
val Activity.toolBar get() = findViewById<Toolbar>(R.id.toolBar)
