/*
 * Recycler row for a user bound as a node member, showing avatar, name, email and role. bind
 * stores the member and fills the views from its user, then calls applyRole to decide whether the
 * role can be edited and to tint the label and arrow to match.
 */
package norrerex;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.MemberCardBaseBinding;
import app.image2.ImageLoaderFactory;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.User;

import member.BoundTypes;

import click.ItemClickListener;
import click.NavigationClickListener;

import ids.ObjectIds;

import java.util.Objects;

public class UserNodeMemberHolder extends RecyclerView.ViewHolder {

    private MemberCardBaseBinding binding;

    private int darkColor;
    private int lightColor;

    private NodeMember member;

    public UserNodeMemberHolder(MemberCardBaseBinding binding, ItemClickListener<NodeMember> listener) {
        super(binding.getRoot());
        this.binding = binding;

        binding.cardRoot.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                int position = getAdapterPosition();
                listener.onItemClick(v, position, member);
            }
        });

        this.lightColor = Color.parseColor("#FFCCCCCC");
        this.darkColor = Color.parseColor("#FFA6A6A6");
    }

    public void bind(RoleMine role, NodeMember m) {
        this.member = m;

        String boundType = BoundTypes.getType(m);

        String typeName = BoundTypes.getTypeName(boundType);
        binding.roleText.setText(typeName);

        User user = m.user;

        // With no user, the avatar, name and email are not touched.
        if (user != null) {
            ImageLoaderFactory.getInstance().load(binding.iconImage, user.avatarUrl);
            binding.nameText.setText(user.name);
            binding.emailText.setText(user.email);
        }

        applyRole(role);
    }

    /**
     * A null role changes nothing. The row is first editable when the member is the signed-in
     * user.
     */
    private void applyRole(RoleMine role) {
        if (role != null) {
            boolean editable = false;

            if (member.user != null) {
                editable = Objects.equals(AccountAgent.get().getUserId(), member.user._id);
            }

            // 本人且为继承自其他节点的成员时，禁止编辑
            if (editable && member._inheritNodeId != null) {
                // Returning here skips both the arrow drawable and the role check below, so the
                // signed-in user stays locked out of an inherited membership even with a
                // qualifying role.
                binding.roleText.setTextColor(lightColor);
                binding.cardRoot.setEnabled(false);
                return;
            }

            // Other members become editable when ObjectIds.compare of the fixed id string with
            // role._id returns 1.
            if (!editable) {
                if (ObjectIds.compare("000000000000000000001000", role._id) == 1) {
                    editable = true;
                }
            }

            int color = editable ? darkColor : lightColor;
            Drawable rightDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(itemView.getContext(),
                    R.drawable.icon_right));
            DrawableCompat.setTint(rightDrawable, color);
            // setCompoundDrawables uses the current bounds, so they are set to the drawable's
            // minimum size first.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            binding.roleText.setCompoundDrawables(null, null, rightDrawable, null);
            binding.roleText.setTextColor(color);

            // A disabled card takes no clicks, so read-only rows never call the listener.
            binding.cardRoot.setEnabled(editable);
        }
    }
}
