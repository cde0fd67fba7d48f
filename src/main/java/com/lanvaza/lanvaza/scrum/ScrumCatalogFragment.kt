/*
 * Bottom sheet holding the catalog list for one ScrumCatalogViewModel.Type. The type name stored
 * by newInstance becomes the key of an activity-scoped view model, so the same key always yields
 * the same instance within that activity.
 */
package com.lanvaza.lanvaza.scrum

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.lanvaza.R

class ScrumCatalogFragment : BottomSheetDialogFragment() {

    companion object Factory {
        fun newInstance(type: ScrumCatalogViewModel.Type) = ScrumCatalogFragment().apply {
            arguments = Bundle().apply {
                putString("ARG_TYPE", type.name)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set before super builds the dialog so the theme applies to it.
        setStyle(STYLE_NO_TITLE, R.style.Base_Theme_Bottomsheet)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_catalog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments == null) return
        arguments.let {
            val type = it?.getString("ARG_TYPE") ?: ""
            ViewModelProviders.of(requireActivity()).get(type, ScrumCatalogViewModel::class.java).apply {
                view.findViewById<RecyclerView>(R.id.list_view).adapter = ScrumCatalogAdapter(this)
            }
        }
    }

    override fun onDestroyView() {
        // A null adapter makes RecyclerView call onDetachedFromRecyclerView, which removes the
        // adapter's observer from the view model.
        view?.findViewById<RecyclerView>(R.id.list_view)?.adapter = null
        super.onDestroyView()
    }
}
