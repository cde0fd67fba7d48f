// What the kotlin-android-extensions plugin generated for layout bottomsheet_notify_rule.xml: the views
// that NotifyRuleBottomSheet.kt look up by id.
package kotlinx.android.synthetic.main.bottomsheet_notify_rule

import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import com.lanvaza.lanvaza.R
import kotlinx.android.synthetic.FragmentViews

/**
 * Lookups here go through FragmentViews.find with the Fragment as receiver, not through
 * Activity.findViewById. The result therefore depends on that helper.
 */
val Fragment.btnCancel get() = FragmentViews.find<Button>(this, R.id.btnCancel)
/**
 * Each rule entry and its Check partner is typed as plain View, so the pairs ruleDot/ruleDotCheck,
 * ruleNone/ruleNoneCheck, ruleNum/ruleNumCheck and rulePushNum/rulePushNumCheck are told apart
 * only by id. ruleRestore has no Check partner.
 */
val Fragment.ruleDot get() = FragmentViews.find<View>(this, R.id.ruleDot)
val Fragment.ruleDotCheck get() = FragmentViews.find<View>(this, R.id.ruleDotCheck)
val Fragment.ruleNone get() = FragmentViews.find<View>(this, R.id.ruleNone)
val Fragment.ruleNoneCheck get() = FragmentViews.find<View>(this, R.id.ruleNoneCheck)
val Fragment.ruleNum get() = FragmentViews.find<View>(this, R.id.ruleNum)
val Fragment.ruleNumCheck get() = FragmentViews.find<View>(this, R.id.ruleNumCheck)
val Fragment.rulePushNum get() = FragmentViews.find<View>(this, R.id.rulePushNum)
val Fragment.rulePushNumCheck get() = FragmentViews.find<View>(this, R.id.rulePushNumCheck)
val Fragment.ruleRestore get() = FragmentViews.find<View>(this, R.id.ruleRestore)
