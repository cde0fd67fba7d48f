/*
 * Row holder for the contact list: it shows one member's avatar and name. A tap on the row logs a
 * tracking event and then closes the hosting activity with RESULT_OK, putting the member's id
 * under the "userId" extra. bind must run before any tap, because enter reads the member that bind
 * stored.
 */
package com.lanvaza.lanvaza.chat.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.EventTracker;

public class ChatMemberHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.avatar)
    ImageView avatar;

    @BindView(R.id.name)
    TextView name;

    /**
     * Set by bind and read by enter; it is null until the holder has been bound once.
     */
    private Member member;

    public ChatMemberHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Member member) {
        this.member = member;
        // A member without an avatar URL falls back to the default avatar that is passed in here.
        ImageLoader2.getInstance().displayImage(member.getAvatarUrl(), avatar, ImageLoader2.DEFAULT_AVATAR);
        name.setText(member.getName());
    }

    @OnClick(R.id.root_rl)
    public void enter() {
        // Tags the event with page, control and type properties first; track sends it with all
        // three attached.
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_new_chat)
                .putProperty(R.string.a_eprop_control, R.string.a_control_private)
                .putProperty(R.string.a_eprop_type, R.string.a_type_top_contact)
                .track(R.string.a_event_create_new_chat);

        Bundle args = new Bundle();
        args.putString("userId", member.get_id());
        Intent intent = new Intent();
        intent.putExtras(args);
        // The item view's context must itself be an Activity; any other context makes this cast
        // throw. The result goes to whichever activity started this one, and finish then closes
        // it.
        Activity activity = (Activity) itemView.getContext();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
