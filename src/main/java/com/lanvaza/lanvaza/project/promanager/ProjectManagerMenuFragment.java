/*
 * Slide-in menu listing the project tags, followed by one row of menu actions. The owner must call
 * setListener, setTags and setFilterTag before the view is created, because setupList reads all
 * three once, in onCreateView; later changes show only after the view is created again. A tap on a
 * tag row reaches onItemSelected, which passes the tag and its position to the listener. The
 * action row's holder gets the listener and filter flag in a map.
 */
package com.lanvaza.lanvaza.project.promanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.project.ProjectTagItem;
import com.lanvaza.lanvaza.project.promanager.holder.ProjectManagerMenuHolder;
import com.lanvaza.lanvaza.project.promanager.holder.ProjectManagerPopHolder;
import com.lanvaza.util.widget.fragment.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectManagerMenuFragment extends BaseFragment implements zhan.auto_adapter.OnAutoHolderListener {

    @BindView(R.id.workspace_list)
    RecyclerView recyclerView;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private MenuListener listener;

    private List<ProjectTagItem> tags;

    /**
     * Handed to the action-row holder under "filter_tag".
     */
    private boolean filterTag;

    private zhan.auto_adapter.AutoRecyclerAdapter adapter;

    public static ProjectManagerMenuFragment newInstance() {
        Bundle args = new Bundle();
        ProjectManagerMenuFragment fragment = new ProjectManagerMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_manager_menu, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupList();
        return view;
    }

    /**
     * Tag rows come first and then one placeholder item for the action row, so 3 tags give 4 items
     * and positions 0 to 2 are the tags. Tag rows report taps to this fragment, while the action
     * row gets the map.
     */
    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new zhan.auto_adapter.AutoRecyclerAdapter();
        recyclerView.setAdapter(adapter);
        Map<String, Object> map = new HashMap<>();
        map.put("filter_tag", filterTag);
        map.put("listener", listener);
        adapter.registerHolder(ProjectManagerMenuHolder.class,
                R.layout.item_project_manager_menu, map);
        adapter.registerHolder(ProjectManagerPopHolder.class,
                R.layout.item_project_manager_pop, this);
        adapter.clearItems();
        adapter.addItems(ProjectManagerPopHolder.class, tags);
        adapter.addItem(ProjectManagerMenuHolder.class, new Object());
        adapter.notifyDataSetChanged();
    }

    public void setTags(List<ProjectTagItem> tags) {
        this.tags = tags;
    }

    public void setFilterTag(boolean filterTag) {
        this.filterTag = filterTag;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onItemSelected(int position, Object item) {
        if (listener != null) {
            listener.onTagSelected(position, (ProjectTagItem) item);
        }
    }

    /**
     * Implemented by ProjectManagerFragment, which closes this menu with a back press after
     * handling each call.
     */
    public interface MenuListener {
        void onTagSelected(int position, ProjectTagItem item);

        void onAddFieldClick();

        void onManageFieldsClick();
    }
}
