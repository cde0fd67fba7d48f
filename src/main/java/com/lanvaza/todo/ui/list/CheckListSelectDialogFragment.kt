/*
 * Shows a bottom sheet that lets the user pick a checklist for the caller. newInstance stores the
 * current checklist id in the arguments, using 0 for null, and onCreate reads it back.
 * onCreateDialog stretches the sheet to full height once it is shown and keeps its behavior.
 * onViewCreated connects the list to the adapter and observes the view model. An empty result
 * shows the placeholder. Otherwise the adapter gets the list and the stored id, and a list of more
 * than four items expands the sheet once. Any pick forwards the id and closes the sheet.
 */
package com.lanvaza.todo.ui.list

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.todo.R

/**
 * The listener is not part of the arguments: a sheet the system re-creates has none, so a pick there
 * only closes it.
 */
class CheckListSelectDialogFragment(val listener: ((checklistId: Long) -> Unit)? = null) : BottomSheetDialogFragment() {

    companion object {
        private val TAG = CheckListSelectDialogFragment::class.java.simpleName

        private const val EXTRA_CHECKLIST_ID = "extra_checklist_id"

        /**
         * Fragments are normally recreated through arguments, so the id is put in the bundle here.
         */
        @JvmStatic
        fun newInstance(
            checklistId: Long?,
            listener: (checklistId: Long) -> Unit
        ): CheckListSelectDialogFragment {
            val newFragment = CheckListSelectDialogFragment(listener)
            val bundle = Bundle().apply {
                putLong(EXTRA_CHECKLIST_ID, checklistId ?: 0L)
            }
            newFragment.arguments = bundle
            return newFragment
        }
    }

    lateinit var adapter: CheckListSelectDialogAdapter
    lateinit var viewModel: CheckListSelectDialogViewModel

    var checklistId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentBottomSheetDialog)
        // 获取参数
        checklistId = arguments?.getLong(EXTRA_CHECKLIST_ID) ?: 0L
    }

    /**
     * 打开dialog时让其全屏展开
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * The sheet view only exists once the dialog is shown, so its size and behavior are set in the
     * show listener.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val mask =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            var params: ViewGroup.LayoutParams? = null
            if (mask != null) {
                params = mask.layoutParams
            }
            if (params != null) {
                // With MATCH_PARENT, an expanded sheet fills the screen instead of wrapping its
                // content.
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // The behavior is kept so the observer can expand the sheet later. If the list arrives
            // before the sheet is shown, this field is still null and no expansion happens.
            bottomSheetBehavior = BottomSheetBehavior.from(mask!!)
            bottomSheetBehavior?.let {
                it.state = BottomSheetBehavior.STATE_COLLAPSED
                it.setSkipCollapsed(false)
                it.isHideable = true
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_checklist_select, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.vBack).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<RecyclerView>(R.id.rvChecklist).layoutManager = LinearLayoutManager(activity)

        // The 0 sent by the adapter's button row is forwarded unchanged, just like a real
        // checklist id.
        adapter = CheckListSelectDialogAdapter {
            // 通知外层移除或添加至清单
            listener?.invoke(it)
            dismiss()
        }
        requireView().findViewById<RecyclerView>(R.id.rvChecklist).adapter = adapter

        // The view model is scoped to this fragment. Its init starts loading, so the list can
        // survive a configuration change.
        viewModel = ViewModelProviders.of(this).get(CheckListSelectDialogViewModel::class.java)

        viewModel.optionalCheckListLiveData.observe(
            this
        ) { todoLists ->

            if (todoLists.size == 0) {
                requireView().findViewById<LinearLayout>(R.id.layoutPlaceholder).setVisibility(
                    View.VISIBLE
                )
                requireView().findViewById<RecyclerView>(R.id.rvChecklist).setVisibility(View.INVISIBLE)
                requireView().findViewById<RecyclerView>(R.id.rvChecklist).setVisibility(View.GONE)
            } else {
                requireView().findViewById<RecyclerView>(R.id.rvChecklist).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.layoutPlaceholder).setVisibility(View.GONE)
                // The id comes from the arguments and not from a later pick, because a pick closes
                // the sheet.
                adapter.setData(checklistId, todoLists)
                //设置展开
                bottomSheetBehavior?.let {
                    // Example: 5 checklists expand the sheet and skip the collapsed state.
                    // Clearing the field means later emissions never expand it again.
                    if (todoLists.size > 4) {
                        it.state = BottomSheetBehavior.STATE_EXPANDED
                        it.setSkipCollapsed(true)
                        bottomSheetBehavior = null
                    }
                }
            }
        }
    }

    /**
     * The fixed class-name tag lets the caller show the sheet without choosing a tag.
     */
    fun show(manager: FragmentManager) {
        super.show(manager, TAG)
    }
}
