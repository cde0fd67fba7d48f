/*
 * Builds the list of calendar attentions to show. It takes the repository's attention list, puts
 * the current user first, keeps the entries whose ids are in the stored attention set, renders the
 * result on the main thread and saves the kept ids back as the new stored set. Stored ids that no
 * longer appear in the fetched list therefore drop out of the stored set on each load.
 */
package com.lanvaza.lanvaza.calendar;

import com.lanvaza.model.Member;
import com.lanvaza.model.calendar.AttentionShowInfo;
import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.AttentionRepository;
import app.core.UserSettings;

import io.reactivex.Observable;

import schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AttentionLoader extends BasePresenter {

    private AttentionView view;
    private AttentionRepository memberLoader;
    private UserSettings attentionStore;

    public AttentionLoader(AttentionView view) {
        this.view = view;
        memberLoader = new AttentionRepository();
        attentionStore = new UserSettings();
    }

    public void loadAttentions() {
        final Set<String> attentionIds = attentionStore.getCalendarAttentions();
        // Example: with stored {a, me}, the fetched list [a, b] becomes [me, a, b], is filtered to
        // [me, a], is rendered, and is saved as {me, a}.
        memberLoader.getAttentionList()
                .map(this::addCurrentMember)
                .flatMap(Observable::fromIterable)
                .filter(m -> isInSet(attentionIds, m))
                .toList()
                .map(list -> fallbackMembers(attentionIds, list))
                .toObservable()
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(this::saveAttentions)
                .flatMap(Observable::fromIterable)
                .map(AttentionShowInfo::get_id)
                .toList()
                .toObservable()
                .doOnNext(this::saveAttentionIds)
                .subscribe();
    }

    /**
     * Inserts at index 0, so the repository's list must be mutable.
     */
    private List<AttentionShowInfo> addCurrentMember(List<AttentionShowInfo> list) throws Exception {
        list.add(0, new Member(session.getCurrentUser()));
        return list;
    }

    /**
     * When nothing matched and no attentions were ever stored, the current user alone is returned
     * and its id is added to ids. Otherwise an empty list is returned, so nothing renders and an
     * empty set is saved.
     */
    private List<AttentionShowInfo> fallbackMembers(Set<String> ids, List<AttentionShowInfo> list) throws Exception {
        if (list == null || list.size() <= 0) {
            List<AttentionShowInfo> emptyList = new ArrayList<>();
            if (!attentionStore.hasCalendarAttentions()) {
                emptyList.add(new Member(session.getCurrentUser()));
                ids.add(session.getUserId());
            }
            return emptyList;
        } else {
            return list;
        }
    }

    /**
     * A null set matches nothing.
     */
    private static boolean isInSet(Set<String> set, AttentionShowInfo member) throws Exception {
        return set != null && set.contains(member.get_id());
    }

    private void saveAttentions(List<AttentionShowInfo> members) throws Exception {
        view.renderAttentions(members);
    }

    private void saveAttentionIds(List<String> ids) throws Exception {
        attentionStore.setCalendarAttentions(new HashSet<>(ids));
    }
}
