/*
 * Shows a bottom-sheet menu built from a list of BottomDialogItemData. create puts every option
 * into the arguments Bundle and keeps the listener in a field. onViewCreated reads the Bundle
 * back, reveals the optional back image, title, hint and right button, and fills a RecyclerView
 * through BottomMenuAdapter. Item clicks and right-button clicks both go to menuItemClickListener
 * first and then to dismissIfNoGotoIcon, which can close this sheet and the parent dialog passed
 * to showWithTag or showWithParent. The parent reference is set just before showing and cleared in
 * onDismiss.
 */
package com.lanvaza.util.widget.bottommenu

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bottommenu.BottomMenuAdapter
import bottommenu.BottomMenuDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.util.R

/**
 * @snippet import com.lanvaza.util.widget.bottommenu.BottomMenuFragment
 * [BottomMenuFragment.create]
 * [BottomMenuFragment.MenuItemClickListener]
 *
 */
class BottomMenuFragment : BottomSheetDialogFragment() {

    /**
     * 没有该item 的 hasGotoIcon = true， 点击了之后就会dismiss 掉自己
     */
    private var parentDialog: DialogFragment? = null
    /**
     * Receives item and right-button clicks with this fragment as the first argument; it lives
     * only in this field, not in the arguments Bundle.
     */
    var menuItemClickListener: MenuItemClickListener? = null

    /**
     * A hasGotoIcon of false or null closes the sheet; only an explicit true keeps it open. The
     * parent is dismissed before this sheet and is skipped when none was given.
     */
    fun dismissIfNoGotoIcon(menu: BottomDialogItemData) {
        if (menu.hasGotoIcon != true) {
            parentDialog?.dismiss()
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment reads the style when it builds its dialog, which happens after onCreate,
        // so the style must be set no later than here.
        setStyle(STYLE_NO_TITLE, R.style.TransparentBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.bottom_menu_dialog, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dropping the reference stops a dismissed sheet from holding the parent dialog; a later
        // showWithTag sets it again.
        parentDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments there is nothing to show, and the adapter below needs a non-null
        // context, so the view stays as inflated.
        if (arguments == null || context == null) {
            return
        }
        // A missing value, or one that is not an ArrayList, becomes an empty menu.
        val list = (arguments?.getSerializable(EXTRA_LIST) as? ArrayList<BottomDialogItemData>) ?: arrayListOf()



        if (arguments?.getBoolean(EXTRA_HAS_BACK_BUTTON) == true) {
            val imgBack = view.findViewById<ImageView>(R.id.imgBack)
            imgBack.visibility = view.visibility
            // This only dismisses the sheet; unlike the item path it neither calls the listener
            // nor closes the parent dialog.
            imgBack.setOnClickListener {
                dismiss()
            }
        }
        // Here and in the next two blocks, a null string stored by create skips the block, so the
        // view keeps the visibility its layout gives it.
        arguments?.getString(EXTRA_TITLE)?.let {
            view.findViewById<TextView>(R.id.tvTitle).let { tvTitle ->
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = it
            }
        }
        arguments?.getString(EXTRA_HINT_CONTENT)?.let {
            view.findViewById<TextView>(R.id.tvHint).let { tvHint ->
                tvHint.visibility = View.VISIBLE
                tvHint.text = it
            }
        }
        arguments?.getString(EXTRA_BUTTON_RIGHT)?.let {
            view.findViewById<TextView>(R.id.btnRight).let { btnRight ->
                btnRight.visibility = View.VISIBLE
                btnRight.text = it
                // The listener gets the button text so it can build its own menu item on each
                // click.
                btnRight.setOnClickListener(RightButtonClickListener(it, this))
            }
        }
        val selectedId: String? = arguments?.getString(EXTRA_SELECTED_DATA_ID)
        val mRecyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        // The non-null assertion holds because of the context check at the top.
        val mAdapter = BottomMenuAdapter(
                context!!,
                list,
                selectedId,
                object : BottomMenuDialog.OnMenuItemClickListener {
                    override fun onClickMenuItem(dialog: BottomMenuDialog?, menu: BottomDialogItemData, position: Int) {
                        // The listener runs before any dismissal, while the sheet and its parent
                        // are still showing.
                        menuItemClickListener?.onClickMenuItem(this@BottomMenuFragment, menu, position)
                        dismissIfNoGotoIcon(menu)
                    }
                },
                arguments?.getInt(EXTRA_ITEM_LAYOUT_MODE)
        )
        mRecyclerView.adapter = mAdapter
    }

    /**
     * @param manager 所使用的 FragmentManager
     * @param tag 可指定 tag
     * @param mParentDialog 本 dialog 所属的 fragment
     */
    fun showWithTag(manager: FragmentManager, tag: String?, mParentDialog: DialogFragment?) {
        // Stored before show, so a click after the sheet appears can close the parent as well.
        this.parentDialog = mParentDialog
        super.show(manager, tag)
    }

    /**
     * @param fragmentManager 所使用的 FragmentManager
     * @param mParentDialog 本 dialog 所属的 fragment
     */
    fun showWithParent(
            fragmentManager: FragmentManager,
            mParentDialog: DialogFragment? = null
    ) {
        // The tag is the class's simple name, so every sheet shown this way shares one tag.
        showWithTag(fragmentManager, BottomMenuFragment::class.java.simpleName, mParentDialog)
    }

    interface MenuItemClickListener {
        fun onClickMenuItem(
                fragment: BottomMenuFragment,
                menu: BottomDialogItemData,
                position: Int)
    }

    /**
     * 对话框右侧的按钮，会返回 MENU_ID_PARENT_BUTTON_RIGHT
     */
    private class RightButtonClickListener(
            private val text: String,
            private val fragment: BottomMenuFragment
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // The right button is reported as a built item with id MENU_ID_PARENT_BUTTON_RIGHT and
            // position -1. Whether the sheet then closes depends on the hasGotoIcon value that the
            // two-argument BottomDialogItemData constructor leaves.
            BottomDialogItemData("MENU_ID_PARENT_BUTTON_RIGHT", text).let {
                fragment.menuItemClickListener?.onClickMenuItem(fragment, it, -1)
                fragment.dismissIfNoGotoIcon(it)
            }
        }
    }

    companion object {

        private const val EXTRA_LIST = "extra_list"
        private const val EXTRA_SELECTED_DATA_ID = "extra_selected_data_id"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_BUTTON_RIGHT = "extra_button_right"
        private const val EXTRA_HINT_CONTENT = "extra_hint_content"
        private const val EXTRA_HAS_BACK_BUTTON = "extra_has_back_button"
        private const val EXTRA_ITEM_LAYOUT_MODE = "extra_item_layout_mode"

        /**
         * @param list menu items
         * @param title 默认为居中显示，如果 hasBackButton == true，则放在当前 button 相反边进行左对齐或右对齐
         * @param listener
         * @param hintString 提示文字
         * @param selectedId 返回一个 id 指定哪个 item 是 selected 样式
         * @param hasBackButton 是否显示一个后退样式的 button, 默认点击它等价于 dismiss
         * @param layoutId item 布局模式, default = 1
         * @param rightButton 对话框右侧提示字，带 id 为 MENU_ID_PARENT_BUTTON_RIGHT
         */
        @JvmStatic
        fun create(
                list: List<BottomDialogItemData>?,
                title: String?,
                listener: MenuItemClickListener?,
                hintString: String?,
                selectedId: String?,
                hasBackButton: Boolean = false,
                layoutId: Int = 1,
                rightButton: String? = null
        ): BottomMenuFragment {
            val fragment = BottomMenuFragment()
            val bundle = Bundle()
            ArrayList<BottomDialogItemData>().let {
                // A null list becomes an empty ArrayList. Items are copied because putSerializable
                // needs a Serializable value, and a plain List is not guaranteed to be one.
                list?.let { items ->
                    it.addAll(items)
                }
                bundle.putSerializable(EXTRA_LIST, it)
            }
            bundle.putString(EXTRA_SELECTED_DATA_ID, selectedId)
            bundle.putString(EXTRA_TITLE, title)
            bundle.putString(EXTRA_HINT_CONTENT, hintString)
            bundle.putBoolean(EXTRA_HAS_BACK_BUTTON, hasBackButton)
            bundle.putInt(EXTRA_ITEM_LAYOUT_MODE, layoutId)
            bundle.putString(EXTRA_BUTTON_RIGHT, rightButton)
            fragment.arguments = bundle
            // The listener stays on the instance, since an interface object is not put into the
            // arguments Bundle.
            fragment.menuItemClickListener = listener
            return fragment
        }
    }

}
