/*
 * Lists projects in sticky-header sections, filters them by search word and returns a chosen
 * project's id to the hosting activity. The constructor builds the presenter, and onCreateView
 * inflates, binds the views, then calls presenter.init(). The adapter is created in
 * setupRecyclerView, and until then showProjects, filterSearch and clearSearch do nothing to the
 * list. A tapped project is returned only if ProjectChatChecker allows a chat for it; otherwise
 * the activity stays open.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.NewGroupChatPresenter;
import com.lanvaza.lanvaza.view.NewGroupChatView;
import com.lanvaza.lanvaza.model.Project;
import com.lanvaza.lanvaza.lanvaza.adapter.BaseSectionAdapter;
import com.lanvaza.lanvaza.lanvaza.adapter.NewGroupChatAdapter;
import com.lanvaza.lanvaza.lanvaza.common.ProjectChatChecker;
import com.lanvaza.lanvaza.util.AnalyticsEvent;

import java.util.List;

public class NewGroupChatFragment extends BaseFragment implements NewGroupChatView,
        NewGroupChatAdapter.OnItemClickListener, BaseSectionAdapter.ItemSelectListener {

    /**
     * Stays null until setupRecyclerView, so the data and search methods guard against null.
     */
    private NewGroupChatAdapter adapter;

    @InjectView(R.id.recycle_view)
    RecyclerView recyclerView;
    @InjectView(R.id.placeholder_group_chat)
    View placeholderGroupChat;
    @InjectView(R.id.placeholder_search_no_result)
    View placeholderNoResult;

    /**
     * Built in the constructor, before onCreateView, and released in onDestroy before the
     * superclass teardown.
     */
    private NewGroupChatPresenter presenter;

    public static NewGroupChatFragment newInstance() {
        return new NewGroupChatFragment();
    }

    public NewGroupChatFragment() {
        presenter = new NewGroupChatPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_new_group_chat, container, false);
        // Views must be bound before presenter.init(), since view callbacks reached from it use
        // recyclerView and the placeholders.
        ButterKnife.inject(this, root);
        presenter.init();
        return root;
    }

    @Override public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override public void setupRecyclerView() {
        // The fragment serves as both the item-click listener and the item-select listener.
        adapter = new NewGroupChatAdapter(getActivity(), this, this);
        // Sticky header decoration keyed on the adapter's header ids. It is final so the observer
        // below can invalidate it.
        final com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration adapterDecoration = new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // divider only between items of different sections
        recyclerView.addItemDecoration((new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider(new com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView recyclerView) {
                        // Same rule as in NewDMSFragment: with header ids [A, B, B], position 0
                        // hides its divider because the next id differs, position 1 keeps it, and
                        // the last position always keeps it.
                        return (position < adapter.getItemCount() - 1) && (adapter.getHeaderId(position) != adapter.getHeaderId(position + 1));
                    }
                }).showLastDivider()).build());
        recyclerView.addItemDecoration(adapterDecoration);

        // Header views are cached by the decoration, so every full data change clears them.
        // Finer-grained notifications are not handled here.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() {
                adapterDecoration.invalidateHeaders();
            }
        });
        // Attached last, once the layout manager, decorations and observer are ready.
        recyclerView.setAdapter(adapter);

    }

    /**
     * Projects arriving before the adapter exists are discarded.
     */
    @Override public void showProjects(List<Project> projects) {
        if (adapter != null) {
            adapter.setProjects(projects);
        }
    }

    @Override public void showPlaceholder() {
        placeholderGroupChat.setVisibility(View.VISIBLE);
    }

    @Override public void onItemClick(int position) {
        // The item at the position is cast to Project, so a non-Project item there would throw. A
        // null item skips the click.
        Project selectProject = (Project) adapter.getItem(position);
        if (getActivity() != null && selectProject != null) {
            // The analytics event is tracked before the chat check, so it is recorded even when no
            // chat can be created.
            AnalyticsEvent.builder().putProperty(R.string.a_eprop_page, R.string.a_page_new_chat)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_group)
                    .putProperty(R.string.a_eprop_type, adapter.getSectionType(position))
                    .track(R.string.a_event_create_new_chat);
            ProjectChatChecker projectChatChecker = new ProjectChatChecker(selectProject);
            // If the checker refuses, nothing is returned and the activity stays open.
            if (projectChatChecker.canCreateChat()) {
                Bundle bundle = new Bundle();
                // The project id travels under the key "projectId" in the RESULT_OK intent handed
                // back when the activity finishes.
                bundle.putString("projectId", selectProject.get_id());
                Intent i = new Intent();
                i.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK, i);
                getActivity().finish();
            }
        }
    }

    @Override public void updateNoResultPlaceholder(boolean hasResult, String key) {
        // Shows the no-result view only when hasResult is false. The key is ignored.
        placeholderNoResult.setVisibility(hasResult ? View.GONE : View.VISIBLE);
    }

    public void filterSearch(String word) {
        if (adapter != null) {
            adapter.filter(word);
        }
    }

    public void clearSearch() {
        // Hides the no-result view unconditionally, then clears the adapter filter if the list
        // exists.
        placeholderNoResult.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.clearFilter();
        }
    }

}
