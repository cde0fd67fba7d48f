/*
 * Shows a two-item menu for the chat list: one item marks all read messages as read, the other
 * deletes all read messages. A tap records an analytics event, posts the matching event on the
 * shared EventBus with the argument "private", and then closes the menu through the host
 * activity's back handling. ButterKnife binds the views in onCreateView, and onDestroyView
 * releases them.
 */
package com.lanvaza.lanvaza.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvaza.lanvaza.R;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.lanvaza.common.event.DeleteAllReadEvent;
import com.lanvaza.lanvaza.common.event.MarkAllReadEvent;
import com.lanvaza.lanvaza.util.EventTracker;

public class ChatMessageMenuFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.mark_all_read)
    TextView markAllRead;
    @BindView(R.id.remove_all_read)
    TextView removeAllRead;
    Unbinder unbinder;

    public static ChatMessageMenuFragment newInstance() {
        Bundle bundle = new Bundle();
        ChatMessageMenuFragment fragment = new ChatMessageMenuFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_message_menu, container, false);
        // Keeps the Unbinder so onDestroyView can release these views; binding must come first
        // because the listener calls below use the bound fields.
        this.unbinder = ButterKnife.bind(this, view);
        this.markAllRead.setOnClickListener(this);
        this.removeAllRead.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mark_all_read:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chats).track(R.string.a_event_mark_all_as_read);
                EventBus.getInstance().post(new MarkAllReadEvent("private"));
                break;
            case R.id.remove_all_read:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chats).track(R.string.a_event_delete_all_read_msg);
                EventBus.getInstance().post(new DeleteAllReadEvent("private"));
                break;
        }
        // Runs for any clicked view, not only the two handled ids, so every tap dismisses the
        // menu; the null check covers a fragment that is already detached.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
