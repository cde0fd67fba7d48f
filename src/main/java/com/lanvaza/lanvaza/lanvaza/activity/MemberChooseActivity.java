/*
 * Lets the user pick project members in one of two modes, set by the IS_EXECUTOR extra. onCreate
 * reads the project id, the executor flag and the already-selected members from the launching
 * intent. It then asks MemberPresenter for the project's members and binds an adapter to the list.
 * When the presenter answers through onLoadMembersFinish, each member is wrapped in a MemberInfo,
 * which is flagged selected if its id matches a preselected member. In executor mode a tapped row
 * closes the screen with that single Member; otherwise the done menu item closes it with the
 * adapter's selected list, and both paths return RESULT_OK.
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
import com.lanvaza.lanvaza.dto.MemberInfo;
import com.lanvaza.model.Member;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.presenter.MemberPresenter;
import com.lanvaza.lanvaza.lanvaza.adapter.MemberChooseAdapter1;
import com.lanvaza.lanvaza.view.MemberView;

import java.util.ArrayList;
import java.util.List;

public class MemberChooseActivity extends BaseActivity implements MemberView, AdapterView.OnItemClickListener {

    /**
     * Extra keys read from the launching intent and written again into the result intent.
     * SELECTED_MEMBERS holds an ArrayList of Member going in, and either a list or a single Member
     * coming out, depending on the mode.
     */
    public static final String PROJECT_ID = "projectId";
    public static final String SELECTED_MEMBERS = "Selected_members";
    public static final String IS_EXECUTOR = "is_executor";

    @InjectView(R.id.member_listview)
    ListView listView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    private MemberPresenter presenter;
    private MemberChooseAdapter1 adapter;
    private String projectId;
    private ArrayList<Member> selectedMembers;
    private boolean isExecutor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_choose);
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_back);
        actionBar.setTitle(R.string.add);
        projectId = getIntent().getStringExtra(PROJECT_ID);
        isExecutor = getIntent().getBooleanExtra(IS_EXECUTOR, false);
        // Unchecked cast of the caller's extra; onLoadMembersFinish walks this list to mark
        // preselected rows.
        selectedMembers = (ArrayList<Member>) getIntent().getSerializableExtra(SELECTED_MEMBERS);
        presenter = new MemberPresenter(this);
        presenter.getMembers(projectId);
        // The adapter is told the mode so it can render rows for single-pick or multi-pick use.
        adapter = new MemberChooseAdapter1(this, isExecutor);
        listView.setAdapter(adapter);
        // Row taps are wired only in executor mode, where a tap is the selection itself.
        if (isExecutor) {
            listView.setOnItemClickListener(this);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done_child, menu);
        // Because the done item is hidden, executor mode can only finish through a row tap or the
        // home button.
        if (isExecutor) {
            menu.findItem(R.id.menu_done_child).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_done_child:
                // The multi-select result is whatever the adapter currently reports as selected,
                // sent back together with the mode flag.
                ArrayList<Member> list = adapter.getSelectedMembers();
                Bundle bundle = new Bundle();
                bundle.putBoolean(IS_EXECUTOR, isExecutor);
                bundle.putSerializable(SELECTED_MEMBERS, list);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case android.R.id.home:
                onBackPressed();
                break;
        }

        return true;
    }


    @Override
    public void onDeleteMemberSuc() {

    }

    @Override
    public void onLoadMemberAndTeamSuc(List<Member> members, List<Team> teams) {

    }

    @Override
    public void onLoadMembersFinish(List<Member> members) {
        List<MemberInfo> list = new ArrayList<>();
        for (Member m : members) {
            MemberInfo info = new MemberInfo();
            // Matches by _id, not by object identity, so a preselected copy still counts. For
            // example, loaded ids a, b, c against preselected b leave only b's entry selected.
            for (Member m0: selectedMembers){
                if (m.get_id().equals(m0.get_id())) {
                    info.setSelected(true);
                    break;
                }
            }
            info.setMember(m);
            list.add(info);

        }

        adapter.update(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns one Member rather than a list under SELECTED_MEMBERS, so the caller has to read
        // that extra according to IS_EXECUTOR.
        Member m = adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_EXECUTOR, isExecutor);
        bundle.putSerializable(SELECTED_MEMBERS, m);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
