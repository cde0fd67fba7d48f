/*
 * Shows a follower label and follower list together with a like summary, and routes taps to the
 * right action. Taps on the follower area go to an OnInvolveClickListener or show a no-permission
 * toast, depending on canPutInvolve. Taps on the like summary open a dialog that lists likers from
 * the stored LikeData. Both click listeners are this object, and onClick dispatches on the view
 * id.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.model.Member;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.DetailViewHelper;
import com.lanvaza.utils.ToastUtils;

import java.util.List;

public class InvolveLayout extends FrameLayout implements View.OnClickListener {
    private LikeData likeData;
    private InvolveLayout.OnInvolveClickListener listener;
    /**
     * Defaults to false, so until setCanPutInvolve(true) is called, follower taps only show the
     * toast.
     */
    private boolean canPutInvolve;

    @BindView(R.id.follower_tv)
    TextView tvFollower;
    @BindView(R.id.like_members)
    TextView likeMembers;
    @BindView(R.id.involver_layout)
    InvolverView involverView;

    public InvolveLayout(Context context) {
        this(context, null);
    }

    public InvolveLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvolveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View container = LayoutInflater.from(context).inflate(R.layout.layout_involve, this, false);
        ButterKnife.bind(this, container);
        // Both views share this listener; onClick tells them apart by id.
        involverView.setOnClickListener(this);
        likeMembers.setOnClickListener(this);
        addView(container);
    }

    public void setListener(InvolveLayout.OnInvolveClickListener listener) {
        this.listener = listener;
    }

    public void setCanPutInvolve(boolean canPutInvolve) {
        this.canPutInvolve = canPutInvolve;
    }

    public void setLikeData(LikeData likeData) {
        // A null argument keeps the previous data and text unchanged.
        if (likeData == null) {
            return;
        }
        this.likeData = likeData;
        // The summary is hidden when there are no likes; likeData is stored before the view can
        // become visible.
        if (likeData.getLikesCount() == 0) {
            likeMembers.setVisibility(GONE);
        } else {
            likeMembers.setVisibility(VISIBLE);
            String likeMemberStr = String.format(getContext().getString(R.string.has_member_like_title),
                    String.valueOf(likeData.getLikesCount()));
            if (likeData.getLikesCount() == 1) {
                // With a count of 1, any "Likes" in the formatted text becomes singular.
                likeMemberStr = likeMemberStr.replace("Likes", "Like");
            }
            likeMembers.setText(String.format(likeMemberStr, likeData.getLikesCount()));
        }
    }

    public void setFollowers(List<Member> followers) {
        // For three followers, the label reads the involve_followers string, then " ∙ 3".
        tvFollower.setText(String.format("%s ∙ %s", getContext().getString(R.string.involve_followers), followers.size()));
        involverView.setInvolver(followers);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.involver_layout:
                // Checked before the listener, so a registered listener is never called without
                // permission.
                if (!canPutInvolve) {
                    ToastUtils.show(R.string.no_permission_to_set);
                } else if (listener != null) {
                    listener.onInvolverClick();
                }
                break;
            case R.id.like_members:
                // The dialog title reuses the current like summary text.
                MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                        .title(likeMembers.getText())
                        .customView(R.layout.layout_like_member, false)
                        .build();
                RecyclerView recycleView = (RecyclerView) dialog.getCustomView().findViewById(R.id.recycleview);
                recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
                recycleView.setItemAnimator(new DefaultItemAnimator());
                // Lists the members in the stored LikeData's likes group.
                recycleView.setAdapter(new DetailViewHelper.SimpleUserAdapter(likeData.getLikesGroup(), getContext()));
                dialog.show();
                break;
        }
    }

    public interface OnInvolveClickListener {
        void onInvolverClick();
    }
}
