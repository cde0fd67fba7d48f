/*
 * Loads every member for starting a new chat and prepares the list for the NewChatView: sorted by
 * pinyin or name, and without the signed-in user. The prepared list goes to the view first and is
 * then written into the member cache on a background stream. Fetch failures reach the view as a
 * null list, and cache failures are only logged.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.realm.manager.MemberDataManager;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.view.NewChatView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewChatPresenter extends BasePresenter {

    /**
     * View that receives the member list; it is public, so other code can read or replace it.
     */
    public NewChatView callBack;
    /**
     * Realm-backed member store, written one member at a time from the IO thread.
     */
    private MemberDataManager memberDataManager;

    public NewChatPresenter(NewChatView callBack) {
        this.callBack = callBack;
        memberDataManager = new MemberDataManager();
    }


    /**
     * Runs on the IO scheduler and handles the result on the main thread, where the list is
     * sorted, filtered and shown before it is persisted.
     */
    public void getMermberMsg() {
        callBack.showProgressBar();
        api.getAllMembers().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ArrayList<Member>>() {
                               @Override
                               public void call(ArrayList<Member> members) {
                                   callBack.dismissProgressBar();
                                   // Sorting and filtering change the same list in place, so the
                                   // list that is shown and the list that is cached both omit the
                                   // current user.
                                   sortMessages(members);
                                   filterMySelf(members);
                                   callBack.geMemberSuc(members);
                                   insertOrUpdateExistDb(members);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.dismissProgressBar();
                                // A null list signals the failure, since the view has no separate
                                // error callback here.
                                callBack.geMemberSuc(null);
                            }
                        });
    }


    /**
     * Does nothing for a null or empty list; otherwise each member is inserted or updated on the
     * IO thread.
     */
    public void insertOrUpdateExistDb(final ArrayList<Member> members) {

        if (members == null || members.size() == 0) return;

        Observable.create(new Observable.OnSubscribe<ArrayList<Member>>() {

            @Override
            public void call(Subscriber<? super ArrayList<Member>> subscriber) {
                for (Member member : members) {
                    memberDataManager.insertOrUpdate(member);
                }
                subscriber.onNext(members);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Member>>() {
                               @Override
                               public void call(ArrayList<Member> events) {

                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Cache failures are only logged, and the view is never told about
                                // them.
                                Logger.i("try", throwable);

                            }
                        });
    }


    /**
     * Sorts in place, case-insensitively, by trimmed pinyin, or by the raw name when pinyin is
     * blank; for example, a pinyin of " Li " sorts as "Li", so it lands before "wang".
     */
    public void sortMessages(ArrayList<Member> members) {

        Collections.sort(members, new Comparator<Member>() {
            @Override
            public int compare(Member o1, Member o2) {
                String str1, str2;
                str1 = StringUtils.isNotBlank(o1.getPinyin()) ? o1.getPinyin().trim() : o1.getName();
                str2 = StringUtils.isNotBlank(o2.getPinyin()) ? o2.getPinyin().trim() : o2.getName();
                return str1.compareToIgnoreCase(str2);
            }
        });
    }

    /**
     * Removes only the first member whose id matches the signed-in user's id. The break ends the
     * loop before the iterator advances over the changed list, which would otherwise throw a
     * ConcurrentModificationException.
     */
    public void filterMySelf(ArrayList<Member> members) {
        for (Member member : members) {
            if (member.get_id().equals(MainApp.getUSER().get_id())) {
                members.remove(member);
                break;
            }
        }
    }
}
