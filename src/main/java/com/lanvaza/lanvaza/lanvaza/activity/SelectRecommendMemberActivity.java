/*
 * Lets the user choose members recommended for a project. It reads the project id and any
 * already-selected members from the intent, then asks SelectRecommendPresenter for
 * recommendations. The presenter calls back through onRecommendMemberLoad, since the activity is
 * its SelectRecommendView. Each member is wrapped with a selected flag, set, along with a stable
 * flag, when its id matches a passed-in member. Tapping a row toggles the flag. The done menu item
 * returns the adapter's selected members under "data_obj" with RESULT_OK.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.presenter.SelectRecommendPresenter;
import com.lanvaza.lanvaza.lanvaza.adapter.RecommendMemberAdapter;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.view.SelectRecommendView;

import java.util.ArrayList;

public class SelectRecommendMemberActivity extends BaseActivity implements AdapterView.OnItemClickListener, SelectRecommendView {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.recommend_listview)
    ListView recommendListView;
    @InjectView(R.id.progressBarLayout)
    View progressLayout;

    private RecommendMemberAdapter adapter;
    private String projectId;
    /**
     * Members the caller already chose, used only to preselect rows; null when the intent carries
     * none.
     */
    private ArrayList<Member> selectedMembers;
    private SelectRecommendPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_recommend_member);
        ButterKnife.inject(this);
        // Points the inherited progressBar field at this layout's overlay view.
        progressBar = progressLayout;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.recommend_member);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_back);
        projectId = getIntent().getStringExtra("data_obj_id");
        selectedMembers = (ArrayList<Member>) getIntent().getSerializableExtra("data_obj");
        // A blank project id finishes the activity without creating the presenter or the adapter.
        if (StringUtils.isBlank(projectId)) {
            finish();
        } else {
            // The request is started before initViews creates the adapter that
            // onRecommendMemberLoad fills.
            presenter = new SelectRecommendPresenter(this);
            presenter.getRecommendMembers(projectId);
            initViews();
        }
    }

    private void initViews() {
        adapter = new RecommendMemberAdapter(this);
        recommendListView.setAdapter(adapter);
        recommendListView.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_done) {
            Intent intent = new Intent();
            // The result goes back under the same "data_obj" key the input list came in on.
            intent.putExtra("data_obj", adapter.getSelectedMembers());
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecommendMemberAdapter.SelectMemberInfo selectMemberInfo = adapter.getItem(position);
        // Flips the tapped row's flag whatever its stable flag says, then redraws the list.
        selectMemberInfo.setSelected(!selectMemberInfo.isSelected());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onRecommendMemberLoad(ArrayList<Member> members) {
        ArrayList<RecommendMemberAdapter.SelectMemberInfo> infos = new ArrayList<>();
        for (Member member : members) {
            RecommendMemberAdapter.SelectMemberInfo info = new RecommendMemberAdapter.SelectMemberInfo();
            info.setMember(member);
            // Without passed-in members no row starts selected.
            if (selectedMembers != null) {
                for (Member selectedMember : selectedMembers) {
                    // Rows are matched by id, stopping at the first hit: passed-in ids a and b
                    // against recommended a and c leave a selected and stable and c unselected.
                    if (selectedMember.get_id().equals(member.get_id())) {
                        info.setSelected(true);
                        info.setStable(true);
                        break;
                    }
                }
            }
            infos.add(info);
        }
        // Hands the whole rebuilt list to the adapter in one call.
        adapter.updateDatas(infos);
    }
}
