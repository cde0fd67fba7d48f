/*
 * Builds one configurable list row from XML attributes and then from setters. The constructor
 * reads the content type, titles, action type, action title and arrow flag, then the avatar
 * attributes, and setupLayout uses them to fill the content and action containers. Content type 2
 * inflates the title layout, caches the three title views and the avatar views, shows the avatar
 * matching avatarType, places the titles to its right and sizes the avatar. Each action type swaps
 * one layout into the action container and caches its views for the getters. The selector enabled
 * callbacks toggle the titles so their color lists switch between the normal and the dimmed color.
 */
package com.alibaba.android.dingtalkui.grouplist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.bubble.DtAdsViewLayout;
import com.alibaba.android.dingtalkui.bubble.DtRedView;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.dingtalkui.widget.button.DtButton;

import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ViewUtils;

/**
 * Common list.
 */
public class DtCommonListItemView extends AbstractDtBaseListItemView {
    // 0: no avatar, 1: iconfont avatar, 2: image avatar
    protected int avatarType = 0;
    /**
     * Content type 0 hides the container, 1 shows it empty, and 2 inflates titles with an optional
     * avatar. It is read once and also decides the alignment getters' answers.
     */
    protected int contentType;
    protected String titleMainText;
    protected String titleSub1Text;
    protected String titleSub2Text;
    protected String actionTitleText;
    /**
     * Size code: 1, 2 or 3 map in getAvatarSize to the small, normal or large dimension. Any other
     * value leaves the avatar view's own layout size.
     */
    protected int avatarSize;
    protected Drawable avatarImage;
    protected Drawable avatarBackground;
    protected String avatarIconText;
    /**
     * Iconfont text size in pixels. 0 means applyAvatarSize falls back to the avatar size.
     */
    protected float avatarIconSize;
    protected int avatarIconColor;
    protected View layoutTitle;
    protected ImageView imgAvatarView;
    protected DtIconFontTextView iftAvatarView;
    protected TextView titleMainView;
    protected TextView titleSub1View;
    protected TextView titleSub2View;
    protected TextView actionTitleView;
    protected DtIconFontTextView arrowView;
    protected DtIconFontTextView rightIconView;
    protected DtRedView redBubble;
    protected DtAdsViewLayout adsViewLayout;
    protected DtButton rightButtonView;
    protected DtSwitchView switchView;
    /**
     * Action type: 0 none, 1 empty container, 2 arrow, 3 switch, 4 icon, 5 button. setActionType
     * can change it after construction.
     */
    private int actionType;
    /**
     * Defaults to true, so the arrow shows unless the attribute turns it off.
     */
    private boolean actionArrowVisible;

    public DtCommonListItemView(Context context) {
        this(context, null);
    }

    public DtCommonListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtCommonListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unset attributes give type 0, null texts and a visible arrow.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DtCommonListItemView);
        contentType = ta.getInteger(R.styleable.DtCommonListItemView_contentType, 0);
        titleMainText = ta.getString(R.styleable.DtCommonListItemView_dt_commonList_titleMain);
        titleSub1Text = ta.getString(R.styleable.DtCommonListItemView_dt_commonList_titleSub1);
        titleSub2Text = ta.getString(R.styleable.DtCommonListItemView_dt_commonList_titleSub2);
        actionType = ta.getInteger(R.styleable.DtCommonListItemView_actionType, 0);
        actionTitleText = ta.getString(R.styleable.DtCommonListItemView_dt_commonList_actionTitle);
        actionArrowVisible = ta.getBoolean(R.styleable.DtCommonListItemView_dt_commonList_actionArrow_visibility, true);
        ta.recycle();

        // Avatar fields must be read before setupLayout, because content type 2 applies them at
        // once through applyAvatarSize.
        parseAvatarAttributes(attrs);

        setupLayout();
    }

    /**
     * Shows the avatar view that matches avatarType, or hides both for type 0, then anchors the
     * title block to the right of the view that is shown.
     */
    private void refreshAvatar() {
        setAvatarVisibility((avatarType != 0) ? View.VISIBLE : View.GONE);
        updateTitleLayout();
    }

    /**
     * Enabled text uses the resource color. Disabled text uses the variant from ColorUtils.alpha
     * with 0.28, so the view dims through setEnabled and needs no recoloring.
     */
    private void applyTextColor(TextView view, int colorRes) {
        final int enableColor = ContextUtils.getColor(colorRes);
        final int disableColor = ColorUtils.alpha(enableColor, 0.28f);
        ColorStateList stateList = createColorStateList(enableColor, disableColor);
        if (view != null && stateList != null) {
            view.setTextColor(stateList);
        }
    }

    /**
     * Content comes first, then action. Each step swaps a layout into its container and caches the
     * child views it finds.
     */
    private void setupLayout() {
        setContentViewType(contentType);
        setActionViewType(actionType);
    }

    /**
     * Each case that swaps in a layout looks up its views right after, so the fields point into
     * the new layout. Fields found for another type keep their earlier values, and values outside
     * 0–5 change nothing.
     */
    private void setActionViewType(int _actionType) {
        switch (_actionType) {
            case 1:
                // empty action area
                actionContainer.setVisibility(View.VISIBLE);
                break;
            case 2:
                // arrow with optional title
                actionContainer.setVisibility(View.VISIBLE);
                // The arrow layout must be in place before bindActionViews searches it for the
                // title text and the arrow icon.
                bindArrowAction();
                bindActionViews();
                break;
            case 4:
                actionContainer.setVisibility(View.VISIBLE);
                replaceActionView(R.layout._ui_private_list_action_icon);
                rightIconView = findViewById(R.id.right_icon);
                break;
            case 5:
                actionContainer.setVisibility(View.VISIBLE);
                replaceActionView(R.layout._ui_private_list_action_button);
                rightButtonView = findViewById(R.id.right_btn);
                break;
            case 3:
                actionContainer.setVisibility(View.VISIBLE);
                replaceActionView(R.layout._ui_private_list_action_switcher);
                switchView = findViewById(R.id.sv_switch);
                break;
            case 0:
                // no action view
                actionContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * For type 2 the order matters: inflate, find the views, show the avatar and position the
     * titles, then apply size and drawables. The later steps work on the views found by
     * bindContentViews.
     */
    private void setContentViewType(int _contentType) {
        switch (_contentType) {
            case 1:
                // empty content area
                contentContainer.setVisibility(View.VISIBLE);
                break;
            case 2:
                // titles with optional avatar
                contentContainer.setVisibility(View.VISIBLE);
                inflateContent();
                bindContentViews();
                refreshAvatar();
                applyAvatarSize();
                break;
            case 0:
                // no content view
                contentContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void setImageAvatarDrawable(Drawable image) {
        if (imgAvatarView != null) {
            imgAvatarView.setImageDrawable(image);
        }
    }

    /**
     * Mirrors the selector's enabled state onto all three titles, so their color lists pick the
     * normal or the dimmed color.
     */
    private void setTextEnable(boolean enable) {
        if (titleMainView != null) {
            titleMainView.setEnabled(enable);
        }
        if (titleSub1View != null) {
            titleSub1View.setEnabled(enable);
        }
        if (titleSub2View != null) {
            titleSub2View.setEnabled(enable);
        }
    }

    /**
     * A ColorStateList uses the first entry that matches the view's state. Enabled views get
     * normal; every other state gets the second color, which is passed as pressed but registered
     * for the not-enabled state.
     */
    private ColorStateList createColorStateList(int normal, int pressed) {
        int[] colors = {normal, pressed};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_enabled};
        states[1] = new int[]{-android.R.attr.state_enabled};
        return new ColorStateList(states, colors);
    }

    /**
     * The type is read first because it decides what else loads. Type 2 reads the image and
     * background. Type 1 reads the background plus the iconfont text, size and color, with the
     * color defaulting to the level-1 base color. Type 0 reads only the size code.
     */
    private void parseAvatarAttributes(AttributeSet attrs) {
        parseAvatarType(attrs);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AbsAvatarListItemView);
        if (ta != null) {
            avatarSize = ta.getInt(R.styleable.AbsAvatarListItemView_list_avatar_size, 0);
            if (this.avatarType == 2) {
                avatarImage = ta.getDrawable(R.styleable.AbsAvatarListItemView_list_avatar_image);
                avatarBackground = ta.getDrawable(R.styleable.AbsAvatarListItemView_list_avatar_background);
            } else if (this.avatarType == 1) {
                avatarBackground = ta.getDrawable(R.styleable.AbsAvatarListItemView_list_avatar_background);
                avatarIconText = ta.getString(R.styleable.AbsAvatarListItemView_list_avatar_iconfont_text);
                avatarIconSize = ta.getDimension(R.styleable.AbsAvatarListItemView_list_avatar_iconfont_size, 0f);
                avatarIconColor = ta.getColor(R.styleable.AbsAvatarListItemView_list_avatar_iconfont_color, ContextUtils.getColor(R.color.ui_common_level1_base_color));
            }
            ta.recycle();
        }
    }

    /**
     * Puts the XML action title into the arrow layout and hides the arrow when the attribute asks
     * for it.
     */
    private void bindActionViews() {
        actionTitleView = findViewById(R.id.text_righttext);
        ViewUtils.setText(actionTitleView, actionTitleText);
        arrowView = findViewById(R.id.ic_action);
        ViewUtils.setVisibility(arrowView, actionArrowVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The main title gets the level-1 color and the two subtitles level-3. All three start in the
     * current selectorEnabled state.
     */
    private void bindContentViews() {
        titleMainView = findViewById(R.id.text_title_main);
        ViewUtils.setText(titleMainView, titleMainText);
        applyTextColor(titleMainView, R.color.ui_common_level1_base_color);

        titleSub1View = findViewById(R.id.text_title_sub1);
        ViewUtils.setText(titleSub1View, titleSub1Text);
        applyTextColor(titleSub1View, R.color.ui_common_level3_base_color);

        titleSub2View = findViewById(R.id.text_title_sub2);
        ViewUtils.setText(titleSub2View, titleSub2Text);
        applyTextColor(titleSub2View, R.color.ui_common_level3_base_color);

        layoutTitle = findViewById(R.id.layout_title);
        imgAvatarView = findViewById(R.id.img_avatar);
        iftAvatarView = findViewById(R.id.iconfont_avatar);
        setTextEnable(selectorEnabled);
    }

    /**
     * A missing attribute gives type 0, meaning no avatar. Subclasses may override this to decide
     * the type.
     */
    protected void parseAvatarType(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AbsAvatarListItemView);
        if (ta != null) {
            avatarType = ta.getInt(R.styleable.AbsAvatarListItemView_list_avatar_type, 0);
            ta.recycle();
        }
    }

    /**
     * Adds a RIGHT_OF rule toward the avatar view in use to the title block's existing
     * RelativeLayout params. Type 0 adds no rule, and nothing happens before the content layout
     * has been bound.
     */
    protected void updateTitleLayout() {
        if (layoutTitle == null) {
            return;
        }
        if (avatarType == 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutTitle.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, R.id.iconfont_avatar);
            layoutTitle.setLayoutParams(params);
        } else if (avatarType == 2) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutTitle.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, R.id.img_avatar);
            layoutTitle.setLayoutParams(params);
        }
    }

    /**
     * Content takes precedence over action, and 0 is returned when both types are 0. Example:
     * contentType 0 with actionType 3 gives R.id.action_container.
     */
    @Override
    protected int getAlignContentViewId() {
        if (contentType != 0) {
            return R.id.text_title_main;
        } else if (actionType != 0) {
            return R.id.action_container;
        }
        return 0;
    }

    /**
     * Same precedence as getAlignContentViewId, but it answers with the whole content container
     * instead of the main title.
     */
    @Override
    protected int getAlignHeaderViewId() {
        if (contentType != 0) {
            return R.id.content_container;
        } else if (actionType != 0) {
            return R.id.action_container;
        }
        return 0;
    }

    /**
     * Checking or unchecking the item changes nothing visible in this row.
     */
    @Override
    protected void onSelectorChecked() {
    }

    @Override
    protected void onSelectorUnchecked() {
    }

    /**
     * Re-enables the titles so they take the enabled color.
     */
    @Override
    protected void onSelectorEnabled() {
        setTextEnable(true);
    }

    @Override
    protected void onSelectorDisabled() {
        setTextEnable(false);
    }

    /**
     * Only types 1 and 2 are handled, and each stops if its view was not found. The size comes
     * from getAvatarSize truncated to int; a size of 0 keeps the layout's own width and height.
     */
    protected void applyAvatarSize() {
        int size = ((int) getAvatarSize(avatarSize));
        if (avatarType == 2) {
            if (imgAvatarView == null) {
                return;
            }
            setImageAvatarDrawable(avatarImage);
            imgAvatarView.setBackgroundDrawable(avatarBackground);
            if (size > 0) {
                ViewGroup.LayoutParams params = imgAvatarView.getLayoutParams();
                // Width and height are set equal, so the image avatar is square.
                params.width = size;
                params.height = size;
            }
        } else if (avatarType == 1) {
            if (iftAvatarView == null) {
                return;
            }
            iftAvatarView.setBackgroundDrawable(avatarBackground);
            iftAvatarView.setText(avatarIconText);

            // Example: with no iconfont size (0) and size code 2, a normal dimension of 40 px
            // becomes a 40 px text size. With both at 0 the text size is left unchanged.
            float iconSize = avatarIconSize > 0 ? avatarIconSize : size;
            if (iconSize > 0) {
                iftAvatarView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
            }
            iftAvatarView.setTextColor(avatarIconColor);
            if (size > 0) {
                ViewGroup.LayoutParams params = iftAvatarView.getLayoutParams();
                params.width = size;
                params.height = size;
            }
        }
    }

    /**
     * Null until action type 2 has been applied.
     */
    public TextView getActionTitle() {
        return actionTitleView;
    }

    /**
     * Set only by bindArrowAction, so it is null unless the arrow action was applied.
     */
    public DtAdsViewLayout getAdsViewLayout() {
        return adsViewLayout;
    }

    /**
     * Returns the same view as getImgAvatarView.
     */
    public ImageView getCommonImageView() {
        return imgAvatarView;
    }

    public DtIconFontTextView getIftAvatarView() {
        return iftAvatarView;
    }

    public ImageView getImgAvatarView() {
        return imgAvatarView;
    }

    /**
     * Set only by bindArrowAction, so it is null unless the arrow action was applied.
     */
    public DtRedView getRedBubble() {
        return redBubble;
    }

    public DtIconFontTextView getRightArrow() {
        return arrowView;
    }

    /**
     * Null until action type 5 has been applied.
     */
    public DtButton getRightButton() {
        return rightButtonView;
    }

    /**
     * 获取右侧图标按钮部件。
     *
     * @return 图标部件。
     */
    public DtIconFontTextView getRightIcon() {
        // Null until action type 4 has been applied.
        return rightIconView;
    }

    /**
     * Null until action type 3 has been applied.
     */
    public DtSwitchView getSwitch() {
        return switchView;
    }

    /**
     * All three title getters return null unless content type 2 was applied.
     */
    public TextView getTitleMain() {
        return titleMainView;
    }

    public TextView getTitleSub1() {
        return titleSub1View;
    }

    public TextView getTitleSub2() {
        return titleSub2View;
    }

    /**
     * Writes only to the view found for action type 2 and does not store the text, so a later
     * setActionType(2) shows the XML title again.
     */
    public void setActionTitle(String actionTitle) {
        ViewUtils.setText(actionTitleView, actionTitle);
    }

    /**
     * set action view type
     *
     * @param _actionType action view type
     */
    public void setActionType(int _actionType) {
        // Stored before the views are rebuilt so the alignment getters agree with the new action
        // layout.
        actionType = _actionType;
        setActionViewType(actionType);
    }

    /**
     * Type 0 hides both views whatever visibility is passed. Types 1 and 2 always hide the avatar
     * view they do not use.
     */
    protected void setAvatarVisibility(int visibility) {
        if (avatarType == 1) {
            ViewUtils.setVisibility(iftAvatarView, visibility);
            ViewUtils.setVisibility(imgAvatarView, View.GONE);
        } else if (avatarType == 2) {
            ViewUtils.setVisibility(iftAvatarView, View.GONE);
            ViewUtils.setVisibility(imgAvatarView, visibility);
        } else if (avatarType == 0) {
            ViewUtils.setVisibility(imgAvatarView, View.GONE);
            ViewUtils.setVisibility(iftAvatarView, View.GONE);
        }
    }

    /**
     * Ignored until action type 4 has found the icon view.
     */
    public void setRightIconText(String text) {
        if (rightIconView != null) {
            rightIconView.setText(text);
        }
    }

    /**
     * Maps the attribute code to pixels with getDimension. For example, code 1 gives the small
     * dimension, and 0 or any other code gives 0.
     */
    protected float getAvatarSize(int avatarSize) {
        float size = 0f;
        switch (avatarSize) {
            case 1:
                size = getResources().getDimension(R.dimen.ui_common_list_avatar_size_small);
                break;
            case 2:
                size = getResources().getDimension(R.dimen.ui_common_list_avatar_size_normal);
                break;
            case 3:
                size = getResources().getDimension(R.dimen.ui_common_list_avatar_size_large);
                break;
            default:
                size = 0f;
                break;
        }
        return size;
    }

    /**
     * A subclass overriding this must keep the ids that bindActionViews looks up, text_righttext
     * and ic_action.
     */
    protected void bindArrowAction() {
        replaceActionView(R.layout._ui_private_list_action_arrow);
        redBubble = findViewById(R.id.iv_red_dot);
        adsViewLayout = findViewById(R.id.ads_view_layout);
    }

    /**
     * A replacement layout must contain the title, subtitle, layout_title and avatar ids that
     * bindContentViews looks up.
     */
    protected void inflateContent() {
        replaceContentView(R.layout._ui_private_list_content);
    }

}
