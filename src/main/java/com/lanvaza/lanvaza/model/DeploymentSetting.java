/*
 * Holds one deployment's settings as a single mobileScreen string and twelve boolean flags, each
 * reached only through its own getter and setter, with no checks or derived values.
 */
package com.lanvaza.lanvaza.model;

public class DeploymentSetting {

    /**
     * mobileScreen is null until set, and nothing here limits which text it may hold.
     */
    private String mobileScreen;

    /**
     * Every flag defaults to false, so an instance that was never filled in reports each feature
     * as off.
     */
    private boolean register;
    private boolean thirdPartyRegister;
    private boolean editAccount;
    private boolean qrLinkInvite;
    private boolean weixinInvite;
    private boolean subPersonalTask;
    private boolean subPersonalCalendar;
    private boolean subProjectTask;
    private boolean payInOrganization;
    private boolean plugins;
    private boolean personalProject;
    private boolean newOrganization;

    public String getMobileScreen() {
        return mobileScreen;
    }

    /**
     * The value is stored as given, with no trimming or null check.
     */
    public void setMobileScreen(String mobileScreen) {
        this.mobileScreen = mobileScreen;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public boolean isThirdPartyRegister() {
        return thirdPartyRegister;
    }

    public void setThirdPartyRegister(boolean thirdPartyRegister) {
        this.thirdPartyRegister = thirdPartyRegister;
    }

    public boolean isEditAccount() {
        return editAccount;
    }

    public void setEditAccount(boolean editAccount) {
        this.editAccount = editAccount;
    }

    public boolean isQrLinkInvite() {
        return qrLinkInvite;
    }

    public void setQrLinkInvite(boolean qrLinkInvite) {
        this.qrLinkInvite = qrLinkInvite;
    }

    public boolean isWeixinInvite() {
        return weixinInvite;
    }

    public void setWeixinInvite(boolean weixinInvite) {
        this.weixinInvite = weixinInvite;
    }

    public boolean isSubPersonalTask() {
        return subPersonalTask;
    }

    public void setSubPersonalTask(boolean subPersonalTask) {
        this.subPersonalTask = subPersonalTask;
    }

    public boolean isSubPersonalCalendar() {
        return subPersonalCalendar;
    }

    public void setSubPersonalCalendar(boolean subPersonalCalendar) {
        this.subPersonalCalendar = subPersonalCalendar;
    }

    public boolean isSubProjectTask() {
        return subProjectTask;
    }

    public void setSubProjectTask(boolean subProjectTask) {
        this.subProjectTask = subProjectTask;
    }

    public boolean isPayInOrganization() {
        return payInOrganization;
    }

    public void setPayInOrganization(boolean payInOrganization) {
        this.payInOrganization = payInOrganization;
    }

    public boolean isPlugins() {
        return plugins;
    }

    public void setPlugins(boolean plugins) {
        this.plugins = plugins;
    }

    /**
     * The getter for personalProject is named canCreatePersonalProject, not isPersonalProject, so
     * callers must use this name; the setter keeps the field's name.
     */
    public boolean canCreatePersonalProject() {
        return personalProject;
    }

    public void setPersonalProject(boolean personalProject) {
        this.personalProject = personalProject;
    }

    public boolean isNewOrganization() {
        return newOrganization;
    }

    public void setNewOrganization(boolean newOrganization) {
        this.newOrganization = newOrganization;
    }
}
