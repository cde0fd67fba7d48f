/*
 * Drives the search sort-order panel inflated from a layout: three rule rows (default, created
 * date, latest updated) and two direction rows (ascending, descending), each marked by a check
 * image when chosen. Both user taps and the selectOrderRule/selectOrderMethod calls go through
 * onClick, so the check images and the exposed orderRule and orderMethod change together.
 * Direction rows accept taps only while a date rule is chosen. Under the default rule they are
 * greyed, unclickable and their checks hidden, but orderMethod keeps its last value. A caller
 * places view in its own container and reads the two properties afterwards.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanvaza.lanvaza.search.tql.OrderMethod
import com.lanvaza.lanvaza.search.tql.OrderRule
import com.lanvaza.todo.R

class SearchOrderView(private val context: Context) : View.OnClickListener {
    /**
     * Inflated with no parent, so the root's layout params take effect only once the caller
     * attaches view somewhere.
     */
    private val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_search_order, null)
    private val defaultCheck = rootView.findViewById<ImageView>(R.id.defaultCheck)
    private val createdCheck = rootView.findViewById<ImageView>(R.id.createdCheck)
    private val updatedCheck = rootView.findViewById<ImageView>(R.id.updatedCheck)
    private val ascCheck = rootView.findViewById<ImageView>(R.id.ascCheck)
    private val descCheck = rootView.findViewById<ImageView>(R.id.descCheck)

    private val defaultRow = rootView.findViewById<RelativeLayout>(R.id.defaultLayout)
    private val createdRow = rootView.findViewById<RelativeLayout>(R.id.createdLayout)
    private val updatedRow = rootView.findViewById<RelativeLayout>(R.id.updatedLayout)
    private val ascRow = rootView.findViewById<RelativeLayout>(R.id.ascLayout)
    private val descRow = rootView.findViewById<RelativeLayout>(R.id.descLayout)
    private val ruleTextPrimary = rootView.findViewById<TextView>(R.id.orderRuleTextPrimary)
    private val ruleTextSecondary = rootView.findViewById<TextView>(R.id.orderRuleTextSecondary)

    /**
     * Starts as DEFAULT with DESC. init sets no check visibility, so the checks shown at first
     * come from the layout file.
     */
    var orderRule = OrderRule.DEFAULT
        private set  // 提供内部修改和外部访问
    var orderMethod = OrderMethod.DESC
        private set  // 提供内部修改和外部访问

    init {
        defaultRow.setOnClickListener(this)
        createdRow.setOnClickListener(this)
        updatedRow.setOnClickListener(this)
        ascRow.setOnClickListener(this)
        descRow.setOnClickListener(this)
        // Disabled at start because the initial rule is DEFAULT, which takes no direction.
        ascRow.isClickable = false
        descRow.isClickable = false
    }

    val view: View
        get() = rootView

    /**
     * This calls onClick directly, and isClickable blocks only touches, so a method set here is
     * applied even while the direction rows are disabled. Calling it before selectOrderRule lets
     * the rule branch then hide or show the direction checks to match the rule.
     */
    fun selectOrderMethod(orderMethod: OrderMethod) {
        when (orderMethod) {
            OrderMethod.ASC -> onClick(ascRow)
            OrderMethod.DESC -> onClick(descRow)
        }
    }

    fun selectOrderRule(orderRule: OrderRule) {
        when (orderRule) {
            OrderRule.DEFAULT -> onClick(defaultRow)
            OrderRule.CREATED_DATE -> onClick(createdRow)
            OrderRule.LATEST_UPDATED_DATE -> onClick(updatedRow)
        }
    }

    /**
     * Rows are matched by comparing against the stored row fields. A view that is none of the five
     * rows, or null, changes nothing.
     */
    override fun onClick(view: View?) {
        when (view) {
            defaultRow -> {
                orderRule = OrderRule.DEFAULT
                defaultCheck.visibility = View.VISIBLE
                createdCheck.visibility = View.GONE
                updatedCheck.visibility = View.GONE
                ascRow.isClickable = false
                descRow.isClickable = false
                ruleTextPrimary.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_64))
                ruleTextSecondary.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_64))
                // Both direction checks are hidden while orderMethod is left as it was. A later
                // pick of a date rule shows the check for that kept direction again.
                ascCheck.visibility = View.GONE
                descCheck.visibility = View.GONE
            }

            createdRow -> {
                orderRule = OrderRule.CREATED_DATE
                defaultCheck.visibility = View.GONE
                createdCheck.visibility = View.VISIBLE
                updatedCheck.visibility = View.GONE
                ascRow.isClickable = true
                descRow.isClickable = true
                ruleTextPrimary.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_22))
                ruleTextSecondary.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_22))
                // At most one of these two ifs matches. The other check is not touched here, which
                // relies on the asc and desc branches always leaving only one check visible.
                if (orderMethod === OrderMethod.ASC) {
                    ascCheck.visibility = View.VISIBLE
                }
                if (orderMethod === OrderMethod.DESC) {
                    descCheck.visibility = View.VISIBLE
                }
            }

            updatedRow -> {
                orderRule = OrderRule.LATEST_UPDATED_DATE
                defaultCheck.visibility = View.GONE
                createdCheck.visibility = View.GONE
                updatedCheck.visibility = View.VISIBLE
                ascRow.isClickable = true
                descRow.isClickable = true
                ruleTextPrimary.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_22))
                ruleTextSecondary.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_22))
                if (orderMethod === OrderMethod.ASC) {
                    ascCheck.visibility = View.VISIBLE
                }
                if (orderMethod === OrderMethod.DESC) {
                    descCheck.visibility = View.VISIBLE
                }
            }

            // Choosing a direction leaves orderRule and the rule checks unchanged.
            ascRow -> {
                orderMethod = OrderMethod.ASC
                ascCheck.visibility = View.VISIBLE
                descCheck.visibility = View.GONE
            }

            descRow -> {
                orderMethod = OrderMethod.DESC
                ascCheck.visibility = View.GONE
                descCheck.visibility = View.VISIBLE
            }
        }
    }
}
