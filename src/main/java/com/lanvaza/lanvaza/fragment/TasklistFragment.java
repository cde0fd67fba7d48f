/*
 * Shows the current project's tasklists as a list, sorted by title with a Chinese-locale collator,
 * and keeps the list in step with the server and with a detail screen. A fetch replaces mTasklists
 * and redraws the list. A board action from the navigation activity either refetches or posts a
 * new tasklist, which is appended at the end. A normal tap remembers the row in mPosition and
 * opens TasklistActivity with request code 107. The result that comes back then deletes, updates
 * or reloads the row at that index. In action mode, taps toggle each Tasklist's select flag and
 * keep a count that drives the action bar title. The inner BoardAdapter reads mTasklists directly,
 * so every change to that field needs only a notifyDataSetChanged.
 */
package com.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.lanvaza.model.Project;
import com.lanvaza.bean.Tasklist;
import com.lanvaza.event.ActionModeCallback;
import com.lanvaza.event.ActionModeObserver;
import com.lanvaza.event.NavBoardObserver;
import com.lanvaza.httpclient.AsyncResultHandler;
import com.lanvaza.httpclient.NetApi;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.activity.NavigationActivity;
import com.lanvaza.lanvaza.activity.TasklistActivity;
import com.lanvaza.lanvaza.view.PullToRefreshAttacher;
import com.lanvaza.lanvaza.view.PullToRefreshUtil;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.JsonUtil;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class TasklistFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshAttacher.OnRefreshListener, NavBoardObserver, ActionModeObserver {

    private Context mContext;
    private LinearLayout mLayoutHolder;
    private ListView mListView;
    private LinearLayout mProgressBar;
    private BoardAdapter mBoardAdapter;
    private PullToRefreshUtil mPullToRefreshAttacher;
    private List<Tasklist> mTasklists;
    private ActionModeCallback mActionModeCallback;
    /**
     * Index of the row last opened in TasklistActivity; -1 until a row is tapped. onActivityResult
     * and the handler apply results to this index.
     */
    private int mPosition = -1;
    /**
     * Checked by onItemClick to choose between toggling selection and opening the detail screen;
     * actionModeStateChange sets it to false.
     */
    private boolean mIsActionModeStart = false;
    /**
     * Number of rows currently selected in action mode; reaching 0 closes the action mode.
     */
    private int mCurSelectCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.project_board, container, false);
        mLayoutHolder = (LinearLayout) view.findViewById(R.id.board_layout_place_holder);
        mListView = (ListView) view.findViewById(R.id.board_listview);
        mProgressBar = (LinearLayout) view.findViewById(R.id.board_progress_bar);

        mBoardAdapter = new BoardAdapter();
        mTasklists = new ArrayList<Tasklist>();
        mListView.setAdapter(mBoardAdapter);
        mListView.setOnItemClickListener(this);
        // The fetch starts before mPullToRefreshAttacher is assigned a few lines below, which is
        // why onFinish checks that field for null.
        getProjectTasklist();
        // Registers with NavigationActivity so that doBoardAction is called on this fragment.
        NavigationActivity.registerNavBoard(this);

        mActionModeCallback = new ActionModeCallback(getActivity());
        mActionModeCallback.registerActionModeStateChange(this);

        mPullToRefreshAttacher = PullToRefreshUtil.get(getActivity());
        mPullToRefreshAttacher.addRefreshableView(mListView, this);
        return view;
    }

    private void getProjectTasklist() {
        Class<Tasklist> c = Tasklist.class;
        String id = MainApp.projectItem.getId();

        NetApi.getByClassAndBoundToClass(c, id, Project.class, null, new AsyncResultHandler() {
            @Override
            public void onSuccess(String content) {
                // The list is replaced and re-sorted only when there is content; otherwise the
                // previous mTasklists stays as it was.
                if (content != null) {
                    mTasklists = JsonUtil.jsonToList(content, Tasklist.class);
                    LogUtils.i("get tasklist =" + String.valueOf(mTasklists));
                    Collections.sort(mTasklists, new Comparator<Tasklist>() {
                        // Titles are compared with a collator for Locale.CHINA instead of with
                        // String.compareTo, so ordering follows that locale's collation rules
                        // rather than raw char values.
                        RuleBasedCollator collator = (RuleBasedCollator) Collator.getInstance(Locale.CHINA);

                        @Override
                        public int compare(Tasklist lhs, Tasklist rhs) {
                            return collator.compare(lhs.getTitle(), rhs.getTitle());
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                // onFinish redraws the list, ends any pull refresh, hides the progress bar and
                // updates the empty placeholder.
                mBoardAdapter.notifyDataSetChanged();
                if (mPullToRefreshAttacher != null) {
                    mPullToRefreshAttacher.setRefreshComplete();
                }
                mProgressBar.setVisibility(View.GONE);
                setLayoutHolderVisible();
            }
        });
    }

    private void setLayoutHolderVisible() {
        // The placeholder is visible when the list is null or empty and hidden once at least one
        // tasklist exists.
        if (mTasklists != null && mTasklists.size() > 0) {
            mLayoutHolder.setVisibility(View.GONE);
        } else {
            mLayoutHolder.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int doBoardAction(String _id, Bundle bundle) {
        AndroidUtil.showView(mProgressBar);
        if (bundle == null) {
            getProjectTasklist();
        } else {
            addTasklist(bundle);
        }
        return 0;
    }

    // add the new tasklist
    private void addTasklist(Bundle bundle) {
        // Reads the keys "tasklist_title" and "tasklist_description", the same keys used for the
        // update result in onActivityResult.
        String title = bundle.getString("tasklist_title");
        String description = bundle.getString("tasklist_description");

        RequestParams params = new RequestParams();
        params.put("_projectId", MainApp.projectItem.getId());
        params.put("title", title);
        params.put("description", description);

        NetApi.postByClass(Tasklist.class, params, new AsyncResultHandler() {
            @Override
            public void onSuccess(int i, String s) {
                // The created tasklist returned by the server is appended at the end without
                // re-sorting, so it stays last until the next fetch.
                Tasklist tasklist = JsonUtil.jsonToObj(s, Tasklist.class);
                if (mTasklists != null && tasklist != null) {
                    mTasklists.add(tasklist);
                    mBoardAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
                mProgressBar.setVisibility(View.GONE);
                setLayoutHolderVisible();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // In action mode, each tap flips the tapped Tasklist's select flag and its row background
        // together and moves the counter up or down by one.
        if (mIsActionModeStart) {
            Tasklist tasklist = mTasklists.get(position);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.board_task_bg);
            if (tasklist.isSelect()) {
                tasklist.setSelect(false);
                layout.setSelected(false);
                --mCurSelectCount;
            } else {
                tasklist.setSelect(true);
                layout.setSelected(true);
                ++mCurSelectCount;
            }

            // Deselecting the last selected row ends the mode; otherwise the action bar title
            // shows the count, for example "3".
            if (mCurSelectCount == 0) {
                mActionModeCallback.finishMode();
            } else {
                mActionModeCallback.setTitle("" + mCurSelectCount);
            }

        } else {
            boardItemClick(position);
        }
    }

    private void boardItemClick(int i) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String _id = "";
        String title = "";
        String description = "";
        // The position is saved before the activity launches so that its result can be matched
        // back to this row.
        mPosition = i;
        if (mTasklists != null) {
            _id = mTasklists.get(i).get_id();
            title = mTasklists.get(i).getTitle();
            description = mTasklists.get(i).getDescription();
        }

        // These keys are spelled exactly as written here and must match what TasklistActivity
        // reads.
        bundle.putString("task_1d", _id);
        bundle.putString("task_t1tle", title);
        bundle.putString("task_description", description);
        intent.putExtras(bundle);
        intent.setClass(mContext, TasklistActivity.class);
        // Request code 107 is the only one that onActivityResult handles.
        startActivityForResult(intent, 107);
    }

    @Override
    public int actionModeStateChange() {
        // Called when the action mode ends: it clears every select flag and redraws, but only when
        // something was selected.
        mIsActionModeStart = false;
        if (mCurSelectCount != 0 && mTasklists != null) {
            int length = mTasklists.size();
            Tasklist tasklist;
            for (int i = 0; i < length; ++i) {
                tasklist = mTasklists.get(i);
                tasklist.setSelect(false);
            }
            mBoardAdapter.notifyDataSetChanged();
        }
        return 0;
    }

    @Override
    public void onRefreshStarted(View view) {
        getProjectTasklist();
    }

    /**
     * Message what 2 carries a Tasklist whose title and description are copied onto the row at
     * mPosition before the list is redrawn.
     */
    private Handler m_Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int tag = msg.what;
            switch (tag) {

            case 2:
                Tasklist putTaskList = (Tasklist) msg.obj;
                if (mTasklists!=null&&putTaskList != null) {
                    mTasklists.get(mPosition).setTitle(putTaskList.getTitle());
                    mTasklists.get(mPosition).setDescription(putTaskList.getDescription());

                }
                mBoardAdapter.notifyDataSetChanged();
                setLayoutHolderVisible();
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes from the detail screen: 106 removes the row, 105 copies an edited title and
        // description onto it, and 108 refetches the whole list.
        if (requestCode == 107) {
            switch (resultCode) {
                // delete the tasklist
                case 106:
                    // The bounds check skips the removal if the list has shrunk since the row was
                    // opened, for example after a refresh.
                    if (mTasklists != null&&mPosition<mTasklists.size()) {
                        mTasklists.remove(mPosition);
                        mBoardAdapter.notifyDataSetChanged();
                    }
                    break;
                // update the tasklist title and description
                case 105:
                    // Edited values arrive in the result Intent's extras under the same keys that
                    // addTasklist reads.
                    if (mTasklists!=null&&mPosition<mTasklists.size()&&data!=null) {
                        Bundle bundle = data.getExtras();
                        mTasklists.get(mPosition).setTitle(bundle.getString("tasklist_title"));
                        mTasklists.get(mPosition).setDescription(bundle.getString("tasklist_description"));
                        mBoardAdapter.notifyDataSetChanged();
                    }
                    break;
                case 108:
                    getProjectTasklist();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Context captured here is used by BoardAdapter's constructor and boardItemClick; onAttach
        // runs before onCreateView, so it is set by the time the adapter is created.
        mContext = activity;

    }

    private class BoardAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        ViewHolder mHolder;

        public BoardAdapter() {
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null list reports zero rows instead of throwing.
            return mTasklists == null ? 0 : mTasklists.size();
        }

        @Override
        public Object getItem(int i) {
            return mTasklists.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // A recycled row reuses the ViewHolder stored in its tag; only a new row is inflated
            // and looked up with findViewById.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.board_listview, null);
                mHolder.layoutBg = (LinearLayout) convertView.findViewById(R.id.board_task_bg);
                mHolder.textTitle = (TextView) convertView.findViewById(R.id.board_list_title);
                mHolder.textCount = (TextView) convertView.findViewById(R.id.board_list_task_count);
                mHolder.layoutTaskSign = (RelativeLayout) convertView.findViewById(R.id.board_list_task_bg);
                mHolder.dividerLine = convertView.findViewById(R.id.board_list_task_line);
                mHolder.footerDividerLine = convertView.findViewById(R.id.board_list_task_footer_line);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            Tasklist tasklist = mTasklists.get(position);
            mHolder.textTitle.setText(tasklist.getTitle());
            // The count text is built from a string resource formatted with the tasklist's total
            // task count.
            String count = getString(R.string.board_total_tasks, mTasklists.get(position).getTotalCount());
            mHolder.textCount.setText(count);
            if (tasklist.isSelect()) {
                mHolder.layoutBg.setSelected(true);
            } else {
                mHolder.layoutBg.setSelected(false);
            }
            // Must run after mHolder is set for this row, because setViewVisible changes the views
            // held in that shared field.
            setViewVisible(position);
            return convertView;
        }

        /**
         * Only the first row shows the task sign, and only the last row shows the footer divider
         * in place of the normal divider.
         */
        private void setViewVisible(int position) {
            if (position == 0) {
                mHolder.layoutTaskSign.setVisibility(View.VISIBLE);
            } else {
                mHolder.layoutTaskSign.setVisibility(View.GONE);
            }

            // For example, with 3 tasklists, row 2 hides dividerLine and shows footerDividerLine,
            // while rows 0 and 1 do the reverse.
            if (mTasklists != null && mTasklists.size() - 1 == position) {
                mHolder.dividerLine.setVisibility(View.GONE);
                mHolder.footerDividerLine.setVisibility(View.VISIBLE);
            } else {
                mHolder.dividerLine.setVisibility(View.VISIBLE);
                mHolder.footerDividerLine.setVisibility(View.GONE);
            }
        }

        class ViewHolder {
            LinearLayout layoutBg;
            RelativeLayout layoutTaskSign;
            TextView textTitle;
            TextView textCount;
            View dividerLine;
            View footerDividerLine;
        }
    }
}
