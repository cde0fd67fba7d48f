/*
 * Shows a horizontal row of overlapping follower avatars. setFollowers maps members to avatar URLs
 * and passes them to setFollowerIcons. The URLs are copied into the followers field, and the view
 * is rebuilt only when that list's contents change. The rebuild is posted and then fits as many 28
 * dp icons as the width allows. When followers don't fit, the last icon carries a count badge, and
 * an optional plus icon sits at the far left.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.graphics.Color;
import androidx.appcompat.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.ImageLoaderAgent;
import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowersView extends LinearLayout {
    private List<String> followers = new ArrayList<>();

    public FollowersView(Context context) {
        this(context, null);
    }

    public FollowersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setFollowers(List<Member> users, final boolean showPlus) {
        if (users == null) {
            return;
        }
        // Only each member's avatar URL is kept; the list order is preserved.
        List<String> avatarUrls = CollectionUtils.map(users, Member::getAvatarUrl);
        setFollowerIcons(avatarUrls, showPlus);
    }

    public void setFollowerIcons(List<String> urls, boolean showPlus) {
        // A null list, or one equal to the current list, leaves the existing icons untouched. In
        // that case showPlus changes are not applied either.
        if (urls == null || updateFollowers(urls)) {
            return;
        }
        refreshIcons(showPlus);
    }

    /**
     * Returns true when nothing changed. Otherwise it copies the URLs into its own list, so the
     * caller's later edits to that list have no effect.
     */
    private boolean updateFollowers(List<String> urls) {
        if (followers.equals(urls)) {
            return true;
        }
        followers.clear();
        followers.addAll(urls);
        return false;
    }

    private void refreshIcons(final boolean showPlus) {
        // Posting delays the rebuild to a later UI-thread pass, so getWidth() is read then rather
        // than during this call.
        post(new Runnable() {
            @Override
            public void run() {
                layoutIcons(showPlus);
            }
        });
    }

    private void layoutIcons(boolean showPlus) {
        removeAllViews();

        int width = getWidth();
        int size = app.util.DensityUtil.dp2px(getContext(), 28);
        int margin = app.util.DensityUtil.dp2px(getContext(), -6);
        // Each further icon needs size + margin, which is 22 dp because margin is negative. For
        // example, at density 1 a 200 px wide view with no padding gives (200-28)/22 = 7.
        int show = (width - size - getPaddingLeft() - getPaddingRight()) / (size + margin);
        boolean moreFollower = false;
        if (followers.size() <= show) {
            show = followers.size();
        } else {
            moreFollower = true;
        }

        RelativeLayout view = new RelativeLayout(getContext());
        // calculate view width
        int viewSize = size + (show - (showPlus ? 0 : 1)) * (size - Math.abs(margin));
        LinearLayoutCompat.LayoutParams viewParam = new LinearLayoutCompat.LayoutParams(viewSize, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(viewParam);
        addView(view);
        final int last = show - 1;
        // Icons are added from the right end leftwards. The first follower is added last, so it is
        // drawn on top where icons overlap.
        for (int i = last; i >= 0; i--) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(size, size);
            param.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            // Each step left moves an icon by 22 dp, so neighbouring 28 dp icons overlap by 6 dp.
            param.rightMargin = (size - Math.abs(margin)) * (last - i);
            if (moreFollower && i == last) {
                FrameLayout frame = new FrameLayout(getContext());
                ImageView avatarIcon = new ImageView(getContext());
                ImageLoaderAgent.getImageLoader().displayImage(followers.get(i), avatarIcon, ImageLoaderAgent.avatarOptions);
                frame.addView(avatarIcon);
                int moreSize = app.util.DensityUtil.dp2px(getContext(), 24);
                FrameLayout.LayoutParams moreParam = new FrameLayout.LayoutParams(moreSize, moreSize);
                moreParam.gravity = Gravity.CENTER;
                TextView textView = new TextView(getContext());
                textView.setBackgroundResource(R.drawable.bg_circle_black_alpha);
                textView.setTextColor(Color.WHITE);
                textView.setPadding(app.util.DensityUtil.dp2px(getContext(), 3), 0, 0, 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                // The count includes the follower hidden under the badge. For example, 10
                // followers with 7 shown gives 4.
                int moreFollower1 = followers.size() - show + 1;
                boolean overMaxFollower = false;
                // Counts of 99 and above show as "+99", so exactly 99 also gets the plus sign.
                if (moreFollower1 >= 99) {
                    overMaxFollower = true;
                    moreFollower1 = 99;
                }
                StringBuilder moreNumBuilder = new StringBuilder();
                if (overMaxFollower) {
                    moreNumBuilder.append("+");
                }
                moreNumBuilder.append(moreFollower1);
                textView.setText(moreNumBuilder);
                textView.setGravity(Gravity.CENTER);
                frame.addView(textView, moreParam);
                view.addView(frame, param);
            } else {
                ImageView avatarIcon = new ImageView(getContext());
                ImageLoaderAgent.getImageLoader().displayImage(followers.get(i), avatarIcon, ImageLoaderAgent.avatarOptions);
                view.addView(avatarIcon, param);
            }
        }
        if (showPlus) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(size, size);
            param.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            // The plus icon takes slot index show, which is left of every avatar.
            param.rightMargin = (size - Math.abs(margin)) * show;
            ImageView plus = new ImageView(getContext());
            plus.setBackgroundResource(R.drawable.ic_plus_blue_bg);
            view.addView(plus, param);
        }
    }
}
