package com.lanvaza.lanvaza.chat.create;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.widget.ClearableEditText;
import com.lanvaza.lanvaza.widget.SimpleTextWatcher;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import schedulers.SchedulerProvider;

/**
 * Picks where a chat goes: a person, a project or a group of the current organization, one tab
 * each ("default_group_page" opens tab 0, 1 or 2), filtered by the search text. The pick is the
 * result: "userId", "projectId" or "groupId".
 */
public class NewChatActivity extends BaseActivity {

    Toolbar toolbar;
    TabLayout tabLayout;
    View layoutSearch;
    ClearableEditText cetSearch;
    ViewPager pager;

    private final List<Page> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_chat);
        ButterKnife.bind(this);
        String organizationId = OrganizationLogic.getCurrentOrganizationId();
        pages.add(new Page(getString(R.string.new_chat_tab_person), "userId",
                api().getOrganizationMembersV3(organizationId).map(res -> {
                    List<String[]> rows = new ArrayList<>();
                    for (Member member : res.members) {
                        rows.add(new String[]{member.getName(), member.get_userId()});
                    }
                    return rows;
                })));
        pages.add(new Page(getString(R.string.new_chat_tab_project), "projectId",
                api().getRecommendedProjects(null, organizationId, null, 100).toObservable().map(projects -> {
                    List<String[]> rows = new ArrayList<>();
                    for (Project project : projects) {
                        rows.add(new String[]{project.getName(), project.get_id()});
                    }
                    return rows;
                })));
        pages.add(new Page(getString(R.string.new_chat_tab_group), "groupId",
                api().getOrganizationGroups(organizationId, null, 100).map(res -> {
                    List<String[]> rows = new ArrayList<>();
                    for (Group group : res.groups) {
                        rows.add(new String[]{group.getName(), group.get_id()});
                    }
                    return rows;
                })));
        pager.setAdapter(new PagesAdapter());
        tabLayout.setupWithViewPager(pager);
        pager.setCurrentItem(getIntent().getIntExtra("default_group_page", 0));
        cetSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                for (Page page : pages) {
                    page.filter(s.toString());
                }
            }
        });
    }

    /** The back button. */
    void onClick(View view) {
        finish();
    }

    private void pick(String key, String id) {
        setResult(RESULT_OK, new Intent().putExtra(key, id));
        finish();
    }

    private static api.LanvazaApi api() {
        return CoreApiFactory.getSharedInstance().buildTbApi();
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pages.get(position).title;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RecyclerView list = new RecyclerView(container.getContext());
            list.setLayoutManager(new LinearLayoutManager(container.getContext()));
            list.setAdapter(pages.get(position));
            container.addView(list);
            return list;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** One tab: its rows (name and id), loaded once, and those whose name holds the search text. */
    private class Page extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final String title;
        final String key;
        final List<String[]> rows = new ArrayList<>();
        final List<String[]> shown = new ArrayList<>();
        String query = "";

        Page(String title, String key, Observable<List<String[]>> load) {
            this.title = title;
            this.key = key;
            load.subscribeOn(SchedulerProvider.io())
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(loaded -> {
                        rows.addAll(loaded);
                        filter(query);
                    }, error -> filter(query));
        }

        void filter(String text) {
            query = text.trim().toLowerCase();
            shown.clear();
            for (String[] row : rows) {
                if (row[0] != null && row[0].toLowerCase().contains(query)) {
                    shown.add(row);
                }
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String[] row = shown.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(row[0]);
            holder.itemView.setOnClickListener(v -> pick(key, row[1]));
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }
}
