/*
 * Reads and writes the app's preference flags and strings, split between a global store
 * (privacy-policy acceptance and per-day soft-barrier passes) and a per-user store (banners, sort
 * orders, library order, calendar attentions and the rest), both reached through
 * SharedPrefProvider. Setters write with apply(), so a change is visible to later reads at once
 * but reaches disk in the background. The methods returning Rx types delegate to the preference
 * repository instead. syncPreferences links the two sides by recording the personal-org banner
 * locally after the server call completes.
 */
package com.lanvaza.logic;

import androidx.annotation.Nullable;

import com.lanvaza.model.Emails;
import com.lanvaza.model.Preference;
import com.lanvaza.repo.PreferenceRepo;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.SharedPrefProvider;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class PreferenceLogic {
    /**
     * Used only by the methods that return Rx types; every local flag goes to SharedPreferences
     * directly.
     */
    private PreferenceRepo preferenceRepo = RepoFactory.getPreferenceRepo();

    /**
     * Stored under "hasAcceptPrivacyPolicy" in the global store; isPrivacyPolicyAccepted reads the
     * same key and defaults to false.
     */
    public static void setPrivacyPolicyAccepted(boolean hasAcceptPrivacyPolicy) {
        SharedPrefProvider.getGlobalPrefs().edit().putBoolean("hasAcceptPrivacyPolicy", hasAcceptPrivacyPolicy).apply();
    }

    public static boolean isPrivacyPolicyAccepted() {
        return SharedPrefProvider.getGlobalPrefs().getBoolean("hasAcceptPrivacyPolicy", false);
    }

    /**
     * Declared to throw Exception so that it fits the Action taken by doOnComplete in
     * syncPreferences.
     */
    private void consumePersonalOrgBanner() throws Exception {
        setPersonalOrgBannerConsumed(true);
    }

    public void setOnlyNotifyMentioned(boolean onlyNotifyMentioned) {
        SharedPrefProvider.getUserPrefs().edit().putBoolean("onlyNotifyMentioned", onlyNotifyMentioned).apply();
    }

    public void setPersonalOrgBannerConsumed(boolean isPersonalOrgBannerConsumed) {
        SharedPrefProvider.getUserPrefs().edit().putBoolean("personalOrgBannerConsumed", isPersonalOrgBannerConsumed).apply();
    }

    public void setPersonalOrgTipDisplayed(boolean isPersonalOrgTipDisplayed) {
        SharedPrefProvider.getUserPrefs().edit().putBoolean("personalOrgTipDisplayed", isPersonalOrgTipDisplayed).apply();
    }

    public void setPersonalOrganizationId(String personalOrganizationId) {
        SharedPrefProvider.getUserPrefs().edit().putString("personalOrganizationId", personalOrganizationId).apply();
    }

    public void setProjectOrder(String projectOrder) {
        SharedPrefProvider.getUserPrefs().edit().putString("projectOrder", projectOrder).apply();
    }

    public void addPassSoftBarrierOrg(String orgId) {
        // The stored set is copied before adding, because Android requires that a set returned by
        // getStringSet is not modified. Each entry is the formatted current date followed directly
        // by the org id, with no separator. The same org passed on two different days therefore
        // gives two entries, while repeats on one day collapse into one.
        Set<String> existOrgs = new HashSet<>(SharedPrefProvider.getGlobalPrefs().getStringSet("passSoftBarrierOrgsPerDay", new HashSet<>()));
        existOrgs.add(DateUtils.formatDate(new Date()) + orgId);
        SharedPrefProvider.getGlobalPrefs().edit().putStringSet("passSoftBarrierOrgsPerDay", existOrgs).apply();
    }

    public void setTaskCreatedSort(String taskCreatedSort) {
        SharedPrefProvider.getUserPrefs().edit().putString("taskCreatedSort", taskCreatedSort).apply();
    }

    public void setTaskExecuteSort(String taskExecuteSort) {
        SharedPrefProvider.getUserPrefs().edit().putString("taskExecuteSort", taskExecuteSort).apply();
    }

    public void setTaskInvolvesSort(String taskInvolvesSort) {
        SharedPrefProvider.getUserPrefs().edit().putString("taskInvolvesSort", taskInvolvesSort).apply();
    }

    public Observable<Preference> updateEmailPreference(Emails emails) {
        return preferenceRepo.updateEmails(emails);
    }

    /**
     * toSingle emits the requested value once the repository's Completable finishes, so
     * subscribers get back what they asked for; a repository error passes through instead.
     */
    public Single<Boolean> updateNotificationSetting(boolean notificationAllowed) {
        return preferenceRepo.updatePreferenceSwitch(notificationAllowed)
                .toSingle(() -> notificationAllowed);
    }

    public Completable syncPreferences() {
        // The local banner flag is set only after the server call completes; if the call errors,
        // doOnComplete never runs and the flag is left as it was.
        return preferenceRepo.clickPersonalOrganizationBanner().doOnComplete(this::consumePersonalOrgBanner);
    }

    public void setIdentityStrengthenBannerConsumed() {
        SharedPrefProvider.getUserPrefs().edit().putBoolean("identityStrengthenBannerConsumed", true).apply();
    }

    public Set<String> getCalendarAttentions() {
        // Returns a fresh copy, with an empty set as the default, so callers may change it without
        // touching the stored set.
        return new HashSet(SharedPrefProvider.getUserPrefs().getStringSet("calendarAttentions", new HashSet()));
    }

    public boolean isIdentityStrengthenBannerConsumed() {
        return SharedPrefProvider.getUserPrefs().getBoolean("identityStrengthenBannerConsumed", false);
    }

    public String getLibraryOrder() {
        return SharedPrefProvider.getUserPrefs().getString("libraryOrder", "");
    }

    public String getLightProjectTaskSort() {
        return SharedPrefProvider.getUserPrefs().getString("lightProjectTaskSort", "");
    }

    public boolean isPersonalOrgBannerConsumed() {
        return SharedPrefProvider.getUserPrefs().getBoolean("personalOrgBannerConsumed", false);
    }

    public boolean isPersonalOrgTipDisplayed() {
        return SharedPrefProvider.getUserPrefs().getBoolean("personalOrgTipDisplayed", false);
    }

    public String getPersonalOrganizationId() {
        return SharedPrefProvider.getUserPrefs().getString("personalOrganizationId", "");
    }

    public Observable<Preference> getPreference() {
        return preferenceRepo.getPreference();
    }

    @Nullable
    public Set<String> getPassSoftBarrierOrgs() {
        // Unlike getCalendarAttentions, this returns the stored set itself, or null when no org
        // has been recorded yet; callers must not modify it.
        return SharedPrefProvider.getGlobalPrefs().getStringSet("passSoftBarrierOrgsPerDay", null);
    }

    public String getTaskCreatedSort() {
        return SharedPrefProvider.getUserPrefs().getString("taskCreatedSort", "");
    }

    public String getTaskInvolvesSort() {
        return SharedPrefProvider.getUserPrefs().getString("taskInvolvesSort", "");
    }

    public Completable resetPreferences() {
        return preferenceRepo.gotoPersonalOrganizationTag();
    }

    public boolean hasPersonalProjects() {
        return SharedPrefProvider.getUserPrefs().getBoolean("hasPersonalProjects", false);
    }

    public boolean hasCalendarAttentions() {
        // Checks only that the key exists, so an empty set saved through setCalendarAttentions
        // still counts as true.
        return SharedPrefProvider.getUserPrefs().contains("calendarAttentions");
    }

    public boolean isOnlyNotifyMentioned() {
        // Defaults to true when never set, unlike the other boolean flags here, which default to
        // false.
        return SharedPrefProvider.getUserPrefs().getBoolean("onlyNotifyMentioned", true);
    }

    public void setCalendarAttentions(Set<String> attentions) {
        SharedPrefProvider.getUserPrefs().edit().putStringSet("calendarAttentions", attentions).apply();
    }

    public void setHasPersonalProjects(boolean hasPersonalProjects) {
        SharedPrefProvider.getUserPrefs().edit().putBoolean("hasPersonalProjects", hasPersonalProjects).apply();
    }

    public void setLibraryOrder(String libraryOrder) {
        SharedPrefProvider.getUserPrefs().edit().putString("libraryOrder", libraryOrder).apply();
    }

    public void setLightProjectTaskSort(String projectTaskSort) {
        SharedPrefProvider.getUserPrefs().edit().putString("lightProjectTaskSort", projectTaskSort).apply();
    }
}
