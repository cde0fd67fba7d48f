/*
 * Drives an inbox screen by turning each user action into one request on the inherited api and
 * reporting the result to the MessageView. Every request runs on the IO scheduler and delivers its
 * result on the Android main thread. Message and chat-contact lists are fetched COUNT items per
 * page and reordered by SortMemssage before the view gets them, together with the page number.
 * Every method that calls showProgressBar also dismisses it in both its success and its error
 * action. Mark-read success reports the affected message id, so the view must update its own list.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Message;
import com.lanvaza.lanvaza.view.MessageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MessagePresenter extends BasePresenter {

    /**
     * Receives every result and prompt, always on the main thread because each chain switches
     * there before subscribing.
     */
    private MessageView callBack;
    /**
     * Page size sent with every list request, alongside the page number, where page 1 is the first
     * page.
     */
    public static final int COUNT = 20;

    public MessagePresenter(MessageView callBack) {
        this.callBack = callBack;
    }

    /**
     * 获取通知 （所有消息）
     */
    public void getMessages(String type, final int page, final boolean isShowProgress) {
        // The spinner appears only for page 1 and only on request, so later pages load without it;
        // dismissProgressBar is still called on every outcome.
        if (page == 1 && isShowProgress) callBack.showProgressBar();
        api.getMessages(type, COUNT, page)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Message>>() {
                               @Override
                               public void call(ArrayList<Message> messages) {
                                   callBack.dismissProgressBar();
                                   // The page number goes back with the sorted list so the view
                                   // can tell a first load from an appended page; the list is null
                                   // if the api emitted null.
                                   callBack.getMessagesSuc(page, SortMemssage(messages));
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.dismissProgressBar();
                                callBack.onPrompt(R.string.load_inbox_msg_failed);
                                // Passes the page number so the view knows which page failed,
                                // after the failure prompt has been shown.
                                callBack.getMessageFailed(page);
                            }
                        });
    }

    /**
     * Sends the later flag for one message; the success payload is ignored and only
     * laterMessageSuc is signalled.
     */
    public void laterMessage(String messageId, boolean isLater) {
        callBack.showProgressBar();
        api.laterMessage(messageId, isLater)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                               @Override
                               public void call(Object message) {
                                   callBack.dismissProgressBar();
                                   callBack.laterMessageSuc();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.dismissProgressBar();
                            }
                        });
    }

    /**
     * 将通知标记为已读
     */
    public void markMessageRead(final String messageId, final boolean hasCallback) {
        // The extra true and 0 arguments are fixed here. With hasCallback false the call is silent
        // on both success and failure, so it can run in the background without touching the view.
        api.markMessageRead(messageId, true, 0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Message>() {
                               @Override
                               public void call(Message message) {
                                   if (hasCallback)
                                       callBack.markReadSuc(messageId);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Failure only dismisses the progress bar; no prompt is shown.
                                if (hasCallback)
                                    callBack.dismissProgressBar();
                            }
                        });
    }

    /**
     * The server is addressed by the message creator's id, meaning the whole conversation with
     * that person, but the view is told the selected message's own id. The empty error action
     * keeps RxJava from raising an unhandled-error exception, and it also means failures are
     * dropped without notice.
     */
    public void markChatMsgRead(final Message selectMessage) {

        api.markChatMsgRead(selectMessage.getCreator().get_id())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Message>() {
                    @Override
                    public void call(Message message) {
                        callBack.markReadSuc(selectMessage.get_id());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    /**
     * 删除一条 Inbox消息
     */
    public void deleteMessage(String messageId) {
        // Shows a success or failure prompt either way; only success calls deleteMessageSuc, which
        // carries no id.
        callBack.showProgressBar();
        api.deleteMessage(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                               @Override
                               public void call(Object message) {
                                   callBack.dismissProgressBar();
                                   callBack.onPrompt(R.string.delete_inbox_msg_suc);
                                   callBack.deleteMessageSuc();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.dismissProgressBar();
                                callBack.onPrompt(R.string.delete_inbox_msg_failed);
                            }
                        });
    }

    /**
     * Deletes the chat messages for a user id with the same prompts and the same deleteMessageSuc
     * callback as deleteMessage, so the view cannot tell the two deletions apart.
     */
    public void deleteChatMsgs(String userId) {
        callBack.showProgressBar();
        api.deleteChatMsgByUserId(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                               @Override
                               public void call(Object message) {
                                   callBack.dismissProgressBar();
                                   callBack.onPrompt(R.string.delete_inbox_msg_suc);
                                   callBack.deleteMessageSuc();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.dismissProgressBar();
                                callBack.onPrompt(R.string.delete_inbox_msg_failed);
                            }
                        });
    }


    /**
     * 获取与我聊天的联系人的 Chat
     */
    public void getChatPersons(final int page, final boolean isShowProgress) {
        // Same flow as getMessages but on the chat-list endpoint, with no type filter; results
        // reach the view through the same getMessagesSuc and getMessageFailed callbacks.
        if (page == 1 && isShowProgress) callBack.showProgressBar();
        api.getChatList(COUNT, page)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Message>>() {
                               @Override
                               public void call(ArrayList<Message> messages) {
                                   callBack.dismissProgressBar();
                                   callBack.getMessagesSuc(page, SortMemssage(messages));
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.dismissProgressBar();
                                callBack.onPrompt(R.string.load_inbox_msg_failed);
                                callBack.getMessageFailed(page);
                            }
                        });
    }

    /**
     * Mark all messages as read
     */
    public void markAllRead() {

        // Success only hides the spinner; the view is not told to reload, so any refresh is left
        // to the caller.
        callBack.showProgressBar();
        api.markAllRead()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                               @Override
                               public void call(Object message) {
                                   callBack.dismissProgressBar();

                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.dismissProgressBar();
                            }
                        });
    }

    /**
     * Delete all messages that have been read
     */
    public void clearReadMessage() {
        // Like markAllRead, the outcome is only the spinner disappearing, with no prompt or list
        // callback.
        callBack.showProgressBar();
        api.deleteReadMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                               @Override
                               public void call(Object message) {
                                   callBack.dismissProgressBar();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.dismissProgressBar();
                            }
                        });
    }

    /**
     * Sorts the given list in place and returns that same list; a null list is returned as null.
     */
    private ArrayList<Message> SortMemssage(ArrayList<Message> list) {
        if (list == null) return null;
        Collections.sort(list, new Comparator<Message>() {
            public int compare(Message o1, Message o2) {

                // Unread messages come before read ones, and each group is ordered newest updated
                // first because compareTo is negated. For example, unread A updated at 5 against
                // read B updated at 9 returns -1, so A comes first; two read messages updated at 9
                // and 5 put 9 first.
                if (o1.isRead() || o2.isRead()) {
                    return o1.isRead() ? (o2.isRead() ? o1.getUpdated().compareTo(o2.getUpdated()) * -1 : 1) : -1;
                } else {
                    return o1.getUpdated().compareTo(o2.getUpdated()) * -1;
                }
            }
        });

        return list;
    }
}
