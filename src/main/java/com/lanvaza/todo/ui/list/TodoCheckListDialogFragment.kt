package com.lanvaza.todo.ui.list

import app.common.Analytics
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanvaza.todo.R
import com.lanvaza.todo.logic.TodoLogic
import com.lanvaza.todo.model.TodoCheckList
import com.lanvaza.todo.util.TodoConfig
import com.lanvaza.util.widget.fragment.BaseCommonFragment

/**
 * The listener arrives only through this private constructor, so instances are made through
 * newInstance.
 */
class TodoCheckListDialogFragment private constructor(private val listener: OnCheckListListener) : BaseCommonFragment(), TodoCheckListDialogAdapter.OnItemClickListener {

    override fun onItemClick(position: Int, todoCheckList: TodoCheckList) {
        selectAllOnClose = false
        // A tapped entry is reported with isAll false and isReload true.
        listener.onSelectedCheckList(todoCheckList, isAll = false, isReload = true);
    }

    var selectAllOnClose: Boolean = false

    lateinit var viewModel: TodoCheckListDialogViewModel

    /**
     * Owner used to look up the view model; it defaults to this fragment and is read in
     * onViewCreated.
     */
    var bindViewModelFragment: BaseCommonFragment = this@TodoCheckListDialogFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Called each time the view is created, paired with listener.onDestroy in onDestroyView.
        listener.onCreate()
        return inflater.inflate(R.layout.activity_bottom_check_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listener.onDestroy()
        if (selectAllOnClose) {
            // The fallback default list is reported without asking for a reload.
            listener.onSelectedCheckList(TodoLogic.buildDefaultCheckList(), isAll = false, isReload = false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.todoSwitchRecyclerView).layoutManager = androidx.recyclerview.widget.StaggeredGridLayoutManager(SPAN_SIZE, androidx.recyclerview.widget.StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.todoSwitchRecyclerView).itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
        // The view model has to be set here before the adapter is built, because the adapter
        // subscribes to its LiveData as soon as it is attached.
        viewModel = androidx.lifecycle.ViewModelProviders.of(bindViewModelFragment).get(TodoCheckListDialogViewModel::class.java)
        viewModel.initUserCheckList()
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.todoSwitchRecyclerView).adapter = TodoCheckListDialogAdapter(viewModel).apply {
            setOnItemClickListener(this@TodoCheckListDialogFragment)
            onChangeSortListener = {
                viewModel.changeSort(it)
            }
        }
        requireView().findViewById<android.widget.RelativeLayout>(R.id.layoutAddList).setOnClickListener {
            Analytics.newEvent()
                .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                .putResource(R.string.a_eprop_control, R.string.a_control_list)
                .track(R.string.a_event_create_list)
            viewModel.createCheckList()
        }
        // Hides the loading indicator at once; nothing in this fragment shows it again.
        requireView().findViewById<android.widget.ProgressBar>(R.id.progressLoading).visibility = android.view.View.GONE
        viewModel.getCreateCheckList().observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            // Skips a list whose hash matches the last one handled. For example, with the stored
            // value 0, a created list hashing to h is reported and h is stored; a redelivery of
            // that list is then ignored.
            if (checklistHashCode == it.hashCode()) {
                return@Observer
            } else {
                checklistHashCode = it.hashCode()
                Analytics.newEvent()
                    .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                    .putResource(R.string.a_eprop_control, R.string.a_control_list)
                    .track(R.string.a_event_list_created)
                selectAllOnClose = false
                // A newly created list is reported with isAll true and isReload true.
                listener.onSelectedCheckList(it, isAll = true, isReload = true)
            }
        })
    }

    /**
     * Hash of the last created list that was reported; it stays 0 until the first one arrives.
     */
    private var checklistHashCode = 0

    companion object {

        const val REQUEST_CODE_SETTING_CHECK_LIST = 1001

        fun newInstance(listener: OnCheckListListener): TodoCheckListDialogFragment {
            return TodoCheckListDialogFragment(listener)
        }

        private const val SPAN_SIZE = 2
    }

    interface OnCheckListListener {
        fun onCreate()
        fun onSelectedCheckList(todoCheckListAll: TodoCheckList? = null, isAll: Boolean = false, isReload: Boolean = false)
        fun onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_SETTING_CHECK_LIST) {
            val configExtra = data?.getSerializableExtra("extra_todo_config") ?: return
            val config = configExtra as? TodoConfig ?: return
            viewModel.changeTodoConfig(config)
        }
    }
}
