/*
 * Lists the references held by an activity-scoped SelectedReferenceViewModel inside a RecyclerView
 * that acts as a bottom sheet. onAttach prepares the view model and adapter, and onViewCreated
 * wires the list, sheet behaviour and observers. show and dismiss switch the sheet state and fade
 * the root background colour. Tapping an item forwards its objectId to the view model. A
 * background tap or a selection count of zero dismisses the sheet, and once it is hidden the
 * fragment pops the back stack. show and dismiss need initView to have run first, because
 * bottomSheetBehavior is lateinit.
 */
package com.lanvaza.lanvaza.finder

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding2.view.RxView
import com.lanvaza.account.R
import com.lanvaza.model.History
import com.lanvaza.lanvaza.R.id
import app.util.DensityUtil

class SelectedReferenceBottomSheetFragment : Fragment() {

    interface CancelListener {
        fun onCancel()
    }

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<RecyclerView>
    private lateinit var viewModel: SelectedReferenceViewModel
    private lateinit var adapter: HistoryAdapter
    private var cancelListener: CancelListener? = null

    companion object {
        fun newInstance() = SelectedReferenceBottomSheetFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoping to the activity shares the view model with the host, and the cast fails if the
        // context is not a FragmentActivity.
        viewModel = ViewModelProviders.of(context as FragmentActivity).get(SelectedReferenceViewModel::class.java)
        adapter = HistoryAdapter(context, object : HistoryAdapter.ItemListener {
            override fun onItemClick(history: History, toDelete: Boolean) {
                // toDelete is ignored, so every click is treated as a reference click.
                viewModel.onReferenceClick(history.objectId)
            }

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_selected_reference_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView() {
        val recyclerView = view!!.findViewById<RecyclerView>(id.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        val dividerBuilder = com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(context)
        dividerBuilder.colorResId(R.color.tb_color_grey_93)
        dividerBuilder.sizeResId(R.dimen.tb_divider_height)
        dividerBuilder.showLastDivider()
        recyclerView.addItemDecoration(dividerBuilder.build())
        context?.let { ctx ->
            bottomSheetBehavior = BottomSheetBehavior.from(recyclerView)
            bottomSheetBehavior.let { bs ->
                bs.isHideable = true
                // The sheet starts hidden and only appears when show() is called.
                bs.state = BottomSheetBehavior.STATE_HIDDEN
                // Worked example: a 2000 px screen gives 1700, and 56dp at density 3 is 168 px, so
                // the peek height is 1532 px.
                bs.peekHeight = (DensityUtil.getScreenHeight(ctx) * 0.85).toInt() - DensityUtil.dp2px(ctx,56F)
                bs.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            bottomSheet.visibility = View.GONE
                            // Reaching the hidden state, including through dismiss(), removes this
                            // fragment from the back stack.
                            activity?.supportFragmentManager?.popBackStackImmediate()
                        } else {
                            if (bottomSheet.visibility != View.VISIBLE){
                                // Visibility is restored on the next frame through post rather
                                // than during the callback.
                                bottomSheet.post{
                                    bottomSheet.visibility = View.VISIBLE
                                }
                            }
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }

                })
            }
        }

        RxView.clicks(view!!.findViewById<CoordinatorLayout>(id.background))
                .doOnNext { this.dismiss() }
                .subscribe()
        // The selection is observed with the view's lifecycle. The count below
        // uses the fragment's lifecycle.
        viewModel.selectedReferencesLiveData().observe(viewLifecycleOwner, Observer {
            adapter.updateData(it?.values)
        })

        // When the last selection is removed, the sheet closes itself.
        viewModel.selectedCountLiveData().observe(this, Observer {
            if (it == 0) {
                dismiss()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setCancelListener(listener: CancelListener?) {
        this.cancelListener = listener
    }

    fun show() {
        // Posting defers the change until the current main-thread work, such as layout, has
        // finished.
        Handler().post {
            // Turning off hiding keeps the user from swiping the sheet away while it is shown.
            bottomSheetBehavior.isHideable = false
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            val animator = ObjectAnimator.ofInt(view, "backgroundColor", 0, 0x72000000)
            animator.duration = 300
            animator.interpolator = DecelerateInterpolator()
            // ArgbEvaluator blends each colour channel separately, so the fade runs from
            // transparent to the 0x72-alpha black.
            animator.setEvaluator(ArgbEvaluator())
            animator.start()
        }
    }

    fun dismiss() {
        // The listener is told synchronously, before the hide is posted.
        cancelListener?.onCancel()
        Handler().post {

            // Hiding has to be allowed again because show() turned it off, otherwise STATE_HIDDEN
            // would be refused.
            bottomSheetBehavior.isHideable = true
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            val animator = ObjectAnimator.ofInt(view, "backgroundColor", 0x72000000, 0)
            animator.duration = 300
            animator.interpolator = DecelerateInterpolator()
            animator.setEvaluator(ArgbEvaluator())
            animator.start()
        }
    }
}
