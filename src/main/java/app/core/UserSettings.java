/*
 * Combines remote preference calls, made through the PreferenceService from
 * ServiceLocator.getWorkspaceService, with local settings in two SharedPreferences stores. The
 * user store holds sort orders, notification and banner flags; the app store holds privacy
 * acceptance and per-day soft-barrier passes. Setters write with apply, so a new value can be read
 * at once while the disk write happens in the background. Remote results pass through unchanged
 * except in updatePrivacyPolicy and syncPersonalOrgBanner.
 */
package app.core;

import androidx.annotation.Nullable;

import com.lanvaza.model.Emails;
import com.lanvaza.model.Preference;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.SharedPrefProvider;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import api2.PreferenceService;
import api2.ServiceLocator;

public class UserSettings {

    private PreferenceService api;

    public UserSettings() {
        api = ServiceLocator.getWorkspaceService();
    }

    public Observable<Preference> fetchPreference() {
        return api.getPreference();
    }

    public Observable<Preference> fetchPreferenceByEmails(Emails emails) {
        return api.updateEmails(emails);
    }

    /**
     * Emits the value it sent once the call completes; a failed call emits the error and no value.
     */
    public Single<Boolean> updatePrivacyPolicy(boolean value) {
        return api.updateNotifyEnabled(value).toSingle(() -> { return value; });
    }

    public Completable syncPreferences() {
        return api.clearPreference();
    }

    /**
     * The consumed flag is set only after the reset completes; on error it keeps its old value.
     */
    public Completable syncPersonalOrgBanner() {
        return api.resetPreference().doOnComplete(this::consumePersonalOrgBanner);
    }

    public void setHasPersonalProjects(boolean flag) {
        SharedPrefProvider.getUserSharedPref().edit().putBoolean("hasPersonalProjects", flag).apply();
    }

    public boolean hasPersonalProjects() {
        return SharedPrefProvider.getUserSharedPref().getBoolean("hasPersonalProjects", false);
    }

    /**
     * Each sort and order getter returns an empty string when nothing has been stored.
     */
    public String getLightProjectTaskSort() {
        return SharedPrefProvider.getUserSharedPref().getString("lightProjectTaskSort", "");
    }

    public void setLightProjectTaskSort(String sort) {
        SharedPrefProvider.getUserSharedPref().edit().putString("lightProjectTaskSort", sort).apply();
    }

    public void setTaskExecuteSort(String sort) {
        SharedPrefProvider.getUserSharedPref().edit().putString("taskExecuteSort", sort).apply();
    }

    public String getTaskInvolvesSort() {
        return SharedPrefProvider.getUserSharedPref().getString("taskInvolvesSort", "");
    }

    public void setTaskInvolvesSort(String sort) {
        SharedPrefProvider.getUserSharedPref().edit().putString("taskInvolvesSort", sort).apply();
    }

    public String getTaskCreatedSort() {
        return SharedPrefProvider.getUserSharedPref().getString("taskCreatedSort", "");
    }

    public void setTaskCreatedSort(String sort) {
        SharedPrefProvider.getUserSharedPref().edit().putString("taskCreatedSort", sort).apply();
    }

    public String getLibraryOrder() {
        return SharedPrefProvider.getUserSharedPref().getString("libraryOrder", "");
    }

    public void setLibraryOrder(String libraryOrder) {
        SharedPrefProvider.getUserSharedPref().edit().putString("libraryOrder", libraryOrder).apply();
    }

    /**
     * Tests only whether the key exists, so it is true even after an empty set has been stored.
     */
    public boolean hasCalendarAttentions() {
        return SharedPrefProvider.getUserSharedPref().contains("calendarAttentions");
    }

    public void setCalendarAttentions(Set<String> identifiers) {
        SharedPrefProvider.getUserSharedPref().edit().putStringSet("calendarAttentions", identifiers).apply();
    }

    public void setOnlyNotifyMentioned(boolean onlyNotifyMentioned) {
        SharedPrefProvider.getUserSharedPref().edit().putBoolean("onlyNotifyMentioned", onlyNotifyMentioned).apply();
    }

    public void setProjectOrder(String projectOrder) {
        SharedPrefProvider.getUserSharedPref().edit().putString("projectOrder", projectOrder).apply();
    }

    /**
     * Static and kept in the app store rather than the user store, so it can be read without an
     * instance.
     */
    public static void setPrivacyPolicyAccepted(boolean accepted) {
        SharedPrefProvider.getAppSharedPref().edit().putBoolean("hasAcceptPrivacyPolicy", accepted).apply();
    }

    public static boolean isPrivacyPolicyAccepted() {
        return SharedPrefProvider.getAppSharedPref().getBoolean("hasAcceptPrivacyPolicy", false);
    }

    /**
     * Defaults to true when unset, while the other boolean flags in this class default to false.
     */
    public boolean isOnlyNotifyMentioned() {
        return SharedPrefProvider.getUserSharedPref().getBoolean("onlyNotifyMentioned", true);
    }

    /**
     * Copies the stored set before adding to it, because Android does not allow changing the set a
     * SharedPreferences read returns. Each entry is the string form of today's DateKt.startOfDay
     * followed by orgId. So the same org passed twice in one day adds one entry, and passing it
     * again the next day adds another. Nothing in this class removes entries.
     */
    public void addPassSoftBarrierOrgToday(String orgId) {
        Set<String> orgIds = new HashSet<>(SharedPrefProvider.getAppSharedPref().getStringSet("passSoftBarrierOrgsPerDay", new HashSet<>()));
        orgIds.add(DateKt.startOfDay(new Date()) + orgId);
        SharedPrefProvider.getAppSharedPref().edit().putStringSet("passSoftBarrierOrgsPerDay", orgIds).apply();
    }

    @Nullable
    public Set<String> getPassSoftBarrierOrgsPerDay() {
        // Returns null rather than an empty set when nothing is stored, and returns the set
        // without the copy made by getCalendarAttentions, so callers should treat it as read-only.
        return SharedPrefProvider.getAppSharedPref().getStringSet("passSoftBarrierOrgsPerDay", null);
    }

    public Set<String> getCalendarAttentions() {
        // Returns a new mutable copy, empty when the key is absent, so callers can edit it and
        // pass it to setCalendarAttentions.
        return new HashSet<>(SharedPrefProvider.getUserSharedPref().getStringSet("calendarAttentions", new HashSet<>()));
    }

    public String getPersonalOrganizationId() {
        return SharedPrefProvider.getUserSharedPref().getString("personalOrganizationId", "");
    }

    public void setPersonalOrganizationId(String organizationId) {
        SharedPrefProvider.getUserSharedPref().edit().putString("personalOrganizationId", organizationId).apply();
    }

    public boolean isPersonalOrgBannerConsumed() {
        return SharedPrefProvider.getUserSharedPref().getBoolean("personalOrgBannerConsumed", false);
    }

    public void setPersonalOrgBannerConsumed(boolean isConsumed) {
        SharedPrefProvider.getUserSharedPref().edit().putBoolean("personalOrgBannerConsumed", isConsumed).apply();
    }

    /**
     * Runs as the doOnComplete action of syncPersonalOrgBanner.
     */
    private void consumePersonalOrgBanner() {
        this.setPersonalOrgBannerConsumed(true);
    }

    public void setPersonalOrgTipDisplayed(boolean isDisplayed) {
        SharedPrefProvider.getUserSharedPref().edit().putBoolean("personalOrgTipDisplayed", isDisplayed).apply();
    }

    public boolean isPersonalOrgTipDisplayed() {
        return SharedPrefProvider.getUserSharedPref().getBoolean("personalOrgTipDisplayed", false);
    }

    /**
     * One-way: this setter only ever stores true.
     */
    public void setIdentityStrengthenBannerConsumed() {
        SharedPrefProvider.getUserSharedPref().edit().putBoolean("identityStrengthenBannerConsumed", true).apply();
    }

    public boolean isIdentityStrengthenBannerConsumed() {
        return SharedPrefProvider.getUserSharedPref().getBoolean("identityStrengthenBannerConsumed", false);
    }
}
