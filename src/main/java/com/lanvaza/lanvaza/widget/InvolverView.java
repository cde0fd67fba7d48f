/*
 * Shows a horizontal row of fixed-size avatar slots, with as many as the view's width allows,
 * filled from a member list or from collection data. The row then ends in either an "add" icon or
 * a count badge. The slot count comes from the measured width in rebuildChildren. While that count
 * is unknown (0) or the width has changed, each public setter posts itself to run after layout,
 * rebuilds the slots, then binds. The child order is the icon slots first, then numberBadge last.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import app.common.ImageUtils;
import app.util.DensityUtil;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.Team;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class InvolverView extends LinearLayout {
    private static final String TAG = "InvolverView";
    private TextView numberBadge;
    /**
     * Set by onSizeChanged only when the width changes from one non-zero value to another, and
     * cleared by rebuildChildren.
     */
    private boolean needsRelayout;
    /**
     * Number of icon slots that fit the width; 0 until rebuildChildren has run.
     */
    private int childLimit;

    public InvolverView(Context context) {
        this(context, null);
    }

    public InvolverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Hides slots counting back from the last one. With childLimit 5 and hiddenCount 2, it hides
     * slots 4 and 3.
     */
    private void hideChildren(int hiddenCount) {
        if (hiddenCount <= 0) {
            return;
        }
        for (int i = 0; i < hiddenCount; i++) {
            View child = getChildAt(childLimit - 1 - i);
            if (child != null) {
                child.setVisibility(View.GONE);
            }
        }
    }

    private void rebuildChildren() {
        LogUtils.debug(TAG, "init " + toString());
        needsRelayout = false;
        int width = getWidth();
        int avatarSize = DensityUtil.dpToPx(getContext(), 24);
        int margin = DensityUtil.dpToPx(getContext(), 8);
        LinearLayout.LayoutParams params = new LayoutParams(avatarSize, avatarSize);
        params.setMargins(0, 0, margin, 0);
        // This is the largest N with N avatars plus N - 1 gaps fitting the inner width. At density
        // 1 with 200 px and no padding, (200 + 8) / (24 + 8) = 6.
        childLimit = (width + margin - getPaddingLeft() - getPaddingRight()) / (avatarSize + margin);
        // The badge is taken out first so getChildCount counts only icon slots; it is added back
        // last.
        removeView(numberBadge);
        int childCount = getChildCount();
        // Adds only the missing slots and reuses existing ones.
        for (int i = childCount; i < childLimit; i++) {
            TeamIconView iconView = new TeamIconView(getContext());
            iconView.setAdjustViewBounds(true);
            addView(iconView, params);
        }
        if (childCount > childLimit) {
            try {
                // Extra slots are removed from the front of the row.
                removeViews(0, childCount - childLimit);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // The badge is built once, starts hidden, and is reused on every rebuild.
        if (numberBadge == null) {
            numberBadge = new TextView(getContext());
            numberBadge.setTextColor(getResources().getColor(android.R.color.white));
            numberBadge.setGravity(Gravity.CENTER);
            numberBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            numberBadge.setTypeface(null, Typeface.BOLD);
            numberBadge.setBackgroundResource(R.drawable.bg_involver_view_num_badge);
            numberBadge.setVisibility(GONE);
        }
        addView(numberBadge, params);
    }

    private void setIconResource(TeamIconView iconView, @DrawableRes int id) {
        if (iconView != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(id);
        }
    }

    private void bindMemberAvatar(TeamIconView iconView, Member member) {
        if (member == null || iconView == null) {
            return;
        }
        iconView.setVisibility(VISIBLE);
        ImageUtils.showImage(member.getAvatarUrl(), iconView);
    }

    private void bindTeamIcon(TeamIconView iconView, Team team) {
        if (team == null || iconView == null) {
            return;
        }
        iconView.setVisibility(VISIBLE);
        iconView.setTeamIcon(team);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        needsRelayout = oldw != 0 && w != 0 && oldw != w;
    }

    private void deferredSetInvolverList(List<Member> involverList) {
        rebuildChildren();
        setInvolver(involverList);
    }

    private void deferredSetInvolverCollection(UserCollectionData collectionData) {
        rebuildChildren();
        setInvolver(collectionData);
    }

    private void deferredSetNumberCount(List<Member> members) {
        rebuildChildren();
        setInvolverNumberCount(members);
    }

    public void setInvolver(List<Member> involverList) {
        LogUtils.debug(TAG, "setInvolver " + toString());
        // The width is not usable yet, so binding is deferred until after layout.
        if (childLimit == 0 || needsRelayout) {
            post(() -> deferredSetInvolverList(involverList));
            return;
        }

        // With childLimit 5: 7 members give limit 4, so four avatars, the add icon in slot 4 and
        // nothing hidden. 2 members give limit 2, the add icon in slot 2, and slots 4 and 3
        // hidden.
        int limit = involverList.size() >= childLimit ? childLimit - 1 : involverList.size();

        for (int i = 0; i < limit; i++) {
            TeamIconView iconView = (TeamIconView) getChildAt(i);
            bindMemberAvatar(iconView, involverList.get(i));
        }

        // The add icon goes in the slot right after the last avatar.
        TeamIconView addAvatar = (TeamIconView) getChildAt(limit);
        setIconResource(addAvatar, R.drawable.addavatar_member);
        hideChildren(childLimit - limit - 1);
    }

    public void setInvolver(UserCollectionData collectionData) {
        LogUtils.debug(TAG, "setInvolver " + toString());
        if (childLimit == 0 || needsRelayout) {
            post(() -> deferredSetInvolverCollection(collectionData));
            return;
        }

        // The limit uses collectionData.size(), while items are taken in the order members, then
        // teams, then groups.
        int limit = collectionData.size() >= childLimit ? childLimit - 1 : collectionData.size();
        List<Object> items = new ArrayList<>();
        items.addAll(collectionData.getMembers());
        items.addAll(collectionData.getTeams());
        items.addAll(collectionData.getGroups());

        for (int i = 0; i < limit; i++) {
            TeamIconView iconView = (TeamIconView) getChildAt(i);
            Object object = items.get(i);
            if (object instanceof Member) {
                bindMemberAvatar(iconView, (Member) object);
            } else if (object instanceof Team) {
                bindTeamIcon(iconView, (Team) object);
            } else if (object instanceof Group) {
                // Groups have no image of their own and get a fixed group icon.
                setIconResource(iconView, com.lanvaza.account.R.drawable.ic_group_grey);
            }
        }

        TeamIconView addAvatar = (TeamIconView) getChildAt(limit);
        setIconResource(addAvatar, R.drawable.addavatar_member);
        hideChildren(childLimit - limit - 1);
    }


    /**
     * Like setInvolver, but it ends with a count badge instead of an add icon when members do not
     * fit.
     */
    public void setInvolverNumberCount(List<Member> members) {
        LogUtils.debug(TAG, "setInvolverNumberCount " + toString());
        if (childLimit == 0 || needsRelayout) {
            post(() ->  deferredSetNumberCount(members));
            return;
        }

        boolean hasBadge;
        int limit;
        // Exactly childLimit members all fit, with no badge; one more uses the last slot's space
        // for the badge.
        if (members.size() > childLimit) {
            limit = childLimit - 1;
            hasBadge = true;
        } else {
            limit = members.size();
            hasBadge = false;
        }

        for (int i = 0; i < limit; i++) {
            TeamIconView iconView = (TeamIconView) getChildAt(i);
            bindMemberAvatar(iconView, members.get(i));
        }

        // With childLimit 5 and 8 members, limit is 4, slot 4 is hidden and the badge reads 4.
        hideChildren(childLimit - limit);

        if (!hasBadge) {
            numberBadge.setVisibility(GONE);
        } else {
            numberBadge.setVisibility(VISIBLE);
            int hiddenCount = members.size() - limit;
            // Counts above 99 show "99+", so 120 members with limit 4 give "99+" instead of 116.
            if (hiddenCount > 99) {
                numberBadge.setText("99+");
            } else {
                numberBadge.setText("" + (members.size() - limit));
            }
        }
    }
}
