/*
 * Bottom-sheet menu for a task that lets the user pick either a built-in menu action or an extra
 * feature. The caller builds it through newInstance, which puts both lists into the arguments
 * bundle and attaches a listener. When the activity is created, the fragment clears the two groups
 * and rebuilds them from those arguments. Each item view reports its choice to the listener and
 * then dismisses the sheet.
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
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.task.uimodel.MenuType
import com.lanvaza.lanvaza.task.uimodel.TaskMenuItem
import app.image.ImageLoaderHelper

class TaskMenuDialogFragment : BottomSheetDialogFragment() {
    /**
     * Set only by newInstance and not stored in the arguments, so a sheet created any other way
     * reports nothing.
     */
    private var listener: MenuListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_dialog_fragment_task_menu, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both reads are unchecked casts, and either list may be null if it was never put into the
        // bundle.
        val tasks: List<TaskMenuItem>? = arguments?.getSerializable("menu_list") as List<TaskMenuItem>?
        val features: List<Feature>? = arguments?.getSerializable("feature_list") as List<Feature>?
        val layoutInflater = LayoutInflater.from(context)
        // Clearing first means a second onActivityCreated on the same view does not add duplicate
        // items.
        requireView().run {
            findViewById<LinearLayout>(R.id.first_menu_group).removeAllViews()
            findViewById<LinearLayout>(R.id.second_menu_group).removeAllViews()
        }

        // Items are added in ascending menuType value, so the order inside each group follows that
        // value and not the order of the list.
        tasks?.sortedBy { it.menuType.value }?.forEach {
            // Only URGE, VIDEO, ASSIGN and PROJECT go to the first group, and every other type
            // goes to the second.
            val parent: ViewGroup = when (it.menuType) {
                MenuType.URGE, MenuType.VIDEO, MenuType.ASSIGN, MenuType.PROJECT -> {
                    requireView().findViewById(R.id.first_menu_group)
                }
                else -> {
                    requireView().findViewById(R.id.second_menu_group)
                }
            }
            val taskMenuView = createMenuItemView(layoutInflater, parent, it)
            parent.addView(taskMenuView)
        }

        features?.forEach {
            val parent: ViewGroup = requireView().findViewById(R.id.second_menu_group)
            val taskMenuView = createFeatureItem(layoutInflater, it)
            // Inserting at index 0 puts features ahead of the menu items in the second group in
            // reverse list order, so features A, B display as B, A.
            parent.addView(taskMenuView, 0)
        }
    }

    /**
     * The first group is passed only as the layout-params parent, and the caller adds the view to
     * the second group.
     */
    private fun createFeatureItem(inflater: LayoutInflater, feature: Feature): View =
            inflater
                    .inflate(R.layout.item_task_menu_list, requireView().findViewById<LinearLayout>(R.id.first_menu_group), false)
                    .apply {
                        findViewById<TextView>(R.id.menu_text).text = feature.name
                        findViewById<ImageView>(R.id.icon).apply {
                            // An empty or null icon falls back to the bundled default drawable,
                            // and any other value is loaded as an image location.
                            if (TextUtils.isEmpty(feature.icon)) {
                                setImageResource(R.drawable.vector_ic_default_feature_icon)
                            } else {
                                ImageLoaderHelper.getImageLoader().displayImage(feature.icon, this, ImageLoaderHelper.PLACEHOLDER_OPTIONS)
                            }
                        }
                        setOnClickListener {
                            listener?.onFeatureSelected(feature)
                            dismiss()
                        }
                    }


    /**
     * Builds one row from the item's name and drawable, and a tap reports its menuType.
     */
    private fun createMenuItemView(inflater: LayoutInflater, parent: ViewGroup, taskMenuItem: TaskMenuItem): View {
        val taskMenuView = inflater.inflate(R.layout.item_task_menu_list, parent, false)
        taskMenuView.run {
            findViewById<TextView>(R.id.menu_text).text = taskMenuItem.name
            findViewById<ImageView>(R.id.icon).setImageResource(taskMenuItem.drawableRes)
            setOnClickListener {
                listener?.onMenuTypeSelected(taskMenuItem.menuType)
                dismiss()
            }
        }
        return taskMenuView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        @JvmStatic
        fun newInstance(list: List<TaskMenuItem>, features: List<Feature>?, listener: MenuListener): TaskMenuDialogFragment {
            val dialog = TaskMenuDialogFragment().apply {
                val bundle = Bundle().apply {
                    // The safe cast stores null if the caller passed a list that is not an
                    // ArrayList, and onActivityCreated then shows nothing for it.
                    putSerializable("menu_list", list as? ArrayList<TaskMenuItem>)
                    putSerializable("feature_list", features as? ArrayList<Feature>)
                }
                arguments = bundle
            }
            dialog.listener = listener
            return dialog
        }
    }

    /**
     * The class's simple name is used as the fragment tag.
     */
    fun show(manager: FragmentManager) {
        super.show(manager, TaskMenuDialogFragment::class.java.simpleName)
    }

    /**
     * Receives exactly one callback per tap, and the sheet dismisses right after it.
     */
    interface MenuListener {
        fun onMenuTypeSelected(taskMenuType: MenuType)

        fun onFeatureSelected(feature: Feature)
    }
}
