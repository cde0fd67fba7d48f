package com.lanvaza.lanvaza.share;

import app.core.ShareContentLogic;

import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.model.response.ShareLinkRes;

import java.util.Arrays;
import java.util.List;

import schedulers.SchedulerProvider;

/**
 * The share state of one ShareContentModel on the share screen: the object's share link (listed,
 * created with a comment mode, revoked through ShareContentLogic), which of the invite and read
 * types the user may pick, the type shown, and the read mode. The model's link fields follow the
 * link, so the sends of ShareSendPresenter carry it.
 */
public class ShareModelPresenter extends BasePresenter {

    public interface ShareModelListener {
        void onInviteEnabled();

        void onInviteDisabled();

        void onReadEnabled(String mode);

        void onReadDisabled();

        void showReadModeState(String mode);

        /** A new read mode is being saved (the mode in progress). */
        void showReadModeDetail(String detail);

        void updatePrivilege(String privilege);

        void onTypeUnsupported();
    }

    public static final String PRIVILEGE_INVITE = "PRIVILEGE_INVITE";
    public static final String PRIVILEGE_READ = "PRIVILEGE_READ";
    public static final String PRIVILEGE_ALL = "PRIVILEGE_ALL";

    /** The object types that have share links (those of ShareContentLogic). */
    private static final List<String> TYPES = Arrays.asList("task", "post", "event", "file");

    private final ShareModelListener listener;
    private final ShareContentModel model;
    private ShareContentLogic logic;
    private ShareLinkRes link;
    private boolean inviteType;
    private String readMode = "public_comment";

    public ShareModelPresenter(ShareModelListener listener, ShareContentModel model) {
        this.listener = listener;
        this.model = model;
    }

    public ShareContentModel getShareModel() {
        return model;
    }

    @Override
    public void start() {
        if (model == null || !TYPES.contains(model.getType())) {
            listener.onTypeUnsupported();
            return;
        }
        logic = new ShareContentLogic(model.getType());
        logic.fetchShareLinks(model.getId())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(links -> {
                    setLink(links.isEmpty() ? null : links.get(0));
                    // Invite is offered only where the server gives the object an invite link.
                    boolean canInvite = link != null && link.getInviteShareLink() != null;
                    inviteType = canInvite;
                    listener.updatePrivilege(canInvite ? PRIVILEGE_ALL : PRIVILEGE_READ);
                    showState();
                }, error -> {
                    handleError(error);
                    listener.updatePrivilege(PRIVILEGE_READ);
                    showState();
                });
    }

    public void selectReadMode() {
        inviteType = false;
        showState();
    }

    public void selectInviteMode() {
        inviteType = true;
        showState();
    }

    /** Turns reading by link on (a link with the read mode) or off (the link revoked). */
    public void switchRead() {
        if (logic == null) {
            return;
        }
        if (link != null && link.isReadonly()) {
            revoke();
        } else {
            create(readMode);
        }
    }

    /**
     * Turns the invite link off (the link revoked); a link made here is read-only, so an invite
     * link can't be turned on from this screen, and the state shown stays.
     */
    public void switchInvite() {
        if (logic != null && link != null && link.isInvited()) {
            revoke();
        } else {
            showState();
        }
    }

    /** A new read mode: an enabled link is made again with it; otherwise it is kept for later. */
    public void setReadMode(String mode) {
        if (logic == null || link == null || !link.isReadonly()) {
            readMode = mode;
            listener.showReadModeState(mode);
            return;
        }
        listener.showReadModeDetail(mode);
        logic.updateShare(model.getId(), link.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(() -> {
                    setLink(null);
                    logic.fetchShareLink(model.getId(), mode)
                            .observeOn(SchedulerProvider.mainThread())
                            .subscribe(res -> {
                                setLink(res);
                                readMode = mode;
                                listener.showReadModeState(mode);
                            }, error -> {
                                handleError(error);
                                listener.showReadModeState(readMode);
                                showState();
                            });
                }, error -> {
                    handleError(error);
                    listener.showReadModeState(readMode);
                });
    }

    private void create(String mode) {
        logic.fetchShareLink(model.getId(), mode)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(res -> {
                    setLink(res);
                    showState();
                }, error -> {
                    handleError(error);
                    showState();
                });
    }

    private void revoke() {
        logic.updateShare(model.getId(), link.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(() -> {
                    setLink(null);
                    showState();
                }, error -> {
                    handleError(error);
                    showState();
                });
    }

    private void setLink(ShareLinkRes res) {
        link = res;
        model.setShareId(res == null ? null : res.get_id());
        model.setShareLink(res == null ? null : res.getShareLink());
        model.setMobileShareLink(res == null ? null : res.getMobileShareLink());
        model.setShared(res != null && res.isReadonly());
    }

    private void showState() {
        if (inviteType) {
            if (link != null && link.isInvited()) {
                listener.onInviteEnabled();
            } else {
                listener.onInviteDisabled();
            }
        } else if (link != null && link.isReadonly()) {
            listener.onReadEnabled(readMode);
        } else {
            listener.onReadDisabled();
        }
    }
}
