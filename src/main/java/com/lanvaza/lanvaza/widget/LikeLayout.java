/*
 * Shows a like button and a likes-count label. setLikeData sets the label text and the button's
 * text, color and icon from the current like state. Tapping the button is passed to the registered
 * listener. Tapping the count opens a dialog that lists the users in the stored like data.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.lanvaza.util.DetailViewHelper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.lanvaza.R;

public class LikeLayout extends FrameLayout implements View.OnClickListener {
    TextView likeButton;
    TextView likesCountView;
    private LikeClickListener listener;
    /**
     * The last non-null data passed in, kept so a tap on the count can list the users.
     */
    private LikeData likeData;

    public LikeLayout(Context context) {
        this(context, null);
    }

    public LikeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.view_detail_like, this, false);
        likeButton = view.findViewById(R.id.btn_put_like);
        likesCountView = view.findViewById(R.id.tv_likes_count);

        likeButton.setOnClickListener(this);
        likesCountView.setOnClickListener(this);

        addView(view);
    }

    public void setCanPutLike(boolean isCan) {
        // GONE removes the button from the layout instead of leaving an empty gap.
        likeButton.setVisibility(isCan ? VISIBLE : GONE);
    }

    public void setListener(LikeClickListener listener) {
        this.listener = listener;
    }

    public void setLikeData(LikeData likeData) {
        // Null is ignored, so the previous data and display stay as they were.
        if (likeData == null) {
            return;
        }
        this.likeData = likeData;
        // A zero count hides the label; any other count shows and rewrites it.
        if (likeData.getLikesCount() == 0) {
            likesCountView.setVisibility(View.GONE);
        } else {
            likesCountView.setVisibility(View.VISIBLE);
            String content = String.format(getContext().getString(R.string.likes_people), String.valueOf(likeData.getLikesCount()));
            if (likeData.getLikesCount() <= 1) {
                // For a count of 0 or 1 the word "Likes" in the formatted text becomes "Like";
                // text without that exact word is unchanged.
                content = content.replace("Likes", "Like");
            }
            likesCountView.setText(String.format(content, likeData.getLikesCount()));
        }

        // One flag picks the text, the color and the left drawable together, so all three change
        // at once.
        likeButton.setText(getContext().getString(likeData.isLike() ? R.string.liked : R.string.like));
        likeButton.setTextColor(ContextCompat.getColor(getContext(), likeData.isLike() ? com.mobile.auth.R.color.colorAccent : com.lanvaza.todo.R.color.tb_color_grey_64));
        likeButton.setCompoundDrawablesWithIntrinsicBounds(likeData.isLike() ? R.drawable.ic_detail_34_like_active : R.drawable.ic_detail_34_comment_like, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_put_like:
                if (listener != null) {
                    listener.onLikeClick();
                }
                break;
            case R.id.tv_likes_count:
                // Before any data is set, tapping the count does nothing.
                if (likeData != null) {
                    // The dialog title copies the label's current text, and the custom list layout
                    // is wrapped in a scroll view.
                    MaterialDialog likejDialog = new MaterialDialog.Builder(getContext())
                            .title(likesCountView.getText())
                            .customView(R.layout.likes_dailog_view, true)
                            .build();

                    RecyclerView likeView = likejDialog.getCustomView().findViewById(R.id.likes);
                    likeView.setLayoutManager(new LinearLayoutManager(getContext()));
                    likeView.setItemAnimator(new DefaultItemAnimator());
                    // Rows come from the users in the stored like data, taken when the tap
                    // happens.
                    likeView.setAdapter(new DetailViewHelper.SimpleUserAdapter(likeData.getLikesGroup(), getContext()));

                    likejDialog.show();
                }
                break;

            default:
                break;
        }
    }

    public interface LikeClickListener {
        void onLikeClick();
    }
}
