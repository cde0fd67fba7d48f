/*
 * Stand-in for the emoji library com.sqk:emojirelease (served only from JitPack, not reachable
 * here), written from the app's calls: the emoji keyboard. A grid of the emoji that EmojiParser
 * knows, ending in a delete key; a tap hands the emoji (or the delete) to the listener, and the
 * visibility listener hears when the keyboard shows and hides.
 */
package com.sqk.emojirelease;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

public class EmojiFragment extends Fragment {

    public interface OnEmojiClickListener {
        void insertEmoji(Emoji emoji);

        void deleteLast();
    }

    public interface OnVisibilityListener {
        void onShow();

        void onHide();
    }

    private static final int COLUMNS = 7;
    private static final String DELETE = "\u232B";

    private OnEmojiClickListener onEmojiClickListener;
    private OnVisibilityListener onVisibilityListener;

    public static EmojiFragment newInstance() {
        return new EmojiFragment();
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.onEmojiClickListener = listener;
    }

    public void setOnVisibilityListener(OnVisibilityListener listener) {
        this.onVisibilityListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<Emoji> emojis = EmojiParser.getEmojis();
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojis.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < emojis.size() ? emojis.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                cell.setMinHeight(Math.round(44 * parent.getResources().getDisplayMetrics().density));
                cell.setText(position < emojis.size() ? emojis.get(position).getGlyph() : DELETE);
                return cell;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (onEmojiClickListener == null) {
                return;
            }
            if (position < emojis.size()) {
                onEmojiClickListener.insertEmoji(emojis.get(position));
            } else {
                onEmojiClickListener.deleteLast();
            }
        });
        return grid;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (onVisibilityListener != null && !isHidden()) {
            onVisibilityListener.onShow();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (onVisibilityListener != null) {
            onVisibilityListener.onHide();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (onVisibilityListener != null) {
            if (hidden) {
                onVisibilityListener.onHide();
            } else {
                onVisibilityListener.onShow();
            }
        }
    }
}
