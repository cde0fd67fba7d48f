/*
 * Base for picker-flow fragments stacked in the activity's fragment manager. Subclasses give their
 * route, their title and whether to pop. updateTitle sets the title and, when popping, removes
 * this fragment, retitles the one before it and sends the view model back from this route.
 */
package com.lanvaza.lanvaza.route.picker

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProviders
import com.lanvaza.lanvaza.route.PickerViewModel
import com.lanvaza.lanvaza.route.Route
import com.lanvaza.util.widget.fragment.BaseCommonFragment

abstract class PickerFragment : BaseCommonFragment() {
    abstract val route: Route
    @StringRes
    abstract fun getTitleRes(): Int
    abstract fun shouldPop(): Boolean

    /**
     * Activity-scoped, so every picker step shares one view model.
     */
    protected val viewModel: PickerViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(PickerViewModel::class.java)
    }

    fun updateTitle() {
        supportActionBar?.setTitle(getTitleRes())
        if (shouldPop()) {
            popSelf()
        }
    }

    private fun popSelf() {
        activity?.supportFragmentManager?.apply {
            beginTransaction().remove(this@PickerFragment).commit()
            // The removal is only scheduled by commit, so the fragment list still holds this
            // fragment when its predecessor is looked up here.
            findPreviousFragment()?.updateTitle()
            viewModel.goBack(route)
        }
    }

    private fun findPreviousFragment(): PickerFragment? {
        val fragments = activity?.supportFragmentManager?.fragments ?: return null
        // If this fragment is not in the list, indexOf gives -1, the index becomes -2 and null is
        // returned.
        val index = fragments.indexOf(this) - 1
        if (index >= 0) {
            // Assumes the earlier fragment is a PickerFragment; anything else throws
            // ClassCastException.
            return fragments[index] as PickerFragment
        }
        return null
    }
}
