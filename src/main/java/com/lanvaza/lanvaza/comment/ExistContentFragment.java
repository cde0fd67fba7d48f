/*
 * Lists existing items of one type (event, post or work, with task as the default and fallback)
 * taken from history, so the user can pick them. The HistoryPresenter is created in onViewCreated;
 * it fetches the list and reports back through the HistoryView callbacks. Checked items live in a
 * FinderViewModel scoped to the host activity, and the adapter redraws whenever that map changes.
 * With a choice listener the adapter reports picks to it; without one, checks go through the
 * presenter and then the view model, which can refuse an item when the file limit is reached. The
 * entry whose id matches data_obj_id is left out of the list.
 */
package com.lanvaza.lanvaza.comment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.History;
import com.lanvaza.lanvaza.finder.FileLimits;
import com.lanvaza.lanvaza.finder.FinderViewModel;
import com.lanvaza.lanvaza.history.HistoryPresenter;
import com.lanvaza.thoughts.R;
import app.util.DensityUtil;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.ToastUtils;

import java.util.List;
import java.util.Map;

public class ExistContentFragment extends BaseFragment implements HistoryPresenter.HistoryView {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.placeholder)
    TextView placeholder;
    HistoryPresenter historyPresenter;
    HistoryChoiceAdapter adapter;

    /**
     * Read once in setupRecycler, so it must be set before onCreateView to take effect.
     */
    HistoryChoiceAdapter.HistoryListener choiceListener;
    HistoryChoiceAdapter.ProjectPickListener actionListener;

    public static ExistContentFragment newInstance(String type, String dataObjId, HistoryChoiceAdapter.ProjectPickListener actionListener) {
        ExistContentFragment f = new ExistContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("data_obj_id", dataObjId);
        f.setArguments(bundle);
        // Kept as a plain field rather than in the arguments bundle.
        f.actionListener = actionListener;
        return f;
    }

    public void setChoiceListener(HistoryChoiceAdapter.HistoryListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    private FinderViewModel viewModel;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast requires the host to be a FragmentActivity, and the model is scoped to that
        // activity, so checked items outlive this fragment's view.
        viewModel = ViewModelProviders.of((FragmentActivity) activity).get(FinderViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.lanvaza.lanvaza.R.layout.fragment_exist_content, container, false);
        ButterKnife.bind(this, view);
        setupRecycler();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has created the adapter that showHistories fills.
        loadHistories();
    }

    private void setupRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(com.lanvaza.lanvaza.R.color.tb_color_grey_93)
                .sizeResId(com.lanvaza.lanvaza.R.dimen.tb_divider_height)
                .marginResId(com.lanvaza.lanvaza.R.dimen.tb_margin_content, com.lanvaza.lanvaza.R.dimen.tb_space_zero)
                .showLastDivider()
                .build());
        // Without arguments no adapter or observer is set up.
        if (getArguments() != null) {
            adapter = new HistoryChoiceAdapter(getContext(), getArguments().getString("type", "task"));
            if (choiceListener != null) {
                adapter.setHistoryListener(choiceListener);
            } else {
                // -2 is WRAP_CONTENT for both width and height, and the 56dp bottom margin is
                // converted to pixels for the screen density.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                layoutParams.setMargins(0, 0, 0, DensityUtil.dpToPx(getContext(), 56f));
                mRecyclerView.setLayoutParams(layoutParams);
                adapter.setCheckListener(this::onHistoryChosen);
            }
            // The action listener is passed whichever branch ran above.
            adapter.setCheckedListener(actionListener);
            mRecyclerView.setAdapter(adapter);
            // The observer follows the fragment view's lifetime, so each recreated view registers
            // once and is removed when that view is destroyed.
            viewModel.getCheckedHistories().observe(getViewLifecycleOwner(), this::updateAdapterData);
        }
    }

    /**
     * Non-History objects are ignored. A check goes through the presenter, whose answer arrives in
     * onHistoryAvailable, while an uncheck removes the entry from the view model directly by
     * objectId.
     */
    private void onHistoryChosen(Object o, boolean isCheck) {
        if (!(o instanceof History)) return;
        if (isCheck) {
            historyPresenter.checkHistory((History) o);
        } else {
            viewModel.removeCheckedHistory(((History) o).objectId);
        }
    }

    private void updateAdapterData(Map<String, History> data) {
        // The whole list is redrawn, since any entry in the map may have changed.
        adapter.setCheckedHistories(data);
        adapter.notifyDataSetChanged();
    }

    private void loadHistories() {
        historyPresenter = new HistoryPresenter(this);
        historyPresenter.fetchHistories(getArguments().getString("type", "task"));
    }

    @Override
    public void showHistories(List<History> histories) {
        // Removes the first history whose objectId equals data_obj_id. The break is needed because
        // removing inside a for-each and then iterating further throws
        // ConcurrentModificationException. This mutates the list that was passed in.
        if (histories != null && histories.size() > 0) {
            placeholder.setVisibility(View.GONE);
            String dataObjId = getArguments().getString("data_obj_id", "");
            for (History history : histories) {
                if (history.objectId.equals(dataObjId)) {
                    histories.remove(history);
                    break;
                }
            }
        }
        // This runs after the removal, so a list holding only the excluded item, such as [X] with
        // X.objectId equal to data_obj_id, ends up empty and shows the placeholder. A null list
        // goes to the else branch instead.
        if (histories != null && histories.size() == 0) {
            String type = getArguments().getString("type", "task");
            int placeholderIcon = 0;
            String name;
            // The type picks the placeholder's name and icon; any type not listed falls back to
            // task.
            switch (type) {
                case "event":
                    name = getString(com.lanvaza.lanvaza.R.string.event);
                    placeholderIcon = com.lanvaza.lanvaza.R.drawable.icon_place_holder_event;
                    break;
                case "post":
                    name = getString(com.lanvaza.lanvaza.R.string.post);
                    placeholderIcon = com.lanvaza.lanvaza.R.drawable.icon_place_holder_post;
                    break;
                case "work":
                    name = getString(com.lanvaza.lanvaza.R.string.file);
                    placeholderIcon = com.lanvaza.lanvaza.R.drawable.icon_place_holder_file;
                    break;
                default:
                    name = getString(com.lanvaza.lanvaza.R.string.task);
                    placeholderIcon = com.lanvaza.lanvaza.R.drawable.icon_place_holder_task;
                    break;
            }
            String content = String.format(getString(com.lanvaza.lanvaza.R.string.history_placeholder_reference), name);
            placeholder.setVisibility(View.VISIBLE);
            placeholder.setText(content);
            placeholder.setCompoundDrawablesWithIntrinsicBounds(0, placeholderIcon, 0, 0);
        } else {
            adapter.setHistories(histories);
        }
    }

    @Override
    public void onHistoryRemoved(History history) {
        if (adapter != null) {
            adapter.removeHistory(history);
        }
    }

    @Override
    public void onHistoryAvailable(History history) {
        // A false return means the view model did not store the item; the toast then formats the
        // configured maximum count into the limit tip.
        boolean saved = viewModel.addCheckedHistory(history.objectId, history);
        if (!saved) {
            FileLimits.onLimitExceeded();
            int limit = FileLimits.INSTANCE.getMaxCount();
            ToastUtils.showToast(String.format(getString(com.lanvaza.lanvaza.R.string.file_limit_tip), limit));
        }
    }

    @Override
    public void onHistoryDeleted() {
        ToastUtils.showToastRes(com.lanvaza.lanvaza.R.string.history_deleted_msg);
    }

    @Override
    public void onWorkLinkEvent(WorkLinkEvent event) {

    }
}
