/*
 * Lets the user pick project members and teams as followers of new content, with a search filter
 * and a visibility choice. onCreate reads the intent extras and asks the presenter to load the
 * project's members and teams; the presenter answers through onLoadMemberAndTeamSuc, which fills
 * the adapter. Team picks are kept here in selectedTeams and member picks in the adapter.
 * generateSelectedMembers merges the two into one list. The done item sends a TaskData to the
 * presenter and returns the created task. Back compares the merged list with the incoming one and
 * can return the new selection with RESULT_OK.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.data.EventData;
import com.lanvaza.lanvaza.client.data.PostData;
import com.lanvaza.lanvaza.client.data.TaskData;
import com.lanvaza.lanvaza.client.data.WorkData;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.presenter.InvolveFollowerPresenter;
import com.lanvaza.lanvaza.realm.manager.ProjectDataManager;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.adapter.InvolveFollowerAdapter;
import com.lanvaza.lanvaza.util.AnalyticsUtil;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.util.TransactionUtil;
import com.lanvaza.lanvaza.view.InvolveFollowerView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 新建任务, 日程, 音视频和分享
 * 选择参与者(项目成员及团队) 并且保存
 */
public class AddContentFollowerActivity extends BaseActivity implements InvolveFollowerView {

    //数据, 项目Id
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_PROJECT_ID = "projectId";
    //选中的参与者
    public static final String EXTRA_SELECTED_MEMBERS = "Selected_members";
    /**
     * Read with a default of true when the extra is absent.
     */
    public static final String EXTRA_VISIABLE_PERMISSION = "visiable_permission"; // 是否能设置可见性
    public static final String EXTRA_VISIABLE = "visiable";

    public static final int REQUEST_INVITE_MEMBER = 0;
    /**
     * Returned together with the created task under "data_obj" once the presenter finishes adding
     * it.
     */
    public static final int RESULT_ADDED = 666; // 接口请求成功

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.member_recycler)
    RecyclerView membersRecycler;
    @InjectView(R.id.search_input)
    EditText searchInput;
    @InjectView(R.id.tip_layout)
    ViewGroup tipLayout;
    @InjectView(R.id.tip_close)
    ImageView tipClose;

    private Project project;
    private String projectId;
    private ArrayList<Team> originTeams;    //接口中取出的团队列表
    private ArrayList<Member> originMembers; //接口中取出的成员列表
    private ArrayList<Team> searchTeams;    //搜索出来的团队列表
    private ArrayList<Member> searchMemberInfos; //搜索出来的成员列表
    private ArrayList<Team> selectedTeams;          //选中的组成员列表
    private ArrayList<Member> selectedMembers;       //选中的成员列表
    private String visiable;
    private boolean canPutVisiable;

    private InvolveFollowerAdapter adapter;
    private StickyRecyclerHeadersDecoration stickyDecoration;
    /**
     * Set only in onLoadMemberAndTeamSuc; until then back press skips the change check and
     * saveChanges always cancels.
     */
    private boolean LoadMemberAndTeamSuc;
    private InvolveFollowerPresenter presenter;
    private Serializable data;

    /**
     * Indexed by typeIndex in the order task, event, post, file, matching the instanceof chain in
     * initData.
     */
    private int[] pages = new int[]{R.string.a_page_new_task_page, R.string.a_page_new_event_page,
            R.string.a_page_new_post_page, R.string.a_page_new_file_page};
    private int[] types = new int[]{R.string.a_type_task, R.string.a_type_event,
            R.string.a_type_post, R.string.a_type_file};
    /**
     * Stays 0 when the data extra is none of the four types, so analytics then report the task
     * entries.
     */
    private int typeIndex;

    /**
     * Hash of the sorted incoming selection. ArrayList.hashCode depends on element order and on
     * each Member's hashCode.
     */
    private int oldMembersHash;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_involve_followers_growth);
        // Views must be injected before the toolbar and other view fields are used below.
        ButterKnife.inject(this);
        MainApp.BUS.register(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_back);
        actionBar.setTitle(R.string.involve_followers);
        // initData runs first because initView reads canPutVisiable and visiable, and initTip
        // reads typeIndex.
        initData();
        initView();
        initTip();
    }

    private void initView() {
        // The adapter starts with the visibility toggle on only when the current value is
        // "involves".
        adapter = new InvolveFollowerAdapter(this, canPutVisiable, "involves".equals(visiable), new InvolveFollowerAdapter.OnInvolveListener() {
            @Override
            public void onVisiable(boolean onlyInvolverVisiable) {
                // Maps the toggle back to the two strings that are later sent with the task or
                // returned in the result.
                visiable = onlyInvolverVisiable ? "involves" : "members";
            }

            @Override
            public void onMemberItemSelected(Member member, boolean isSelected) {
                // Member selection lives in the adapter, so only the sticky headers need redrawing
                // here.
                if (stickyDecoration != null) {
                    stickyDecoration.invalidateHeaders();
                    membersRecycler.invalidateItemDecorations();

                }
            }

            @Override
            public void onTeamItemSelected(Team team, boolean isSelected) {
                // Team picks are tracked in this activity; remove relies on Team equality to find
                // the entry.
                if (isSelected) {
                    selectedTeams.add(team);
                } else {
                    selectedTeams.remove(team);
                }
            }

            @Override
            public void onInviteMoreSelected() {
                AnalyticsUtil.make()
                        .putProps(R.string.a_eprop_page, R.string.a_page_followers)
                        .trackEvent(R.string.a_event_invite_more);
                enterInviteMore();
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reruns the filter, including clearing the field, which restores the
                // full lists.
                onSearchMemberAndTeam(s.toString());
            }
        });
        stickyDecoration = new StickyRecyclerHeadersDecoration(adapter);
        membersRecycler.setAdapter(adapter);
        membersRecycler.setLayoutManager(new LinearLayoutManager(this));
        membersRecycler.setItemAnimator(new DefaultItemAnimator());
        membersRecycler.addItemDecoration(stickyDecoration);

        membersRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //非闲置状态下 就说明是允许滑动的 如果在滑动的时候,软键盘还在显示, 那么就让他消失吧
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                }
            }
        });
    }

    private void initTip() {
        // The tip shows until it is closed once; closing stores false under the same key.
        boolean isShow = MainApp.PREF_UTIL.getBoolean("show_followers_tip", true);
        if (isShow) {
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            tipLayout.setVisibility(View.GONE);
        }
        tipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtil.make()
                        .putProps(R.string.a_eprop_page, pages[typeIndex])
                        .trackEvent(R.string.a_event_delete_banner); //统计
                // Shrinks the tip from its current pixel height to 0; each frame rounds the float,
                // so 47.6 becomes 48.
                ValueAnimator animator = ValueAnimator.ofFloat(tipLayout.getHeight(), 0);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        ViewGroup.LayoutParams lp = tipLayout.getLayoutParams();
                        lp.height = (int) (value + 0.5f);
                        tipLayout.setLayoutParams(lp);
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hidden only at the end so the layout keeps collapsing smoothly until
                        // then.
                        tipLayout.setVisibility(View.GONE);
                    }
                });
                animator.setDuration(200).start(); //最后别忘记start()
                // Written on click, not at animation end, so the tip stays hidden even if the
                // screen closes mid-animation.
                MainApp.PREF_UTIL.putBoolean("show_followers_tip", false);
            }
        });
    }

    private void initData() {
        searchTeams = new ArrayList<>();
        searchMemberInfos = new ArrayList<>();
        data = getIntent().getSerializableExtra(EXTRA_DATA);
        if (data instanceof TaskData) {
            typeIndex = 0;
        } else if (data instanceof EventData) {
            typeIndex = 1;
        } else if (data instanceof PostData) {
            typeIndex = 2;
        } else if (data instanceof WorkData) {
            typeIndex = 3;
        }
        projectId = getIntent().getStringExtra(EXTRA_PROJECT_ID);
        ProjectDataManager projectDataManager = new ProjectDataManager();
        project = projectDataManager.getProjectById(projectId);
        visiable = getIntent().getStringExtra(EXTRA_VISIABLE);
        canPutVisiable = getIntent().getBooleanExtra(EXTRA_VISIABLE_PERMISSION, true);
        if (StringUtils.isBlank(visiable)) {
            // A blank or missing visibility falls back to "members".
            visiable = "members";
        }
        // The extra must be present: sort and hashCode below dereference the list.
        selectedMembers = (ArrayList<Member>) getIntent().getSerializableExtra(EXTRA_SELECTED_MEMBERS);
        // Sorted by pinyin before hashing, so the baseline uses a fixed order.
        sort(selectedMembers);
        oldMembersHash = selectedMembers.hashCode();

        for (Member member : selectedMembers) {
            Logger.d("InvolveActivity", member.getName());
        }
        selectedTeams = new ArrayList<>();
        //加载数据
        presenter = new InvolveFollowerPresenter(this);
        // Results come back asynchronously through onLoadMemberAndTeamSuc.
        presenter.getMemberAndTeamsInProject(projectId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate so the bus stops delivering to a finished
        // activity.
        MainApp.BUS.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //收到新邀请的成员, 加入列表并提示
    @Subscribe
    public void receiveNewMember(Member newMember) {
        if (adapter != null) adapter.addNewMember(newMember);
        AnalyticsUtil.make()
                .putProps(R.string.a_eprop_page, R.string.a_page_followers)
                .trackEvent(R.string.a_event_added_member);
        String text = String.format(getString(R.string.invite_more_success), newMember.getName());
        MainApp.showToastMsg(text);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_involve_follower, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        AnalyticsUtil.make()
                .putProps(R.string.a_eprop_page, pages[typeIndex])
                .trackEvent(R.string.a_event_back_to_last_step);
        // With no loaded data there is nothing to compare, so back just closes the screen.
        if (LoadMemberAndTeamSuc) {
            // Replaces the selectedMembers field with the merged list; saveChanges later returns
            // this same list.
            selectedMembers = generateSelectedMembers();
            if (oldMembersHash != selectedMembers.hashCode()){
                // Back is consumed; the dialog decides between saving and cancelling.
                showInvolveCancelDialog();
                return;
            }
        }
        super.onBackPressed();
    }

    private void showInvolveCancelDialog() {
        new MaterialDialog.Builder(this)
                .content(R.string.invite_more_save_dialog_text)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Yes saves the merged selection; cancel leaves with RESULT_CANCELED and
                        // discards the changes.
                        saveChanges();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                })
                .positiveText(R.string.bt_yes)
                .negativeText(R.string.bt_cancel)
                .build()
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow follows the same change check as the back key.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_done:
                AnalyticsUtil.make()
                        .putProps(R.string.a_eprop_type, types[typeIndex])
                        .putProps(R.string.a_eprop_page, pages[typeIndex])
                        .putProps(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProps(R.string.a_eprop_method, R.string.a_method_tap)
                        .trackEvent(R.string.a_event_added_content); //统计新增任务/日程/分享/音视频事件
                // Only TaskData is sent below; for the other data types this item records
                // analytics and does nothing more.
                selectedMembers = generateSelectedMembers();
                //调用添加任务的接口
                if (data instanceof TaskData) {
                    //参与者member和部分事件信息都在task中, 只需要修改task的member就可以
                    if (selectedMembers != null) {
                        // One id per merged member, in list order; for example three members give
                        // three ids.
                        String[] involves = new String[selectedMembers.size()];
                        for (int i = 0; i < selectedMembers.size(); i++) {
                            involves[i] = selectedMembers.get(i).get_id();
                        }
                        ((TaskData) data).setInvolveMembers(involves);
                    } else ((TaskData) data).setInvolveMembers(null);
                    ((TaskData) data).setVisiable(visiable);
                    presenter.addTask((TaskData) data);
                }
                break;
        }
        // Returns true for every item, including ids not handled above.
        return true;
    }

    private void saveChanges() {
        AnalyticsUtil.make()
                .putProps(R.string.a_eprop_page, pages[typeIndex])
                .trackEvent(R.string.a_event_change_followers); //统计
        // RESULT_OK carries the visibility and the selection only when data has loaded and at
        // least one member is selected; an empty selection returns RESULT_CANCELED.
        if (LoadMemberAndTeamSuc)
            if (selectedMembers != null && selectedMembers.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString(EXTRA_VISIABLE, visiable);
                bundle.putSerializable(EXTRA_SELECTED_MEMBERS, selectedMembers);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    //generate 新建事件的成员列表
    private ArrayList<Member> generateSelectedMembers() {
        ArrayList<Member> members = new ArrayList<>();
        for (Team team : selectedTeams) {
            ArrayList<Team.TeamMember> teamMembers = (ArrayList<Team.TeamMember>) team.getHasMembers();
            if (teamMembers != null && teamMembers.size() > 0) {
                for (Team.TeamMember teamMember : teamMembers) {
                    Member member = Team.convertTeam(teamMember);
                    if (!members.contains(member)) {
                        members.add(member);
                    }
                }
            }
        }
        //选中的成员列表
        selectedMembers = adapter.getSelectedMembers();
        for (Member member : selectedMembers) {
            if (!members.contains(member)) {
                members.add(member);
            }
        }
        return members;
    }

    public void enterInviteMore() {
        Bundle bundle = new Bundle();
        // The project goes under "data_obj" with request code 0. onActivityResult only calls
        // super, so the shown path for invited members is receiveNewMember.
        bundle.putSerializable("data_obj", project);
        TransactionUtil.goToForResultWithBundle(this, InviteMoreMembersActivity.class,
                REQUEST_INVITE_MEMBER, bundle);
    }

    //加载成员列表及团队列表的回调
    @Override
    public void onLoadMemberAndTeamSuc(ArrayList<Member> members, ArrayList<Team> teams) {
        LoadMemberAndTeamSuc = true;
        // Kept as the unfiltered source for searches, which filter copies of them.
        originTeams = teams;
        originMembers = members;
        // The adapter receives the activity's own selectedTeams and selectedMembers lists, so team
        // toggles made here are the ones it sees.
        adapter.setArguments(teams, members, selectedTeams, selectedMembers);
    }

    @Override
    public void onAddTaskFinish(Task task) {
        Intent intent = new Intent();
        intent.putExtra("data_obj", task);
        setResult(RESULT_ADDED, intent);
        finish();
    }

    //搜索成员列表及团队列表
    private void onSearchMemberAndTeam(String content) {
        // Typing before the lists load does nothing.
        if (originTeams == null || originMembers == null) {
            return;
        }
        if (StringUtils.isNotBlank(content)) {
            searchTeams.clear();
            searchMemberInfos.clear();
            for (Team team : originTeams) {
                // A match on either the lower-case or the upper-case forms counts, so "ab" matches
                // "Abc".
                if (team.getName().toLowerCase().contains(content.toLowerCase())
                        || team.getName().toUpperCase().contains(content.toUpperCase())) {
                    searchTeams.add(team);
                }
            }
            for (Member member : originMembers) {
                // Members also match on their pinyin, when one is present.
                if (member.getName().toLowerCase().contains(content.toLowerCase())
                        || member.getName().toUpperCase().contains(content.toUpperCase())
                        || (member.getPy() != null
                        && (member.getPy().toUpperCase().contains(content.toUpperCase())
                        || member.getPy().toLowerCase().contains(content.toLowerCase())))) {
                    searchMemberInfos.add(member);
                }
            }
            // While a filter is active, the visibility flag is passed as false; the blank branch
            // restores canPutVisiable.
            adapter.onSearch(searchTeams, searchMemberInfos, selectedTeams, selectedMembers, false);
        } else {
            adapter.onSearch(originTeams, originMembers, selectedTeams, selectedMembers, canPutVisiable);
        }
    }

    private void sort(ArrayList<Member> infos) {
        Collections.sort(infos, new Comparator<Member>() {
            @Override
            public int compare(Member lhs, Member rhs) {
                String lPinyin = lhs.getPy();
                String rPinyin = rhs.getPy();
                // Members without pinyin sort first, and the rest order by case-sensitive
                // String.compareTo, so null, "li", "wang" stays in that order.
                return lPinyin == null ? (rPinyin == null ? 0 : -1) : rPinyin == null ? 1 : lPinyin.compareTo(rPinyin);
            }
        });
    }
}
