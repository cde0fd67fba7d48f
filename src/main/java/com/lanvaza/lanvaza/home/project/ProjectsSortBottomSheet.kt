/*
 * Bottom sheet that lets the user sort projects by name or by last update and announces a change
 * as a ProjectTagSelectEvent through LifecycleRxBus. The layout is picked by the grayscale flag.
 * Each option tap posts only when the choice differs from the last one, then closes the sheet.
 */
package com.lanvaza.lanvaza.home.project

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.domain.grayscale.GrayscaleAgent
import com.lanvaza.model.OrderType
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.event.ProjectTagSelectEvent
import com.lanvaza.util.rxbus.LifecycleRxBus

class ProjectsSortBottomSheet : BottomSheetDialogFragment() {

    /**
     * Starts at name and lives only in this instance, so every new sheet assumes name sort;
     * tapping name first therefore posts nothing.
     */
    private var orderType: OrderType = OrderType.name

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both layouts must contain sort_by_name, sort_by_updated and cancel_action, because
        // onViewCreated looks them up unconditionally.
        return inflater.inflate(if (GrayscaleAgent.isEnabled()) R.layout.item_workspace_personal else R.layout.gray_regression_fragment_go_project, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.sort_by_name).setOnClickListener {
            // Repeat taps on the current order post nothing but still dismiss.
            if (orderType != OrderType.name) {
                orderType = OrderType.name
                LifecycleRxBus.post(ProjectTagSelectEvent(OrderType.name))
            }
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.sort_by_updated).setOnClickListener {
            if (orderType != OrderType.updated) {
                orderType = OrderType.updated
                LifecycleRxBus.post(ProjectTagSelectEvent(OrderType.updated))
            }
            dismiss()
        }
        // Cancel closes the sheet without posting or changing orderType.
        requireView().findViewById<TextView>(R.id.cancel_action).setOnClickListener {
            dismiss()
        }
    }

}
