/*
 * Feeds a RecyclerView with the values of one custom field and records which ones the user has
 * picked. Outside a search, the rows are an optional create row, then the values passed in, then
 * added values, with a placeholder row when no values were added. A search replaces all of these
 * with the search results. getItemCount, getItemViewType, getHeaderId and getItemAt must agree on
 * this layout. Clicks on value rows update selectedValues, which starts as the passed-in values,
 * and every click is reported through onSelectionChanged.
 */
package app.customfield

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoaderHelper
import butterknife.R
import com.lanvaza.TextItemViewHolder
import com.lanvaza.model.CustomField
import com.lanvaza.model.CustomFieldValue
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter

class CustomFieldAdapter(private val context: Context, private val values: List<CustomFieldValue>, val itemClickListener: ItemClickListener, private val customField: CustomField, private val selectable: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderAdapter<TextItemViewHolder> {
    /**
     * One id shared by every row from the added section onward, so the sticky-header decoration
     * draws a single header over them.
     */
    private val headerId = 888L
    /**
     * Rows taken by the create row when createEnabled; every position offset adds it.
     */
    private val headerCount = 1
    /**
     * Rows taken by the placeholder that shows while addedValues is empty.
     */
    private val emptyCount = 1
    /**
     * The create row appears only when the advanced field has a create URL and its object type is
     * not thoughts.document.
     */
    private val createEnabled = this.customField.advancedCustomField?.hasCreateUrl() == true
                    && this.customField.advancedCustomField?.objectType != "thoughts.document"

    /**
     * These view types stand for the create row, a value row and the placeholder; getItemViewType
     * chooses among them.
     */
    val createItemType = 1
    val itemType = 2
    val footerType = 3
    /**
     * This flag is set by setSearchResults and cleared by clearSearch. While it is set,
     * getItemCount and getItemAt use searchResults and no row gets a header id.
     */
    private var searching = false
    /**
     * These are values outside the initial list. setAddedValues replaces them, and a picked value
     * that is in neither list is put at the front.
     */
    val addedValues = ArrayList<CustomFieldValue>()
    private val searchResults = ArrayList<CustomFieldValue>()

    /**
     * Starts as a copy of the constructor values and is changed in place by clicks;
     * getSelectedItems hands out this same list.
     */
    val selectedValues = ArrayList<CustomFieldValue>()
    /**
     * Read from the field once at construction; the private setter stops outside code from
     * changing it.
     */
    var singleSelection: Boolean = true
        private set

    init {
        singleSelection = customField.isSingleSelection
        // Every value passed in starts out selected.
        selectedValues.addAll(0, values)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup) = TextItemViewHolder(LayoutInflater.from(this.context)
            .inflate(R.layout.item_header, parent, false))

    /**
     * Only rows that carry headerId get the R.string.recommend label.
     */
    override fun onBindHeaderViewHolder(viewHolder: TextItemViewHolder, position: Int) {
        if (getHeaderId(position) == headerId) {
            viewHolder.text.text = context.getString(R.string.recommend)
        }
    }

    fun setAddedValues(values: List<CustomFieldValue>) {
        addedValues.clear()
        addedValues.addAll(values)
        this.notifyDataSetChanged()
    }

    /**
     * This enters search mode even for an empty list, which then shows no rows until clearSearch.
     */
    fun setSearchResults(values: List<CustomFieldValue>) {
        this.searching = true
        searchResults.clear()
        searchResults.addAll(values)
        this.notifyDataSetChanged()
    }

    /**
     * Example: with create enabled and 3 values, positions 0 to 3 have no header, and position 4
     * onward (added values or the placeholder) share headerId.
     */
    override fun getHeaderId(position: Int): Long = if (searching.not() && position >= values.size + if (createEnabled) headerCount else 0) {
        headerId
    } else RecyclerView.NO_ID

    /**
     * Example, outside a search: create enabled, 3 values and no added values give 3 + 0 + 1 + 1 =
     * 5 rows; with 2 added values the count is 3 + 2 + 1 = 6.
     */
    override fun getItemCount() = if (searching) searchResults.size else
        values.size + addedValues.size + (if (createEnabled) headerCount else 0) + (if (addedValues.size == 0) emptyCount else 0)

    /**
     * The create check runs first, so position 0 is always the create row when createEnabled. The
     * placeholder test applies only outside a search with no added values, and it matches the last
     * row.
     */
    override fun getItemViewType(position: Int) = when {
        createEnabled && position == 0 -> createItemType
        searching.not() && addedValues.size == 0 && position == itemCount - 1 -> footerType
        else -> itemType
    }

    /**
     * The placeholder type gets a HeaderViewHolder with the placeholder layout, and
     * onBindViewHolder binds nothing to it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == createItemType) {
        CreateViewHolder(LayoutInflater.from(context).inflate(R.layout.item_advanced_field_value_create, parent, false), object : CreateViewHolder.OnCreateClickListener {
            override fun onCreateItemClick(position: Int) {
                itemClickListener.onCreateClick()
            }
        })
    } else if (viewType == footerType) {
        HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_advanced_field_value_placeholder, parent, false))
    } else {
        FieldValueViewHolder(singleSelection, LayoutInflater.from(context).inflate(R.layout.item_advanced_field_value, parent, false), object : FieldValueViewHolder.FieldValueClickListener {
            override fun onItemClick(position: Int) {
                // When the list is not selectable, a click changes nothing, but onSelectionChanged
                // is still called.
                if (selectable) {
                    val item = getItemAt(position)
                    val isSelected = isSelected(position)
                    // The selection is cleared and the item is added back only if it was not
                    // already selected, so clicking the selected row deselects it. The whole list
                    // is refreshed because the previous check mark may be on another row.
                    if (singleSelection) {
                        selectedValues.clear()
                        if (isSelected.not()) {
                            selectedValues.add(item)
                        }
                        // An item found in neither list, such as a search result, is prepended to
                        // addedValues so it stays listed after the search ends.
                        if (values.contains(item).not() && addedValues.contains(item).not()) {
                            addedValues.add(0, item)
                        }
                        notifyDataSetChanged()
                    } else {
                        if (isSelected) {
                            selectedValues.remove(item)
                        } else {
                            selectedValues.add(item)
                        }
                        if (values.contains(item).not() && addedValues.contains(item).not()) {
                            addedValues.add(0, item)
                        }
                        // Only this row's checkbox state changed, so only this row is rebound.
                        notifyItemChanged(position)
                    }
                }
                itemClickListener.onSelectionChanged()
            }

            override fun onItemDetailClick(position: Int) {
                itemClickListener.onDetailClick(position)
            }
        })
    }

    /**
     * The create row shows the field name in its label, and the placeholder is left as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == createItemType) {
            (holder as CreateViewHolder).textView.text = String.format(context.getString(R.string.label_custom_field_adapter_6fb), customField.name)
        } else if (viewType == itemType) {
            val fieldViewHolder = holder as FieldValueViewHolder
            val item = getItemAt(position)

            // The detail link shows only when the item has a URL; INVISIBLE keeps its space in the
            // layout.
            fieldViewHolder.goToView.visibility = if (item.url.isNullOrEmpty().not()) View.VISIBLE else View.INVISIBLE

            if (item.thumbUrl != null && item.thumbUrl.isNotBlank()) {
                fieldViewHolder.imageView.visibility = View.VISIBLE
                ImageLoaderHelper.getImageLoader().displayImage(item.thumbUrl, fieldViewHolder.imageView, ImageLoaderHelper.AVATAR_NO_LOAD_OPTIONS)
            } else {
                fieldViewHolder.imageView.visibility = View.GONE
            }
            fieldViewHolder.titleText.text = item.title
            if (item.description != null && item.description.isNotBlank()) {
                fieldViewHolder.secondaryText.visibility = View.VISIBLE
                fieldViewHolder.secondaryText.text = item.description
            } else {
                fieldViewHolder.secondaryText.visibility = View.GONE
            }
            // The mode decides which marker is updated; the view holder already hid the other one.
            if (singleSelection) {
                fieldViewHolder.singleCheckView.visibility = if (selectedValues.contains(item)) View.VISIBLE else View.INVISIBLE
            } else {
                fieldViewHolder.checkBox.isChecked = selectedValues.contains(item)
            }
        }
    }

    /**
     * The result depends on getItemAt, so the same position mapping applies here.
     */
    fun isSelected(position: Int) = selectedValues.contains(getItemAt(position))

    /**
     * Returns the live list, so later clicks keep changing what the caller holds.
     */
    fun getSelectedItems(): ArrayList<CustomFieldValue> = selectedValues

    fun clearSearch() {
        searchResults.clear()
        searching = false
        notifyDataSetChanged()
    }

    /**
     * Example, with create enabled and 3 values: position 2 maps to values[1] and position 4 to
     * addedValues[0]. Position 0 is the create row and falls back to values[0]. adjust clamps a
     * negative position to 0, but only for search results.
     */
    fun getItemAt(position: Int): CustomFieldValue {
        val adjust = if (position >= 0) position else 0
        if (searching.not()) {
            return if (position < values.size + if (createEnabled) headerCount else 0)
                values[if (position - (if (createEnabled) headerCount else 0) >= 0)
                    position - (if (createEnabled) headerCount else 0) else 0]
            else
                addedValues[position - values.size - if (createEnabled) headerCount else 0]
        }
        return searchResults[adjust]
    }

    /**
     * The host implements these; onDetailClick receives the adapter position, not the value.
     */
    interface ItemClickListener {
        fun onDetailClick(position: Int)
        fun onCreateClick()
        fun onSelectionChanged()
    }

    /**
     * Forwards a tap on the whole row; the NO_POSITION check drops taps on rows that have no
     * current adapter position.
     */
    class CreateViewHolder(containerView: View, private val clickListener: OnCreateClickListener?) : RecyclerView.ViewHolder(containerView) {
        val textView = containerView.findViewById<TextView>(R.id.text)

        init {
            itemView.setOnClickListener { handleClick() }
        }

        private fun handleClick() {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                clickListener?.onCreateItemClick(adapterPosition)
            }
        }

        interface OnCreateClickListener {
            fun onCreateItemClick(position: Int)
        }
    }

    class HeaderViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView)

    /**
     * Shows only the marker for the current mode. A tap on that marker or on the row becomes
     * onItemClick, and a tap on the detail link becomes onItemDetailClick.
     */
    class FieldValueViewHolder(singleSelection: Boolean, containerView: View, private val clickListener: FieldValueClickListener?) : RecyclerView.ViewHolder(containerView) {
        val goToView = containerView.findViewById<TextView>(R.id.go_to_view) // R.id.goTo
        val imageView = containerView.findViewById<ImageView>(com.mobile.auth.R.id.image)
        val singleCheckView = containerView.findViewById<ImageView>(R.id.single_check_view) // R.id.single_check
        val checkBox = containerView.findViewById<CheckBox>(R.id.check_box_1ab) // R.id.check
        val titleText = containerView.findViewById<TextView>(R.id.text)
        val secondaryText = containerView.findViewById<TextView>(R.id.secondary_text) // R.id.secondaryText

        init {
            if (singleSelection) {
                this.singleCheckView.visibility = View.VISIBLE
                this.checkBox.visibility = View.INVISIBLE
                this.singleCheckView.setOnClickListener { handleSingleCheckClick() }
            } else {
                this.singleCheckView.visibility = View.INVISIBLE
                this.checkBox.visibility = View.VISIBLE
                this.checkBox.setOnClickListener { handleCheckClick() }
            }

            itemView.setOnClickListener { handleItemClick() }
            goToView.setOnClickListener { handleGoToClick() }
        }

        private fun handleSingleCheckClick() {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                clickListener?.onItemClick(adapterPosition)
            }
        }

        private fun handleCheckClick() {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                clickListener?.onItemClick(adapterPosition)
            }
        }

        private fun handleItemClick() {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                clickListener?.onItemClick(adapterPosition)
            }
        }

        private fun handleGoToClick() {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                clickListener?.onItemDetailClick(adapterPosition)
            }
        }

        interface FieldValueClickListener {
            fun onItemClick(position: Int)
            fun onItemDetailClick(position: Int)
        }
    }
}
