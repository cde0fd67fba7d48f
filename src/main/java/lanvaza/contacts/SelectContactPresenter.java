/*
 * Loads contacts from two sources, merges them and hands one sorted list to the view while a
 * progress bar is shown. loadContacts zips the local and remote streams, so the merge runs once
 * both have emitted; results then move to the main thread, the progress bar appears on subscribe
 * and is dismissed when the stream completes or fails.
 */
package lanvaza.contacts;

import com.lanvaza.model.SelectContactInfo;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.PinyinUtils;

import app.core.GroupMemberListView;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import schedulers.SchedulerProvider;

public class SelectContactPresenter extends BasePresenter {

    private static final String TAG = "g";
    private SelectContactView view;
    private GroupMemberListView contactRepository;

    public SelectContactPresenter(SelectContactView view) {
        this.view = view;
        this.contactRepository = new GroupMemberListView();

    }

    /**
     * Orders by the lowercase pinyin of each name under the default locale; each comparison
     * converts both names again.
     */
    private static int compareByName(SelectContactInfo left, SelectContactInfo right) {
        String leftPinyin = PinyinUtils.toPinyin(left.getName());
        String rightPinyin = PinyinUtils.toPinyin(right.getName());
        return leftPinyin.toLowerCase(Locale.getDefault()).compareTo(rightPinyin.toLowerCase(Locale.getDefault()));
    }

    // 合并两路联系人，并按名称拼音排序
    private static List<SelectContactInfo> mergeContacts(List<SelectContactInfo> localContacts, List<SelectContactInfo> remoteContacts) throws Exception {

        List<SelectContactInfo> contacts = new ArrayList<>();
        // Local entries come first and nothing is deduplicated; Collections.sort is stable, so
        // names with equal pinyin keep local before remote.
        contacts.addAll(localContacts);
        contacts.addAll(remoteContacts);
        Collections.sort(contacts, (selectContactInfo, t1) -> SelectContactPresenter.compareByName(selectContactInfo, t1));
        return contacts;
    }

    private void onSubscribeShowProgress(Disposable d) throws Exception {
        LogUtils.debug(TAG, "doOnSubscribe");
        view.showProgressBar();
    }
    private void hideProgressOnTerminate() throws Exception {
        LogUtils.debug(TAG, "doOnTerminate");
        view.dismissProgressBar();
    }

    public void loadContacts() {

        // zip pairs emissions in order, giving one merged list per local/remote pair; if either
        // source ends without emitting, showContacts is never called.
        Observable.zip(contactRepository.getLocalContacts(), contactRepository.getRemoteContacts(),
                (localContacts, remoteContacts) -> mergeContacts(localContacts, remoteContacts))
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(disposable -> onSubscribeShowProgress(disposable))
                .doOnTerminate(() -> hideProgressOnTerminate())
                .subscribe(view::showContacts);
    }
}
