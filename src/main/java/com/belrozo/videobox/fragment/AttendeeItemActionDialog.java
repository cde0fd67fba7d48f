/*
 * Shows a menu of actions for one webinar attendee, but only when the local user is host or
 * co-host and the attendee can be found by node id in the Q&A component. The static show method
 * stores the id in the fragment arguments, and onCreateDialog reads it back and builds the menu
 * and a dialog titled with the attendee's name. A tap maps the chosen item's action code to one of
 * four actions: promoting through WebinarRaiseHandFragment, expelling after a yes/no confirmation,
 * lowering a raised hand through the raise-hand API, or opening chat. Each action gets a
 * ConfChatAttendeeItem built fresh from the buddy.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.view.ConfChatAttendeeItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.AccountCheckView;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.resources.R;

/**
 * Attendee action GUI in Webinar.
 */
public class AttendeeItemActionDialog extends ZMDialogFragment {
    private static String TAG = AttendeeItemActionDialog.class.getSimpleName();

    /**
     * Key under which show stores the attendee's node id and onCreateDialog reads it back.
     */
    private static final String ARG_USERID = "userId";
    /**
     * Action codes carried by each menu item and matched in onSelectContextMenuItem; the order in
     * which items are added, not these values, sets their place in the list.
     */
    public static final int MENU_ITEM_PROMOTE_TO_PANELIST = 0;
    public static final int MENU_ITEM_EXPEL = 1;
    public static final int MENU_ITEM_LOWERHAND = 2;
    public static final int MENU_ITEM_CHAT = 3;

    /**
     * Node id of the attendee; 0 means none, which show rejects and getBuddy answers with null.
     */
    private long mUserId = 0;

    public AttendeeItemActionDialog() {
        setCancelable(true);
    }

    /**
     * Returns false and shows nothing when the manager is null or the id is 0, otherwise true once
     * the dialog is shown under its class name as tag.
     */
    public static boolean show(FragmentManager fragmentManager, long userId) {
        if (fragmentManager != null && userId != 0) {
            Bundle args = new Bundle();
            args.putLong(ARG_USERID, userId);

            AttendeeItemActionDialog dialog = new AttendeeItemActionDialog();
            dialog.setArguments(args);
            dialog.show(fragmentManager, AttendeeItemActionDialog.class.getName());
            return true;
        }
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        mUserId = args.getLong(ARG_USERID);

        Context context = getActivity();
        // No dialog is built without an activity, when the local user is neither host nor co-host,
        // or when the attendee is not found.
        if (context == null) {
            return null;
        }

        final ZoomQABuddy buddy;

        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null || (!myself.isHost() && !myself.isCoHost())) {
            return null;
        }

        buddy = getBuddy(mUserId);
        if (buddy == null) {
            return null;
        }

        final ZMMenuAdapter<ZMSimpleMenuItem> menuAdapter = new ZMMenuAdapter<ZMSimpleMenuItem>(context, false);
        menuAdapter.addItem(new ZMSimpleMenuItem(MENU_ITEM_PROMOTE_TO_PANELIST, context.getString(R.string.zm_webinar_mi_promote_to_panelist)));
        menuAdapter.addItem(new ZMSimpleMenuItem(MENU_ITEM_EXPEL, context.getString(R.string.zm_mi_expel)));
        menuAdapter.addItem(new ZMSimpleMenuItem(MENU_ITEM_CHAT, context.getString(R.string.zm_mi_chat)));

        // Lower hand is added only for a raised hand and comes last, after chat, although its code
        // is 2.
        if (isRaiseHand(buddy)) {
            menuAdapter.addItem(new ZMSimpleMenuItem(MENU_ITEM_LOWERHAND, context.getString(R.string.zm_btn_lower_hand)));
        }

        final ZMAlertDialog dlg = new ZMAlertDialog.Builder(context)
                .setTheme(R.style.ZMDialog_Material)
                .setContentPadding(0)
                .setCustomTitle(DialogUtils.createAvatarDialogTitleView(getActivity(), buddy.getName(), null))
                .setAdapter(menuAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the list position, so the item is looked up by position and its
                        // action code is used; with a raised hand, position 3 holds lower hand,
                        // action 2.
                        ZMSimpleMenuItem item = menuAdapter.getItem(which);
                        if (item == null) {
                            return;
                        }
                        onSelectContextMenuItem(item.getAction(), buddy);
                    }
                }).create();
        dlg.setCanceledOnTouchOutside(true);

        return dlg;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks the attendee up by node id in the Q&A component; yields null when the id is 0 or the
     * component is absent.
     */
    private ZoomQABuddy getBuddy(long userId) {
        ZoomQABuddy buddy = null;
        if (userId != 0) {
            ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
            if (qaComponent != null) {
                buddy = qaComponent.getBuddyByNodeID(userId);
            }
        }

        return buddy;
    }

    private boolean isRaiseHand(ZoomQABuddy buddy) {
        boolean ret = false;
        ZoomRaiseHandInWebinar raiseHandInWebinarObj = ConfMgr.getInstance().getRaiseHandAPIObj();
        if (raiseHandInWebinarObj != null && buddy != null) {
            // Raise-hand status is keyed by the buddy's JID, not by its node id; false when the
            // API object or buddy is missing.
            ret = raiseHandInWebinarObj.getRaisedHandStatus(buddy.getJID());
        }
        return ret;
    }

    private void onSelectContextMenuItem(int itemId, ZoomQABuddy buddy) {
        if (buddy == null) {
            return;
        }

        // Wraps the buddy so every action works from the same name and jid.
        ConfChatAttendeeItem item = new ConfChatAttendeeItem(buddy);

        switch (itemId) {
            case MENU_ITEM_PROMOTE_TO_PANELIST:
                promotePanelist(item);
                break;
            case MENU_ITEM_EXPEL:
                expelAttendee(item);
                break;
            case MENU_ITEM_LOWERHAND:
                lowerAttendeeHand(item);
                break;
            case MENU_ITEM_CHAT:
                FragmentActivity activity = getActivity();
                // Chat opens only when the host activity is a ZMActivity; otherwise the choice
                // does nothing.
                if (activity instanceof ZMActivity) {
                    ConfChatFragment.showAsActivity((ZMActivity) activity, 0, item);
                }
                break;
            default:
                break;
        }
    }

    private void promotePanelist(ConfChatAttendeeItem item) {
        // Promotion is handed to the WebinarRaiseHandFragment found in this dialog's fragment
        // manager; when none is there, nothing happens.
        WebinarRaiseHandFragment fragment = WebinarRaiseHandFragment.getFragment(getFragmentManager());
        if (fragment != null) {
            fragment.promotePanelist(item);
        }
    }

    private void lowerAttendeeHand(ConfChatAttendeeItem item) {
        ZoomRaiseHandInWebinar raiseHandInWebinarObj = ConfMgr.getInstance().getRaiseHandAPIObj();
        if (raiseHandInWebinarObj == null) {
            return;
        }

        if (!raiseHandInWebinarObj.lowerHand(item.jid)) {

        }
    }

    private void expelAttendee(final ConfChatAttendeeItem attendeeItem) {
        // Expelling needs a second confirmation whose message includes the attendee's name; No
        // just closes it.
        String msg = getActivity().getString(R.string.zm_alert_expel_user_confirm, attendeeItem.name);
        ZMAlertDialog.Builder confTip = new ZMAlertDialog.Builder(getActivity());
        confTip.setMessage(msg).setCancelable(true)
                .setNegativeButton(R.string.zm_btn_no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }
                        })
                .setPositiveButton(R.string.zm_btn_yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                doExpelAttendee(attendeeItem);
                            }
                        }).create().show();
    }

    private void doExpelAttendee(final ConfChatAttendeeItem attendeeItem) {
        // An attendee with a null or empty jid cannot be expelled, so the call is skipped.
        if (AccountCheckView.isEmptyOrNull(attendeeItem.jid)) {
            return;
        }

        ConfMgr.getInstance().expelAttendee(attendeeItem.jid);
    }

}
