/*
 * Bottom sheet offering two post actions and a cancel button, reporting the chosen action to an
 * optional PostStatusListener set through setListener. Which layout it inflates depends on
 * GrayscaleFeatures.isAlwaysAllowed(), so both layouts must contain the three view ids looked up
 * in onViewCreated. Every click dismisses the sheet.
 */
package app.project.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.executor.ExecutorProvider
import com.lanvaza.lanvaza.executor.LifecycleAwareExecutor

class PostStatusBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private var listener: PostStatusListener? = null

    companion object {
        fun newInstance() = PostStatusBottomSheet()
    }

    interface PostStatusListener {
        fun onPostStatusClicked()
        fun onPostStatusAndNoticeClicked()
    }

    override fun onClick(view: View?) {
        view ?: return
        // The listener call runs through an executor created for this fragment with
        // Lifecycle.State.DESTROYED and the EQUALS filter, while dismiss() below runs at once
        // without waiting for it. The cancel button has no branch here, so it only dismisses.
        ExecutorProvider.create(this, Lifecycle.State.DESTROYED, LifecycleAwareExecutor.FilterMethod.EQUALS)
                .execute {
                    when (view.id) {
                        R.id.tv_post_status_and_notice -> listener?.apply {
                            onPostStatusAndNoticeClicked()
                        }
                        R.id.tv_post_status -> listener?.apply {
                            onPostStatusClicked()
                        }
                    }
                }
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(
            if (GrayscaleFeatures.isAlwaysAllowed()) {
                R.layout.fragment_post_station_bottom_sheet_new
            } else {
                R.layout.fragment_post_station_bottom_sheet_old
            }, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_post_status_and_notice).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_post_status).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_cancel).setOnClickListener(this)
    }

    /**
     * Passing null drops the listener, and clicks then only dismiss the sheet.
     */
    fun setListener(listener: PostStatusListener?) {
        this.listener = listener
    }
}
