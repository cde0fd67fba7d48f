/*
 * Shows a bottom sheet that offers to create or import a document. Callers open it through
 * showWithListener, which stores the listener before the view is built. onCreateView then inflates
 * the layout and binds that listener as the binding's viewModel. It also ties the binding to the
 * view's lifecycle, so the layout's actions reach the listener.
 */
package document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.binding.CreateDocumentDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.thoughts.R

class CreateDocumentBottomSheet : BottomSheetDialogFragment() {

    private var listener: CreateDocumentListener? = null

    interface CreateDocumentListener {
        fun onCreateDocument()
        fun onImportDocument()
    }

    fun showWithListener(manager: FragmentManager, listener: CreateDocumentListener) {
        this.listener = listener
        super.show(manager, "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root: View = inflater.inflate(R.layout.frag_create_documment_bottom_dialog, container, false)
        val binding = CreateDocumentDialogBinding.inflate(root)
        binding.viewModel = listener
        binding.lifecycleOwner = viewLifecycleOwner
        return root
    }
}
