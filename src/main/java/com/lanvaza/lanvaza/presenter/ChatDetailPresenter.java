/*
 * Backs a chat detail screen for both plain and group chats. It loads the first page of messages,
 * pages further by a max or min message id, deletes and edits messages, copies text to the
 * clipboard and sends a group-chat badge update. Every network call runs on an RxJava IO thread
 * and reports to ChatDetailView on the main thread. The loaders pass a failed load to the view as
 * a null list. Delete failures show a fixed toast, while edit failures only hide the progress bar.
 */
package com.lanvaza.lanvaza.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.request.EditChatMessagRequest;
import com.lanvaza.model.Activity;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.view.ChatDetailView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatDetailPresenter extends BasePresenter {

    /**
     * Page size sent with every load request, so each call asks the server for 20 messages.
     */
    public static final int COUNT = 20;

    private ChatDetailView callBack;

    public ChatDetailPresenter(ChatDetailView callBack) {
        this.callBack = callBack;
    }

    /**
     * Loads the first page of chat id and shows the progress bar. On any failure getChatDetailSuc
     * receives null, so the view must treat null as a failed load rather than as an empty chat.
     */
    public void getChatMsgs(String id) {
        callBack.showProgressBar();
        api.getChatMsgs(id, COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Activity>>() {
                    @Override
                    public void call(ArrayList<Activity> activities) {
                        callBack.dismissProgressBar();
                        callBack.getChatDetailSuc(activities);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.getChatDetailSuc(null);
                    }
                });
    }

    /**
     * Loads a page bounded by maxId. It does not show the progress bar itself but dismisses it in
     * both handlers, and a failure hands null to getPreChatMsgSuc.
     */
    public void loadPreChatMsg(String id, String maxId) {
        api.loadPreChatMsgs(id, COUNT, maxId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Activity>>() {
                    @Override
                    public void call(ArrayList<Activity> activities) {
                        callBack.dismissProgressBar();
                        callBack.getPreChatMsgSuc(activities);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.getPreChatMsgSuc(null);
                        callBack.dismissProgressBar();
                    }
                });
    }

    /**
     * Counterpart of loadPreChatMsg, bounded by minId instead of maxId and reporting through
     * getNewChatMsgSuc, with null on failure.
     */
    public void loadNewChatMsg(String id, String minId) {
        api.loadNewChatMsgs(id, COUNT, minId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Activity>>() {
                    @Override
                    public void call(ArrayList<Activity> activities) {
                        callBack.dismissProgressBar();
                        callBack.getNewChatMsgSuc(activities);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.getNewChatMsgSuc(null);
                    }
                });
    }


    /**
     * Deletes message msgId from chat id. position is final so the success handler can pass it to
     * deleteChatMsgSuc, and it is used only after the server confirms the delete.
     */
    public void deleteChatMsg(String id, String msgId, final int position) {
        callBack.showProgressBar();
        api.deleteChatMsgByMsgId(id, msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        callBack.dismissProgressBar();
                        callBack.deleteChatMsgSuc(position);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        MainApp.showToastMsg("delete message failed");
                    }
                });
    }


    /**
     * Same flow as deleteChatMsg against the group-chat endpoint; both report through
     * deleteChatMsgSuc and show the same failure toast.
     */
    public void deleteGroupChatMsg(String id, String msgId, final int position) {
        callBack.showProgressBar();
        api.deleteGroupChatMsg(id, msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        callBack.dismissProgressBar();
                        callBack.deleteChatMsgSuc(position);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        MainApp.showToastMsg("delete message failed");
                    }
                });
    }

    /**
     * Group-chat variant of loadPreChatMsg, feeding the same getPreChatMsgSuc callback.
     */
    public void loadPreGroupChatMsg(String id, String maxId) {
        api.loadPreGroupChatMsg(id, COUNT, maxId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Activity>>() {
                    @Override
                    public void call(ArrayList<Activity> activities) {
                        callBack.dismissProgressBar();
                        callBack.getPreChatMsgSuc(activities);
                    }
                }, new Action1<Throwable>() {
                    // On failure getPreChatMsgSuc gets null, as in loadPreChatMsg.
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.getPreChatMsgSuc(null);
                    }
                });
    }

    /**
     * Group-chat variant of loadNewChatMsg, also delivering to getNewChatMsgSuc, with null on
     * failure.
     */
    public void loadNewGroupChatMsg(String id, String minId) {
        api.loadNewGroupChatMsg(id, COUNT, minId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Activity>>() {
                    @Override
                    public void call(ArrayList<Activity> activities) {
                        callBack.dismissProgressBar();
                        callBack.getNewChatMsgSuc(activities);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.getNewChatMsgSuc(null);
                    }
                });
    }


    /**
     * Sends new content for msgID. msgID and content are final so the success handler can hand
     * them back unchanged to editChatMsgSuc. A failure only hides the progress bar.
     */
    public void editChat(String id, final String msgID, final String content) {
        callBack.showProgressBar();
        EditChatMessagRequest r = new EditChatMessagRequest();
        r.setContent(content);
        api.editChatMessage(id, msgID, r)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        callBack.dismissProgressBar();
                        callBack.editChatMsgSuc(msgID, content);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                    }
                });
    }


    /**
     * Group-chat version of editChat with the same success callback and the same silent failure.
     */
    public void editGroupChat(String id, final String msgID, final String content) {
        callBack.showProgressBar();
        EditChatMessagRequest r = new EditChatMessagRequest();
        r.setContent(content);
        api.editGroupChatMessage(id, msgID, r)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        callBack.dismissProgressBar();
                        callBack.editChatMsgSuc(msgID, content);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                    }
                });
    }

    /**
     * Copies content to the system clipboard as plain text with a null label, replacing the
     * current clip, then confirms with a toast. The Context is used only to reach the clipboard
     * service.
     */
    public void copyComment(Context context, String content) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
        MainApp.showToastMsg(R.string.copy_completed);
    }

    /**
     * Sends the badge update for projectId and ignores the outcome. Both handlers are empty, but
     * the error handler is still needed because RxJava 1 throws OnErrorNotImplementedException
     * when an error reaches a subscriber that has none.
     */
    public void upDateGroupChatBadge(String projectId) {
        api.upDateGroupChatBadge(projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    public void insertOrUpDateFromDb() {

    }
}
