/*
 * Shows one member row with an avatar, a name and an add button that turns into an already-added
 * label once the wrapper reports it as selected. bind saves the position and wrapper, and a click
 * passes both to the MemberSelectListener given to the constructor. The virtual-member badge is
 * updated only when the layout provides it.
 */
package com.lanvaza.lanvaza.member.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.member.MemberWrapper;
import com.lanvaza.lanvaza.util.ImageLoader2;

public class AddTeamMemberHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.member_avatar)
    ImageView memberAvatar;
    @BindView(R.id.member_name)
    TextView memberName;
    @BindView(R.id.add_btn)
    Button addBtn;
    @BindView(R.id.already_add_tv)
    TextView alreadyAddTv;

    @BindView(R.id.virtualLabel)
    View virtualLabel;

    private MemberSelectListener listener;
    private MemberWrapper wrapper;
    /**
     * The adapter position at bind time, passed back unchanged in onAddMember; it is not read
     * again at click time.
     */
    private int position;

    public AddTeamMemberHolder(View itemView, MemberSelectListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    public void bind(int position, MemberWrapper wrapper) {
        this.position = position;
        this.wrapper = wrapper;
        Member member = this.wrapper.getMember();
        memberName.setText(member.getName());
        ImageLoader2.displayImage(member.getAvatarUrl(), memberAvatar);

        // A selected member shows the label in place of the button, so the two are never visible
        // together.
        if (wrapper.isSelected()) {
            addBtn.setVisibility(View.GONE);
            alreadyAddTv.setVisibility(View.VISIBLE);
        } else {
            addBtn.setVisibility(View.VISIBLE);
            alreadyAddTv.setVisibility(View.GONE);
        }
        // virtualLabel is optional in the layout
        if (virtualLabel != null) {
            // The badge is visible only for members whose isVirtual returns true.
            virtualLabel.setVisibility(member.isVirtual() ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.add_btn)
    public void addBtn() {
        // Clicks on an already selected member do nothing; otherwise the listener receives the
        // position and wrapper from the last bind.
        if (!wrapper.isSelected()) {
            listener.onAddMember(position, wrapper);
        }
    }

    public interface MemberSelectListener {
        void onAddMember(int position, MemberWrapper wrapper);
    }
}
