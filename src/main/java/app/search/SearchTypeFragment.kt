/*
 * Shows a list of search object types and keeps the selected one in a view model shared with the
 * hosting activity. Each row's click handler maps the row to an ObjectType and passes it to
 * selectType, which writes the type to the view model only when it differs from the current value.
 * The view model's object type LiveData is observed for the view's lifetime. Each emitted type
 * hides all check marks and shows the one on the matching row. The user row is shown only when the
 * fragment was built through newInstance with showUserType true.
 */
package app.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lanvaza.domain.ObjectType
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.lanvaza.R
import com.lanvaza.util.widget.fragment.BaseCommonFragment

class SearchTypeFragment : BaseCommonFragment() {
    private lateinit var searchViewModel: SearchViewModel2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so any other fragment of the same activity that asks for
        // SearchViewModel2 this way gets this same instance and sees the same selected type.
        searchViewModel = ViewModelProviders.of(requireActivity()).get(SearchViewModel2::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is chosen each time the view is created, so both layouts need every row and
        // check id looked up below.
        return inflater.inflate(if (GrayscaleFeatures.isAlwaysAllowed()) R.layout.fragment_search_type_grayscale else R.layout.fragment_search_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(searchViewModel) {
            // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed
            // and added again for each new view. When it becomes active it receives the current
            // value, which restores the check mark after the view is recreated.
            getObjectTypeLiveData().observe(viewLifecycleOwner, Observer {
                updateCheckVisibility(it)
            })
        }
        requireView().findViewById<RelativeLayout>(R.id.typeAllItem).setOnClickListener(this::onAllItemClick)
        requireView().findViewById<RelativeLayout>(R.id.typeTaskItem).setOnClickListener(this::onTaskItemClick)
        requireView().findViewById<RelativeLayout>(R.id.typeProjectItem).setOnClickListener(this::onProjectItemClick)

        // Missing arguments, as when the fragment was not built through newInstance, count as
        // false and hide the user row.
        val showUserType = arguments?.getBoolean(KEY_SHOW_USER_TYPE, false) ?: false
        if (showUserType) {
            // A listener is attached only in this branch, so a hidden user row never selects USER.
            requireView().findViewById<RelativeLayout>(R.id.typeUserItem).setVisibility(View.VISIBLE)
            requireView().findViewById<RelativeLayout>(R.id.typeUserItem).setOnClickListener(this::onUserItemClick)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.typeUserItem).visibility = View.GONE
        }

        requireView().findViewById<RelativeLayout>(R.id.typeFileItem).setOnClickListener(this::onFileItemClick)
        requireView().findViewById<RelativeLayout>(R.id.typeFolderItem).setOnClickListener(this::onFolderItemClick)
        requireView().findViewById<RelativeLayout>(R.id.typeEventItem).setOnClickListener(this::onEventItemClick)
        requireView().findViewById<RelativeLayout>(R.id.typePostItem).setOnClickListener(this::onPostItemClick)
    }

    private fun onAllItemClick(v: View) {
        selectType(ObjectType.UNDEFINED)
    }

    private fun onTaskItemClick(v: View) {
        selectType(ObjectType.TASK)
    }

    private fun onProjectItemClick(v: View) {
        selectType(ObjectType.PROJECT)
    }

    private fun onUserItemClick(v: View) {
        selectType(ObjectType.USER)
    }

    private fun onFileItemClick(v: View) {
        selectType(ObjectType.FILE)
    }

    private fun onFolderItemClick(v: View) {
        selectType(ObjectType.FOLDER)
    }

    private fun onEventItemClick(v: View) {
        selectType(ObjectType.EVENT)
    }

    private fun onPostItemClick(v: View) {
        selectType(ObjectType.POST)
    }

    private fun selectType(type: ObjectType) {
        // An equal value is skipped to avoid a LiveData emission that would re-run observers such
        // as updateCheckVisibility for no change. Example: tapping the task row twice sets TASK
        // once.
        if (searchViewModel.getMutableObjectTypeLiveData().value != type)
            searchViewModel.setObjectType(type)
    }

    private fun updateCheckVisibility(type: ObjectType?) {
        // A null type leaves the current check marks as they are.
        if (type == null) {
            return
        }
        // All eight marks are cleared first so at most one is visible afterwards. INVISIBLE,
        // unlike GONE, keeps each mark's space in the layout.
        listOf(R.id.allCheck, R.id.taskCheck, R.id.projectCheck, R.id.userCheck, R.id.fileCheck,
                R.id.folderCheck, R.id.eventCheck, R.id.postCheck).forEach {
            requireView().findViewById<ImageView>(it).visibility = View.INVISIBLE
        }
        findCheckView(type).setVisibility(View.VISIBLE)
    }

    // Any type without its own item falls back to the "all" check mark
    private fun findCheckView(type: ObjectType): ImageView {
        // Example: UNDEFINED, which the all row sets, reaches the else branch and marks allCheck.
        return when (type) {
            ObjectType.TASK -> requireView().findViewById(R.id.taskCheck)
            ObjectType.PROJECT -> requireView().findViewById(R.id.projectCheck)
            ObjectType.USER -> requireView().findViewById(R.id.userCheck)
            ObjectType.FILE -> requireView().findViewById(R.id.fileCheck)
            ObjectType.FOLDER -> requireView().findViewById(R.id.folderCheck)
            ObjectType.EVENT -> requireView().findViewById(R.id.eventCheck)
            ObjectType.POST -> requireView().findViewById(R.id.postCheck)
            else -> requireView().findViewById(R.id.allCheck)
        }
    }

    companion object Factory {
        private const val KEY_SHOW_USER_TYPE = "showUserType"

        /**
         * The flag travels in the arguments bundle, so it is kept when the system recreates the
         * fragment. onViewCreated reads it back under the same key and defaults to false.
         */
        fun newInstance(showUserType: Boolean) = SearchTypeFragment().apply {
            val bundle = Bundle()
            bundle.putBoolean(KEY_SHOW_USER_TYPE, showUserType)
            arguments = bundle
        }
    }
}
