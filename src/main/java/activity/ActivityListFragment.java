/*
 * Shows recently used histories of one type, read from the "type" argument, and lets the user pick
 * them as references. onAttach fetches the host activity's SelectedReferenceViewModel,
 * onCreateView builds the list and adapter, and onViewCreated then starts the HistoryPresenter
 * search, so the adapter exists before any result arrives. Results come back through the
 * HistoryView callbacks: showHistories fills the adapter or the empty view, and onHistoryLoaded
 * adds a picked history to the shared selection. Row checks flow from the adapter into the view
 * model, and changes to the view model's selection map flow back into the adapter's checked rows.
 */
package activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.HistoryPresenter;
import app.util.DensityUtil;

import com.lanvaza.model.History;
import com.lanvaza.lanvaza.finder.SelectedReferenceLiveData;
import com.lanvaza.lanvaza.finder.SelectedReferenceViewModel;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.utils.ToastUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActivityListFragment extends BaseCommonFragment implements HistoryPresenter.HistoryView {
    RecyclerView recyclerView;
    TextView emptyView;
    HistoryAdapter adapter;
    HistoryPresenter presenter;
    /**
     * Set through setHistoryListener; when present the adapter runs in plain-click mode, otherwise
     * in checkbox mode.
     */
    HistoryAdapter.HistoryClickListener historyListener;
    /**
     * Set only by newInstance and handed to the adapter, whose position-0 row calls it.
     */
    HistoryAdapter.OnReloadListener reloadListener;
    private SelectedReferenceViewModel viewModel;

    /**
     * Runs from onViewCreated, after initView has built the adapter that showHistories fills. The
     * type falls back to "task" when the argument is missing or null.
     */
    private void initData() {
        presenter = new HistoryPresenter(this);
        presenter.searchHistories(getArguments().getString("type", "task"));
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_93)
                .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_margin_content,
                        com.lanvaza.account.R.dimen.tb_space_zero).showLastDivider().build());

        // Without arguments the method stops after adding the divider, so no adapter or selection
        // observer is set up.
        if (getArguments() == null) {
            return;
        }
        adapter = new HistoryAdapter(getContext(), getArguments().getString("type", "task"));
        // A click listener puts the adapter in plain-click mode. Otherwise rows show checkboxes,
        // the list gets wrap-content params with a bottom margin of 56 run through
        // DensityUtil.dp2px, and check changes go to handleHistoryAction.
        if (historyListener != null) {
            adapter.setHistoryListener(historyListener);
        } else {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, DensityUtil.dp2px(getContext(), 56.0F));
            recyclerView.setLayoutParams(lp);
            adapter.setCheckListener((o, checked) -> handleHistoryAction(o, checked));
        }
        // reloadListener may be null; the adapter checks for null before calling it.
        adapter.setReloadListener(reloadListener);
        recyclerView.setAdapter(adapter);
        // The observer is tied to this view's lifecycle, so it is removed when the view is
        // destroyed. Every change in the selection map re-marks the rows.
        viewModel.getSelectedReferences()
                .observe(getViewLifecycleOwner(), (Observer<Map>) this::updateChecked);
    }

    /**
     * A tick asks the presenter to open the history, while an untick removes its objectId from the
     * shared selection at once. Objects that are not History are ignored.
     */
    private void handleHistoryAction(Object o, boolean checked) {
        if (o instanceof History) {
            if (checked) {
                presenter.openHistory((History) o);
            } else {
                viewModel.deselectReference(((History) o).objectId);
            }
        }
    }

    @Override
    public void onHistoryLoaded(History history) {
        // A false result from selectReference is treated as hitting the selection limit: publish()
        // is called on SelectedReferenceLiveData and a toast reports the limit, formatted with
        // getMaxSelections().
        if (!viewModel.selectReference(history.objectId, history)) {
            SelectedReferenceLiveData.publish();
            ToastUtils.showToast(
                    String.format(getString(R.string.string_format_reference_link_object_id_limit),
                            SelectedReferenceLiveData.INSTANCE.getMaxSelections()));
        }
    }

    /**
     * Copies the selection map, keyed by history objectId, into the adapter as per-row checked
     * flags, then redraws every row.
     */
    private void updateChecked(Map map) {
        adapter.setCheckedMap(map);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openTarget(KeyValueEntry keyValueEntry) {

    }

    /**
     * Builds the fragment with its type and the id of the object being linked, which showHistories
     * drops from the list. The reload listener is kept in a field, not in the arguments.
     */
    public static ActivityListFragment newInstance(String type, String linkObjectId, HistoryAdapter.OnReloadListener reloadListener) {
        ActivityListFragment fragment = new ActivityListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("data_obj_id", linkObjectId);
        fragment.setArguments(args);
        fragment.reloadListener = reloadListener;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Scoped to the host activity, so fragments of that activity share one view model and
        // selection. The context must be a FragmentActivity, or the cast throws
        // ClassCastException.
        viewModel = ViewModelProviders.of((FragmentActivity) context).get(SelectedReferenceViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_history_list, container, false);
        recyclerView = root.findViewById(R.id.recycler_view);
        emptyView = root.findViewById(R.id.text);
        // initView runs here, after the views are found and after onAttach has set the viewModel
        // it observes.
        initView();
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void showError() {
        ToastUtils.showToastRes(R.string.load_history_failed);
    }

    @Override
    public void removeHistory(History history) {
        // adapter stays null when the fragment had no arguments.
        if (adapter != null) {
            adapter.removeHistory(history);
        }
    }

    @Override
    public void showHistories(List<History> histories) {
        // Removes, in place from the given list, the entry whose objectId equals the data_obj_id
        // argument. Example: ids [a, b] with data_obj_id b leave [a]; a list holding only b is
        // left empty and takes the empty-state branch below.
        if (histories != null && histories.size() > 0) {
            emptyView.setVisibility(View.GONE);
            String id = getArguments().getString("data_obj_id", "");
            for (Iterator<History> it = histories.iterator(); it.hasNext(); ) {
                History item = it.next();
                if (id != null && id.equals(item.objectId)) {
                    it.remove();
                }
            }
        }
        // An empty list shows a type-specific message and icon, then returns without calling
        // setData. A null list skips both branches and only makes setData redraw.
        if (histories != null && histories.size() == 0) {
            String type = getArguments().getString("type", "task");
            String text;
            int drawableId;
            // "work", "post" and "event" have their own text and icon; any other type, including
            // the default "task", uses the task ones.
            switch (type) {
                case "work":
                    text = String.format(getString(R.string.reference_history_empty), getString(R.string.post_type_file));
                    drawableId = R.drawable.ic_empty_reference_file;
                    break;
                case "post":
                    text = String.format(getString(R.string.reference_history_empty), getString(R.string.post));
                    drawableId = R.drawable.ic_empty_reference_post;
                    break;
                case "event":
                    text = String.format(getString(R.string.reference_history_empty), getString(R.string.event_type_planned));
                    drawableId = R.drawable.ic_empty_reference_event;
                    break;
                default:
                    text = String.format(getString(R.string.reference_history_empty), getString(R.string.task_type_tasks));
                    drawableId = R.drawable.ic_empty_reference_task;
                    break;
            }
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(text);
            // Places the icon above the text.
            emptyView.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
            return;
        }
        adapter.setData(histories);
    }

    /**
     * Takes effect only if called before onCreateView, because initView reads the field when it
     * builds the adapter.
     */
    public void setHistoryListener(HistoryAdapter.HistoryClickListener listener) {
        this.historyListener = listener;
    }
}
