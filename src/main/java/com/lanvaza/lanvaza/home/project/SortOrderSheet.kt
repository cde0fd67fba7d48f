/*
 * A bottom sheet that lets the user choose between ordering by name and by last update. A new
 * choice is published as an OrderTypeChangedEvent on RxBus for whatever code subscribes to it, and
 * the sheet closes after any option is tapped. Which layout is used depends on the
 * GrayscaleFeatures flag.
 */
package com.lanvaza.lanvaza.home.project

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.rxbus.RxBus
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.OrderType
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.event.OrderTypeChangedEvent

class SortOrderSheet : BottomSheetDialogFragment() {
    /**
     * Every new sheet starts at name, so on a fresh sheet, choosing name posts no event and
     * choosing updated always posts one.
     */
    private var sortOrder = OrderType.name

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(if (GrayscaleFeatures.isAlwaysAllowed()) R.layout.sheet_sort_order_24 else R.layout.sheet_sort_order,
                container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An event is posted only when the choice differs from sortOrder, but the sheet is
        // dismissed in either case.
        requireView().findViewById<TextView>(R.id.sort_by_name).setOnClickListener {
            if (sortOrder != OrderType.name) {
                sortOrder = OrderType.name
                RxBus.post(OrderTypeChangedEvent(OrderType.name))
            }
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.sort_by_updated).setOnClickListener {
            if (sortOrder != OrderType.updated) {
                sortOrder = OrderType.updated
                RxBus.post(OrderTypeChangedEvent(OrderType.updated))
            }
            dismiss()
        }

        // Cancel closes the sheet without posting any event.
        requireView().findViewById<TextView>(R.id.cancel_action).setOnClickListener { dismiss() }
    }
}
