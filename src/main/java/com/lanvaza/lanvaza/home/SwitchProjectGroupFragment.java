/*
 * Bottom sheet that lists an organization's project tags and lets the user pick one. The org id
 * comes from the arguments. On the first onActivityCreated, a presenter is created with that id
 * and loadData is called; the presenter hands results back through showProjectTags, which fills
 * the adapter. Tapping a tag stores it as the selection, tells the select listener and dismisses
 * the sheet. The loaded flag keeps a recreated view from creating a second presenter.
 */
package com.lanvaza.lanvaza.home;

import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvaza.model.ProjectTag;
import com.lanvaza.lanvaza.R;
import app.util.DensityUtil;

import java.util.List;

public class SwitchProjectGroupFragment extends BottomSheetDialogFragment implements ProjectGroupView, SwitchProjectGroupAdapter.OnProjectTagClickListener {
    private SwitchProjectGroupAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.root)
    View root;
    /**
     * Kept across reloads, so showProjectTags and updateSelection can re-mark the chosen tag. It
     * must be set before tags with rows arrive, since the adapter reads its id.
     */
    private ProjectTag selectedTag;
    Unbinder unbinder;
    private boolean loaded = false;
    private List<ProjectTag> projectTags;
    private ProjectTagPresenter presenter;
    private OnProjectGroupSelectListener listener;

    public interface OnProjectGroupSelectListener {
        void onProjectGroupSelected(ProjectTag projectTag);
    }

    public static SwitchProjectGroupFragment newInstance(String orgId) {
        Bundle args = new Bundle();
        args.putString("extra_org_id", orgId);
        SwitchProjectGroupFragment fragment = new SwitchProjectGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnProjectGroupSelectListener(OnProjectGroupSelectListener onProjectGroupSelectListener) {
        this.listener = onProjectGroupSelectListener;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_switch_project_group, viewGroup, false);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The sheet's peek height is 85% of the screen height, so a 2000 px screen peeks at 1700
        // px. The behavior is taken from the root's parent, not from the root itself.
        BottomSheetBehavior.from((View) this.root.getParent()).setPeekHeight((int) (DensityUtil.getScreenHeight(getContext()) * 0.85d));
        // The adapter must exist before loadData below, because showProjectTags writes into it.
        setupRecyclerView();
        if (!this.loaded) {
            this.loaded = true;
            String orgId = getArguments().getString("extra_org_id");
            this.presenter = new ProjectTagPresenter(orgId, this);
            this.presenter.loadData();
        }
    }

    private void setupRecyclerView() {
        // The adapter is reused when the view is recreated, so its tags and selection survive.
        // Only the layout manager and the attachment are redone.
        if (this.adapter == null) {
            this.adapter = new SwitchProjectGroupAdapter(getActivity(), this);
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; recyclerView and root are null after this until the next
        // onCreateView.
        this.unbinder.unbind();
    }

    @Override // com.lanvaza.lanvaza.home.SwitchProjectGroupAdapter.OnProjectTagClickListener
    public void onProjectTagClick(ProjectTag projectTag) {
        this.selectedTag = projectTag;
        if (this.listener != null) {
            this.listener.onProjectGroupSelected(projectTag);
        }
        dismiss();
    }

    /**
     * Re-sends the last loaded list with the new selection. If nothing has loaded yet the list is
     * null, so setTags ignores it and only the stored selection changes.
     */
    public void updateSelection(ProjectTag projectTag) {
        this.selectedTag = projectTag;
        if (this.adapter != null) {
            this.adapter.setTags(this.projectTags, projectTag);
        }
    }

    /**
     * The presenter exists only after onActivityCreated has run once; before that this call has no
     * presenter to use.
     */
    public void refresh() {
        this.presenter.loadData();
    }

    @OnClick({R.id.close})
    public void close() {
        dismiss();
    }

    @Override // com.lanvaza.lanvaza.home.ProjectGroupView
    public void showProjectTags(List<ProjectTag> list) {
        this.projectTags = list;
        // The list is stored as well, so a later updateSelection can redraw it with a different
        // selection.
        this.adapter.setTags(list, this.selectedTag);
    }
}
