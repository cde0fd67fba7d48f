/*
 * Member row showing name, avatar, an optional virtual badge, and either a select button or a
 * selected label. Tapping select reports the bound position and wrapper to the listener unless the
 * member is already selected. bind must run before any click, since onSelectClicked reads the
 * member field.
 */
package app.team.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ImageUtils;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.member.MemberWrapper;

public class MemberViewHolder extends RecyclerView.ViewHolder {

    Button selectButton;
    TextView selectedLabel;
    ImageView avatar;
    TextView nameView;
    /**
     * Layouts without item_member_virtual leave this null, which bind checks before use.
     */
    @Nullable
    View virtualBadge;

    private MemberWrapper member;
    private MemberSelectListener listener;
    /**
     * The position given at bind time; it is reported as-is until the next bind.
     */
    private int position;

    public MemberViewHolder(View itemView, MemberSelectListener listener) {
        super(itemView);

        this.listener = listener;

        selectButton = itemView.findViewById(R.id.item_member_action);
        selectedLabel = itemView.findViewById(R.id.item_selected);
        avatar = itemView.findViewById(R.id.item_member_avatar);
        nameView = itemView.findViewById(R.id.item_member_name);
        virtualBadge = itemView.findViewById(R.id.item_member_virtual);

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectClicked();
            }
        });
    }

    public void onSelectClicked() {
        // Already-selected members ignore taps; their button is also hidden by bind.
        if (!member.isSelected()) {
            listener.onMemberSelected(position, member);
        }
    }

    public void bind(int position, MemberWrapper member) {
        this.position = position;
        this.member = member;
        Member memberInfo = this.member.getMember();
        nameView.setText(memberInfo.getName());
        final String avatarUrl = memberInfo.getAvatarUrl();
        ImageUtils.showImage(avatarUrl, avatar);
        // Both views are set on every bind because a recycled holder keeps its previous
        // visibility.
        if (this.member.isSelected()) {
            selectButton.setVisibility(View.GONE);
            selectedLabel.setVisibility(View.VISIBLE);
        } else {
            selectButton.setVisibility(View.VISIBLE);
            selectedLabel.setVisibility(View.GONE);
        }
        if (virtualBadge != null) {
            virtualBadge.setVisibility(memberInfo.isVirtual() ? View.VISIBLE : View.GONE);
        }
    }

    public interface MemberSelectListener {
        void onMemberSelected(int position, MemberWrapper member);
    }
}
