/*
 * Shows a three-tab pager (people, projects, groups) under a search box and passes each change of
 * the trimmed search text to the tab pages that currently have views. The adapter builds the
 * people tab itself and takes the project and group tabs from the picker fragments; an offscreen
 * limit of 2 keeps all three attached once created. The people tab loads the current
 * organization's members each time its view is created, filters them by a lower-cased substring
 * match on the name, and on a tap sets the activity result with the member's "userId" and
 * finishes.
 */
package com.lanvaza.lanvaza.chat.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.widget.ClearableEditText;
import com.lanvaza.lanvaza.widget.SimpleTextWatcher;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Member;

import java.util.ArrayList;
import java.util.List;

import app.message.list.HintView;
import app.project.select.ChatRoomListFragment;
import app.project.select.ProjectSelectFragment;
import schedulers.SchedulerProvider;

/**
 * Picks where a chat goes: a person, a project or a group, one tab each ("default_group_page"
 * opens tab 0, 1 or 2), filtered by the search text. The project and group tabs are the tree's
 * pickers (app.project.select: ProjectSelectFragment, ChatRoomListFragment), which hand back
 * "projectId" or "groupId"; the people tab hands back "userId".
 */
public class NewChatActivity extends BaseActivity {

    Toolbar toolbar;
    TabLayout tabLayout;
    View layoutSearch;
    ClearableEditText cetSearch;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_chat);
        ButterKnife.bind(this);
        // The tab order here must match getItem: 0 people, 1 project, 2 group, and the
        // "default_group_page" extra indexes this same order.
        int[] titles = {R.string.new_chat_tab_person, R.string.new_chat_tab_project, R.string.new_chat_tab_group};
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 1) {
                    return ProjectSelectFragment.newInstance();
                }
                // Position 2 gets the group list; any other position, in practice 0, gets the
                // people tab.
                return position == 2 ? ChatRoomListFragment.newInstance() : new PeoplePage();
            }
        });
        // With three pages, a limit of 2 keeps every created page attached, so search() also
        // reaches the tabs that are off screen.
        pager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(pager);
        // When the extra is missing the default is 0, the people tab.
        pager.setCurrentItem(getIntent().getIntExtra("default_group_page", 0));
        cetSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so "  ann " searches for "ann" and whitespace-only
                // input counts as empty.
                search(s.toString().trim());
            }
        });
    }

    private void search(String text) {
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            // A page without a view is skipped and does not receive this text.
            if (page.getView() == null) {
                continue;
            }
            // The people tab is filtered for every text, and empty text matches every named
            // member. The project and group pickers are only reset when the text becomes empty;
            // non-empty text reaches them only through the HintView branch, if they implement it.
            if (page instanceof PeoplePage) {
                ((PeoplePage) page).filter(text);
            } else if (page instanceof ProjectSelectFragment && text.isEmpty()) {
                ((ProjectSelectFragment) page).clearSearchResults();
            } else if (page instanceof ChatRoomListFragment && text.isEmpty()) {
                ((ChatRoomListFragment) page).clearList();
            } else if (page instanceof HintView) {
                ((HintView) page).showHint(text);
            }
        }
    }

    /** The back button. */
    void onClick(View view) {
        // Finishing here sets no result, so the caller gets Android's default canceled result.
        finish();
    }

    /** The people tab: the organization's members (name and user id), those whose name holds the search text. */
    public static class PeoplePage extends Fragment {
        /**
         * Holds the full list from the last successful load, while shown holds the subset that
         * Rows displays by position.
         */
        private final List<Member> members = new ArrayList<>();
        private final List<Member> shown = new ArrayList<>();
        private final Rows rows = new Rows();
        /**
         * Holds the last search, lower-cased, so a load that finishes later reapplies it.
         */
        private String query = "";

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            RecyclerView list = new RecyclerView(inflater.getContext());
            list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            list.setAdapter(rows);
            CoreApiFactory.getSharedInstance().buildTbApi()
                    .getOrganizationMembersV3(OrganizationLogic.getCurrentOrganizationId())
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(res -> {
                        // The list is replaced rather than appended to, so a recreated view does
                        // not duplicate members.
                        members.clear();
                        members.addAll(res.members);
                        filter(query);
                    }, error -> filter(query));
            return list;
        }

        /**
         * For example, "An" becomes "an"; members "Anna", "Dan" and one with a null name give
         * shown = Anna, Dan, and a member with a null name is never shown.
         */
        void filter(String text) {
            query = text.toLowerCase();
            shown.clear();
            for (Member member : members) {
                if (member.getName() != null && member.getName().toLowerCase().contains(query)) {
                    shown.add(member);
                }
            }
            // A full refresh is used because shown is rebuilt wholesale.
            rows.notifyDataSetChanged();
        }

        private void pick(Member member) {
            Activity activity = getActivity();
            // When the fragment is detached the activity is null and the tap is ignored.
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("userId", member.get_userId()));
                activity.finish();
            }
        }

        /**
         * Reads shown directly, so shown must only change right before a notify call.
         */
        private class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Member member = shown.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(member.getName());
                holder.itemView.setOnClickListener(v -> pick(member));
            }

            @Override
            public int getItemCount() {
                return shown.size();
            }
        }
    }
}
