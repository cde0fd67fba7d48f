/*
 * Expandable panel for choosing one of three comment modes: "no_comment", "isolated_comment" and
 * "public_comment". Tapping a mode row only reports that string to the ModeSelectedListener; the
 * indicators change only when showProgress or showMode is called, and each first clears all
 * indicators so at most one check or spinner shows. Tapping the trigger row animates the view's
 * height between its full measured height and the height of collapseLayout.
 */
package com.lanvaza.lanvaza.widget.share;

import android.animation.ValueAnimator;
import android.content.Context;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.track.ShareTracker;

public class ReadModeView extends LinearLayout {

    /**
     * Set true by expand; collapse resets it only when collapseLayout has a height.
     */
    private boolean expanded;

    @BindView(R.id.trigger_layout)
    View trigger;

    @BindView(R.id.collapse_layout)
    View collapseLayout;

    @BindView(R.id.tv_current_mode)
    TextView tv_current_mode;

    @BindView(R.id.layout_no_comment)
    View no_comment;

    @BindView(R.id.layout_isolate_comment)
    View isolate_comment;

    @BindView(R.id.layout_public_comment)
    View public_comment;

    @BindView(R.id.iv_check1)
    View check_no_comment;

    @BindView(R.id.iv_check2)
    View check_isolate_comment;

    @BindView(R.id.iv_check3)
    View check_public_comment;

    @BindView(R.id.progress1)
    View progress_no_comment;

    @BindView(R.id.progress2)
    View progress_isolate_comment;

    @BindView(R.id.progress3)
    View progress_public_comment;

    private ModeSelectedListener listener;

    public ReadModeView(Context context) {
        this(context, null);
    }

    /**
     * Inflates layout_read_mode into this view and binds the fields before the click handlers are
     * attached, since bindClicks uses them.
     */
    public ReadModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_read_mode, this);
        ButterKnife.bind(this, this);
        bindClicks();
        expanded = false;
    }

    private void bindClicks() {
        trigger.setOnClickListener((v) -> onTriggerClick());
        no_comment.setOnClickListener((v) -> {
            if (listener != null)
                listener.onModeSelected("no_comment");
        });
        isolate_comment.setOnClickListener((v) -> {
            if (listener != null)
                listener.onModeSelected("isolated_comment");
        });
        public_comment.setOnClickListener((v) -> {
            if (listener != null)
                listener.onModeSelected("public_comment");
        });
    }

    public void setOnModeSelectedListener(ModeSelectedListener listener){
        this.listener = listener;
    }

    /**
     * A null or unknown mode leaves every check hidden and the label unchanged.
     */
    public void showMode(String mode){
        hideIndicators();
        if("no_comment".equals(mode)) {
            check_no_comment.setVisibility(View.VISIBLE);
            tv_current_mode.setText(R.string.read_no_comment);
        } else if("isolated_comment".equals(mode)) {
            check_isolate_comment.setVisibility(View.VISIBLE);
            tv_current_mode.setText(R.string.read_isolate_comment);
        } else if("public_comment".equals(mode)) {
            check_public_comment.setVisibility(View.VISIBLE);
            tv_current_mode.setText(R.string.read_public_comment);
        }
    }

    /**
     * Shows the spinner for the given mode in place of its check; unknown modes show nothing.
     */
    public void showProgress(String mode){
        hideIndicators();
        if("no_comment".equals(mode)) progress_no_comment.setVisibility(View.VISIBLE);
        else if("isolated_comment".equals(mode)) progress_isolate_comment.setVisibility(View.VISIBLE);
        else if("public_comment".equals(mode)) progress_public_comment.setVisibility(View.VISIBLE);
    }

    /**
     * Checks become INVISIBLE and keep their space, while spinners become GONE.
     */
    private void hideIndicators(){
        check_no_comment.setVisibility(View.INVISIBLE);
        check_isolate_comment.setVisibility(View.INVISIBLE);
        check_public_comment.setVisibility(View.INVISIBLE);

        progress_no_comment.setVisibility(View.GONE);
        progress_isolate_comment.setVisibility(View.GONE);
        progress_public_comment.setVisibility(View.GONE);
    }

    private void onTriggerClick() {
        ShareTracker.trackReadModeClick();
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    private void expand() {
        // Measures the content at most as wide as the parent and with unbounded height, so
        // getMeasuredHeight gives the fully expanded height; the parent needs a laid-out width for
        // this.
        measure(MeasureSpec.makeMeasureSpec(((View)getParent()).getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int targetHeight = getMeasuredHeight();
        animateHeight(getHeight(), targetHeight);
        expanded = true;
    }

    private void collapse() {
        final int height = collapseLayout.getHeight();
        // If collapseLayout has not been laid out its height is 0, and the view stays expanded
        // instead of shrinking to nothing.
        if (height > 0) {
            animateHeight(getHeight(), height);
            expanded = false;
        }
    }

    /**
     * Each frame rewrites the layout height and reapplies the params, which requests a new layout;
     * the final value stays as a fixed height after the animation ends.
     */
    private void animateHeight(int from, int to) {
        final ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener((animation) -> {
            final int height = (int) animation.getAnimatedValue();
            final ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = height;
            setLayoutParams(lp);
        });
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.start();
    }

    /**
     * Receives the mode string of the tapped row.
     */
    public interface ModeSelectedListener {
        void onModeSelected(String mode);
    }
}
