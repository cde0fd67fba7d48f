/*
 * Shows a dropdown panel with one row per project tag, followed by a single management row. The
 * host must call setListener, setTags and setFilterTag before the view is created, because
 * setupRecycler reads them only once, in onCreateView. A tap on a tag row comes back through a()
 * and is forwarded to MenuListener.onTagSelected.
 */
package com.lanvaza.lanvaza.promanager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zhan.auto_adapter.AutoRecyclerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.promanager.holder.ProjectManagerMenuHolder;
import com.lanvaza.lanvaza.promanager.holder.ProjectManagerPopHolder;
import com.lanvaza.lanvaza.lanvaza.fragment.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectManagerMenuFragment extends BaseFragment implements b.a.e {

    Unbinder unbinder;
    @BindView(R.id.workspace_list)
    RecyclerView recyclerView;

    private MenuListener listener;
    private AutoRecyclerAdapter adapter;

    /**
     * The host's own tag list, not a copy.
     */
    private List<com.lanvaza.lanvaza.dto.ProjectSelectItem> tags;

    /**
     * Set by the host to show whether a sort or filter is active; only setupRecycler reads it.
     */
    private boolean isFilterTag;

    public interface MenuListener {

        void onTagSelected(int pos, com.lanvaza.lanvaza.dto.ProjectSelectItem project);

        void onManageFields();

        void onDismissMenu();
    }

    public static ProjectManagerMenuFragment newInstance() {
        Bundle bundle = new Bundle();
        ProjectManagerMenuFragment fragment = new ProjectManagerMenuFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_manager_menu, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupRecycler();
        return view;
    }

    /**
     * The management row receives a map holding the filter flag and the listener as they are at
     * this moment. Tag rows receive this fragment as their callback, and it forwards taps through
     * a().
     */
    private void setupRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(manager);
        adapter = new AutoRecyclerAdapter();
        recyclerView.setAdapter(adapter);

        Map<String, Object> data = new HashMap<>();
        data.put("filter_tag", isFilterTag);
        data.put("listener", listener);
        adapter.registerHolder(ProjectManagerMenuHolder.class, R.layout.item_project_manager_menu, data);

        adapter.registerHolder(ProjectManagerPopHolder.class, R.layout.item_project_manager_pop, this);
        adapter.clearItems();
        adapter.addItems(ProjectManagerPopHolder.class, tags);

        // A plain placeholder object adds exactly one management row after the tags.
        Object placeHolder = new Object();
        adapter.addItem(ProjectManagerMenuHolder.class, placeHolder);
        adapter.notifyDataSetChanged();
    }

    public void setTags(List<com.lanvaza.lanvaza.dto.ProjectSelectItem> tags) {
        this.tags = tags;
    }

    public void setFilterTag(boolean visible) {
        this.isFilterTag = visible;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void a(int pos, Object data) {
        if (listener != null) {
            listener.onTagSelected(pos, (com.lanvaza.lanvaza.dto.ProjectSelectItem) data);
        }
    }
}
