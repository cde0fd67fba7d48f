/*
 * Search screen that shows live results while the user types and a list of past searches while the
 * box is empty. Each text change schedules a 500 ms task on a background scheduler. When the typed
 * keyword is still unchanged at that point, the task sends a message to a main-thread handler,
 * which hides the history, clears the adapter and asks SearchHistoryStore to search. The store
 * reports back through showSearchResult, which groups results for the adapter. The keyword and
 * query fields are shared between the text watcher, the task, the handler and the result callback.
 * Keyboard search and the adapter's more row open a full-result screen, and result rows open
 * detail screens.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.SearchModel;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.lanvaza.presenter.SearchHistoryStore;
import com.lanvaza.lanvaza.history.HistoryActivity;
import com.lanvaza.lanvaza.view.SearchResultView;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.lanvaza.activity.EntryDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.SearchMoreActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WorkPreviewActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.SearchAdapter;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.HistoryPrefs;
import com.lanvaza.lanvaza.util.PostUtil;
import app.util.ThemeUtils;
import com.lanvaza.lanvaza.widget.TextWatcherAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SearchFragment extends BaseFragment implements View.OnClickListener, SearchResultView, SearchAdapter.OnSearchItemClickListener {

    @BindView(R.id.btn_back)
    View btnBack;
    @BindView(R.id.latest_layout)
    View latestLayout;
    @BindView(R.id.history_scroll)
    ScrollView scrollView;
    @BindView(R.id.history_list)
    LinearLayout historyList;
    @BindView(R.id.search_input)
    EditText searchInput;
    @BindView(R.id.search_recycler)
    RecyclerView searchRecycler;
    @BindView(R.id.no_result_tip)
    ViewGroup noResultLayout;
    @BindView(R.id.search_tip_layout)
    ViewGroup searchTipLayout;
    @BindView(R.id.no_result_tip_label)
    TextView noResultLabel;

    /**
     * Latest trimmed input, written by the text watcher on the main thread and read by
     * SearchQueryTask on a scheduler thread to drop stale searches. It is set to "" when the input
     * is blank, and preview results are shown for it.
     */
    private String keyword;
    /**
     * Number of history rows shown, at most 20. It is also the tag index of the extra
     * clear-history row, which onClick compares against.
     */
    private int historyCount;
    private BaseActivity activity;
    private SearchAdapter adapter;
    private ScheduledExecutorService scheduler;
    private SearchHistoryStore searchHistory;
    private String searchType;
    /**
     * Split of the stored history string, indexed by row tag in onClick. It must match the rows
     * built by the most recent refreshHistory.
     */
    private String[] historyItems;
    /**
     * Keyword of the search last started by SearchHandler. Full results and the no-result message
     * use it, and it may differ from keyword while typing continues.
     */
    String query;
    private SearchHandler handler;

    /**
     * The search type is passed through the arguments Bundle; onCreate reads it back, and it is
     * forwarded to full search and to the type search after a preview.
     */
    public static SearchFragment newInstance(String searchType) {
        Bundle args = new Bundle();
        args.putString("searchType", searchType);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws at attach time.
        this.activity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments from newInstance; without them getArguments() is null and this
        // throws.
        searchType = getArguments().getString("searchType");
        // The store receives this fragment as its SearchResultView, so search results come back
        // through showSearchResult.
        searchHistory = new SearchHistoryStore(this);
        // Used only for the 500 ms delayed search tasks, and shut down in onDestroy.
        scheduler = Executors.newScheduledThreadPool(50);
        // Built in onCreate on the main thread, so messages are handled on the main thread, where
        // views may be touched.
        handler = new SearchHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        bindViews(this, rootView);
        searchRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter lives on the fragment instance, so a recreated view reattaches the same
        // adapter with its current rows.
        if (adapter == null) {
            adapter = new SearchAdapter(activity, this);
        }
        searchRecycler.setAdapter(adapter);
        btnBack.setOnClickListener(this);
        // The view-history row is shown, and made clickable, only while the HistoryPrefs flag is
        // set.
        if (HistoryPrefs.isHistoryVisible()) {
            latestLayout.setVisibility(View.VISIBLE);
            latestLayout.setOnClickListener(this);
        } else {
            latestLayout.setVisibility(View.GONE);
        }
        // Sets the starting state: the history list if any is stored, otherwise the search tip.
        this.refreshHistory();
        searchInput.requestFocus();
        searchInput.setFocusable(true);
        searchInput.setCursorVisible(true);
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            // Only ACTION_DOWN is acted on, so a key press does not fire twice for down and up.
            // When the IME sends no KeyEvent (null), only the search action is acted on.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                // Fires for the IME search action or a hardware Enter press. A blank query neither
                // saves history nor navigates, but the event is still reported as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KeyboardUtils.hideKeyboard(searchInput);
                    String searchQuery = searchInput.getText().toString().trim();
                    if (!StringUtils.isEmpty(searchQuery)) {
                        saveHistory(searchQuery);
                        EventTracker.getInstance()
                                .putProperty(R.string.a_eprop_type, R.string.a_type_all_projects)
                                .putProperty(R.string.a_eprop_page, R.string.a_page_search)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_keyboard)
                                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                                .track(R.string.a_event_begin_full_search);
                        startFullSearch(searchQuery);
                    }
                    handled = true;
                }
            }
            return handled;
        });
        searchInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The emptiness check runs on trimmed text. Whitespace-only input takes the
                // else branch like empty input.
                if (!StringUtils.isEmpty(editable.toString().trim())) {
                    String searchKey = editable.toString().trim();
                    keyword = searchKey;
                    // Every change schedules its own task, and earlier ones still run but drop
                    // themselves. Example: typing "a" then "ab" within 500 ms schedules both; when
                    // the "a" task runs, keyword is "ab", so only the "ab" task sends a message.
                    scheduleSearch(searchKey);
                } else {
                    // Setting keyword to "" makes every pending task fail its equality check,
                    // since task queries are never blank, so no results arrive after the box is
                    // cleared.
                    keyword = "";
                    adapter.clear();
                    refreshHistory();
                }
            }
        });
        // Shows the keyboard 200 ms after the view is built, through a Handler on the main looper.
        new Handler().postDelayed(() -> showKeyboard(), 200);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops queued result messages so no search starts for a torn-down view; showResults also
        // checks getView().
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // shutdownNow also discards delayed tasks that have not started.
        scheduler.shutdownNow();
        super.onDestroy();
    }

    /**
     * Rebuilds the history rows from the store. When no history is stored, it shows the search tip
     * and hides the list, results and no-result views.
     */
    public void refreshHistory() {
        historyList.removeAllViews();
        String history = searchHistory.getHistory();
        // Splitting "" yields one empty item, so the emptiness test on the raw string is what
        // decides. Trailing empty parts are dropped: "b,a," becomes ["b","a"].
        historyItems = history.split(",");
        if (!StringUtils.isEmpty(history) && historyItems.length > 0) {
            scrollView.setVisibility(View.VISIBLE);
            searchTipLayout.setVisibility(View.GONE);
            searchRecycler.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.GONE);

            historyCount = historyItems.length > 20 ? 20 : historyItems.length;
            // The extra last row clears the history
            for (int index = 0; index < historyCount + 1; ++index) {
                View convertView = LayoutInflater.from(activity).inflate(R.layout.item_auto_search, historyList, false);
                View historyLayout = convertView.findViewById(R.id.history_layout);
                // The tag is the row index, which onClick uses to pick historyItems[index], or to
                // spot the clear row when it equals historyCount.
                historyLayout.setTag(index);
                historyLayout.setOnClickListener(this);
                ImageView ivType = (ImageView) convertView.findViewById(R.id.type_image);
                TextView tvText = (TextView) convertView.findViewById(R.id.history_search_tv);
                ImageView ivDel = (ImageView) convertView.findViewById(R.id.clear);
                if (index == historyCount) {
                    int color = ThemeUtils.getThemeColor(getContext());
                    ivType.setImageResource(R.drawable.ic_eraser_active);
                    ivType.setColorFilter(color);
                    tvText.setText(getResources().getString(R.string.clear_history));
                    tvText.setTextColor(color);
                    ivDel.setVisibility(View.GONE);
                } else {
                    ivDel.setVisibility(View.GONE);
                    tvText.setText(historyItems[index]);
                }
                historyList.addView(convertView);
            }
        } else {
            searchTipLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            searchRecycler.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Prepends the key, so the newest search comes first and every entry ends with a comma. The
     * check prefixes the old value with a comma so the first entry also matches. Example: old
     * "b,a," gives ",b,a,", which contains ",a,", so "a" is not stored again and keeps its place.
     * New key "c" gives "c,b,a,".
     */
    private void saveHistory(String key) {
        String oldHistory = searchHistory.getHistory();
        if (!("," + oldHistory).contains("," + key + ",")) {
            StringBuilder sb = new StringBuilder(oldHistory);
            sb.insert(0, key + ",");
            searchHistory.saveHistory(sb.toString());
        }
    }

    /**
     * Opens the full-result screen with the query and the search type from the arguments.
     */
    private void startFullSearch(String key) {
        if (!StringUtils.isEmpty(key)) {
            Bundle bundle = new Bundle();
            bundle.putString("queryContent", key);
            bundle.putString("searchType", searchType);
            ActivityNavigator.navigate(this, SearchMoreActivity.class, bundle);
        }
    }

    public void scheduleSearch(String query) {
        // Each task reads keyword when it runs, not when it is scheduled, so only the latest input
        // reaches the handler.
        scheduler.schedule(new SearchQueryTask(query), 500L, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                hideKeyboard();
                closeSearch();
                activity.finish();
                break;
            case R.id.history_layout:
                // The clear row stores "" and rebuilds, which switches the screen to the search
                // tip.
                if ((int) view.getTag() == historyCount) {
                    searchHistory.saveHistory("");
                    refreshHistory();
                } else {
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_search)
                            .track(R.string.a_event_select_history_search);
                    // Setting the text fires the text watcher, which schedules a live search for
                    // the chosen entry, and the cursor is then placed at the end.
                    searchInput.setText(historyItems[(int) view.getTag()]);
                    searchInput.setSelection(searchInput.getText().length());
                }
                break;
            case R.id.latest_layout:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_search)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_search_bar)
                        .track(R.string.a_event_open_view_history);
                hideKeyboard();
                // Sets the flag that keeps the view-history row visible.
                HistoryPrefs.setHistoryVisible(true);
                startActivity(new Intent(getActivity(), HistoryActivity.class));
                break;
        }
    }

    /**
     * Removes this fragment and pops the back stack; the back button then also finishes the
     * activity.
     */
    private void closeSearch() {
        activity.getSupportFragmentManager().beginTransaction().remove(SearchFragment.this).commit();
        activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // activity stays null before onAttach, so the keyboard is hidden only once the fragment is
        // attached.
        if (!isVisibleToUser && activity != null) {
            hideKeyboard();
        }
    }

    @Override
    public void showSearchResult(final List<SearchModel> dataList, int searchtime, int responseSize, boolean hasNext, boolean isPreview) {
        List<SearchModel.Task> tasks = new ArrayList<>(3);
        List<SearchModel.Post> posts = new ArrayList<>(3);
        List<SearchModel.Work> works = new ArrayList<>(3);
        List<SearchModel.Event> events = new ArrayList<>(3);
        List<SearchModel.Entry> entries = new ArrayList<>(3);
        List<SearchModel.Project> projects = new ArrayList<>();
        // An empty preview leaves the views unchanged, but the type search below is still
        // requested.
        if (isPreview) {
            if (dataList != null && dataList.size() > 0) {
                noResultLayout.setVisibility(View.GONE);
                searchRecycler.setVisibility(View.VISIBLE);
                for (SearchModel model : dataList) {
                    if ("project".equals(model.type)) {
                        projects.add((SearchModel.Project) model);
                    }
                }
                adapter.updateResults(isPreview, keyword, tasks, posts, works, events, entries, projects);
            }
            searchHistory.searchByType(keyword, getArguments().getString("searchType"));
        } else {
            // Unknown types, and any items beyond three of a type other than project, are dropped.
            // Example: five tasks keep the first three in list order.
            if (dataList != null && dataList.size() > 0) {
                noResultLayout.setVisibility(View.GONE);
                searchRecycler.setVisibility(View.VISIBLE);
                for (SearchModel model : dataList) {
                    if ("project".equals(model.type)) {
                        projects.add((SearchModel.Project) model);
                    } else if ("task".equals(model.type) && tasks.size() < 3) {
                        tasks.add((SearchModel.Task) model);
                    } else if ("work".equals(model.type) && works.size() < 3) {
                        works.add((SearchModel.Work) model);
                    } else if ("post".equals(model.type) && posts.size() < 3) {
                        posts.add((SearchModel.Post) model);
                    } else if ("event".equals(model.type) && events.size() < 3) {
                        events.add((SearchModel.Event)model);
                    } else if ("entry".equals(model.type) && entries.size() < 3) {
                        entries.add((SearchModel.Entry) model);
                    }
                }
                // Events are ordered by ascending startDate. A pair in which either date is null
                // compares as equal.
                Collections.sort(events, (o1, o2) -> o1.startDate != null && o2.startDate != null ? o1.startDate.compareTo(o2.startDate) : 0);
                adapter.updateResults(isPreview, query, tasks, posts, works, events, entries, projects);
            } else {
                noResultLayout.setVisibility(View.VISIBLE);
                // The message is filled in with query, the keyword that started this search.
                noResultLabel.setText(String.format(getString(R.string.no_result_tip_message), query));
                searchRecycler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each result-click handler logs a tracker event, then opens its detail screen, passing the
     * item id as data_obj_id.
     */
    @Override
    public void onTaskClick(SearchModel.Task task) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                .putProperty(R.string.a_eprop_control, R.string.a_control_quick_result)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_open_detail);
        String objId = task.id;
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", objId);
        ActivityNavigator.navigate(this, TaskDetailActivity.class, bundle);
    }

    @Override
    public void onPostClick(SearchModel.Post post) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                .putProperty(R.string.a_eprop_control, R.string.a_control_quick_result)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_open_detail);
        // Posts are opened through PostUtil with the id instead of a navigation Bundle.
        PostUtil.openPostDetail(getContext(), post.id);
    }

    @Override
    public void onWorkClick(SearchModel.Work work) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_control, R.string.a_control_quick_result)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_preview);
        String objId = work.id;
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", objId);
        // Work items open a preview screen and are tracked as a preview rather than an open-detail
        // event.
        ActivityNavigator.navigate(this, WorkPreviewActivity.class, bundle);
    }

    @Override
    public void onEventClick(SearchModel.Event event) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_type, R.string.a_type_event)
                .putProperty(R.string.a_eprop_control, R.string.a_control_quick_result)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_open_detail);
        String objId = event.id;
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", objId);
        ActivityNavigator.navigate(this, EventDetailActivity.class, bundle);
    }

    @Override
    public void onEntryClick(SearchModel.Entry entry) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_type, R.string.a_type_entry)
                .putProperty(R.string.a_eprop_control, R.string.a_control_quick_result)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_open_detail);
        String objId = entry.id;
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", objId);
        ActivityNavigator.navigate(this, EntryDetailActivity.class, bundle);
    }

    @Override
    public void onProjectClick(SearchModel.Project project) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_type, R.string.a_type_project)
                .putProperty(R.string.a_eprop_control, R.string.a_control_quick_result)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_open_detail);
        // Project clicks alone hide the keyboard before navigating.
        hideKeyboard();
        String objId = project.id;
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", objId);
        ActivityNavigator.navigate(this, ProjectDetailActivity.class, bundle);
    }

    @Override
    public void onMoreClick(String queryContent) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_type, R.string.a_type_all_projects)
                .putProperty(R.string.a_eprop_page, R.string.a_page_search)
                .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_begin_full_search);
        hideKeyboard();
        // Unlike the keyboard search path, the adapter's more row opens the full search without
        // saving the query to history.
        startFullSearch(queryContent);
    }

    private void showKeyboard() {
        KeyboardUtils.showKeyboard(getContext());
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(searchInput);
    }

    /**
     * Runs on a scheduler thread and touches no views; it only hands the query to the main-thread
     * handler.
     */
    public class SearchQueryTask implements Runnable {

        private String query;

        SearchQueryTask(String query) {
            this.query = query;
        }

        @Override
        public void run() {
            // Only search if the input has not changed since this task was scheduled
            if (query != null && query.equals(keyword)) {
                // The message type 1 matches the case in SearchHandler.handleMessage, and obj
                // carries the query string.
                handler.sendMessage(handler.obtainMessage(1, query));
            }
        }
    }

    /**
     * A static class holding a weak reference, so queued messages do not keep the fragment
     * reachable.
     */
    private static class SearchHandler extends Handler {
        private WeakReference<SearchFragment> fragmentRef;

        SearchHandler(SearchFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showResults(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }

        void showResults(String query) {
            SearchFragment fragment = fragmentRef.get();
            // The message is ignored when the fragment is gone or its view is destroyed.
            if (fragment != null && fragment.getView() != null) {
                // Sets query before searching, so showSearchResult formats and displays results
                // for this query.
                fragment.query = query;
                fragment.scrollView.setVisibility(View.GONE);
                fragment.searchTipLayout.setVisibility(View.GONE);
                fragment.searchRecycler.setVisibility(View.VISIBLE);
                // Clears old rows first, so results from a previous keyword are not shown
                // alongside the new ones.
                fragment.adapter.clear();
                fragment.searchHistory.search(query);
            }
        }
    }
}
