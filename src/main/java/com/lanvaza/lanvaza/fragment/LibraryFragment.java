/*
 * Shows the current project's collections as a list, loads them from the server, and lets the user
 * open, add or multi-select them. onCreateView builds the list and adapter and starts the first
 * fetch, and onActivityCreated later wires the action-mode callback and pull-to-refresh, so the
 * first fetch can complete before pull-to-refresh exists. mCollectionList is the one list shared
 * by the adapter, the click handlers and the network callbacks: each fetch replaces it wholesale,
 * while an add appends to it. NavigationActivity and ActionModeCallback reach back into the
 * fragment through doLibraryAction and libActionMode.
 */
package com.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.lanvaza.bean.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.event.ActionModeCallback;
import com.lanvaza.event.NavLibraryObserver;
import com.lanvaza.httpclient.AsyncResultHandler;
import com.lanvaza.httpclient.NetApi;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.activity.CollectionActivity;
import com.lanvaza.lanvaza.activity.NavigationActivity;
import com.lanvaza.lanvaza.view.PullToRefreshAttacher;
import com.lanvaza.lanvaza.view.PullToRefreshUtil;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.JsonUtil;
import com.lanvaza.util.OpenFile;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class LibraryFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshAttacher.OnRefreshListener, NavLibraryObserver {

    private LinearLayout mLayoutHolder;
    private LinearLayout mProgressBar;
    private ListView mListView;
    private Context mContext;
    private PullToRefreshUtil mPullToRefreshUtil;
    private LibraryAdapter mLibraryAdapter;
    private List<Collection> mCollectionList;
    private int mPosition = -1;  //删除项的position
    private ActionModeCallback mModeCallback;
    /**
     * Read by onItemClick to choose between toggling selection and opening the collection;
     * libActionMode sets it back to false.
     */
    private boolean mIsActionModeStart = false;
    /**
     * Kept in step with each Collection's select flag by onItemClick; when it drops to zero the
     * action mode is finished.
     */
    private int mCurSelectCount = 0 ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vew = inflater.inflate(R.layout.project_library, container, false);
        mLayoutHolder = (LinearLayout) vew.findViewById(R.id.library_layout_place_holder);
        mListView = (ListView) vew.findViewById(R.id.library_listview);
        mProgressBar = (LinearLayout) vew.findViewById(R.id.library_progress_bar);
        // The adapter reads mCollectionList through the field each time it draws, so later
        // reassignments by the fetch callback are picked up without rebinding.
        mLibraryAdapter = new LibraryAdapter();
        mCollectionList = new ArrayList<>();
        mListView.setAdapter(mLibraryAdapter);
        mListView.setOnItemClickListener(this);

        // The fetch starts here, before onActivityCreated has created mPullToRefreshUtil, which is
        // why the fetch callback null-checks it.
        getProjectCollection();
        // Registering with NavigationActivity is what lets it call doLibraryAction on this
        // fragment.
        NavigationActivity.registerNavLib(this);

        return vew;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mModeCallback = new ActionModeCallback(getActivity());
        // The callback keeps this fragment as its library observer, the same interface
        // NavigationActivity uses.
        mModeCallback.registerLibObserver(this);
        mPullToRefreshUtil = PullToRefreshUtil.get(getActivity());
        // Pulling the list down calls onRefreshStarted, which reruns the full fetch.
        mPullToRefreshUtil.addRefreshableView(mListView, this);
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (mIsActionModeStart) {
            Collection mCollection = mCollectionList.get(position);
            // The row's overlay is updated directly so the highlight changes at once; getView
            // restores it from isSelect whenever the row is redrawn.
            LinearLayout item_layout = (LinearLayout) view.findViewById(R.id.library_overlay);

            if (mCollection.isSelect()) {
                mCollection.setSelect(false);
                item_layout.setSelected(false);
                mCurSelectCount--;
            } else {
                mCollection.setSelect(true);
                item_layout.setSelected(true);
                mCurSelectCount++;
            }

            // Example: selecting two rows and then deselecting both moves the count through 1, 2,
            // 1, 0, and the last step finishes the mode; any nonzero count is shown as the title
            // text.
            if (mCurSelectCount == 0) {
                mModeCallback.finishMode();
            } else {
                mModeCallback.setTitle(""+mCurSelectCount);
            }
        } else {
            libItemClick(position);
        }
    }


    /**
     * 相册条目的点击事件
     * @param position 点击条目的角标
     */
    private void libItemClick(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String _id = "";
        String title = "";
        // With a null list the extras fall back to empty strings.
        if (mCollectionList != null) {
            _id = mCollectionList.get(position).get_id();
            title = mCollectionList.get(position).getTitle();
        }
        // The position is remembered so that a matching result in onActivityResult can drop this
        // row.
        mPosition = position;
        bundle.putString("task_1d", _id);
        bundle.putString("task_t1tle", title);
        intent.putExtras(bundle);
        intent.setClass(mContext, CollectionActivity.class);
        // Request code 102 is the value onActivityResult compares the result code against.
        startActivityForResult(intent, 102);
    }

    private void getProjectCollection() {
        // The project comes from MainApp.projectItem, so that must be set before this fragment
        // fetches.
        String _id = MainApp.projectItem.getId();
        LogUtils.d("mPullToRefreshUtil="+mPullToRefreshUtil);
        NetApi.getByClassAndBoundToClass(Collection.class, _id, Project.class, null, new
                AsyncResultHandler() {

            @Override
            public void onSuccess(String content) {
                // Each successful fetch replaces the whole list with the parsed one, then sorts it
                // by title so the order follows the Chinese-locale collation rules rather than raw
                // char values.
                mCollectionList = JsonUtil.jsonToList(content, Collection.class);
                Collections.sort(mCollectionList, new Comparator<Collection>() {
                    // One collator is created per sort and shared by every comparison in it.
                    final RuleBasedCollator collator = (RuleBasedCollator) Collator.getInstance
                            (Locale.CHINA);

                    @Override
                    public int compare(Collection lhs, Collection rhs) {
                        return collator.compare(lhs.getTitle(), rhs.getTitle());
                    }
                });
            }

            @Override
            public void onFinish() {
                // Redrawing the list, resetting pull-to-refresh, hiding the progress bar and
                // updating the placeholder all happen in onFinish, not in onSuccess.
                mLibraryAdapter.notifyDataSetChanged();
                // The null check covers the first fetch from onCreateView; setEnabled(true) turns
                // pulling back on once a fetch ends.
                if (mPullToRefreshUtil != null) {
                    mPullToRefreshUtil.setEnabled(true);
                    mPullToRefreshUtil.setRefreshComplete();
                }
                mProgressBar.setVisibility(View.GONE);
                setLayoutHolder();
            }
        });

    }

    private void setLayoutHolder() {

        // The empty-state placeholder shows when the list is null or has no items, and is hidden
        // otherwise.
        if (mCollectionList != null && mCollectionList.size() > 0) {
            mLayoutHolder.setVisibility(View.GONE);
        } else {
            mLayoutHolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int doLibraryAction(String actionCmd, Bundle data) {
        // The progress bar is shown first, and both paths hide it again in their onFinish.
        AndroidUtil.showView(mProgressBar);
        // A null bundle means reload everything; any other bundle is read as a new collection to
        // create. The method returns 0 in both cases.
        if (data == null) {
            getProjectCollection();
        } else {
            addCollection(data);
        }
        return 0;
    }

    @Override
    public int libActionMode() {
        mIsActionModeStart = false;
        // Ends selection mode by clearing each collection's select flag and redrawing; the loop is
        // skipped when no row was counted as selected.
        if (mCurSelectCount != 0 && mCollectionList != null) {
            int len = mCollectionList.size();
            for (int i = 0; i < len; i++) {
                mCollectionList.get(i).setSelect(false);
            }
            mLibraryAdapter.notifyDataSetChanged();
        }
        return 0;
    }

    private void addCollection(Bundle data) {
        // The new collection's title and description come from the bundle keys
        // collection_add_title and collection_add_description.
        String title = data.getString("collection_add_title");
        String description = data.getString("collection_add_description");
        RequestParams params = new RequestParams();
        params.put("_projectId", MainApp.projectItem.getId());
        params.put("title", title);
        params.put("description", description);
        NetApi.postByClass(Collection.class, params, new AsyncResultHandler() {
            @Override
            public void onSuccess(String content) {
                Collection collection = JsonUtil.jsonToObj(content, Collection.class);
                // The created collection is appended at the end, so it is not placed in title
                // order until the next full fetch sorts the list.
                if (mCollectionList != null && collection != null) {
                    mCollectionList.add(collection);
                    mLibraryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
                mProgressBar.setVisibility(View.GONE);
                setLayoutHolder();
            }
        });
    }


    @Override
    public void onRefreshStarted(View view) {
        // A pull refresh simply repeats the full fetch.
        getProjectCollection();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so mContext is already set when LibraryAdapter builds
        // its inflater and when Intents are created.
        mContext = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A row is removed only when the result code equals the request code, that is, when the
        // opened activity answered 102 to the 102 request. The size check skips removal if the
        // list has shrunk to mPosition or fewer items, for example after a refresh.
        if (requestCode == resultCode && mCollectionList != null && mPosition < mCollectionList.size()) {
            mCollectionList.remove(mPosition);
            mLibraryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds mCollectionList to rows showing the title, work count, selection highlight and up to
     * three preview layers.
     */
    private class LibraryAdapter extends BaseAdapter {

        /**
         * The inflater is built from mContext when the adapter is constructed.
         */
        private LayoutInflater mInflater = LayoutInflater.from(mContext);
        private ViewHolder mHolder;

        @Override
        public int getCount() {
            return mCollectionList == null? 0 : mCollectionList.size();
        }

        @Override
        public Object getItem(int position) {
            return mCollectionList.get(position) ;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // New rows inflate library_listview and cache their views in a ViewHolder stored as
            // the tag. Recycled rows read it back and clear the three layer images, so an earlier
            // row's pictures don't show before the new ones load.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.library_listview, null);
                mHolder.layoutBg = (LinearLayout) convertView.findViewById(R.id.library_overlay);
                mHolder.text_title =
                        (TextView) convertView.findViewById(R.id.library_list_collection_title);
                mHolder.text_count =
                        (TextView) convertView.findViewById(R.id.library_list_collection_count);
                mHolder.layer_image[0] =
                        (ImageView) convertView.findViewById(R.id.layer_first);
                mHolder.layer_image[1] =
                        (ImageView) convertView.findViewById(R.id.layer_second);
                mHolder.layer_image[2] =
                        (ImageView) convertView.findViewById(R.id.layer_third);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
                mHolder.layer_image[0].setImageBitmap(null);
                mHolder.layer_image[1].setImageBitmap(null);
                mHolder.layer_image[2].setImageBitmap(null);
            }

            Collection collection = mCollectionList.get(position);
            mHolder.text_title.setText(collection.getTitle());

            String[] recentWorks = collection.getRecentWorks();
            setLayerImg(recentWorks, mHolder.layer_image);
            mHolder.text_count.setText(String.format(getString(R.string.library_total_works),
                    collection.getWorkCount()));

            // The highlight is restored from the model, so recycled rows don't keep another row's
            // selection.
            if (collection.isSelect()) {
                mHolder.layoutBg.setSelected(true);
            } else {
                mHolder.layoutBg.setSelected(false);
            }

            return convertView;
        }

        /**
         * Fills the layer ImageViews from the recentWorks URLs, skipping the last entry and any
         * null entries.
         */
        private void setLayerImg (String[] recentWorks, ImageView[] layer) {
            int workLength = 0;
            if (recentWorks != null) {
                // Example: four URLs give workLength 3, so indices 0 to 2 fill the three layers; a
                // null array leaves workLength at 0 and an empty one gives -1, so in both cases
                // the loop does nothing.
                workLength = recentWorks.length - 1; // 不处理最后一项
            }
            String url = "";
            for (int i = 0; i < workLength; i++) {
                String type = "";
                if (recentWorks[i] != null) {
                    url = recentWorks[i];
                    // The type is the text after the last dot, so "a/b.png" gives "png"; a URL
                    // with no dot yields the whole URL, because lastIndexOf returns -1.
                    type = url.substring(url.lastIndexOf(".") + 1);
                } else {
                    continue;
                }

                // 如果是图片那么显示加载到ImageView
                if (OpenFile.checkEndsWithInFileType(type,
                        getResources().getStringArray(R.array.file_type_image))) {
                    // Image files fill the layer, centered, and are loaded through
                    // bitmapUtilsForAvatar.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);

                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    layer[i].setLayoutParams(layoutParams);
                    MainApp.bitmapUtilsForAvatar.display(layer[i], recentWorks[i]);

                } else { // 如果不是图片, 则按文件类型显示图标
                    // Other files get a wrap-content centered view whose icon
                    // CollectionActivity.displayFileByType picks from the type.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    layer[i].setLayoutParams(layoutParams);

                    CollectionActivity.displayFileByType(mContext, type, layer[i]);
                }
            }
        }

        class ViewHolder {
            LinearLayout layoutBg;
            /**
             * There are three slots, matching layer_first, layer_second and layer_third.
             */
            ImageView[] layer_image = new ImageView[3];
            TextView text_title;
            TextView text_count;
        }
    }


}
