/*
 * Loads a member's recent activity in an organization four weeks at a time, newest week first, and
 * hands each batch to the view. init, loadLatest and setOrganizationId start from the current
 * week, and loadMore continues one week before the oldest week already loaded. cachedDate holds
 * that oldest week after each successful batch, and earliestDate holds the organization's creation
 * date (never earlier than MIN_DATE). Together these two dates decide whether loadMore may fetch
 * further back.
 */
package com.lanvaza.lanvaza.organization.member;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Organization;
import com.lanvaza.todo.R;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import schedulers.SchedulerProvider;

public class LatestActivityPresenter extends BasePresenter {
    /**
     * Lower bound for earliestDate, so paging never goes further back than this date even when the
     * organization reports an older creation date.
     */
    private static final Date MIN_DATE = DateKt.startOfYear(2017);

    private LatestActivityView view;
    private OrganizationLogic organizationLogic;
    /**
     * Oldest week loadMore may reach; starts at MIN_DATE and is raised once the organization has
     * been fetched.
     */
    private Date earliestDate;
    /**
     * Start date of the oldest week shown so far; it stays null until the first batch succeeds,
     * and while it is null canLoadMore is false.
     */
    private Date cachedDate = null;

    private String organizationId;
    private String memberId;

    public LatestActivityPresenter(LatestActivityView view, String organizationId, String memberId) {
        this.view = view;
        this.organizationId = organizationId;
        this.memberId = memberId;
        earliestDate = MIN_DATE;
        organizationLogic = new OrganizationLogic();
    }

    @Override
    public void init() {
        super.init();
        view.initView();
        // Without both ids nothing is fetched, and the view stays in the state initView left it
        // in.
        if (!ValidationUtils.isBlank(organizationId) && !ValidationUtils.isBlank(memberId)) {
            fetchOrganization();
            loadLatest();
        }
    }

    public void loadLatest() {
        // The first week of a fresh load is taken from today's date via DateKt.withDayOfWeek.
        Date currentDate = DateKt.withDayOfWeek(new Date(), 2);
        loadActivities(currentDate, true);
    }

    public void loadMore() {
        // Before the first batch succeeds, or once the oldest loaded week is before earliestDate,
        // no request is made and the refresh indicator is just turned off.
        if (canLoadMore()) {
            // One week before the oldest loaded week, so the next batch follows on from the last
            // one without overlap.
            Date currentDate = getCachedDate();
            loadActivities(currentDate, false);
        } else {
            view.setRefreshing(false);
        }
    }

    public boolean canLoadMore() {
        if (cachedDate == null) {
            return false;
        } else {
            // True while earliestDate is not after the oldest loaded week, so a batch may still be
            // requested even if part of it falls before earliestDate.
            return earliestDate.compareTo(cachedDate) <= 0;
        }
    }

    // Loads four consecutive weeks, starting at currentDate and going backwards
    private void loadActivities(Date currentDate, boolean isLatest) {
        Date date1 = DateKt.previousWeek(currentDate);
        Date date2 = DateKt.previousWeek(date1);
        Date date3 = DateKt.previousWeek(date2);
        // zip emits one merged list only after all four weekly requests have emitted, so weeks
        // always reach the view together and in order; an error from any one request skips the
        // merge and goes to the error handler.
        Observable.zip(
                organizationLogic.getLatestActivities(organizationId, memberId, currentDate),
                organizationLogic.getLatestActivities(organizationId, memberId, date1),
                organizationLogic.getLatestActivities(organizationId, memberId, date2),
                organizationLogic.getLatestActivities(organizationId, memberId, date3),
                (list1, list2, list3, list4) -> {
                    return mergeActivities(currentDate, date1, date2, date3, list1, list2, list3, list4);
                }
        ).observeOn(SchedulerProvider.mainThread())
                .subscribe(activities -> onActivitiesLoaded(date3, isLatest, activities), throwable -> {
                    // A failed load-more sets the refresh indicator from canLoadMore, which is
                    // unchanged because cachedDate is only updated on success.
                    if (!isLatest) {
                        view.setRefreshing(canLoadMore());
                    }
                    onLoadError(throwable);
                });
    }

    private Date getCachedDate() {
        // From loadMore this branch never runs, because canLoadMore is false while cachedDate is
        // null.
        if (cachedDate == null) {
            cachedDate = DateKt.withDayOfWeek(new Date(), 2);
        }
        return DateKt.previousWeek(cachedDate);
    }

    // A week without activities gets a placeholder entry
    private static List mergeActivities(Date date0, Date date1, Date date2, Date date3, List activities0, List activities1, List activities2, List activities3) throws Exception {
        // The output keeps the week order date0 to date3. For example, lists of sizes 2, 0, 1 and
        // 0 give two activities, a placeholder for date1, one activity, and a placeholder for
        // date3, which makes five entries.
        List activities = new ArrayList();
        if (activities0 == null || activities0.size() == 0) {
            activities.add(new LatestActivityView.NullOrgnizationLatestActivity(date0));
        } else {
            activities.addAll(activities0);
        }

        if (activities1 == null || activities1.size() == 0) {
            activities.add(new LatestActivityView.NullOrgnizationLatestActivity(date1));
        } else {
            activities.addAll(activities1);
        }

        if (activities2 == null || activities2.size() == 0) {
            activities.add(new LatestActivityView.NullOrgnizationLatestActivity(date2));
        } else {
            activities.addAll(activities2);
        }

        if (activities3 == null || activities3.size() == 0) {
            activities.add(new LatestActivityView.NullOrgnizationLatestActivity(date3));
        } else {
            activities.addAll(activities3);
        }
        return activities;
    }

    private void onActivitiesLoaded(Date date, boolean isLatest, List activities) throws Exception {
        cachedDate = date;
        view.showLatestActivities(activities, isLatest);
        // Keeps the refresh indicator on while older weeks remain to be paged.
        view.setRefreshing(canLoadMore());
    }

    private static void onLoadError(Throwable throwable) throws Exception {
        ToastUtils.showToastRes(R.string.error_operation);
    }

    private void onOrganizationFetched(Organization organization) throws Exception {
        updateEarliestDate(organization.getCreated());
    }

    private void fetchOrganization() {
        organizationLogic.getOrganizationOrFirst(organizationId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(this::onOrganizationFetched)
                .subscribe();
    }

    private void updateEarliestDate(Date created) {
        // Takes the later of the two dates. A 2016 creation date gives MIN_DATE, and a creation
        // date in mid-2019 gives that date.
        earliestDate = created.compareTo(MIN_DATE) > 0 ? created : MIN_DATE;
    }

    public void setOrganizationId(String organizationId) {
        // Ignores blank ids and repeats of the current id. A new id reloads the organization and
        // the latest weeks for the same memberId.
        if (!ValidationUtils.isBlank(organizationId) && !organizationId.equals(this.organizationId)) {
            this.organizationId = organizationId;
            fetchOrganization();
            loadLatest();
        }
    }
}
