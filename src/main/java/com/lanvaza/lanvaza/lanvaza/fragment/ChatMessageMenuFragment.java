/*
 * Shows a two-item menu for the private chat list. Each choice logs an analytics event with the
 * chats page property and posts a MarkAllReadEvent or a RemoveAllReadEvent, tagged private, on the
 * app EventBus. The menu then closes through the activity's back handling. Views are bound with
 * ButterKnife in onCreateView and unbound in onDestroyView.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.core.EventBus;
import com.lanvaza.lanvaza.lanvaza.common.event.MarkAllReadEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.RemoveAllReadEvent;
import com.lanvaza.lanvaza.util.EventTracker;

public class ChatMessageMenuFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept from ButterKnife.bind so onDestroyView can clear the view fields; unbind throws if
     * called twice.
     */
    Unbinder unbinder;
    @BindView(R.id.mark_all_read) TextView markAllRead;
    @BindView(R.id.remove_all_read) TextView removeAllRead;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_message_menu, container, false);
        unbinder = ButterKnife.bind(this, view);
        markAllRead.setOnClickListener(this);
        removeAllRead.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mark_all_read:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chats)
                    .track(R.string.a_event_mark_all_as_read);
                EventBus.getDefault().post(new MarkAllReadEvent("private"));
                break;
            case R.id.remove_all_read:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chats)
                    .track(R.string.a_event_delete_all_read_msg);
                EventBus.getDefault().post(new RemoveAllReadEvent("private"));
                break;
        }
        // Runs after either case, and for any other clicked id too, so the menu closes once its
        // event is posted.
        getActivity().onBackPressed();
    }
}
