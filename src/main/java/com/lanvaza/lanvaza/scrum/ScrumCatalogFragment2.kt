/*
 * Bottom sheet listing a scrum catalog: newInstance stores the catalog type's enum name as an
 * argument, and onViewCreated reads it back as the key of an activity-scoped
 * ScrumCatalogViewModel, which a CatalogAdapter then feeds into the RecyclerView.
 */
package com.lanvaza.lanvaza.scrum

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.lanvaza.R

class ScrumCatalogFragment2 : BottomSheetDialogFragment() {

    /**
     * The style is set before super builds the dialog, so the no-title bottom sheet theme applies
     * to the dialog it returns.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyBottomSheet)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_scrum_catalog_root, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments no view model or adapter is attached and the list stays empty; a
        // missing type falls back to an empty key.
        arguments?: return
        val type = arguments?.getString("ARG_TYPE")?: ""
        val catalogViewModel = ViewModelProviders.of(requireActivity()).get(type, ScrumCatalogViewModel::class.java)
        val adapter = CatalogAdapter(catalogViewModel)
        view.findViewById<RecyclerView>(R.id.rv_scrum_catalog).adapter = adapter
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object {
        fun newInstance(type: ScrumCatalogViewModel.Type): ScrumCatalogFragment2 {
            val bundle = Bundle()
            bundle.putString("ARG_TYPE", type.name)
            return ScrumCatalogFragment2().apply {
                arguments = bundle
            }
        }
    }
}
