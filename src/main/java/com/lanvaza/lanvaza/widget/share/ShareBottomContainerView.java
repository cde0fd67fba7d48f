/*
 * Bottom sheet host that swaps between the share panels (choose, read, invite, comment mode and
 * close confirm) inside one container and forwards user actions from them to ShareActions. Each
 * show method creates its panel once, adds it to the container if it is not already a child, sets
 * its state, and starts a PanelAnimator transition only when the panel was newly added, so
 * refreshing a panel already present does not animate. attachPanel records each newly added panel
 * as currentPanel and the one before it as previousPanel, and translatePanels and
 * removePreviousPanel act on that pair. The static shareListener is handed to every animation and
 * is reset to null when this view leaves the window.
 */
package com.lanvaza.lanvaza.widget.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;

@SuppressLint("ViewConstructor")
public class ShareBottomContainerView extends FrameLayout implements ShareReadView.ShareReadListener,
        ShareChooseView.ShareChooseListener, ShareSheet.ShareSheetListener, ShareInviteView.ShareInviteListener,
        ShareModeChangeView.ShareModeChangeListener, ShareCloseConfirmView.ShareCloseListener {

    /**
     * Parent of every panel; each panel is added with layout params aligning it to the bottom.
     */
    @BindView(R.id.container)
    ViewGroup container;

    /**
     * Receives every forwarded action; set once in the constructor.
     */
    private ShareActions shareActions;
    private ShareReadView readView;
    private ShareChooseView chooseView;
    private ShareInviteView inviteView;
    private ShareModeChangeView modeChangeView;
    private ShareCloseConfirmView closeConfirmView;

    /**
     * currentPanel is the last panel added and previousPanel the one added before it; both change
     * only when a panel is newly attached.
     */
    private View currentPanel;
    private View previousPanel;
    /**
     * Static, so it is shared by all instances; it is passed to each animation and nulled on
     * detach.
     */
    public static PanelAnimator.AnimationListener shareListener;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        shareListener = null;
    }

    /**
     * Creates the read panel once and reuses it; returns attachPanel's result, true when the panel
     * was already in the container.
     */
    private boolean ensureReadView() {
        if (readView == null) {
            readView = new ShareReadView(getContext());
            readView.setShareReadListener(this);
        }
        return attachPanel(readView);
    }

    private boolean ensureInviteView() {
        if (inviteView == null) {
            inviteView = new ShareInviteView(getContext());
            inviteView.setShareInviteListener(this);
        }
        return attachPanel(inviteView);
    }

    private boolean ensureModeChangeView() {
        if (modeChangeView == null) {
            modeChangeView = new ShareModeChangeView(getContext());
            modeChangeView.setShareModeChangeListener(this);
        }
        return attachPanel(modeChangeView);
    }

    private boolean ensureCloseConfirmView() {
        if (closeConfirmView == null) {
            closeConfirmView = new ShareCloseConfirmView(getContext());
            closeConfirmView.setShareCloseListener(this);
        }
        return attachPanel(closeConfirmView);
    }

    private boolean ensureChooseView() {
        if (chooseView == null) {
            chooseView = new ShareChooseView(getContext());
            chooseView.setShareChooseListener(this);
        }
        return attachPanel(chooseView);
    }

    /**
     * Returns true and does nothing else if panel is already a child. Otherwise adds it white,
     * invisible and clickable so taps do not reach views beneath, matching the width, wrapping the
     * height and aligned to the bottom, and shifts it into currentPanel. For example, adding
     * choose then read leaves previous=choose and current=read; showing read again changes
     * neither.
     */
    private boolean attachPanel(View panel) {
        boolean attached = container.indexOfChild(panel) >= 0;
        if (!attached) {
            panel.setBackgroundColor(Color.WHITE);
            panel.setVisibility(INVISIBLE);
            panel.setClickable(true);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(panel, lp);
            previousPanel = currentPanel;
            currentPanel = panel;
        }
        return attached;
    }

    /**
     * Moves the two tracked panels horizontally; a null panel is skipped.
     */
    void translatePanels(int currentTranslateX, int previousTranslateX) {
        if (currentPanel != null)  currentPanel.setTranslationX(currentTranslateX);
        if (previousPanel != null)  previousPanel.setTranslationX(previousTranslateX);
    }

    /**
     * Removes the older panel from the container but keeps the reference; attaching that same
     * panel later re-adds it because it is no longer a child.
     */
    void removePreviousPanel() {
        if (previousPanel != null) container.removeView(previousPanel);
    }

    /**
     * The status goes to ShareChooseView.setShareStatus; the animation runs only for a newly added
     * panel.
     */
    public @Override void showChooseStatus(int status, int direction) {
        boolean attached = ensureChooseView();
        chooseView.setShareStatus(status);
        if (!attached)  PanelAnimator.animate(container, direction, shareListener);
    }

    public @Override void showReadPanel(int direction) {
        boolean attached = ensureReadView();
        readView.showClosed();
        if (!attached)  PanelAnimator.animate(container, direction, shareListener);
    }

    public @Override void showReadPanelMode(String mode, int direction) {
        boolean attached = ensureReadView();
        readView.showOpened(mode);
        if (!attached)  PanelAnimator.animate(container, direction, shareListener);
    }

    public @Override void showInviteClosedPanel(int direction) {
        boolean attached = ensureInviteView();
        inviteView.showClosed();
        if (!attached)  PanelAnimator.animate(container, direction, shareListener);
    }

    public @Override void showInviteOpenPanel(int direction) {
        boolean attached = ensureInviteView();
        inviteView.showOpened();
        if (!attached)  PanelAnimator.animate(container, direction, shareListener);
    }

    @Override
    public void showModePanel(String commentMode, int direction) {
        boolean attached = ensureModeChangeView();
        modeChangeView.setCommentMode(commentMode);
        if (!attached)  PanelAnimator.animate(container, direction, shareListener);
    }

    @Override
    public void showCloseReadConfirm(int direction) {
        boolean attached = ensureCloseConfirmView();
        closeConfirmView.showReadConfirm();
        if (!attached)  PanelAnimator.animate(container, direction, shareListener);
    }

    @Override
    public void showCloseInviteConfirm(int direction) {
        boolean attached = ensureCloseConfirmView();
        closeConfirmView.showInviteConfirm();
        if (!attached)  PanelAnimator.animate(container, direction, shareListener);
    }

    /**
     * Updates the read panel without attaching it, so readView must already exist from an earlier
     * show call.
     */
    public @Override void showReadProgress(String mode) {
        readView.updateChecks(mode);
    }

    @Override
    public void showUnsupportedTip() {
        ToastUtils.show(R.string.type_unsupported_tip);
    }

    /**
     * Panel callbacks are passed on to shareActions, and the ones that need a Context get this
     * view's context.
     */
    public @Override void onReadSelected() {
        shareActions.onReadSelected();
    }

    public @Override void onInviteSelected() {
        shareActions.onInviteSelected();
    }

    public @Override void onSwitchChanged() {
        shareActions.onSwitchChanged();
    }

    public @Override void onSendClicked() {
        shareActions.onSendClicked(getContext());
    }

    public @Override void onViewShareClicked() {
        shareActions.onViewShareClicked(getContext());
    }

    public @Override void onSwitchToggled() {
        shareActions.onSwitchToggled();
    }

    public @Override void onSendClicked2() {
        shareActions.onSendClicked2(getContext());
    }

    @Override
    public void onBackClicked() {
        shareActions.onBackClicked();
    }

    @Override
    public void onCommentModeSelected(String mode) {
        shareActions.onCommentModeSelected(mode);
    }

    @Override
    public void onConfirm(String mode) {
        shareActions.onConfirm(mode);
    }

    @Override
    public void onCloseReadClicked() {
        shareActions.onCloseReadClicked();
    }

    @Override
    public void onCloseInviteClicked() {
        shareActions.onCloseInviteClicked();
    }

    @Override
    public void onBackReadClicked() {
        shareActions.onBackReadClicked();
    }

    /**
     * Handled here instead of in shareActions: it returns by showing the invite panel in its
     * opened state with direction 1.
     */
    @Override
    public void onBackInviteClicked() {
        showInviteOpenPanel(1);
    }

    /**
     * The only constructor takes the actions target and no AttributeSet, which the ViewConstructor
     * lint suppression covers, so this view cannot be inflated from XML.
     */
    protected ShareBottomContainerView(Context context, ShareActions shareActions) {
        super(context);
        this.shareActions = shareActions;
    }
}
