package com.lanvaza.thoughts.account;

import android.content.Context;
import android.content.SharedPreferences;

import appcontext.AppContextHolder;

/**
 * The organization currently chosen in the main app, as the thoughts (documents) module sees it.
 * AppManager.setCurrentOrganization fills it and clearAccount empties it; NodeMembersViewModel reads
 * the id. Kept in the app's private preferences.
 */
public class OrganizationAgent {
    private static final String PREFS = "thoughts_organization";
    private static final String KEY_ORG_ID = "current_org_id";
    private static final String KEY_ORG_NAME = "current_org_name";

    private static final OrganizationAgent instance = new OrganizationAgent();

    public static OrganizationAgent get() {
        return instance;
    }

    private OrganizationAgent() {
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getCurrentOrgId() {
        return prefs().getString(KEY_ORG_ID, null);
    }

    public void setCurrentOrgId(String orgId) {
        prefs().edit().putString(KEY_ORG_ID, orgId).apply();
    }

    public String getCurrentOrgName() {
        return prefs().getString(KEY_ORG_NAME, null);
    }

    public void setCurrentOrgName(String orgName) {
        prefs().edit().putString(KEY_ORG_NAME, orgName).apply();
    }

    public void clear() {
        prefs().edit().clear().apply();
    }
}
