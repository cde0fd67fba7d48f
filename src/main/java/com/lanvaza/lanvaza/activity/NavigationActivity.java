/*
 * Hosts the main screen: a navigation drawer listing the signed-in user, their projects and an
 * "add project" row, beside a ViewPageFragment whose pages show the selected project. On create it
 * loads the user, then the projects and the inbox count, and it reloads them on pull-to-refresh.
 * Tapping a project row records its index and closes the drawer, and the close callback does the
 * actual switch: it sets the project id in MainApp.projectItem and notifies the statically
 * registered wall, board, library and member observers. Action bar menus, add buttons and activity
 * results are routed by the current pager page and the selection state kept in the fields below.
 */
package com.lanvaza.lanvaza.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import androidx.legacy.app.ActionBarDrawerToggle;
import androidx.fragment.app.FragmentManager;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igexin.slavesdk.MessageManager;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.lanvaza.model.Member;
import com.lanvaza.bean.MemberHash;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import com.lanvaza.event.MemberObserver;
import com.lanvaza.event.NavBoardObserver;
import com.lanvaza.event.NavLibraryObserver;
import com.lanvaza.event.NavWallObserver;
import com.lanvaza.httpclient.AsyncResultHandler;
import com.lanvaza.httpclient.NetApi;
import com.lanvaza.lanvaza.ContextUtil;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.UiUtil;
import com.lanvaza.lanvaza.fragment.PostFragment;
import com.lanvaza.lanvaza.fragment.ViewPageFragment;
import com.lanvaza.lanvaza.view.PullToRefreshAttacher;
import com.lanvaza.lanvaza.view.PullToRefreshUtil;
import com.lanvaza.lanvaza.view.TBDrawerLayout;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.DialogUtil;
import com.lanvaza.util.FragmentUtil;
import com.lanvaza.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the refresh callback for the drawer list and InboxActivity's count callback, so the
 * inbox badge can be bumped from there.
 */
public class NavigationActivity extends BaseFragmentActivity implements
        PullToRefreshAttacher.OnRefreshListener, InboxActivity.InboxMsgCount {

    /**
     * Set once the drawer list has been narrowed to 0.8 of the screen, so the resize happens at
     * most one time.
     */
    private boolean mIsListWidthChange = false;
    /**
     * Starts true because setActionBarDrawerToggle opens the drawer during onCreate.
     */
    private boolean mIsDrawerOpen = true;
    /**
     * Last menu chosen by setMenuIdByPager; 0 means no page has been selected yet, so
     * onDrawerClosed keeps the wall menu.
     */
    private int mMenuIdFlag = 0;
    private final int SELECT_PROJECT = 0;
    private final int SELECT_INBOX = 1;
    private final int SELECT_NOTE = 2;
    /**
     * Shares the value 0 with SELECT_PROJECT, and SELECT_LIBRARY shares 2 with SELECT_NOTE, so
     * switch cases and page comparisons on these constants match the same numbers.
     */
    private final int SELECT_WALL = SELECT_PROJECT;
    private final int SELECT_LIBRARY = 2;
    private final int SELECT_MEMBER = 3;
    private int mInboxCount = 0;
    /**
     * Only setCurState writes this, and it is only called with SELECT_PROJECT from a project row
     * click; -1 means nothing is selected yet.
     */
    private int mCurrentSelect = -1;
    /**
     * Current ViewPageFragment page, from 0; it picks the add action in viewPagerTopEdit.
     */
    private int mPosition = 0;
    /**
     * Zero-based index of the last opened project, or -3 before any, so projectSelect always
     * reloads on the first selection.
     */
    private int mLastPosition = -3;
    /**
     * Adapter row of the tapped project; row 0 is the user, so the project index is this value
     * minus 1.
     */
    private int mPositionIndex = 0;
    private String mTitle = "";
    private LinearLayout mInboxMsgCountBg;
    private ListView mDrawerList;
    private ActionBar mActionBar;
    private int mMenuId;
    private DialogUtil mTempDialogUtil;
    private TBDrawerLayout mDrawerLayout;
    private PullToRefreshUtil mPullToRefreshUtil;
    private ViewPageFragment mViewPageFragment;
    private ActionBarDrawerToggle mDrawerToggle;
    private static NavWallObserver mNavWallObserver;
    private static NavBoardObserver mNavBoardObserver;
    private static NavLibraryObserver mNavLibObserver;
    private static MemberObserver mMemberObserver;
    private ProjectAdapter projectAdapter;
    private List<Member> mMemberList = new ArrayList<Member>();
    private static ViewPageChange viewPageChange;
    private static NoteObserver mNoteObserver;
    /**
     * Becomes true on the first tap of any non-user row, which unlocks the drawer and shows its
     * indicator.
     */
    private boolean mIsViewPagerReplace = false;
    /**
     * Starts at -2000 so the first back press is always at least 2000 ms after it and shows the
     * exit toast.
     */
    private long mFirstPressed = -2000;
    private TextView tvMsgCount;
    /**
     * Kept with mTempLogin so onSaveInstanceState can save the token and onRestoreInstanceState
     * can put it back into MainApp.userItem.
     */
    private String mTempToken = "";
    private boolean mTempLogin = false;

    /**
     * Listens for the broadcast registered in initWidget and uses its "message" extra as the new
     * absolute inbox count, not as an increment.
     */
    private BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle mBundle = intent.getExtras();
            int message = mBundle.getInt("message");
            setInboxCount(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWidget must come before setObjectInit, which sets the adapter on mDrawerList and
        // attaches pull-to-refresh to it; initData comes last because its network callbacks use
        // mPullToRefreshUtil.
        setContentView(R.layout.navigation);
        initWidget();
        setObjectInit();
        initData();
    }

    /**
     * Restores the token, resets the stored rank and version values, wires the project adapter and
     * pull-to-refresh to the drawer list, and registers this activity for inbox count updates.
     */
    private void setObjectInit() {
        setAccessToken();
        setRankForApp();
        setVersionFroApp();
        projectAdapter = new ProjectAdapter(this);
        mDrawerList.setAdapter(projectAdapter);
        mMemberList = new ArrayList<Member>();
        mPullToRefreshUtil = PullToRefreshUtil.get(this);
        mPullToRefreshUtil.addRefreshableView(mDrawerList, this);
        InboxActivity.registerInboxCount(this);
        MessageManager.getInstance().initialize(this.getApplicationContext());
    }

    /**
     * Writes 0 to "version_code" on every create, which is the stored value isUpdate compares
     * against.
     */
    private void setVersionFroApp() {
        SharedPreferences mVersionShared = getSharedPreferences(
                "tb_version", 0);
        mVersionShared.edit()
                .putInt("version_code", 0).commit();
    }

    /**
     * Stores "-1" under "rank_name" on every create.
     */
    private void setRankForApp() {
        SharedPreferences mRankDBShared = getSharedPreferences(
                "tb_shared_rank", 0);
        mRankDBShared.edit()
                .putString("rank_name", "-1").commit();
    }

    /**
     * Puts the saved token on MainApp.userItem only when "tb_login" is true; otherwise mTempLogin
     * and mTempToken keep their defaults.
     */
    private void setAccessToken() {
        boolean isLogin = MainApp.prefUtil.getBoolean("tb_login", false);
        if (isLogin) {
            String token = MainApp.prefUtil.getString("tb_access_token", "");
            mTempLogin = isLogin;
            mTempToken = token;
            MainApp.userItem.setAccessToken(token);
        }
    }

    private void initData() {
        // Shows the last stored count until the user fetch in getMyInfoAndProject supplies a fresh
        // one.
        mInboxCount = MainApp.prefUtil.getInt("tb_inbox_count", 0);
        getMyInfoAndProject();
    }

    /**
     * Shows a toast and the update dialog only when isUpdate reports a newer version.
     */
    private void checkVersion() {
        boolean update = isUpdate();
        if (update) {
            AndroidUtil.showToast(this, "Update !");
            showUpdateDialog();
        }
    }

    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("");
        // The negative button, labelled "Ok", opens AutoUpdateActivity with the "apkURL" extra;
        // the positive "Cancel" button just dismisses.
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(NavigationActivity.this,
                        AutoUpdateActivity.class);
                String apkUrl = "";
                intent.putExtra("apkURL", apkUrl);
                NavigationActivity.this.startActivity(intent);
            }
        });
        builder.setPositiveButton("Cancel", null);
        builder.show();
    }

    /**
     * Returns true only when the remote code is above both the installed versionCode and the value
     * stored under "version_code"; a missing package is logged and gives false.
     */
    private boolean isUpdate() {
        int versionRemote = 0;
        boolean update = false;
        PackageManager packageManager;
        try {
            packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    "com.lanvaza.lanvaza", 0);
            int versionCode = packageInfo.versionCode;
            SharedPreferences mVersionShared = getSharedPreferences(
                    "tb_version", 0);
            int versionLocalShared = mVersionShared.getInt(
                    "version_code", 0);
            if (versionRemote > versionCode && versionRemote > versionLocalShared) {
                update = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return update;
    }

    private void getProject() {
        // Fetches every project with no parameters; onFinish ends the refresh whether the request
        // succeeded or not.
        NetApi.getByClass(Project.class, null,
                new AsyncResultHandler() {

                    @Override
                    public void onSuccess(String response) {
                        List<Project> projectLists = JsonUtil.jsonToList(response, Project.class);
                        // Set before the list is added so getCount switches from the single
                        // loading row to user row, projects and add row, even when the response
                        // yields no list.
                        projectAdapter.isProjectLoaded = true;
                        LogUtils.i(projectLists);
                        if (projectLists != null && projectLists.size() > 0) {
                            // Sorts oldest first by update date, so the most recently updated
                            // project ends up last in the drawer.
                            Collections.sort(projectLists, new Comparator<Project>() {
                                @Override
                                public int compare(Project project1, Project project2) {
                                    Date update1 = project1.getUpdated();
                                    Date update2 = project2.getUpdated();
                                    return update1.compareTo(update2);
                                }
                            });
                        }
                        if (projectLists != null) {
                            projectAdapter.addData(projectLists);
                        } else {
                            // With a null list the old projects stay, but the view still redraws
                            // to drop the loading row.
                            projectAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish() {
                        LogUtils.i("get project finish");
                        mPullToRefreshUtil.setRefreshComplete();
                        mPullToRefreshUtil.setEnabled(true);
                    }
                });
    }

    /**
     * Appends in order without checking duplicates; callers run deleteRepeatMember afterwards.
     */
    private void addMemberToMemberList(List<Member> members) {
        if (members != null && members.size() > 0) {
            int size = members.size();
            for (int i = 0; i < size; i++) {
                mMemberList.add(members.get(i));
            }
        }
    }

    /**
     * Takes the inbox count from the fetched user and rebuilds the menu, whose creation calls
     * setInboxCount with it.
     */
    private void getInboxCountByUser(User bean) {
        if (bean != null) {
            mInboxCount = bean.getInbox();
            invalidateOptionsMenu();
        }
    }

    /**
     * Rebuilds mMemberList keeping the first member for each _id, so ids a, b, a give a, b. The
     * input is copied first because postMember passes mMemberList itself, which is replaced here.
     */
    private void deleteRepeatMember(List<Member> members) {
        try {
            List<Member> temMembers = new ArrayList<Member>(members);
            HashMap<String, Member> maps = new HashMap<String, Member>();
            mMemberList = new ArrayList<Member>();
            for (int i = 0; i < temMembers.size(); i++) {
                Member member = temMembers.get(i);
                String key = member.get_id();
                if (!maps.containsKey(key)) {
                    maps.put(key, member);
                    mMemberList.add(member);
                } else {
                    LogUtils.d("two member of " + key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the drawer open, a first back press shows a toast and a second one within 2000 ms
        // finishes the activity; with the drawer closed, back reopens it. Both branches consume
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsDrawerOpen) {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - mFirstPressed) >= 2000) {
                    AndroidUtil.showToast(this, getString(R.string.press_again_to_exit));
                    mFirstPressed = currentTime;
                    return false;
                } else {
                    Intent intent = new Intent(this,
                            NavigationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    finish();
                }
            } else {
                mDrawerLayout.openDrawer(mDrawerList);
                mIsDrawerOpen = true;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the toggle handle the home button first, so the indicator opens and closes the
        // drawer without reaching the switch.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.nav_inbox:
                intentToInbox();
                break;
            case R.id.nav_add:
                topBarEditClick();
                break;
            // Opens the project group screen with clear-task and clear-top flags.
            case R.id.nav_dash:
                Intent intent1 = new Intent();
                intent1.setClass(this, ProjectGroupActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                break;
            case R.id.nav_settings:
                popupSetting();
                break;
            case R.id.nav_sign_out:
                // Sign-out works only with the drawer open: it shows the dialog and logs out 2000
                // ms later on the main thread.
                if (mIsDrawerOpen) {
                    mTempDialogUtil.showDialog();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        public void run() {
                            logOut();
                        }
                    }, 2000);
                }

                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing until the user has been loaded by getMyInfoAndProject.
     */
    private void intentToInbox() {
        if (MainApp.userItem.getUser() != null) {
            Intent intent = new Intent(NavigationActivity.this, InboxActivity.class);
            startActivity(intent);
        }
    }

    private void popupSetting() {
        if (mIsDrawerOpen) {
            if (MainApp.userItem.getUser() != null) {
                settings();
            }
        }
    }

    private void settings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Routes the add button by selection state: project selection goes to the per-page add action,
     * the note state opens the note editor.
     */
    private void topBarEditClick() {
        switch (mCurrentSelect) {
            case SELECT_WALL:
                viewPagerTopEdit();
                break;
            case SELECT_NOTE:
                noteTopEdit();
                break;
            default:
                break;
        }
    }

    /**
     * Request code 99; its result comes back through the resultCode 99 branch of onActivityResult,
     * which passes title and content to mNoteObserver.
     */
    private void noteTopEdit() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("n0te_mode", 100);
        bundle.putString("note_ed1t_tag", "note_ed1t_tag_post");
        intent.setClass(this, NoteActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 99);
    }

    /**
     * Pages 0 to 3 open post, tasklist, collection and member editors; their request codes 10006,
     * 104, 101 and 110 match result codes handled in onActivityResult.
     */
    private void viewPagerTopEdit() {
        switch (mPosition) {
            case 0:
                postAdd();
                break;
            case 1:
                boardAdd();
                break;
            case 2:
                libraryAdd();
                break;
            case 3:
                memberAdd();
                break;
            default:
                break;
        }
    }

    private void postAdd() {
        Intent intent = new Intent();
        intent.setClass(this, PostAddActivity.class);
        startActivityForResult(intent, 10006);
    }

    private void boardAdd() {
        Intent intent = new Intent();
        intent.setClass(this, TasklistEditActivity.class);
        startActivityForResult(intent, 104);
    }

    private void libraryAdd() {
        Intent intent = new Intent();
        intent.setClass(this, CollectionAddActivity.class);
        startActivityForResult(intent, 101);
    }

    private void memberAdd() {
        Intent intent = new Intent();
        intent.setClass(this, MemberAddActivity.class);
        startActivityForResult(intent, 110);
    }

    /**
     * Loads the current user first; getProject and the inbox count run only after this succeeds,
     * so the user row and projects always come from the same refresh.
     */
    private void getMyInfoAndProject() {
        NetApi.getByPath("/users/me", null,
                new AsyncResultHandler() {

                    @Override
                    public void onSuccess(int statusCode, String response) {

                        User user = JsonUtil.jsonToObj(response, User.class);
                        MainApp.userItem.setUser(user);

                        getProject();
                        getInboxCountByUser(user);
                    }

                    @Override
                    public void onFinish() {
                        LogUtils.d("getMyInfoAndProject called");
                        mPullToRefreshUtil.setRefreshComplete();
                        mPullToRefreshUtil.setEnabled(true);
                    }
                });
    }

    /**
     * First fetches the project's member hash and loads the full member list only when
     * ContextUtil.isSameMemberHash says it changed; otherwise the cached members stay.
     */
    private void getMembers(final String _id) {
        NetApi.getMemberHash(_id, null,
                new AsyncResultHandler() {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        MemberHash mMemberHash = JsonUtil.jsonToObj(response,
                                MemberHash.class);
                        if (!ContextUtil.isSameMemberHash(_id, mMemberHash)) {
                            NetApi.getByClassAndBoundToClass(Member.class, _id,
                                    Project.class, null, new AsyncResultHandler() {
                                        @Override
                                        public void onSuccess(int statusCode, String str) {
                                            List<Member> members = JsonUtil.jsonToList(str, Member.class);
                                            // A null parse result becomes an empty list, so the
                                            // project ends up with no members rather than keeping
                                            // the old ones.
                                            deleteRepeatMember(members != null ? members : new ArrayList<Member>());
                                            MainApp.projectItem.setMemberList(mMemberList);
                                            getMember();
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFinish() {
                        mPullToRefreshUtil.setRefreshComplete();
                        mPullToRefreshUtil.setEnabled(true);
                    }
                });
    }

    /**
     * Each observer slot is static and holds one observer; a later registration replaces the
     * earlier one, and the do...Action methods skip a null slot.
     */
    public static void registerNavWall(NavWallObserver mRobo) {
        mNavWallObserver = mRobo;
    }

    private void doWallTaskAction(String _id) {
        if (mNavWallObserver != null) {
            mNavWallObserver.doAction(_id);
        }
    }

    public static void registerNavBoard(NavBoardObserver mRobo) {
        mNavBoardObserver = mRobo;
    }

    private void doBoardAction(String _id, Bundle args) {
        if (mNavBoardObserver != null) {
            mNavBoardObserver.doBoardAction(_id, args);
        }
    }

    public static void registerNavLib(NavLibraryObserver mRobo) {
        mNavLibObserver = mRobo;
    }

    private void doLibraryAction(String _id, Bundle args) {
        if (mNavLibObserver != null) {
            mNavLibObserver.doLibraryAction(_id, args);
        }
    }

    /**
     * Sets the observer that the resultCode 99 branch of onActivityResult sends new note text to.
     */
    public static void setNotePost(NoteObserver mRobo) {
        mNoteObserver = mRobo;
    }

    public static void registerMemberObs(MemberObserver mOb) {
        mMemberObserver = mOb;
    }

    private void getMember() {
        if (mMemberObserver != null) {
            // Passes null; the observer is expected to read the list stored in
            // MainApp.projectItem.
            mMemberObserver.getMember(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Dispatches on the result code set by the child activity, not on the request code; codes
        // 10002, 10007 and 10016 are forwarded to the pager fragment.
        switch (resultCode) {
            case 99:
                if (intent != null && mNoteObserver != null) {
                    String title = intent.getExtras().getString("title");
                    String content = intent.getExtras().getString("content");
                    mNoteObserver.notePost(title, content);
                }
                break;
            case 100:
                creatorNewProject(intent);
                break;
            case 101:
                addCollection(intent);
                break;
            case 104:
                addTasklist(intent);
                break;
            case 110:
                postMember(intent);
                break;
            case 10002:
            case 10007:
            case 10016:
                mViewPageFragment.onActivityResult(requestCode, resultCode, intent);
                break;
            default:
                break;

        }
    }

    /**
     * Invites the "email" list to the current project, adds the returned members, removes
     * duplicate ids, stores the list on MainApp.projectItem and notifies the member observer.
     */
    private void postMember(Intent intent) {
        if (intent != null) {
            ArrayList<String> emailLists = (ArrayList<String>) intent.getExtras()
                    .getSerializable("email");
            String _id = MainApp.projectItem.getId();
            RequestParams requestParams = new RequestParams();
            requestParams.put("_boundToObjectId", _id);
            requestParams.put("boundToObjectType", "project");
            requestParams.put("email", emailLists);
            NetApi.postByClass(Member.class, requestParams, new AsyncResultHandler() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    List<Member> members = JsonUtil.jsonToList(content,
                            Member.class);
                    addMemberToMemberList(members);
                    deleteRepeatMember(mMemberList);
                    MainApp.projectItem.setMemberList(mMemberList);
                    getMember();
                }
            });
        }
    }

    /**
     * Passes the editor's extras with an empty id, which lets the board observer tell a new
     * tasklist apart from a project switch that passes an id and null extras.
     */
    private void addTasklist(Intent intent) {
        if (intent != null) {
            Bundle b = intent.getExtras();
            doBoardAction("", b);
        }
    }

    private void addCollection(Intent intent) {
        if (intent != null) {
            Bundle b = intent.getExtras();
            doLibraryAction("", b);
        }
    }

    /**
     * Any missing extra is posted as null or an empty string; the created project is appended at
     * the end of the drawer without re-sorting.
     */
    private void creatorNewProject(Intent intent) {
        if (intent != null) {
            String name = "";
            String description = "";
            String category = "";
            String avatar = "";
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                name = bundle.getString("creator_project_name");
                description = bundle.getString("creator_project_content");
                category = bundle.getString("creator_project_category");
                avatar = bundle.getString("creator_project_avatar");
            }
            RequestParams params = new RequestParams();
            params.put("name", name);
            params.put("description", description);
            params.put("category", category);
            params.put("logo", avatar);
            NetApi.postByClass(Project.class, params,
                    new AsyncResultHandler() {
                        @Override
                        public void onSuccess(int statusCode, String response) {
                            Project project = JsonUtil.jsonToObj(response, Project.class);
                            if (project != null) {
                                projectAdapter.addData(project);
                            }
                        }
                    });
        }
    }

    private void initWidget() {
        mDrawerLayout = (TBDrawerLayout) findViewById(R.id.nav_drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.nav_left_drawer);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
                Gravity.START);
        mActionBar = getActionBar();
        mMenuId = R.menu.nav_menu_main;

        // The drawer starts at full screen width; onDrawerClosed narrows it to 0.8 once the pager
        // is in use.
        setDrawerList(1.0);
        setActionBarDrawerToggle();

        FragmentManager mFragmentManager = getSupportFragmentManager();
        mViewPageFragment = new ViewPageFragment();
        FragmentUtil.initFragment(mViewPageFragment, mFragmentManager,
                R.id.nav_main);
        setViewPagerFragListener();

        IntentFilter mFilter = new IntentFilter(
                "com.lanvaza.DISPLAY_MESSAGE");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mHandleMessageReceiver, mFilter);

        mTempDialogUtil = new DialogUtil(this);
    }

    /**
     * Width is the screen width from AndroidUtil.getScreenSize times scalWidth, cast down to int;
     * for example 1080 × 0.8 gives 864 px.
     */
    private void setDrawerList(double scalWidth) {
        int screenWidth = AndroidUtil.getScreenSize(this, true);
        DrawerLayout.LayoutParams params = new DrawerLayout.
                LayoutParams(new DrawerLayout.LayoutParams(((int) (screenWidth * scalWidth))
                , DrawerLayout.LayoutParams.MATCH_PARENT));
        params.gravity = Gravity.LEFT;
        mDrawerList.setLayoutParams(params);
    }

    private void setActionBarDrawerToggle() {
        // Open resets title and menu to the app level. Close applies the project chosen in the
        // adapter click, which is why selection waits for the drawer to finish closing.
        mDrawerToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, R.drawable.ic_drawer,
                R.string.draw_layout_open, R.string.draw_layout_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mIsDrawerOpen = true;
                setTitle(R.string.app_name);
                setMenuId(R.menu.nav_menu_main);
                getActionBar().setDisplayHomeAsUpEnabled(false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActionBar().setDisplayHomeAsUpEnabled(true);
                mIsDrawerOpen = false;
                int id = R.menu.menu_view_pager_wall;

                // mCurrentSelect becomes SELECT_PROJECT only from a project row click, which also
                // sets mPositionIndex to 1 or more. The list may shrink on refresh, so the index
                // is checked against its size.
                if (mCurrentSelect == SELECT_PROJECT) {
                    // Guards against a project list that shrank after the tap; mPositionIndex - 1
                    // is the project index.
                    if (mPositionIndex - 1 < projectAdapter.getData().size()
                            && projectAdapter.getData().get(
                            mPositionIndex - 1) != null) {
                        projectSelect(mPositionIndex);
                        // Read after projectSelect, which has just set mLastPosition to
                        // mPositionIndex - 1.
                        mTitle = projectAdapter.getData().get(
                                mLastPosition).getName();
                        // Keeps the menu of the last pager page shown, falling back to the wall
                        // menu.
                        if (mMenuIdFlag != 0) {
                            id = mMenuIdFlag;
                        }
                    }
                }
                if (mIsViewPagerReplace) {
                    if (!mIsListWidthChange) {
                        setDrawerList(0.8);
                        mIsListWidthChange = true;
                    }
                }
                setMenuId(id);
                setTitle(mTitle);
            }
        };

        // The drawer opens on start, and the lock and the disabled indicator keep the user from
        // closing it until the first project row tap unlocks both.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerLayout.openDrawer(mDrawerList);
        mDrawerToggle.setDrawerIndicatorEnabled(false);
    }

    @Override
    public void setTitle(CharSequence title) {
        mActionBar.setTitle(title);
    }

    private void setViewPagerFragListener() {
        mViewPageFragment
                .setViewPageChangeListener(new ViewPageFragment.ViewPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // Stores the page for viewPagerTopEdit, swaps the menu and tells the
                        // single static listener.
                        mPosition = position;
                        setMenuIdByPager(position);
                        if (viewPageChange != null) {
                            viewPageChange.onPageSelected();
                        }
                    }
                });
    }

    public static void setViewPageChange(ViewPageChange listen) {
        viewPageChange = listen;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates whichever menu setMenuId or setMenuIdByPager last chose; each is assumed to
        // contain nav_inbox with an action view.
        getMenuInflater().inflate(mMenuId, menu);
        RelativeLayout tvInbox = (RelativeLayout) menu.findItem(R.id.nav_inbox).getActionView();
        if (tvInbox != null) {
            tvInbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentToInbox();
                }
            });
        }
        // The badge views are looked up on every menu rebuild, and setInboxCount writes through
        // them, so the badge text is refreshed each time the menu is recreated.
        tvMsgCount = (TextView) tvInbox.findViewById(R.id.inbox_menu_count);
        mInboxMsgCountBg = (LinearLayout) tvInbox.findViewById(R.id.inboxMenuCountBg);
        setInboxCount(mInboxCount);
        return true;
    }

    @Override
    public int updateCount(int count) {
        setInboxCount(mInboxCount + count);
        return 0;
    }

    /**
     * Needs mInboxMsgCountBg, which is only assigned in onCreateOptionsMenu. Counts above 9 show
     * "9+", so 12 shows "9+" while 12 is stored.
     */
    private void setInboxCount(int count) {
        String countStr = String.valueOf(count);
        // Counts below 1 hide the badge and store 0 in mInboxCount and "tb_inbox_count".
        if (count < 1) {
            mInboxMsgCountBg.setVisibility(View.GONE);
            mInboxCount = 0;
            MainApp.prefUtil.putInt("tb_inbox_count", mInboxCount);
        } else {
            mInboxMsgCountBg.setVisibility(View.VISIBLE);
            if (count > 9) {
                countStr = "9+";
            }
            if (tvMsgCount != null) {
                tvMsgCount.setText(countStr);
            }
            mInboxCount = count;
            MainApp.prefUtil.putInt("tb_inbox_count", mInboxCount);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Rebuilding the menu makes onCreateOptionsMenu inflate the new id.
     */
    private void setMenuId(int _id) {
        mMenuId = _id;
        this.invalidateOptionsMenu();
    }

    /**
     * Page 2 gives the library menu, 3 the member menu, 0 the wall menu and any other page the
     * task menu; the choice is kept in mMenuIdFlag for onDrawerClosed.
     */
    private void setMenuIdByPager(int postion) {
        if (postion == SELECT_LIBRARY) {
            mMenuId = R.menu.menu_view_pager_library;
        } else if (postion == SELECT_MEMBER) {
            mMenuId = R.menu.menu_view_pager_member;
        } else if (postion == SELECT_WALL) {
            mMenuId = R.menu.menu_view_pager_wall;
        } else {
            mMenuId = R.menu.menu_view_pager_task;
        }
        mMenuIdFlag = mMenuId;
        this.invalidateOptionsMenu();
    }

    private void userItemClick() {
        Intent userIntent = new Intent();
        userIntent.setClass(NavigationActivity.this, UserSettingsActivity.class);
        startActivity(userIntent);
    }

    /**
     * Request code 100; its result is handled by creatorNewProject through the resultCode 100
     * branch.
     */
    private void createProject() {
        Intent intent = new Intent();
        intent.putExtra("type", "creator_project");
        intent.setClass(this, ProjectAddActivity.class);
        startActivityForResult(intent, 100);
    }

    private void projectSelect(int position) {
        // Reselecting the same project keeps the loaded pages. A different index or project
        // reloads.
        String _id = "";
        // Position may be one past the last project, the add row; then _id stays empty.
        if (position < projectAdapter.getData().size() + 1) {
            _id = projectAdapter.getData().get(
                    position - 1).get_id();
        }
        if (mLastPosition != (position - 1)
                || !TextUtils.equals(_id, MainApp.projectItem.getId())) {
            // For a changed project it returns the pager to the first page, stores the id
            // globally, resets the post paging to page 1, and asks every observer and the member
            // loader to reload for that id.
            mViewPageFragment.setSelectFirst();
            LogUtils.d("fuck the _id=" + _id);
            MainApp.projectItem.setId(_id);
            MainApp.isNewProject = true;
            PostFragment.currentPage = 1;
            doWallTaskAction(_id);
            doBoardAction(_id, null);
            doLibraryAction(_id, null);
            getMembers(_id);
        }
        // Stored even when nothing reloads, so it always holds the last chosen project index.
        mLastPosition = (position - 1);
    }


    /**
     * Rows are laid out as user at 0, projects at 1 to n, and the add row at n + 1; before loading
     * it has a single loading row.
     */
    public class ProjectAdapter extends BaseAdapter {
        public boolean isProjectLoaded = false;
        private Context context;
        private List<Project> projectList;
        private ViewHolder viewHolder;

        public ProjectAdapter(Context context) {
            this.context = context;
            projectList = new ArrayList<Project>();
        }

        /**
         * Replaces the whole list, which is how refreshes avoid doubling the projects.
         */
        public void addData(List<Project> projectList) {
            this.projectList.clear();
            this.projectList.addAll(projectList);
            LogUtils.i(projectList);
            notifyDataSetChanged();
        }

        public List<Project> getData() {
            return projectList;
        }

        /**
         * Appends a single project, used after a project is created.
         */
        public void addData(Project project) {
            projectList.add(project);
            LogUtils.i(projectList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int mProjectMinCount = 1;
            if (!isProjectLoaded) {
                mProjectMinCount = 1;
            } else {
                // user row, the projects and the "add project" row
                mProjectMinCount = 2;
                if (projectList != null) {
                    mProjectMinCount += projectList.size();
                }
            }
            return mProjectMinCount;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the ViewHolder tag; on reuse, image and text are cleared
            // first so a reused row does not show the old project while a logo loads.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.dashboard_list_view, null);
                viewHolder.nowProLayout = (RelativeLayout) convertView.findViewById(R.id.dashboard_list_project_tag);
                viewHolder.textMark = (TextView) convertView.findViewById(R.id.dashboard_list_layout_mark);
                viewHolder.taskImg = (ImageView) convertView.findViewById(R.id.dashboard_list_img);
                viewHolder.taskName = (TextView) convertView.findViewById(R.id.dashboard_list_view_text);
                viewHolder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.dashboard_list_layout_content);
                viewHolder.viewDivider = convertView.findViewById(R.id.dashboard_list_item_divider);
                viewHolder.proLayout = (RelativeLayout) convertView.findViewById(R.id.dashboard_progress_bar);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                viewHolder.taskImg.setImageBitmap(null);
                viewHolder.taskName.setText("");
            }
            // Only the progress layout is shown until projects load; the other parts are hidden.
            if (!isProjectLoaded) {
                AndroidUtil.showView(viewHolder.proLayout);
                viewHolder.nowProLayout.setVisibility(View.GONE);
                viewHolder.relativeLayout.setVisibility(View.GONE);
                viewHolder.viewDivider.setVisibility(View.GONE);
            } else {
                viewHolder.proLayout.setVisibility(View.GONE);
                viewHolder.relativeLayout.setVisibility(View.VISIBLE);

                if (position == 0) {
                    User user = MainApp.userItem.getUser();
                    if (user != null) {
                        viewHolder.taskName.setText(user.getName());
                        String userAvatar = user.getAvatarUrl();
                        AndroidUtil.setAvatar(NavigationActivity.this, userAvatar, viewHolder.taskImg);
                    }
                } else if (projectList.size() + 1 == position) {
                    viewHolder.taskName.setText(getString(R.string.dashboard_add_project));
                    viewHolder.taskImg.setImageResource(R.drawable.ic_content_new);
                } else {
                    viewHolder.taskName.setText(projectList.get(
                            position - 1).getName());
                    String imgUrl = projectList.get(
                            position - 1).getLogo();
                    MainApp.bitmapUtilsForAvatar.display(viewHolder.taskImg, imgUrl);
                }

                // Only row 1, the first project, shows the projects section header.
                if (position == 1) {
                    viewHolder.nowProLayout.setVisibility(View.VISIBLE);
                    viewHolder.textMark
                            .setText(getString(R.string.dashboard_list_projects));
                } else {
                    viewHolder.nowProLayout.setVisibility(View.GONE);
                }
                if (position == 0) {
                    viewHolder.viewDivider.setVisibility(View.GONE);
                } else {
                    viewHolder.viewDivider.setVisibility(View.VISIBLE);
                }
                viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Any row except the user row, including the add row, enables the drawer
                        // indicator and unlocks the drawer the first time.
                        if (position != 0) {
                            if (!mIsViewPagerReplace) {
                                mActionBar.setDisplayHomeAsUpEnabled(true);
                                mDrawerToggle
                                        .setDrawerIndicatorEnabled(true);
                                mDrawerLayout
                                        .setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                                mIsViewPagerReplace = true;
                            }
                        }
                        if (position == 0) {
                            userItemClick();
                        } else if (position == projectAdapter.getData().size() + 1) {
                            createProject();
                        } else {
                            // Only records the row and closes the drawer; onDrawerClosed then
                            // calls projectSelect with this row.
                            mPositionIndex = position;
                            setCurState(SELECT_PROJECT);
                            mDrawerLayout.closeDrawer(mDrawerList);
                        }
                    }
                });
            }
            return convertView;
        }


        class ViewHolder {
            RelativeLayout proLayout;
            RelativeLayout nowProLayout;
            RelativeLayout relativeLayout;
            TextView textMark;
            ImageView taskImg;
            TextView taskName;
            View viewDivider;
        }
    }

    /**
     * The only writer of mCurrentSelect.
     */
    private void setCurState(int state) {
        mCurrentSelect = state;
    }

    @Override
    public void onRefreshStarted(View view) {
        projectAdapter.isProjectLoaded = true;
        getMyInfoAndProject();
    }

    @Override
    protected void onDestroy() {
        // Clears notifications and unregisters the receiver registered in initWidget before the
        // activity is torn down.
        AndroidUtil.clearNotifycation(this);
        unregisterReceiver(mHandleMessageReceiver);
        super.onDestroy();
    }

    private void logOut() {
        // Stops the MessageManager service before UiUtil.signOut.
        MessageManager.getInstance().stopService(this);
        UiUtil.signOut(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Hides the sign-out dialog when the activity leaves the foreground.
        mTempDialogUtil.dismissDialog();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the token captured by setAccessToken so a recreated activity can restore it.
        outState.putString("mTempToken", mTempToken);
        outState.putBoolean("mTempLogin", mTempLogin);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mTempLogin = savedInstanceState.getBoolean("mTempLogin");
        mTempToken = savedInstanceState.getString("mTempToken");
        // Puts the token back on MainApp.userItem only if the user was logged in when the state
        // was saved.
        if (mTempLogin) {
            MainApp.userItem.setAccessToken(mTempToken);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }


    /**
     * Single static listener set through setViewPageChange and called on each pager page change.
     */
    public interface ViewPageChange {
        public void onPageSelected();
    }

    /**
     * Set through setNotePost; notePost receives the title and content returned by the note
     * editor.
     */
    public interface NoteObserver {
        public void notePost(String title, String content);

        public void noteAction();
    }
}
