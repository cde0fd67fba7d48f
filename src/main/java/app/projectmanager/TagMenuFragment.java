/*
 * Shows a pop-up list of project tags followed by one extra menu row, and forwards taps on tags to
 * a TagMenuListener. The host calls the setters before showing the menu. initView reads their
 * values when the view is created, handing the listener and the filter flag to the menu row
 * through a params map, and this fragment to the tag rows.
 */
package app.projectmanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.R;
import com.lanvaza.lanvaza.project.ProjectTagItem;
import com.lanvaza.lanvaza.project.promanager.holder.ProjectManagerMenuHolder;
import com.lanvaza.lanvaza.project.promanager.holder.ProjectManagerPopHolder;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zhan.auto_adapter.AutoRecyclerAdapter;
import zhan.auto_adapter.OnAutoHolderListener;

public class TagMenuFragment extends BaseCommonFragment implements OnAutoHolderListener {
    RecyclerView recyclerView;
    private AutoRecyclerAdapter adapter;
    private List<ProjectTagItem> tags;
    private TagMenuListener listener;
    private boolean filterTagSelected;

    /**
     * Tags come first, so their adapter positions match the indexes in the list from setTags, and
     * position 0 is the host's "all" item; the menu row is always last.
     */
    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        adapter = new AutoRecyclerAdapter();
        recyclerView.setAdapter(adapter);
        Map<String, Object> params = new HashMap<>();
        params.put("filter_tag", filterTagSelected);
        params.put("listener", listener);
        adapter.registerHolder(ProjectManagerMenuHolder.class, R.layout.holder_project_manager_menu_item, params);
        adapter.registerHolder(ProjectManagerPopHolder.class, R.layout.pop_item_tag, this);
        adapter.clearItems();
        adapter.addItems(ProjectManagerPopHolder.class, tags);
        // The menu row has no model, so it gets a placeholder object.
        adapter.addItem(ProjectManagerMenuHolder.class, new Object());
        adapter.notifyDataSetChanged();
    }

    public static TagMenuFragment newInstance() {
        Bundle bundle = new Bundle();
        TagMenuFragment fragment = new TagMenuFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemSelected(int position, Object item) {
        if (listener != null) {
            listener.onTagSelected(position, (ProjectTagItem) item);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.activity_promanager_testpage, viewGroup, false);
        recyclerView = view.findViewById(R.id.recyclerViewTagp);
        // The adapter and rows are rebuilt from the current field values each time the view is
        // created.
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setTags(List<ProjectTagItem> tagItems) {
        tags = tagItems;
    }

    public void setFilterTagSelected(boolean selected) {
        filterTagSelected = selected;
    }

    public void setListener(TagMenuListener tagMenuListener) {
        listener = tagMenuListener;
    }

    /**
     * The listener also reaches ProjectManagerMenuHolder through params, so that row has access to
     * the settings and reset callbacks.
     */
    public interface TagMenuListener {
        void onFieldSettingsRequested();

        void onTagSelected(int i, ProjectTagItem projectTagItem);

        void onFilterReset();
    }
}
