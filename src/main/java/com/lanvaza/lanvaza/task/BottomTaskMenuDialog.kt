/*
 * Shows a bottom sheet of task actions built from two lists passed as arguments: task menu items
 * and optional feature entries. onActivityCreated reads both lists back, clears both LinearLayout
 * groups and fills them with rows inflated from one item layout. Menu items of type URGE, PROJECT,
 * VIDEO or ASSIGN go to the first group; all others go to the second, with the features placed
 * ahead of them. Tapping a row reports the menu type or the feature to the listener, then
 * dismisses the sheet.
 */
package com.lanvaza.lanvaza.task

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.model.Feature
import com.lanvaza.lanvaza.ImageLoaderAgent
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.task.uimodel.MenuType
import com.lanvaza.lanvaza.task.uimodel.TaskMenuItem

class BottomTaskMenuDialog: BottomSheetDialogFragment() {

    /**
     * Set only by create and kept as a plain field, not in the arguments; while it is null, taps
     * still dismiss the sheet but report nothing.
     */
    private var listener: TaskMenuListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_task_bottom_menu, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing argument or a stored null reads back as null, and the safe calls below then
        // add nothing for that list.
        val taskMenuList = arguments?.run {
            getSerializable(MENU_LIST) as List<TaskMenuItem>?
        }
        val featureList = arguments?.run {
            getSerializable(FEATURE_LIST) as List<Feature>?
        }
        val inflater = LayoutInflater.from(context)
        // Both groups are emptied first so that only the rows built below remain in them.
        requireView()
            .findViewById<LinearLayout>(R.id.first_menu_group)
            .removeAllViews()
        requireView()
            .findViewById<LinearLayout>(R.id.second_menu_group)
            .removeAllViews()
        // sortedBy is stable and orders by menuType.value ascending, and items are split into
        // groups after sorting, so each group keeps that order: values 3, 1, 2 are added as 1, 2,
        // 3.
        taskMenuList
            ?.sortedBy { it.menuType.value }
            ?.forEach {item->
                val parent = when(item.menuType) {
                    MenuType.URGE,
                    MenuType.PROJECT,
                    MenuType.VIDEO,
                    MenuType.ASSIGN -> requireView().findViewById<LinearLayout>(R.id.first_menu_group)
                    else -> requireView().findViewById<LinearLayout>(R.id.second_menu_group)
                }
                val view = createMenuItemView(inflater, parent, item)
                parent.addView(view)
            }
        // 处理功能入口
        if (featureList != null) {
            // 插入到最前面
            for (feature in featureList) {
                val parent = requireView().findViewById<LinearLayout>(R.id.second_menu_group)
                val view = createFeatureItemView(inflater, feature)
                // Each feature is inserted at index 0, so the features end up reversed ahead of
                // the menu rows: features [A, B] give B, A, then the second-group menu items.
                parent.addView(view, 0)
            }
        }
    }

    fun show(manager: FragmentManager) {
        show(manager, BottomTaskMenuDialog::class.java.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun createFeatureItemView(inflater: LayoutInflater, feature: Feature): View {
        // first_menu_group only supplies layout parameters for inflation, since attachToRoot is
        // false; the caller adds the row to the second group.
        val parent = requireView().findViewById<LinearLayout>(R.id.first_menu_group)
        val view = inflater.inflate(R.layout.item_bottom_sheet, parent, false)
        val nameText = view.findViewById<TextView>(R.id.name)
        nameText.text = feature.name
        val drawable = view.findViewById<ImageView>(R.id.icon)
        // A null or empty icon URL shows the bundled default drawable; otherwise the image loader
        // loads the URL into the icon view.
        if (TextUtils.isEmpty(feature.icon)) {
            drawable.setImageResource(R.drawable.task_feature_default)
        } else {
            ImageLoaderAgent.getImageLoader().displayImage(feature.icon, drawable, ImageLoaderAgent.workOptions)
        }
        view.setOnClickListener { onFeatureItemClick(feature, it) }
        return view
    }

    private fun createMenuItemView(inflater: LayoutInflater, parent: ViewGroup?, item: TaskMenuItem): View {
        val view = inflater.inflate(R.layout.item_bottom_sheet, parent, false)
        val nameText = view.findViewById<TextView>(R.id.name)
        nameText.text = item.name
        val drawable = view.findViewById<ImageView>(R.id.icon)
        drawable.setImageResource(item.drawableRes)
        view.setOnClickListener { onMenuItemClick(item, it) }
        return view
    }

    private fun onMenuItemClick(menuItem: TaskMenuItem, view: View) {
        listener?.onMenuTypeSelected(menuItem.menuType)
        dismiss()
    }

    private fun onFeatureItemClick(feature: Feature, view: View) {
        listener?.onFeatureSelected(feature)
        dismiss()
    }

    companion object {
        private const val MENU_LIST = "menu_list"
        private const val FEATURE_LIST = "feature_list"

        @JvmStatic
        fun create(taskMenuList: List<TaskMenuItem>, featureList: List<Feature>?, listener: TaskMenuListener): BottomTaskMenuDialog {
            return BottomTaskMenuDialog().apply {
                arguments = Bundle().apply {
                    // as? keeps only ArrayList instances, and any other List implementation is
                    // stored as null, which onActivityCreated reads as no items; a null
                    // featureList is also stored as null.
                    putSerializable(MENU_LIST, taskMenuList as? ArrayList<*>)
                    putSerializable(FEATURE_LIST, featureList as? ArrayList<*>)
                }
                this.listener = listener
            }
        }
    }

    interface TaskMenuListener {
        fun onFeatureSelected(feature: Feature)
        fun onMenuTypeSelected(menuType: MenuType)
    }
}
