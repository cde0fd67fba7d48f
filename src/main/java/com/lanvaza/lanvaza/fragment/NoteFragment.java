/*
 * Shows the user's notes as square tiles in a grid and keeps them in step with the server through
 * NetApi. The list loads when the view is created and on each pull-to-refresh, and
 * NavigationActivity pushes new notes in through notePost. Tapping a tile opens NoteActivity with
 * request code 98 and records the tile's id and position, which onActivityResult later uses to put
 * an edit or delete the note. A long press starts an action mode in which taps toggle selection
 * and keep a running count, and noteAction clears the selection when that mode ends.
 */
package com.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lanvaza.bean.Note;
import com.lanvaza.event.ActionModeCallback;
import com.lanvaza.httpclient.AsyncResultHandler;
import com.lanvaza.httpclient.NetApi;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.activity.NavigationActivity;
import com.lanvaza.lanvaza.activity.NoteActivity;
import com.lanvaza.lanvaza.view.PullToRefreshAttacher;
import com.lanvaza.lanvaza.view.PullToRefreshUtil;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.DateUtil;
import com.lanvaza.util.JsonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoteFragment extends BaseFragment implements NavigationActivity.NoteObserver, PullToRefreshAttacher.OnRefreshListener {

    private GridView mGridView;
    private NotesAdapter mNotesAdapter;
    private List<Note> mNoteList;
    private Context mContext;
    private LayoutInflater mInflater;
    private PullToRefreshUtil mPullToRefreshUtil;
    /**
     * Id of the note last opened by overlayClick, used as the target of the put or delete in
     * onActivityResult.
     */
    private String mCurSeclectNoteId = "";
    /**
     * List index of that note, so the local copy can be removed or moved to the top without
     * searching; it stays -1 until a tile is tapped.
     */
    private int mPosition = -1;
    /**
     * Value returned by AndroidUtil.getScreenSize, used to size every tile.
     */
    private int mWidth;
    private LinearLayout mLayoutHolder;
    //action mode
    private boolean mIsActionModeStart = false;
    private ActionModeCallback mActionModeCallback;
    /**
     * Number of notes selected in action mode; when it drops to 0 the mode is finished from the
     * click listener.
     */
    private int mCurSelectCount = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        View view = inflater.inflate(R.layout.notes_fragment , container ,false);
        // Read before the adapter is set, because getView uses it to size each tile.
        mWidth = AndroidUtil.getScreenSize(getActivity(), true);
        mLayoutHolder = (LinearLayout) view.findViewById(R.id.notes_layout_place_holder);
        mGridView = (GridView) view.findViewById(R.id.notes_gridview);
        mNoteList = new ArrayList<Note>();
        // The adapter and mNoteList start out as the same list object, and each refreshAdapter
        // call points them at the same list again.
        mNotesAdapter = new NotesAdapter(mNoteList);
        mGridView.setAdapter(mNotesAdapter);
        // Registers with NavigationActivity so that notes created there arrive through notePost.
        NavigationActivity.setNotePost(this);
        mActionModeCallback = new ActionModeCallback(getActivity());
        mActionModeCallback.registerNoteObserver(this);
        // The request is asynchronous, so the grid stays empty until onFinish refreshes the
        // adapter.
        getNoteList();
        mPullToRefreshUtil = PullToRefreshUtil.get(getActivity());
        mPullToRefreshUtil.addRefreshableView(mGridView, this);
        return view;
    }

    private void getNoteList(){
        NetApi.getByClass(Note.class, null, new AsyncResultHandler() {
            @Override
            public void onSuccess(String content) {
                List<Note> noteList = JsonUtil.<Note>jsonToList(content, Note.class);
                // Replaces the list reference rather than merging into it, so a refresh shows
                // exactly what the server returned.
                mNoteList = noteList;
            }

            @Override
            public void onFinish() {
            	// onFinish runs whether the request succeeded or failed, so on failure the
            	// previous list is shown again and the refresh spinner still stops.
            	mNotesAdapter.refreshAdapter(mNoteList);
                if(mPullToRefreshUtil != null){
                    mPullToRefreshUtil.setRefreshComplete();
                }
                setLayoutHolder();
            }
        });


    }

    /**
     * Shows the placeholder layout when there is nothing to list, including when parsing produced
     * a null list.
     */
    private void setLayoutHolder(){
        if (mNoteList == null || mNoteList.isEmpty()){
            mLayoutHolder.setVisibility(View.VISIBLE);
        }else {
            mLayoutHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void notePost(String title, String content) {
        RequestParams params = new RequestParams();
        params.put("title", title);
        params.put("content", content);
        NetApi.postByClass(Note.class, params, new AsyncResultHandler() {
            @Override
            public void onSuccess(int i, String s) {
                Note note_post = JsonUtil.jsonToObj(s, Note.class);
                if (mNoteList != null && note_post != null ) {
                    // A new note goes in at index 0, so the latest post appears first.
                    mNoteList.add(0,note_post);
                    mNotesAdapter.refreshAdapter(mNoteList);
                }
                setLayoutHolder();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity ;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 98, the code overlayClick starts NoteActivity with, are
        // handled here.
        if(data != null && requestCode == 98){
            Bundle bundle = data.getExtras();
            String mode = bundle.getString("n0te_mode");
            if (mode.equals("note_ed1t_success")) {
                RequestParams params = new RequestParams();
                params.put("title", bundle.getString("title"));
                params.put("content", bundle.getString("content"));
                NetApi.putByClassAndId(Note.class,mCurSeclectNoteId,params,new AsyncResultHandler(){
                    @Override
                    public void onSuccess(int i, String s) {
                        Note note_put = JsonUtil.jsonToObj(s, Note.class);
                        // The server's updated copy replaces the old entry and moves to the front.
                        // For example, editing the note at position 3 removes index 3 and inserts
                        // the new copy at index 0.
                        if(mNoteList != null && mPosition < mNoteList.size() && note_put != null){
                            mNoteList.remove(mPosition);
                            mNoteList.add(0,note_put);

                            mNotesAdapter.refreshAdapter(mNoteList);
                        }
                        setLayoutHolder();
                    }
                });
            }else if(mode.equals("note_ed1t_delete")){
                // Only the empty-state check waits for the server's answer.
                NetApi.deleteByClassAndId(Note.class,mCurSeclectNoteId,new AsyncResultHandler(){
                    @Override
                    public void onSuccess(int i, String s) {
                        setLayoutHolder();
                    }
                });
                // The local entry is removed right away, without waiting for the delete request to
                // finish.
                if(mNoteList != null && mPosition < mNoteList.size()) {
                    mNoteList.remove(mPosition);

                    mNotesAdapter.refreshAdapter(mNoteList);
                }
            }
        }
    }

    @Override
    public void noteAction(){
        mIsActionModeStart = false;
        if(mCurSelectCount ==0 || mNoteList == null)
            return;

        int length = mNoteList.size();
        for(int i= 0; i<length; i++){
                mNoteList.get(i).setSelect(false);
        }

        mNotesAdapter.notifyDataSetChanged();
    }

    /**
     * Builds each tile from the list it was last given, and runs taps and long presses on a tile's
     * overlay against the fragment's selection state.
     */
    private class NotesAdapter extends BaseAdapter
    {
        private List<Note> mNotes;

        public NotesAdapter(List<Note> noteList){
            mNotes = noteList ;
        }

        public void refreshAdapter(List<Note> noteList){
            mNotes = noteList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mNotes == null ? 0 : mNotes.size();
        }

        @Override
        public Object getItem(int i) {
            return mNotes.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i ;
        }

        private ViewHolder mHolder;

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {

            if(convertView == null){
                mHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.notes_grid_view ,null);
                mHolder.textName = (TextView) convertView.findViewById(R.id.notes_grid_text_title);
                mHolder.textTime = (TextView) convertView.findViewById(R.id.notes_grid_text_time);
                mHolder.textContent = (TextView) convertView.findViewById(R.id.notes_grid_text_content);
                mHolder.mLayoutBg = (LinearLayout) convertView.findViewById(R.id.note_frag_bg);
                mHolder.mLayoutOverlay = (LinearLayout) convertView.findViewById(R.id.note_overlay);
                convertView.setTag(mHolder);
            }else{
                mHolder = (ViewHolder) convertView.getTag();
            }
            //1.得到DisplayMetrics对象
            DisplayMetrics dm = new DisplayMetrics();
            //2. 取得窗口属性
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            float sd = dm.density;
            // Each tile is square, with a side of half of (mWidth minus 30dp). For example, mWidth
            // 1080 at density 3.0 gives (1080 - 90) / 2 = 495 px.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((mWidth - (int)(sd*30)) / 2 , (mWidth - (int)(sd*30)) / 2 );
            mHolder.mLayoutBg.setLayoutParams(lp);
            mHolder.mLayoutOverlay.setLayoutParams(lp);
            final Note _note = mNotes.get(position);
            String title = _note.getTitle();
            // A title made only of whitespace is shown as the placeholder string note_no_title.
            if(title.trim().equals("")){
                title = getString(R.string.note_no_title);
            }
            mHolder.textName.setText(title);
            // The tile shows the note's updated time, while overlayClick passes its created time
            // to the editor.
            mHolder.textTime.setText(DateUtil.formatDate(_note.getUpdated()));
            mHolder.textContent.setText(_note.getContent());

            // Recycled views carry the previous note's selected state, so it is set explicitly for
            // every position.
            if(_note.isSelect()){
                mHolder.mLayoutOverlay.setSelected(true);
            }else{
                mHolder.mLayoutOverlay.setSelected(false);
            }

            mHolder.mLayoutOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In action mode a tap only toggles selection and adjusts the count.
                    // Unselecting the last selected note finishes the mode, and otherwise the mode
                    // title shows the count.
                    if(mIsActionModeStart){
                        if(_note.isSelect()){
                            _note.setSelect(false);
                            view.setSelected(false);
                            mCurSelectCount -- ;
                        }else{
                            _note.setSelect(true);
                            view.setSelected(true);
                            mCurSelectCount ++ ;
                        }
                        if(mCurSelectCount == 0){
                            mActionModeCallback.finishMode();
                        }else{
                            mActionModeCallback.setTitle(mCurSelectCount + "");
                        }
                    }else {
                        overlayClick(position);
                    }
                }
            });

            mHolder.mLayoutOverlay.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press, so the click listener does not also
                    // fire for the same gesture.
                    overlayLongClick(position, view);
                    return true;
                }
            });

            return convertView ;
        }

        class ViewHolder{
            TextView textName ;
            TextView textTime ;
            TextView textContent;
            LinearLayout mLayoutBg;
            LinearLayout mLayoutOverlay;
        }

        /**
         * Saves the id and position for onActivityResult, then opens NoteActivity with the note's
         * fields and the put tag. An empty list sends empty strings and a null time instead.
         */
        private void overlayClick(int position){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            String id = "";
            String title = "";
            Date time = null;
            String content = "";
            if (mNoteList != null && mNoteList.size() !=0) {
                id = mNoteList.get(position).get_id();
                title = mNoteList.get(position).getTitle();
                time = mNoteList.get(position).getCreated();
                content = mNoteList.get(position).getContent();
            }
            mCurSeclectNoteId = id;
            mPosition = position;
            bundle.putString("note_id", id);
            bundle.putString("title", title);
            bundle.putString("time", DateUtil.formatDateWithFullFormat(time));
            bundle.putString("content", content);
            bundle.putString("note_ed1t_tag", "note_ed1t_tag_put");
            intent.putExtras(bundle);
            intent.setClass(mContext, NoteActivity.class);
            startActivityForResult(intent, 98);
        }

        private void overlayLongClick(int position , View view){
            // A long press only starts action mode when it is not already running. It selects the
            // pressed note and resets the count to 1, so the first tap after it can toggle from a
            // known state.
            if(!mIsActionModeStart){
                mIsActionModeStart = true;
                mActionModeCallback.startActionMode();
                mNoteList.get(position).setSelect(true);
                view.setSelected(true);
                mCurSelectCount = 1;
            }
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        getNoteList();
    }
}
