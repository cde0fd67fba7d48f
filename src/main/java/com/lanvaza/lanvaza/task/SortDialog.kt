/*
 * Builds a sort-method picker dialog whose rows carry sort keys such as "custom", "priority" or
 * "duedate" as their tags. SortDialogBuilder inflates one of three layouts and marks the current
 * method's row with its check icon and the accent color. It then tags the rows and lets callers
 * hide some of them through chained setters before build() wraps it in a SortDialog.
 * setOnSortListener attaches one shared SortItemClickListener, which moves the check icon to the
 * tapped row, passes the row's tag on and dismisses the dialog. Every setter acts on the same view
 * tree that show() displays.
 */
package com.lanvaza.lanvaza.task

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.lanvaza.R
import app.core.UserSettings
import app.util.ThemeUtils

class SortDialog(private val mBuilder: SortDialogBuilder) {
    fun show() {
        mBuilder.dialog.show()
    }

    /**
     * onSortSelected receives the tapped row's tag; onCancel is reached only from the tv_cancel
     * row, which gets a click handler only in the non-light style.
     */
    interface SortDialogListener {
        fun onSortSelected(sortMethod: String)

        fun onCancel()
    }

    /**
     * One instance serves every row of a dialog and tells rows apart by view id and tag. It must
     * get the customView and dialog the builder created, because it edits the check icons in that
     * view and dismisses that dialog.
     */
    private class SortItemClickListener(
        private val customView: View,
        private val dialog: MaterialDialog,
        private val listener: SortDialogListener?,
        private val isLightStyle: Boolean
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The cancel row has no tag, so it is handled before the tag cast below.
            if (v.id == R.id.tv_cancel) {
                listener?.onCancel()
            } else {
                // Every sort row gets a String tag in the builder's init, so the cast holds for
                // those rows.
                val tag = v.getTag() as String
                // Each style hides only the icons its own layout has; the !! calls throw if an id
                // is missing from the inflated layout.
                if (isLightStyle) {
                    UserSettings().lightProjectTaskSort = tag
                    customView.findViewById<View?>(R.id.updated_sort_iv)!!.visibility = View.GONE
                } else {
                    customView.findViewById<View?>(R.id.created_asc_sort_iv)!!.visibility = View.GONE
                    customView.findViewById<View?>(R.id.startdate_sort_iv)!!.visibility = View.GONE
                    customView.findViewById<View?>(R.id.startdate_desc_sort_iv)!!.visibility = View.GONE
                }
                // All icons are hidden first and then the tapped row's child at index 1 is shown,
                // which requires each row to be a RelativeLayout whose second child is its check
                // icon.
                customView.findViewById<View?>(R.id.default_sort_iv)!!.visibility = View.GONE
                customView.findViewById<View?>(R.id.priority_sort_iv)!!.visibility = View.GONE
                customView.findViewById<View?>(R.id.due_date_sort_iv)!!.visibility = View.GONE
                customView.findViewById<View?>(R.id.created_desc_sort_iv)!!.visibility = View.GONE
                (v as RelativeLayout).getChildAt(1).visibility = View.VISIBLE
                listener?.onSortSelected(tag)
            }
            // Runs for both the cancel row and the sort rows.
            dialog.dismiss()
        }
    }

    class SortDialogBuilder @JvmOverloads constructor(
        context: Context,
        private val selectedSortMethod: String = "custom",
        private val isLightStyle: Boolean = false
    ) {
        /**
         * Set once in init, then shown by SortDialog.show() and dismissed by the click listener.
         */
        lateinit var dialog: MaterialDialog
            private set
        private lateinit var customView: View

        private lateinit var defaultSortItem: View
        private lateinit var prioritySortItem: View
        private lateinit var dueDateItem: View
        private lateinit var createdDescItem: View
        /**
         * Each of these rows exists in only one style: updatedItem in the light style, the others
         * in the non-light style. The rows of the other style stay null, so setters that touch
         * them do nothing there.
         */
        private var updatedItem: View? = null
        private var createdAscItem: View? = null
        private var startDateItem: View? = null
        private var startDateDescItem: View? = null
        private var cancelItem: View? = null
        /**
         * Holds every sort row, nulls included, for setVisibleMethods; cancelItem is not in it, so
         * that setter never changes the cancel row.
         */
        private lateinit var sortItems: List<View?>

        init {
            // The light style has its own layout; otherwise GrayscaleFeatures.isAlwaysAllowed()
            // picks dialog_sort over dialog_sort_v3. Every lookup below searches this one tree.
            customView = LayoutInflater.from(context).inflate(
                if (isLightStyle) {
                    R.layout.dialog_sort_light_project
                } else {
                    if (GrayscaleFeatures.isAlwaysAllowed()) R.layout.dialog_sort else R.layout.dialog_sort_v3
                }, null
            )
            val matColor = ThemeUtils.getAccentColor(context)
            // For example, "priority" shows priority_sort_iv and colors priority_sort_title with
            // the accent color. These lookups are not null-checked, so the chosen layout must
            // contain the views for the selected method.
            when (selectedSortMethod) {
                "created_asc" -> {
                    customView.findViewById<View>(R.id.created_asc_sort_iv).visibility = View.VISIBLE
                    (customView.findViewById<View>(R.id.created_asc_sort_title) as TextView).setTextColor(matColor)
                }

                "created_desc" -> {
                    customView.findViewById<View>(R.id.created_desc_sort_iv).visibility = View.VISIBLE
                    (customView.findViewById<View>(R.id.created_desc_sort_title) as TextView).setTextColor(matColor)
                }

                "duedate" -> {
                    customView.findViewById<View>(R.id.due_date_sort_iv).visibility = View.VISIBLE
                    (customView.findViewById<View>(R.id.due_date_sort_title) as TextView).setTextColor(matColor)
                }

                "priority" -> {
                    customView.findViewById<View>(R.id.priority_sort_iv).visibility = View.VISIBLE
                    (customView.findViewById<View>(R.id.priority_sort_title) as TextView).setTextColor(matColor)
                }

                "custom" -> {
                    customView.findViewById<View>(R.id.default_sort_iv).visibility = View.VISIBLE
                    (customView.findViewById<View>(R.id.default_sort_title) as TextView).setTextColor(matColor)
                }

                "updated" -> {
                    customView.findViewById<View>(R.id.updated_sort_iv).visibility = View.VISIBLE
                    (customView.findViewById<View>(R.id.updated_sort_title) as TextView).setTextColor(matColor)
                }

                "startdate" -> {
                    customView.findViewById<View>(R.id.startdate_sort_iv).visibility = View.VISIBLE
                    (customView.findViewById<View>(R.id.startdate_sort_title) as TextView).setTextColor(matColor)
                }

                "startdate_desc" -> {
                    customView.findViewById<View>(R.id.startdate_desc_sort_iv).visibility = View.VISIBLE
                    (customView.findViewById<View>(R.id.startdate_desc_sort_title) as TextView).setTextColor(matColor)
                }
            }
            // Passing false as customView's second argument tells MaterialDialogs not to wrap the
            // view in a scroll view.
            dialog = MaterialDialog
                .Builder(context)
                .customView(customView, false)
                .title(R.string.cancel_button)
                .build()

            // The tags set here are the values passed to onSortSelected and compared in
            // setVisibleMethods; a nullable row is tagged only when the layout contains it.
            if (isLightStyle) {
                updatedItem = customView.findViewById<View>(R.id.sort_updated)
                if (updatedItem != null) {
                    updatedItem!!.setTag("updated")
                }
            } else {
                createdAscItem = customView.findViewById<View>(R.id.sort_created_asc)
                if (createdAscItem != null) {
                    createdAscItem!!.setTag("created_asc")
                }

                startDateItem = customView.findViewById<View>(R.id.sort_startdate)
                if (startDateItem != null) {
                    startDateItem!!.setTag("startdate")
                }

                startDateDescItem = customView.findViewById<View>(R.id.sort_startdate_desc)
                if (startDateDescItem != null) {
                    startDateDescItem!!.setTag("startdate_desc")
                }

                cancelItem = customView.findViewById<View>(R.id.tv_cancel)
            }

            // These lookups are not null-checked, so every layout must contain the default,
            // priority, due-date and created-desc rows.
            defaultSortItem = customView.findViewById<View>(R.id.default_sort_layout)
            defaultSortItem.setTag("custom")
            prioritySortItem = customView.findViewById<View>(R.id.priority_sort_layout)
            prioritySortItem.setTag("priority")
            dueDateItem = customView.findViewById<View>(R.id.duedate_sort_layout)
            dueDateItem.setTag("duedate")

            createdDescItem = customView.findViewById<View>(R.id.created_desc_sort_layout)
            createdDescItem.setTag("created_desc")

            // The list is built after every lookup, so it holds the final row references,
            // including the null rows of the other style.
            sortItems = listOf(
                defaultSortItem, prioritySortItem, dueDateItem,
                createdAscItem, createdDescItem, startDateItem,
                startDateDescItem, updatedItem
            )
        }

        /**
         * The SortDialog keeps this builder, so setters called afterwards still change the same
         * views.
         */
        fun build(): SortDialog {
            return SortDialog(this)
        }

        /**
         * setVisibleMethods also sets the default row's visibility, so whichever of the two runs
         * last decides it.
         */
        fun setDefaultVisible(visible: Boolean): SortDialogBuilder {
            defaultSortItem.visibility = if (visible) View.VISIBLE else View.GONE
            return this
        }

        /**
         * Rows get click handlers only here, so call this before show(). Rows missing in the
         * current style are skipped by the null checks.
         */
        fun setOnSortListener(listener: SortDialogListener): SortDialogBuilder {
            val clickListener = SortItemClickListener(customView, dialog, listener, isLightStyle)
            if (isLightStyle) {
                if (updatedItem != null) {
                    updatedItem!!.setOnClickListener(clickListener)
                }
            } else {
                if (createdAscItem != null) {
                    createdAscItem!!.setOnClickListener(clickListener)
                }
                if (startDateItem != null) {
                    startDateItem!!.setOnClickListener(clickListener)
                }
                if (startDateDescItem != null) {
                    startDateDescItem!!.setOnClickListener(clickListener)
                }
                if (cancelItem != null) {
                    cancelItem!!.setOnClickListener(clickListener)
                }
            }
            defaultSortItem.setOnClickListener(clickListener)
            prioritySortItem.setOnClickListener(clickListener)
            dueDateItem.setOnClickListener(clickListener)
            createdDescItem.setOnClickListener(clickListener)
            return this
        }

        /**
         * Works only in the non-light style, the only one that looks cancelItem up.
         */
        fun setCancelVisible(visible: Boolean): SortDialogBuilder {
            if (cancelItem != null) {
                cancelItem!!.visibility = if (visible) View.VISIBLE else View.GONE
            }
            return this
        }


        /**
         * Example: with selectedSortMethod "duedate" and methods "custom" and "priority", the
         * default, priority and due-date rows are visible and every other non-null row is set to
         * GONE.
         */
        fun setVisibleMethods(vararg methods: String?): SortDialogBuilder {
            for (v in sortItems) {
                if (v != null) {
                    v.visibility =
                        if (methods.contains(v.tag)) View.VISIBLE else View.GONE
                }
                // the currently selected method always stays visible
                if (v != null && v.tag == selectedSortMethod) {
                    v.visibility = View.VISIBLE
                }
            }
            return this
        }

        /**
         * Both start-date rows switch together; in the light style both are null and nothing
         * changes. setVisibleMethods sets these rows too, so call order decides the result.
         */
        fun setStartDateVisible(visible: Boolean): SortDialogBuilder {
            if (startDateItem != null) {
                startDateItem!!.visibility = if (visible) View.VISIBLE else View.GONE
            }
            if (startDateDescItem != null) {
                startDateDescItem!!.visibility = if (visible) View.VISIBLE else View.GONE
            }
            return this
        }
    }
}
