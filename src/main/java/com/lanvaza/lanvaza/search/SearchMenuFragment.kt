/*
 * Shows a menu of search object types and keeps the chosen type in a SearchViewModel that is
 * shared through the host activity. onCreate fetches that model. onViewCreated then observes it
 * and wires a click listener on each row. A tap goes through setSelectedType into the model, and
 * the observed value comes back through showCheckForType, which moves the single visible check
 * mark. The user row appears only when newInstance was called with true.
 */
package com.lanvaza.lanvaza.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProviders
import com.lanvaza.domain.ObjectType
import com.lanvaza.domain.grayscale.GrayscaleAgent
import com.lanvaza.lanvaza.R
import com.lanvaza.util.widget.fragment.BaseFragment

class SearchMenuFragment : BaseFragment() {

    /**
     * Assigned in onCreate, which runs before onViewCreated, so it is set before the observer and
     * click handlers use it.
     */
    private lateinit var searchViewModel: SearchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because it is scoped to requireActivity() rather than to this fragment, every component
        // of the same activity that asks for SearchViewModel gets this same instance and sees the
        // selection.
        searchViewModel = ViewModelProviders.of(requireActivity()).get(SearchViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The grayscale switch picks one of two menu layouts
        val layout = if (GrayscaleAgent.isEnabled()) R.layout.fragment_photo_preview else R.layout.gray_regression_activity_convert_sub_task
        return inflater.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view never holds a second observer. The current value is delivered again when
        // the view becomes active, which restores the check mark.
        searchViewModel.checkedType().observe(viewLifecycleOwner, this::showCheckForType)
        requireView().findViewById<RelativeLayout>(R.id.typeAllItem).setOnClickListener { selectAllType(it) }
        requireView().findViewById<RelativeLayout>(R.id.typeTaskItem).setOnClickListener { selectTaskType(it) }
        requireView().findViewById<RelativeLayout>(R.id.typeProjectItem).setOnClickListener { selectProjectType(it) }

        // If arguments are missing, as when the fragment is not built through newInstance, the
        // safe call gives null rather than true, and the user row is hidden.
        if (arguments?.getBoolean(SHOW_USER_TYPE) == true) {
            requireView().findViewById<RelativeLayout>(R.id.typeUserItem).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.typeUserItem).setOnClickListener { selectUserType(it) }
        } else {
            // A hidden user row gets no click listener, so USER can't be chosen from this menu.
            requireView().findViewById<RelativeLayout>(R.id.typeUserItem).visibility = View.GONE
        }

        requireView().findViewById<RelativeLayout>(R.id.typeFileItem).setOnClickListener { selectFileType(it) }
        requireView().findViewById<RelativeLayout>(R.id.typeFolderItem).setOnClickListener { selectFolderType(it) }
        requireView().findViewById<RelativeLayout>(R.id.typeEventItem).setOnClickListener { selectEventType(it) }
        requireView().findViewById<RelativeLayout>(R.id.typePostItem).setOnClickListener { selectPostType(it) }
    }

    private fun selectAllType(view: View) {
        // UNDEFINED stands for "all" here, and getCheckIcon maps it back to allCheck.
        setSelectedType(ObjectType.UNDEFINED)
    }

    private fun selectTaskType(view: View) {
        setSelectedType(ObjectType.TASK)
    }

    private fun selectProjectType(view: View) {
        setSelectedType(ObjectType.PROJECT)
    }

    private fun selectUserType(view: View) {
        setSelectedType(ObjectType.USER)
    }

    private fun selectFileType(view: View) {
        setSelectedType(ObjectType.FILE)
    }

    private fun selectFolderType(view: View) {
        setSelectedType(ObjectType.FOLDER)
    }

    private fun selectEventType(view: View) {
        setSelectedType(ObjectType.EVENT)
    }

    private fun selectPostType(view: View) {
        setSelectedType(ObjectType.POST)
    }

    private fun setSelectedType(type: ObjectType) {
        // Tapping the already selected type makes no call. For example, with TASK selected,
        // tapping Task again leaves the model untouched.
        if (searchViewModel.selectedType().value != type) {
            searchViewModel.selectType(type)
        }
    }

    private fun showCheckForType(type: ObjectType?) {
        // A null type is ignored, so the check marks stay as they were.
        if (type != null) {
            // Every check icon is hidden first so that exactly one is visible afterwards. A new
            // row needs its check id added here and in getCheckIcon.
            listOf(R.id.allCheck, R.id.taskCheck, R.id.projectCheck, R.id.userCheck, R.id.fileCheck,
                    R.id.folderCheck, R.id.eventCheck, R.id.postCheck).forEach {
                requireView().findViewById<ImageView>(it).visibility = View.INVISIBLE
            }
            getCheckIcon(type).visibility = View.VISIBLE
        }
    }

    /**
     * Any type not listed, including UNDEFINED, falls to else and shows the check on the "all"
     * row.
     */
    private fun getCheckIcon(type: ObjectType): ImageView =
            when (type) {
                ObjectType.TASK -> requireView().findViewById(R.id.taskCheck)
                ObjectType.PROJECT -> requireView().findViewById(R.id.projectCheck)
                ObjectType.USER -> requireView().findViewById(R.id.userCheck)
                ObjectType.FILE -> requireView().findViewById(R.id.fileCheck)
                ObjectType.FOLDER -> requireView().findViewById(R.id.folderCheck)
                ObjectType.EVENT -> requireView().findViewById(R.id.eventCheck)
                ObjectType.POST -> requireView().findViewById(R.id.postCheck)
                else -> requireView().findViewById(R.id.allCheck)
            }

    companion object {
        /**
         * Argument key written by newInstance and read in onViewCreated.
         */
        private const val SHOW_USER_TYPE = "showUserType"

        /**
         * Stores the flag in the fragment arguments.
         */
        fun newInstance(showUserType: Boolean): SearchMenuFragment {
            val fragment = SearchMenuFragment()
            val args = Bundle()
            args.putBoolean(SHOW_USER_TYPE, showUserType)
            fragment.arguments = args
            return fragment
        }
    }
}
