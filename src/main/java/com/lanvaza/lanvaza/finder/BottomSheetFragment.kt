/*
 * Shows the selected History entries in a bottom sheet list fed by an activity-scoped
 * SelectedReferenceViewModel. onAttach builds the view model and adapter, then onViewCreated runs
 * initView, which wires the list, the lateinit BottomSheetBehavior and the observers that show()
 * and dismiss() rely on. show() posts a collapse with a background fade-in, while dismiss() tells
 * the DismissListener and posts a hide with a fade-out. Once the behavior reports STATE_HIDDEN,
 * the callback makes the sheet GONE and pops the activity's back stack. A background tap, or the
 * selected count reaching zero, dismisses the sheet.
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DensityUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanvaza.account.R
import com.lanvaza.model.History
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.view.click.ViewClicks

class BottomSheetFragment : Fragment() {
    private var dismissListener: DismissListener? = null
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<RecyclerView>
    private lateinit var adapter: HistoryAdapter
    private lateinit var selectedReferenceViewModel: SelectedReferenceViewModel

    private fun showSheet() {
        // Turning hideable off while shown keeps a drag from taking the sheet to STATE_HIDDEN, so
        // hiding goes only through dismiss().
        bottomSheetBehavior.isHideable = false
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)

        // ArgbEvaluator blends per channel, so only the alpha rises from 0x00 to 0x72 (114 of 255)
        // over 300 ms, rather than the raw int stepping through unrelated colors.
        ObjectAnimator.ofInt(view, "backgroundColor", 0x00000000, 0x72000000).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            setEvaluator(ArgbEvaluator())
        }.start()
    }

    private fun hideSheet() {
        // Hideable must be true before asking for STATE_HIDDEN, since the behavior only enters
        // that state while hideable.
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)

        ObjectAnimator.ofInt(view, "backgroundColor", 0x72000000, 0x00000000).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            setEvaluator(ArgbEvaluator())
        }.start()
    }

    private fun onBackgroundClicked(click: Any?) {
        dismiss()
    }

    private fun updateAdapterSelection(map: Map<String, History>?) {
        adapter.replaceAll(map?.values)
    }

    private fun onDismissStateChanged(integer: Int?) {
        // A null count fails the == 0 test, so only a real zero closes the sheet, e.g. after the
        // last entry is deselected from this list.
        if (integer == 0) {
            dismiss()
        }
    }

    fun dismiss() {
        // The listener hears onCancel at once; the hide is posted to run after the current
        // message, and the back-stack pop follows later from the state callback.
        dismissListener?.onCancel()
        Handler().post {
            hideSheet()
        }
    }

    fun initView() {
        val recyclerView = requireView().findViewById<RecyclerView>(com.lanvaza.lanvaza.R.id.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context)
                        .colorResId(R.color.tb_color_grey_93)
                        .sizeResId(R.dimen.tb_divider_height)
                        .showLastDivider().build()
        )

        context?.let { context ->
            bottomSheetBehavior = BottomSheetBehavior.from(recyclerView)
            bottomSheetBehavior.isHideable = true
            // Starts hidden, so nothing shows until show() collapses it.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
            // Peek height is 85% of the screen height less dip2px of 56; e.g. a 2000 px screen
            // where dip2px returns 168 gives 1700 - 168 = 1532 px.
            bottomSheetBehavior.peekHeight = (DensityUtil.getScreenHeight(context) * 0.85).toInt() - DensityUtil.dip2px(context, 56F)

            bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                private fun makeVisible(bottomSheet: View) {
                    bottomSheet.visibility = View.VISIBLE
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Reaching STATE_HIDDEN, from hideSheet or a drag while hideable, removes the
                    // sheet from layout and pops the top back-stack entry synchronously.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        bottomSheet.visibility = View.GONE
                        activity?.supportFragmentManager?.popBackStackImmediate()
                    } else if (bottomSheet.visibility != View.VISIBLE) {
                        bottomSheet.post { makeVisible(bottomSheet) }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })

        }

        // Every background tap calls dismiss(); the subscription is not kept.
        ViewClicks.clicks(requireView().findViewById<CoordinatorLayout>(com.lanvaza.lanvaza.R.id.background))
                .doOnNext { onBackgroundClicked(it) }.subscribe()

        // The selection follows this fragment's view lifecycle, while the count
        // follows this fragment.
        selectedReferenceViewModel.selectedReferences.observe(viewLifecycleOwner,
                        Observer<Map<String, History>> { updateAdapterSelection(it) })
        selectedReferenceViewModel.selectedCount.observe(this, Observer<Int> { onDismissStateChanged(it) })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must be a FragmentActivity or the cast throws; using its view model lets this
        // sheet share the selection with other fragments of that activity.
        this.selectedReferenceViewModel = ViewModelProviders.of(context as FragmentActivity).get(SelectedReferenceViewModel::class.java)
        this.adapter = HistoryAdapter(context, object : HistoryAdapter.HistoryClickListener {
            override fun onItemClick(history: History, checked: Boolean) {
                // A row tap always deselects by objectId, whatever checked says; any resulting
                // change reaches the list and the count check through the observers set in
                // initView.
                selectedReferenceViewModel.deselectReference(history.objectId)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun setDismissListener(dismissListener: DismissListener?) {
        this.dismissListener = dismissListener
    }

    fun show() {
        Handler().post {
            showSheet()
        }
    }

    interface DismissListener {
        fun onCancel()
    }

    companion object {

        fun newInstance(): BottomSheetFragment {
            return BottomSheetFragment()
        }
    }
}
