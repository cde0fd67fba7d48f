/*
 * Loads the user's calendar attention list and tracks which entries are selected for display. On
 * each load, the selected ids are read from UserSettings, or default to the current user's id
 * alone. The list is sorted with selected entries first and then by type. A synthetic member for
 * the current user is placed in front of the list before the view is told the data is ready.
 * Toggles change only the in-memory set until saveSelection stores it, while unfollow writes the
 * removal straight to settings.
 */
package com.lanvaza.lanvaza.calendar;

import android.content.Context;

import com.lanvaza.model.Member;
import com.lanvaza.model.calendar.AttentionShowInfo;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;
import com.lanvaza.utils.PinyinUtils;

import app.core.AttentionRepository;
import app.core.UserSettings;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AttentionListPresenter extends BaseListPresenter<AttentionListView> {
    private UserSettings attentionPrefs = new UserSettings();
    private AttentionRepository attentionRepository = new AttentionRepository();
    /**
     * Read once at construction; loadData replaces it with a fresh set on every load.
     */
    private Set<String> selectedIds = attentionPrefs.getCalendarAttentions();
    private List<AttentionShowInfo> attentionList = new ArrayList<>();
    private Member currentMember;

    public AttentionListPresenter(Context context, AttentionListView view) {
        super(view);
        // The pinyin fields are computed from the plain name before the name gets the
        // share-all-members suffix, so the suffix is not part of them.
        currentMember = new Member(authLogic.getCurrentUser());
        currentMember.setPy(PinyinUtils.getPinyinInitial(currentMember.getName()));
        currentMember.setPinyin(PinyinUtils.toPinyin(currentMember.getName()));
        currentMember.setName(currentMember.getName() + "(" + context.getString(R.string.share_all_members) + ")");
    }

    /**
     * Ranks types for sorting: anything other than teams or projects is 1, teams is 2 and projects
     * is 3. attentionType must be non-null, since a switch on a null String throws
     * NullPointerException.
     */
    private int typeRank(String attentionType) {
        switch (attentionType) {
            case "teams": return 2;
            case "projects": return 3;
            default: return 1;
        }
    }

    /**
     * Selected entries come before unselected ones, and ties are ordered by ascending typeRank.
     * For example, a selected project sorts before an unselected team, and among unselected
     * entries a team sorts before a project.
     */
    private int compareAttention(AttentionShowInfo left, AttentionShowInfo right) {
        int isLeftSelected = selectedIds.contains(left.get_id()) ? 1 : 0;
        int isRightSelected = selectedIds.contains(right.get_id()) ? 1 : 0;
        if (isLeftSelected > isRightSelected) {
            return -1;
        } else if (isLeftSelected < isRightSelected) {
            return 1;
        }
        int leftType = typeRank(left.getAttentionType());
        int rightType = typeRank(right.getAttentionType());
        if (leftType > rightType) {
            return 1;
        } else if (leftType < rightType) {
            return -1;
        }
        return 0;
    }

    private void showUnfollowProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    /**
     * Removes the id both from the stored settings set and from the in-memory selection, so a
     * later saveSelection does not add it back.
     */
    private void removeAttentionLocally(AttentionShowInfo attention) throws Exception {
        Set<String> selectedAttentions = attentionPrefs.getCalendarAttentions();
        selectedAttentions.remove(attention.get_id());
        attentionPrefs.setCalendarAttentions(selectedAttentions);
        selectedIds.remove(attention.get_id());
        view.removeAttention(attention);
    }

    private void markLoading(Disposable disposable) throws Exception {
        loading = true;
    }

    private void finishLoading() throws Exception {
        loading = false;
    }

    /**
     * Replaces the previous contents. currentMember is always first, ahead of the sorted
     * attentions.
     */
    private void onAttentionsLoaded(List<AttentionShowInfo> attentions) throws Exception {
        attentionList.clear();
        attentionList.add(currentMember);
        attentionList.addAll(attentions);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        view.onError();
    }

    private void notifyListReady() throws Exception {
        view.onDataLoaded(attentionList);
    }

    public void saveSelection() {
        attentionPrefs.setCalendarAttentions(selectedIds);
    }

    @Override
    public void loadData(boolean isRefresh, int offset) {
        // The list comes in a single page, so paging is marked finished and isRefresh and offset
        // are not used.
        isEnd = true;
        // Without saved attentions, only the current user's id is selected.
        if (attentionPrefs.hasCalendarAttentions()) {
            selectedIds = attentionPrefs.getCalendarAttentions();
        } else {
            selectedIds = new HashSet<>();
            selectedIds.add(accountLogic.getUserId());
        }
        // markLoading runs on subscribe and finishLoading on terminate. The list is stored in
        // onNext, and the view is notified only on completion, or through onError on failure.
        attentionRepository.getAttentionList()
                .flatMap(Observable::fromIterable)
                .toSortedList((leftAttention, rightAttention) -> compareAttention(leftAttention, rightAttention))
                .toObservable()
                .doOnSubscribe(disposable -> markLoading(disposable))
                .doOnTerminate(() -> finishLoading())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onAttentionsLoaded(result),
                        throwable -> onLoadError(throwable),
                        () -> notifyListReady());
    }

    /**
     * Changes only the in-memory set; saveSelection must be called to persist it.
     */
    public void toggleSelected(String attentionId) {
        if (selectedIds.contains(attentionId)) {
            selectedIds.remove(attentionId);
        } else {
            selectedIds.add(attentionId);
        }
    }

    /**
     * Removes the attention on the server side first. Local state and the view are updated only
     * when that call completes.
     */
    public void unfollow(AttentionShowInfo attention) {
        attentionRepository.removeAttention(new String[]{attention.get_id()}, attention.getAttentionType())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showUnfollowProgress(disposable))
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(() -> removeAttentionLocally(attention));
    }

    public List<AttentionShowInfo> getAttentionList() {
        return attentionList;
    }

    public Member getCurrentMember() {
        return currentMember;
    }

    /**
     * Returns the live set, so changes made by the caller affect selection and sorting.
     */
    public Set<String> getSelectedIds() {
        return selectedIds;
    }
}
