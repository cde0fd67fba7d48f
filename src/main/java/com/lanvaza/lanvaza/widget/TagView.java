/*
 * Shows a list of tags as colored chips in a flow layout, or shows an empty-state text, inside a
 * layout inflated into this frame. The view stays hidden until renderTags sets its visibility from
 * the list and the hideWhenEmpty flag. A click on the whole view reaches the TagListener only
 * after setCanPutTag(true); otherwise a denial toast is shown. The required flag only toggles a
 * mark and is passed on to the listener.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvaza.model.Tag;
import com.lanvaza.util.widget.FlowLayout;
import com.lanvaza.utils.ToastUtils;

import java.util.List;

public class TagView extends FrameLayout implements View.OnClickListener {
    private final Context context;
    private boolean required;
    /**
     * False by default, so clicks show the denial toast until setCanPutTag(true) is called.
     */
    private boolean canPutTag;

    private TagListener listener;

    public interface TagListener {
        void onTagClick(boolean isRequired);
    }

    ImageView requiredMark;
    TextView emptyView;
    FlowLayout tagFlow;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Inflated without attaching and then added, so this frame supplies the layout params
        // built from the layout's root attributes.
        View view = LayoutInflater.from(context).inflate(R.layout.view_tag, this, false);
        requiredMark = view.findViewById(R.id.iv_tag_required);
        emptyView = view.findViewById(R.id.tv_tag_empty);
        tagFlow = view.findViewById(R.id.fl_tag);

        addView(view);

        setOnClickListener(this);
        // Hidden until renderTags is called.
        setVisibility(GONE);
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * Calls the listener directly, skipping the canPutTag check that onClick applies.
     */
    public void notifyListener() {
        if (listener != null) {
            listener.onTagClick(required);
        }
    }

    public void renderTags(List<Tag> tags, boolean hideWhenEmpty) {
        // Old chips are cleared on every call, so repeated calls do not stack up.
        tagFlow.removeAllViews();
        boolean isEmpty = tags == null || tags.isEmpty();
        // A null or empty list hides the whole view only when hideWhenEmpty is true; otherwise the
        // empty text is shown in place of the chips.
        if (isEmpty && hideWhenEmpty) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            if (isEmpty) {
                emptyView.setVisibility(VISIBLE);
                tagFlow.setVisibility(GONE);
            } else {
                emptyView.setVisibility(GONE);
                tagFlow.setVisibility(VISIBLE);

                for (int i = 0; i < tags.size(); i++) {
                    Tag tag = tags.get(i);
                    // Null entries are skipped, so a list holding only nulls shows an empty flow
                    // and not the empty text.
                    if (tag != null) {
                        View tagItem = LayoutInflater.from(context).inflate(R.layout.item_tag, tagFlow, false);
                        View ivBgTag = tagItem.findViewById(R.id.iv_bg_tag);
                        TextView tvTag = tagItem.findViewById(R.id.iv_tag);

                        tvTag.setText(tag.getName());
                        // Colors apply only when the item layout has the background view; the name
                        // is set either way.
                        if (ivBgTag != null) {
                            int bgId;
                            int color;
                            // Matching is exact and case-sensitive, so "Red" or any unlisted name
                            // takes the default style.
                            switch (tag.getColor()) {
                                case "red":
                                    bgId = R.drawable.shape_tag_red;
                                    color = Color.parseColor("#800F00");
                                    break;
                                case "yellow":
                                    bgId = R.drawable.shape_tag_yellow;
                                    color = Color.parseColor("#8F4000");
                                    break;
                                case "purple":
                                    bgId = R.drawable.shape_tag_purple;
                                    color = Color.parseColor("#484B78");
                                    break;
                                case "blue":
                                    bgId = R.drawable.shape_tag_blue;
                                    color = Color.parseColor("#002E52");
                                    break;
                                case "green":
                                    bgId = R.drawable.shape_tag_green;
                                    color = Color.parseColor("#00591C");
                                    break;
                                default:
                                    bgId = R.drawable.shape_tag_default;
                                    color = Color.parseColor("#1C716B");
                                    break;
                            }
                            // Background and text color come from the same case, so they always
                            // change together.
                            ivBgTag.setBackground(ContextCompat.getDrawable(context, bgId));
                            tvTag.setTextColor(color);
                        }

                        tagFlow.addView(tagItem);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!canPutTag) {
            ToastUtils.showToastRes(R.string.access_denied_title);
        } else {
            if (listener != null) {
                listener.onTagClick(required);
            }
        }
    }

    public void setCanPutTag(boolean canPutTag) {
        this.canPutTag = canPutTag;
    }

    public void setIsRequired(boolean required) {
        this.required = required;
        // Hides the mark when the tags are not required.
        requiredMark.setVisibility(required ? VISIBLE : GONE);
    }

    public void setListener(TagListener listener) {
        this.listener = listener;
    }
}
