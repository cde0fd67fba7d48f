/*
 * Shows custom fields as one text row each, with the field's name and an icon chosen by its type
 * string. The adapter binds from the MutableList it was given and does not copy it. replaceItems
 * clears and refills that same list, then redraws every row. The icons for the five fixed types
 * are loaded once at construction and shared by all rows.
 */
package app.project.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.CustomField
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.task.TaskFieldViews

class CustomFieldAdapter(private val context: Context, private val customFieldList: MutableList<CustomField>) : RecyclerView.Adapter<CustomFieldAdapter.CustomFieldViewHolder>()  {

    private var multipleChoiceIcon = ContextCompat.getDrawable(context, R.drawable.icon_custom_field_checkbox)
    private var dropDownIcon = ContextCompat.getDrawable(context, R.drawable.icon_custom_field_pick_one)
    private var dateIcon = ContextCompat.getDrawable(context, R.drawable.icon_custom_field_date)
    private var textIcon = ContextCompat.getDrawable(context, R.drawable.icon_custom_field_text)
    private var numberIcon = ContextCompat.getDrawable(context, R.drawable.icon_custom_field_number)

    /**
     * The type string must match exactly; an unknown or null type falls back to the text icon.
     * Only "lookup" loads a new drawable on each call, from the advanced field's icon resource.
     */
    private fun getIcon(customField: CustomField): Drawable? {
        return when(customField.type) {
            "text" -> {
                textIcon
            }
            "multipleChoice" -> {
                multipleChoiceIcon
            }
            "dropDown" -> {
                dropDownIcon
            }
            "number" -> {
                numberIcon
            }
            "date" -> {
                dateIcon
            }
            "lookup" -> {
                ContextCompat.getDrawable(context, TaskFieldViews.getAdvancedFieldIcon(customField.getAdvancedCustomField()))
            }
            else -> {
                textIcon
            }
        }
    }

    class CustomFieldViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView) {
        val titleView: TextView = containerView.findViewById(R.id.title_tv)
    }

    override fun getItemCount(): Int {
        return customFieldList.size
    }

    /**
     * Returns null for a position at or past the end, so a stale position after replaceItems binds
     * nothing instead of failing.
     */
    fun getItem(position: Int): CustomField? = if (position < customFieldList.size) customFieldList[position] else null

    override fun onBindViewHolder(holder: CustomFieldViewHolder, position: Int) {
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val item = getItem(position) ?: return

        holder.titleView.text = item.name
        val customFieldIcon = getIcon(item)
        customFieldIcon?.apply {
            // setCompoundDrawables draws with the drawable's own bounds, so those bounds are set
            // to its intrinsic size first; a freshly loaded drawable has empty bounds and would
            // not show.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
        // A null icon also clears any left drawable from an earlier binding of this recycled row.
        holder.titleView.setCompoundDrawables(customFieldIcon, null, null, null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomFieldViewHolder {
        val view = LayoutInflater
                .from(context)
                .inflate(R.layout.item_custom_field_list, parent, false)
        return CustomFieldViewHolder(view)
    }

    /**
     * A null list leaves the adapter empty. Because the list is the caller's own instance, the
     * caller also sees it cleared and refilled.
     */
    fun replaceItems(customField: List<CustomField>?) {
        customFieldList.clear()
        if (customField != null) {
            customFieldList.addAll(customField)
        }
        notifyDataSetChanged()
    }
}
