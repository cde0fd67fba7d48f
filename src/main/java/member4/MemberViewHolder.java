/*
 * Binds one member row, showing avatar and name, and turns a tap into a pick. The click records an
 * analytics event, then returns the member's id to the hosting activity as its result and closes
 * that activity.
 */
package member4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.Analytics;

import com.lanvaza.model.Member;
import com.lanvaza.todo.R;

import com.lanvaza.lanvaza.util.ImageLoader2;

public class MemberViewHolder extends RecyclerView.ViewHolder {
    ImageView avatar;
    RelativeLayout container;
    TextView nameText;
    /**
     * Set by bind and read on click, so a tap reports whichever member this recycled row was last
     * bound to.
     */
    private Member member;

    public MemberViewHolder(View view) {
        super(view);
        this.avatar = view.findViewById(R.id.member_view_avatar);
        this.nameText = view.findViewById(R.id.member_view_name);
        this.container = view.findViewById(R.id.member_view_container);
        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberViewHolder.this.selectMember();
            }
        });
    }

    public void bind(Member member) {
        this.member = member;
        ImageLoader2.with(this.avatar).load(member.getAvatarUrl()).into(this.avatar);
        this.nameText.setText(member.getName());
    }

    public void selectMember() {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_member_view_holder_453).putResource(R.string.a_eprop_control, R.string.a_control_private).putResource(R.string.a_eprop_type, R.string.text_member_view_holder_522).track(R.string.a_event_create_new_chat);
        Bundle bundle = new Bundle();
        // The result carries only the id, under key userId; a null id is stored as null.
        bundle.putString("userId", this.member.get_id());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // Requires the row's context to be the Activity itself; the cast throws ClassCastException
        // otherwise.
        Activity activity = (Activity) this.itemView.getContext();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
