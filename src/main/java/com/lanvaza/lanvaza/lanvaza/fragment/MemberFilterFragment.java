/*
 * Lets the user pick project members, or a single team, as a filter and hands the choice back to
 * the host activity as its result. Arguments from newInstance seed the selected id map, name map
 * and team in onCreate. onCreateView binds the views, and initViews builds a list with a search
 * header, asking the presenter for members and teams only while the adapter is empty.
 * onLoadMemberAndTeamSuc puts an all-members team in front and fills the adapter, whose load
 * callback marks earlier selections again. Item clicks toggle members in the maps or choose a
 * team, and the done item joins the selected ids and names into comma-separated extras.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.MemberShowInfo;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.presenter.MemberPresenter;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectDetailFilterActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.MemberFilterAdapter;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.util.UiUtil;
import com.lanvaza.lanvaza.view.MemberView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MemberFilterFragment extends BaseFragment implements View.OnClickListener, MemberView {

    public static final String CREATOR_ID = "_creatorId";
    public static final String CREATOR_NAME = "_creatorName";
    public static final String SELECT_ALL = "selectAll";
    public static final String TEAM_ID = "teamId";
    public static final String TEAM_NAME = "teamName";
    public static final String USER_ID_MAP = "userIdMap";
    public static final String USER_NAME_MAP = "userNameMap";
    @InjectView(R.id.member_listview)
    ListView memberListView;
    MemberFilterAdapter adapter;
    EditText searchInput;
    View editLayout;
    View searchLayout;
    /**
     * Created once in onCreate and appended to on each press of the done item.
     */
    StringBuffer creatorIdBuffer;
    StringBuffer userNameBuffer;
    /**
     * Both maps are keyed by member id; usersIdMap stores the id again as the value and
     * userNameMap stores the member name.
     */
    HashMap<String, String> usersIdMap;
    HashMap<String,String> userNameMap;
    private MemberPresenter presenter;
    private ProjectDetailFilterActivity activity;
    private Project project;

    private String teamId;

    private String teamName;

    /**
     * Set only by a successful member-and-team load; until then the done item returns
     * RESULT_CANCELED.
     */
    private boolean hasMemberRequested;

    @InjectView(R.id.progressBarLayout)
    View progressLayout;


    /**
     * Packs the current selection into arguments so onCreate can restore it; the project and both
     * maps must be Serializable.
     */
    public static MemberFilterFragment newInstance(Project project, HashMap<String, String> usersIdMap, String teamId, HashMap<String,String> userNameMap, String teamName) {
        MemberFilterFragment fragment = new MemberFilterFragment();
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        args.putSerializable(USER_ID_MAP, usersIdMap);
        args.putString(TEAM_ID, teamId);
        args.putSerializable(USER_NAME_MAP,userNameMap);
        args.putString(TEAM_NAME, teamName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a ProjectDetailFilterActivity; any other host throws
        // ClassCastException here.
        this.activity = (ProjectDetailFilterActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MemberPresenter(this);
        creatorIdBuffer = new StringBuffer();
        userNameBuffer = new StringBuffer();
        if (getArguments() != null) {
            project = (Project) getArguments().getSerializable("project");
            usersIdMap =(HashMap<String, String>) getArguments().getSerializable(USER_ID_MAP);
            teamId = getArguments().getString(TEAM_ID);
            userNameMap= (HashMap<String, String>) getArguments().getSerializable(USER_NAME_MAP);
            teamName = getArguments().getString(TEAM_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_project_member_filter, container, false);
        ButterKnife.inject(this, rootView);
        // progressBar is the field inherited from BaseFragment, pointed at the injected progress
        // layout.
        progressBar = progressLayout;
        initViews();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_done, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            Intent intent = new Intent();
            // Joins every selected member, so with ids a and b the buffers hold "a,b," before the
            // trailing comma is cut.
            if (hasMemberRequested) {
                if (usersIdMap != null && !usersIdMap.isEmpty()) {
                    for (String key : usersIdMap.keySet()) {
                        creatorIdBuffer.append(usersIdMap.get(key) + ",");
                        userNameBuffer.append(userNameMap.get(key) + ",");
                    }
                }
                // Both buffers get one appended comma per key, so removing the last character from
                // each leaves "a,b" and the matching names.
                if (StringUtils.isNotBlank(creatorIdBuffer.toString())) {
                    creatorIdBuffer.deleteCharAt(creatorIdBuffer.length() - 1);
                    userNameBuffer.deleteCharAt(userNameBuffer.length() - 1);
                    intent.putExtra(CREATOR_ID, creatorIdBuffer.toString());
                    intent.putExtra(CREATOR_NAME,userNameBuffer.toString());
                    intent.putExtra(USER_ID_MAP, usersIdMap);
                    intent.putExtra(USER_NAME_MAP,userNameMap);
                }
                // The team extras are added independently, so a result can carry both selected
                // members and a team.
                if (StringUtils.isNotBlank(teamId)) {
                    intent.putExtra(TEAM_ID, teamId);
                    intent.putExtra(TEAM_NAME, teamName);
                }
                getActivity().setResult(Activity.RESULT_OK, intent);
            } else {
                getActivity().setResult(Activity.RESULT_CANCELED, intent);
            }
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        progressBar = progressLayout;
        // Making the overlay clickable keeps touches from reaching the list beneath while loading.
        progressBar.setClickable(true);
        View headView = LayoutInflater.from(activity).inflate(R.layout.item_memebr_filter_headview, null);
        searchInput = (EditText) headView.findViewById(R.id.search_input);
        searchLayout = headView.findViewById(R.id.search_layout);
        editLayout = headView.findViewById(R.id.edit_layout);
        searchLayout.setOnClickListener(this);

        // The header must be added before setAdapter; because of it, list positions are one
        // greater than adapter positions.
        memberListView.addHeaderView(headView);
        adapter = new MemberFilterAdapter(getActivity(), new MemberFilterAdapter.OnLoadMemberFinishListener() {
            @Override
            public void onLoadMemberFinished() {
                // Runs after the adapter receives data and marks each previously chosen member id
                // as selected again.
                if (usersIdMap != null) {
                    if (!usersIdMap.isEmpty()) {
                        for (String key : usersIdMap.keySet()) {
                            adapter.setSelectedById(usersIdMap.get(key));
                        }
                    }
                } else {
                    // When no maps came in the arguments they are created here so later item
                    // clicks can put into them.
                    usersIdMap = new HashMap<>();
                    userNameMap =new HashMap<>();
                }
                if (StringUtils.isNotBlank(teamId)) {
                    adapter.setSelectedById(teamId);
                } else if (usersIdMap.isEmpty()) {
                    // With no team and no member chosen, the first adapter item is marked selected
                    // as the default.
                    adapter.getItem(0).setIsSelected(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        memberListView.setAdapter(adapter);
        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the search header view
                MemberShowInfo memberShowInfo = adapter.getItem(position - 1);
                Object object = memberShowInfo.getObject();
                String objectType = memberShowInfo.getObjectType();
                // Any type other than "member" is treated as a Team.
                if ("member".equals(objectType)) {
                    if (!memberShowInfo.isSelected()) {
                        memberShowInfo.setIsSelected(true);
                        usersIdMap.put(((Member) object).get_id(), ((Member) object).get_id());
                        userNameMap.put(((Member) object).get_id(),((Member) object).getName());
                    } else {
                        memberShowInfo.setIsSelected(false);
                        usersIdMap.remove(((Member) object).get_id());
                        userNameMap.remove(((Member) object).get_id());
                    }
                    ((MemberShowInfo) adapter.getOriginMembers().get(0)).setIsSelected(false);
                    adapter.notifyDataSetChanged();
                } else {
                    Team team = (Team) object;
                    // Only the all-members team added in onLoadMemberAndTeamSuc has an empty id,
                    // so choosing it returns SELECT_ALL at once and closes the screen.
                    if (StringUtils.isBlank(team.get_id())) {
                        adapter.setSelectedById(team.get_id());
                        Intent intent = new Intent();
                        intent.putExtra(SELECT_ALL, true);
                        activity.setResult(Activity.RESULT_OK,intent);
                        activity.finish();
                    } else {
                        // Choosing a real team records its id and name for the done item without
                        // closing the screen.
                        teamId = team.get_id();
                        teamName = team.getName();
                        adapter.setSelectedById(team.get_id());
                    }
                }
            }
        });
        memberListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Clearing the focused view when a touch scroll starts lets the search box lose
                // focus while the list is dragged.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    View view1 = activity.getCurrentFocus();
                    if (view1 != null) {
                        view1.clearFocus();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Data is requested only while the adapter is still empty.
        if (adapter.getCount() == 0) {
            presenter.getMemberAndTeamsInProject(project.get_id(), UiUtil.isVisitorPermission(project));
        }

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves editor actions to the default handling.
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text filters with "", while other text is passed to the
                // filter exactly as typed.
                if (StringUtils.isBlank(s.toString())) {
                    adapter.getFilter().filter("");
                } else {
                    adapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_layout:
                // Swaps the tap target for the editable field, then focuses it and opens the soft
                // keyboard.
                searchLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                searchInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchInput, 0);
                break;
        }
    }

    @Override
    public void onLoadMembersFinish(List<Member> members) {

    }

    @Override
    public void onLoadMemberAndTeamSuc(List<Member> members, List<Team> teams) {
        // Marks that data has arrived so the done item returns RESULT_OK.
        hasMemberRequested = true;
        Team allTeam = new Team();
        // The empty id lets the click handler tell this synthetic team apart from real ones, and
        // its count is the number of loaded members.
        allTeam.set_id("");
        allTeam.setMembersCount(members.size());
        allTeam.setName(activity.getResources().getString(R.string.all_project_members));
        // Placing it at index 0 makes it the first team handed to the adapter.
        teams.add(0, allTeam);
        adapter.updateDatas(members, (ArrayList) teams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


}
