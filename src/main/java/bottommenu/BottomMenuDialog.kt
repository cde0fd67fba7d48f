/*
 * Shows a list of menu items in a bottom sheet. create builds the fragment, puts the list, title,
 * hint, selected id, back-button flag, layout mode and right-button text into its arguments
 * bundle, and stores the caller's click listener in a field that is not part of that bundle.
 * onViewCreated reads the bundle back, shows only the header views whose values are present, and
 * attaches a BottomMenuAdapter. Clicks on rows and on the right button go first to the stored
 * listener and then to onMenuItemSelected, which closes this sheet and an optional parent dialog.
 * The parent is passed through show or showWithTag and cleared again when the sheet is dismissed.
 */
package bottommenu

import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.util.R
import com.lanvaza.util.widget.bottommenu.BottomDialogItemData

class BottomMenuDialog : BottomSheetDialogFragment() {
    /**
     * The caller's item listener; despite its name it is not the RecyclerView adapter.
     */
    private var menuAdapter: OnMenuItemClickListener? = null
    /**
     * Also dismissed when a non-goto item is chosen.
     */
    private var parentDialog: DialogFragment? = null

    interface OnMenuItemClickListener {
        fun onClickMenuItem(dialog: BottomMenuDialog?, menu: BottomDialogItemData, position: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransparentBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_menu_dialog, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Drops the reference so a dismissed sheet does not keep the parent dialog.
        parentDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments there is nothing to show, and the view stays as inflated.
        val arg = arguments ?: return
        if (context == null) {
            return
        }
        // A missing or unreadable list falls back to an empty one, which gives an empty menu
        // rather than a crash.
        val list = (arg.getSerializable(EXTRA_LIST) as? ArrayList<BottomDialogItemData>) ?: ArrayList()
        if (arguments?.getBoolean(EXTRA_HAS_BACK_BUTTON) == true) {
            val imgBack: ImageView = requireView().findViewById(R.id.imgBack)
            imgBack.visibility = view.visibility
            imgBack.setOnClickListener {
                onCloseClick(this, it)
            }
        }
        arguments?.run {
            getString(EXTRA_TITLE)?.let {
                val textTitle: TextView = requireView().findViewById(R.id.tvTitle)
                textTitle.visibility = View.VISIBLE
                textTitle.text = it
            }
        }
        arguments?.run {
            getString(EXTRA_HINT_CONTENT)?.let {
                val textHint: TextView = requireView().findViewById(R.id.tvHint)
                textHint.visibility = View.VISIBLE
                textHint.text = it
            }
        }
        arguments?.run {
            getString(EXTRA_BUTTON_RIGHT)?.let { buttonRight ->
                val btnRight: TextView = requireView().findViewById(R.id.btnRight)
                btnRight.visibility = View.VISIBLE
                btnRight.text = buttonRight
                btnRight.setOnClickListener {
                    onRightButtonClick(buttonRight, this@BottomMenuDialog, it)
                }
            }
        }
        val selectedMenuId = arguments?.getString(EXTRA_SELECTED_DATA_ID)
        val recycleView: RecyclerView = requireView().findViewById(R.id.recyclerView)
        recycleView.layoutManager = LinearLayoutManager(context)
        // create always stores this value, defaulting to 1; the adapter only treats 2 specially.
        val itemMode = arguments?.getInt(EXTRA_ITEM_LAYOUT_MODE)
        // context was checked for null at the top of this method.
        recycleView.adapter = BottomMenuAdapter(context!!, list, selectedMenuId, object : OnMenuItemClickListener {
            override fun onClickMenuItem(dialog: BottomMenuDialog?, menu: BottomDialogItemData, position: Int) {
                // The caller's listener runs before the sheet is dismissed, and it receives this
                // dialog in place of the null that the adapter passes.
                menuAdapter?.onClickMenuItem(this@BottomMenuDialog, menu, position)
                onMenuItemSelected(menu)
            }
        }, itemMode)
    }

    fun onMenuItemSelected(menu: BottomDialogItemData) {
        // Goto items lead somewhere else, so the sheet stays open for them.
        if (menu.hasGotoIcon == true) {
            return
        }
        // The parent is dismissed before this sheet.
        parentDialog?.dismiss()
        dismiss()
    }

    fun getMenuAdapter(): OnMenuItemClickListener? {
        return menuAdapter
    }

    fun setMenuAdapter(menuAdapter: OnMenuItemClickListener?) {
        this.menuAdapter = menuAdapter
    }

    fun show(manager: FragmentManager, parent: DialogFragment? = null) {
        // The default tag is the class's simple name, so a caller that looks the sheet up by tag
        // finds it under "BottomMenuDialog".
        showWithTag(manager, BottomMenuDialog::class.java.simpleName, parent)
    }

    fun showWithTag(manager: FragmentManager, tag: String?, parent: DialogFragment?) {
        // Set before showing so that any selection made after the sheet appears can dismiss the
        // parent.
        parentDialog = parent
        super.show(manager, tag)
    }

    companion object {
        private const val EXTRA_LIST = "extra_list"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_HAS_BACK_BUTTON = "extra_has_back_button"
        private const val EXTRA_HINT_CONTENT = "extra_hint_content"
        private const val EXTRA_SELECTED_DATA_ID = "extra_selected_data_id"
        private const val EXTRA_BUTTON_RIGHT = "extra_button_right"
        private const val EXTRA_ITEM_LAYOUT_MODE = "extra_item_layout_mode"

        /**
         * Java-facing entry point with every argument explicit; it delegates to create.
         */
        @JvmStatic
        fun newInstance(
            list: List<BottomDialogItemData>?,
            title: String?,
            menuItemClickListener: OnMenuItemClickListener?,
            hintContent: String?,
            selectedDataId: String?,
            hasBackButton: Boolean,
            itemLayoutMode: Int,
            buttonRight: String?
        ): BottomMenuDialog {
            return create(list, title, menuItemClickListener, hintContent, selectedDataId, hasBackButton, itemLayoutMode, buttonRight)
        }

        fun create(
            list: List<BottomDialogItemData>?,
            title: String?,
            menuItemClickListener: OnMenuItemClickListener?,
            hintContent: String?,
            selectedDataId: String?,
            hasBackButton: Boolean = false,
            itemLayoutMode: Int = 1,
            buttonRight: String? = null
        ): BottomMenuDialog {
            val dialog = BottomMenuDialog()
            val bundle = Bundle()
            val arrayList = ArrayList<BottomDialogItemData>()
            // Copying into an ArrayList gives the bundle a serializable list, and a null list
            // becomes an empty one.
            list?.let { arrayList.addAll(it) }
            bundle.putSerializable(EXTRA_LIST, arrayList)
            bundle.putString(EXTRA_SELECTED_DATA_ID, selectedDataId)
            bundle.putString(EXTRA_TITLE, title)
            bundle.putString(EXTRA_HINT_CONTENT, hintContent)
            bundle.putBoolean(EXTRA_HAS_BACK_BUTTON, hasBackButton)
            bundle.putInt(EXTRA_ITEM_LAYOUT_MODE, itemLayoutMode)
            bundle.putString(EXTRA_BUTTON_RIGHT, buttonRight)
            dialog.arguments = bundle
            // The listener is held only in a field, not in the bundle.
            dialog.setMenuAdapter(menuItemClickListener)
            return dialog
        }

        private fun onRightButtonClick(buttonRight: String, dialog: BottomMenuDialog, view: View) {
            // The right button is reported as a synthetic item with a fixed id and position -1, so
            // the listener can tell it apart from the list rows, which use positions 0 and up.
            val data = BottomDialogItemData("MENU_ID_PARENT_BUTTON_RIGHT", buttonRight)
            dialog.menuAdapter?.onClickMenuItem(dialog, data, -1)
            dialog.onMenuItemSelected(data)
        }

        private fun onCloseClick(dialog: BottomMenuDialog, view: View) {
            // Closes only this sheet; the parent dialog stays open.
            dialog.dismiss()
        }
    }
}
