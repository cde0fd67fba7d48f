/*
 * Builds a selectable list row as a ConstraintLayout with three inflated areas: a checkbox
 * selector, a content container and an action container. The constructor reads XML attributes into
 * fields, inflates the children, and then runs setupLayout, which applies the weights and then the
 * selector type, position, checked state and enabled state in that order. Each public setter
 * stores one field and re-runs only its own apply step; the checked and enabled steps end in
 * abstract hooks for subclasses. The margin listeners report window x positions after a post, so
 * the values come from a finished layout.
 */
package com.alibaba.android.dingtalkui.grouplist;

import theme.ThemeConfig;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.checkbox.DtIconfontCheckbox;

import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.utils.ViewUtils;

public abstract class AbstractDtBaseListItemView extends ConstraintLayout implements GroupListItem {
    /**
     * Kept so that later inflation and resource lookups use the context the view was built with.
     */
    protected Context context;
    protected DtIconfontCheckbox selectView;
    protected RelativeLayout contentContainer;
    protected FrameLayout actionContainer;
    /**
     * Used as horizontalWeight, which only matters when the view sits in a ConstraintLayout chain
     * with a 0dp width. With the defaults 4 and 1, such a chain splits 500px of free width into
     * 400px for content and 100px for action.
     */
    private float contentLayoutWeight;
    private float actionLayoutWeight;
    /**
     * Checked state pushed to the checkbox by applySelectorChecked; it defaults to false when the
     * attribute is absent.
     */
    protected boolean selected;
    protected boolean selectorEnabled;
    /**
     * 0 gives a plain checkmark and 1 gives a circled checkmark; any other value leaves the
     * checkbox icons as they were.
     */
    protected int selectorType;
    /**
     * 1 puts the selector on the left, 2 puts it on the right, and any other value hides it with
     * GONE.
     */
    protected int selectorPosition;

    public AbstractDtBaseListItemView(Context context) {
        this(context, null);
    }

    public AbstractDtBaseListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractDtBaseListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // 支持点击态
        setClickable(true);
        setFocusable(true);
        // Chooses between two cell background drawables based on the global theme flag. The flag
        // is read only once, at construction.
        if(ThemeConfig.getInstance().isFixEnabled()){
            ViewCompat.setBackground(this, ContextCompat.getDrawable(context, R.drawable.ui_common_cell_fg_z1_fix));
        } else {
            ViewCompat.setBackground(this, ContextCompat.getDrawable(context, R.drawable.ui_common_cell_fg_z1));
        }
        // getDimension returns pixels as a float, and the cast truncates them, so 48.7px becomes a
        // minimum height of 48.
        setMinHeight((int) context.getResources().getDimension(R.dimen.ui_common_list_item_height_single));
        // attrs is null when the one-argument constructor is used; every read below then falls
        // back to its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AbstractDtBaseListItemView);
        contentLayoutWeight = typedArray.getFloat(R.styleable.AbstractDtBaseListItemView_content_layout_weight, 4);
        actionLayoutWeight = typedArray.getFloat(R.styleable.AbstractDtBaseListItemView_action_layout_weight, 1);
        selected = typedArray.getBoolean(R.styleable.AbstractDtBaseListItemView_selected, false);
        selectorEnabled = typedArray.getBoolean(R.styleable.AbstractDtBaseListItemView_selectorEnable, true);
        selectorType = typedArray.getInteger(R.styleable.AbstractDtBaseListItemView_selectorType, 0);
        selectorPosition = typedArray.getInteger(R.styleable.AbstractDtBaseListItemView_selectorPosition, 0);
        // The TypedArray is recycled once all six values have been copied into fields; it must not
        // be read after this call.
        typedArray.recycle();
        // Inflation has to come first because setupLayout reads selectView and the two containers;
        // the reverse order would leave them null, and every step would be skipped.
        inflateChildViews();
        setupLayout();
    }

    /**
     * @return 根据该view 确定起始边距，即为contentContainer左边于Window的距离
     */
    @IdRes
    protected abstract int getAlignHeaderViewId();

    /**
     * @return 根据该view 确定结束边距，即为该view左边于Window的距离
     */
    @IdRes
    protected abstract int getAlignContentViewId();

    protected abstract void onSelectorDisabled();
    protected abstract void onSelectorEnabled();
    protected abstract void onSelectorChecked();
    protected abstract void onSelectorUnchecked();

    /**
     * The checked hook runs before the enabled hook. When called from the constructor, both
     * abstract hooks run before any subclass field initializers have executed.
     */
    private void applyState() {
        applySelectorType();
        applySelectorPosition();
        applySelectorChecked();
        applySelectorEnable();
    }

    private void setupLayout() {
        applyWeights();
        applyState();
    }

    /**
     * The two-argument inflate attaches the layout to this view, so its children become direct
     * ConstraintLayout children and can be constrained to each other by id. findViewById returns
     * null for an id the layout lacks, and each later use is guarded against that.
     */
    private void inflateChildViews() {
        LayoutInflater.from(context).inflate(R.layout._ui_private_dtlist_base_item_left_selector_layout, this);
        selectView = findViewById(R.id.selector_container);
        contentContainer = findViewById(R.id.content_container);
        actionContainer = findViewById(R.id.action_container);
    }

    /**
     * Layout params are edited in place and then set again, so the view re-lays itself out with
     * the new weights.
     */
    private void applyWeights() {
        if(contentContainer != null && contentContainer.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentContainer.getLayoutParams();
            layoutParams.horizontalWeight = this.contentLayoutWeight;
            contentContainer.setLayoutParams(layoutParams);
        }
        if(actionContainer != null && actionContainer.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) actionContainer.getLayoutParams();
            layoutParams.horizontalWeight = this.actionLayoutWeight;
            actionContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Chains the row from the parent's left edge to its right edge in the order selector, content,
     * action. If the selector becomes GONE, the content's goneLeftMargin keeps the parent margin
     * against the left edge. If the action becomes GONE, the content's goneRightMargin keeps a
     * parent margin on the right.
     */
    private void applyLeftSelectorLayout() {
        if(selectView != null && selectView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) selectView.getLayoutParams();
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._ui_list_margin_parent);
            layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen._ui_list_margin_middle);
            layoutParams.rightToLeft = R.id.content_container;
            // Each side clears the constraint it does not use, because a view that was earlier
            // placed by applyRightSelectorLayout would otherwise keep both anchors on that side.
            layoutParams.rightToRight = ConstraintSet.UNSET;
            layoutParams.leftToRight = ConstraintSet.UNSET;
            layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
            layoutParams.goneRightMargin = (int) context.getResources().getDimension(R.dimen._ui_list_margin_parent);
            layoutParams.goneLeftMargin = 0;
            selectView.setLayoutParams(layoutParams);
        }
        if(contentContainer != null && contentContainer.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentContainer.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.leftToLeft = ConstraintSet.UNSET;
            layoutParams.leftToRight = R.id.selector_container;
            layoutParams.rightToLeft = R.id.action_container;
            layoutParams.rightToRight = ConstraintSet.UNSET;
            layoutParams.goneLeftMargin = (int) context.getResources().getDimension(R.dimen._ui_list_margin_parent);
            layoutParams.goneRightMargin = (int) context.getResources().getDimension(R.dimen._ui_list_margin_parent);
            contentContainer.setLayoutParams(layoutParams);
        }
        if(actionContainer != null && actionContainer.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) actionContainer.getLayoutParams();
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._ui_list_margin_middle);
            layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen._ui_list_margin_parent);
            layoutParams.leftToLeft = ConstraintSet.UNSET;
            layoutParams.leftToRight = R.id.content_container;
            layoutParams.rightToLeft = ConstraintSet.UNSET;
            layoutParams.rightToRight = ConstraintSet.PARENT_ID;
            layoutParams.goneLeftMargin = (int) context.getResources().getDimension(R.dimen._ui_list_margin_parent);
            layoutParams.goneRightMargin = 0;
            actionContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Mirrors the left layout in the order content, action, selector. The content is now anchored
     * to the parent's left, and the selector takes the parent margin on the right.
     */
    private void applyRightSelectorLayout() {
        if(contentContainer != null && contentContainer.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentContainer.getLayoutParams();
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._ui_list_margin_parent);
            layoutParams.rightMargin = 0;
            layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
            layoutParams.leftToRight = ConstraintSet.UNSET;
            layoutParams.rightToLeft = R.id.action_container;
            layoutParams.rightToRight = ConstraintSet.UNSET;
            layoutParams.goneLeftMargin = 0;
            layoutParams.goneRightMargin = (int) context.getResources().getDimension(R.dimen._ui_list_margin_parent);
            contentContainer.setLayoutParams(layoutParams);
        }
        if(actionContainer != null && actionContainer.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) actionContainer.getLayoutParams();
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._ui_list_margin_middle);
            layoutParams.rightMargin = 0;
            layoutParams.leftToLeft = ConstraintSet.UNSET;
            layoutParams.leftToRight = R.id.content_container;
            layoutParams.rightToLeft = R.id.selector_container;
            layoutParams.rightToRight = ConstraintSet.UNSET;
            layoutParams.goneLeftMargin = (int) context.getResources().getDimension(R.dimen._ui_list_margin_parent);
            layoutParams.goneRightMargin = (int) context.getResources().getDimension(R.dimen._ui_list_margin_parent);
            actionContainer.setLayoutParams(layoutParams);
        }
        // Inside this subclass the bare LayoutParams resolves to the inherited
        // ConstraintLayout.LayoutParams, so this check matches the ones above.
        if(selectView != null && selectView.getLayoutParams() instanceof LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) selectView.getLayoutParams();
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen._ui_list_margin_middle);
            layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen._ui_list_margin_parent);
            layoutParams.leftToLeft = ConstraintSet.UNSET;
            layoutParams.leftToRight = R.id.action_container;
            layoutParams.rightToLeft = ConstraintSet.UNSET;
            layoutParams.rightToRight = ConstraintSet.PARENT_ID;
            layoutParams.goneLeftMargin = (int) context.getResources().getDimension(R.dimen._ui_list_margin_parent);
            layoutParams.goneRightMargin = 0;
            selectView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The checkbox is updated before the hook runs, so a subclass reading selectView in
     * onSelectorChecked or onSelectorUnchecked sees the new state.
     */
    private void applySelectorChecked() {
        setCheckboxChecked(selected);
        if(selected) {
            onSelectorChecked();
        } else {
            onSelectorUnchecked();
        }
    }

    private void applySelectorEnable() {
        setCheckboxEnable(selectorEnabled);
        if(selectorEnabled) {
            onSelectorEnabled();
        } else {
            onSelectorDisabled();
        }
    }

    /**
     * The default branch only hides the selector and does not rewrite any constraints. The other
     * views keep the chain from the last left or right layout and rely on gone margins to fill the
     * gap.
     */
    private void applySelectorPosition() {
        // 1: 选择框在左侧, 2: 选择框在右侧, 其他: 隐藏
        switch (selectorPosition) {
            case 1:
                applyLeftSelectorLayout();
                ViewUtils.setVisibility(selectView, View.VISIBLE);
                break;
            case 2:
                applyRightSelectorLayout();
                ViewUtils.setVisibility(selectView, View.VISIBLE);
                break;
            default:
                ViewUtils.setVisibility(selectView, GONE);
                break;
        }
    }

    /**
     * Each icon is set with a glyph string and two colors taken from resources.
     */
    private void applySelectorType() {
        if(selectView == null) {
            return;
        }
        // 0: 对勾, 1: 圆形对勾, 其他类型不改变图标
        switch (selectorType) {
            case 1:
                selectView.setCheckIconfont(
                        ContextUtils.getString(R.string.CheckmarkCircleFill),
                        ContextUtils.getColor(R.color.ui_common_blue1_color),
                        ContextUtils.getColor(R.color.ui_common_blue2_color)
                );
                selectView.setUncheckIconfont(
                        ContextUtils.getString(R.string.CheckmarkCircle),
                        ContextUtils.getColor(R.color.ui_common_level2_base_color),
                        ContextUtils.getColor(R.color.ui_common_level6_base_color)
                );
                break;
            // For type 0 the unchecked glyph uses only the transparent color, so nothing is
            // visible until the item is checked.
            case 0:
                selectView.setCheckIconfont(
                        ContextUtils.getString(R.string.Checkmark),
                        ContextUtils.getColor(R.color.ui_common_blue1_color),
                        ContextUtils.getColor(R.color.ui_common_transparent_cell_bg_color)
                );
                selectView.setUncheckIconfont(
                        ContextUtils.getString(R.string.Checkmark),
                        ContextUtils.getColor(R.color.ui_common_transparent_cell_bg_color),
                        ContextUtils.getColor(R.color.ui_common_transparent_cell_bg_color)
                );
                break;
        }
    }

    /**
     * The parameter shadows the field; callers pass the field's current value.
     */
    private void setCheckboxChecked(boolean selected) {
        if(selectView != null) {
            selectView.setChecked(selected);
        }
    }

    private void setCheckboxEnable(boolean selectorEnabled) {
        if(selectView != null) {
            selectView.setEnabled(selectorEnabled);
        }
    }

    /**
     * When getAlignHeaderViewId finds no view, 0 is reported at once, inside this call. Otherwise
     * the report is posted to contentContainer, so getLocationInWindow runs after layout and
     * reports the container's left x in window pixels.
     */
    @Override
    public void setBeginMarginListener(MarginListener listener) {
        // 首先 look for View
        View alignMarginView = findViewById(getAlignHeaderViewId());
        if(alignMarginView == null) {
            listener.onMarginChanged(0);
            return;
        }
        contentContainer.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                contentContainer.getLocationInWindow(location);
                if(listener != null) {
                    listener.onMarginChanged(location[0]);
                }
            }
        });
    }

    /**
     * Unlike the begin variant, this one posts to and measures the aligned view itself.
     * location[0] is that view's left x in the window, delivered asynchronously on the UI thread.
     */
    @Override
    public void setEndMarginListener(final MarginListener listener) {
        // 首先 look for View
        final View alignMarginView = findViewById(getAlignContentViewId());
        if(alignMarginView == null) {
            listener.onMarginChanged(0);
            return;
        }
        alignMarginView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                alignMarginView.getLocationInWindow(location);
                if(listener != null) {
                    listener.onMarginChanged(location[0]);
                }
            }
        });
    }

    /**
     * Both dividers are looked up by id on every call, and a layout without that id gives null.
     */
    @Override
    public View getBeginDivider() {
        return findViewById(R.id.above_divider);
    }

    @Override
    public View getEndDivider() {
        return findViewById(R.id.bottom_divider);
    }

    /**
     * Reports this view's own VISIBLE, INVISIBLE or GONE value to the GroupListItem caller.
     */
    @Override
    public int getItemVisibility() {
        return getVisibility();
    }

    /**
     * 更换 action view， 每次更换的时候注意把原来的都remove掉
     */
    public void replaceActionView(@LayoutRes int layoutRes) {
        // A missing container makes the call a no-op. Otherwise old children are removed first, so
        // repeated calls do not stack layouts, and the new layout is attached as the only content.
        if(actionContainer != null) {
            // remove old action views
            actionContainer.removeAllViews();
            LayoutInflater.from(context).inflate(layoutRes, actionContainer, true);
        }
    }

    /**
     * 更换 content view， 每次更换的时候注意把原来的都remove掉
     */
    public void replaceContentView(@LayoutRes int layoutRes) {
        // Same replace rule as replaceActionView, applied to the content area.
        if(contentContainer != null) {
            // remove old content views
            contentContainer.removeAllViews();
            LayoutInflater.from(context).inflate(layoutRes, contentContainer, true);
        }
    }

    public float getActionLayoutWeight() {
        return actionLayoutWeight;
    }

    public float getContentLayoutWeight() {
        return contentLayoutWeight;
    }

    public DtIconfontCheckbox getSelectView() {
        return selectView;
    }

    public int getSelectorPosition() {
        return selectorPosition;
    }

    public int getSelectorType() {
        return selectorType;
    }

    /**
     * The new weight takes effect right away through applyWeights; the other weight is rewritten
     * with its stored value.
     */
    public void setActionLayoutWeight(float actionLayoutWeight) {
        this.actionLayoutWeight = actionLayoutWeight;
        applyWeights();
    }

    public void setContentLayoutWeight(float contentLayoutWeight) {
        this.contentLayoutWeight = contentLayoutWeight;
        applyWeights();
    }

    public void setOnSelectorCheckedChangeListener(final SelectorCheckedChangeListener listener) {
        selectView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    public void setOnSelectorStateChangeListener(SelectorStateChangeListener listener) {}

    /**
     * Only the checked step is re-run, so the checkbox and the checked or unchecked hook update
     * without touching position, type or enabled state.
     */
    public void setSelectorChecked(boolean selected) {
        this.selected = selected;
        applySelectorChecked();
    }

    /**
     * Re-runs only the enabled step, which updates the checkbox and fires onSelectorEnabled or
     * onSelectorDisabled.
     */
    public void setSelectorEnable(boolean selectorEnabled) {
        this.selectorEnabled = selectorEnabled;
        applySelectorEnable();
    }

    /**
     * Switching to 1 or 2 rewrites the constraints of all three areas; any other value just hides
     * the selector.
     */
    public void setSelectorPosition(int selectorPosition) {
        this.selectorPosition = selectorPosition;
        applySelectorPosition();
    }

    /**
     * Only the icons change. An unknown type keeps the glyphs from the last recognized type.
     */
    public void setSelectorType(int selectorType) {
        this.selectorType = selectorType;
        applySelectorType();
    }

    public interface SelectorStateChangeListener {
    }

    public interface SelectorCheckedChangeListener {
    }
}
