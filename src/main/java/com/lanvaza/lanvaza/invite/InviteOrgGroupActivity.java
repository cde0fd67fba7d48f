/*
 * Opens the organization's group list for inviting members. launchFromFragment packs an
 * organization id, an object id and an object type into the intent, and createFragment, which
 * BaseContainerActivity calls to fill its container, unpacks the same three extras into
 * InviteOrgGroupFragment.
 */
package com.lanvaza.lanvaza.invite;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseContainerActivity;

/**
 * Hosts InviteOrgGroupFragment: the organization's groups, from which members are invited into
 * one object (a to-do when started by launchFromFragment).
 */
public class InviteOrgGroupActivity extends BaseContainerActivity {

    /**
     * Written by launchFromFragment and read back by createFragment, so each key must stay the
     * same in both places.
     */
    private static final String EXTRA_ORGANIZATION_ID = "OrganizationId";
    private static final String EXTRA_OBJECT_ID = "object_id";
    private static final String EXTRA_OBJECT_TYPE = "object_type";

    /**
     * The result comes back to the host fragment under requestCode.
     */
    public static void launchFromFragment(Fragment host, String organizationId, String objectId, int requestCode) {
        Intent intent = new Intent(host.requireContext(), InviteOrgGroupActivity.class);
        intent.putExtra(EXTRA_ORGANIZATION_ID, organizationId);
        intent.putExtra(EXTRA_OBJECT_ID, objectId);
        intent.putExtra(EXTRA_OBJECT_TYPE, ObjectType.TODO);
        // Started through the fragment, so the result is routed to that fragment's
        // onActivityResult.
        host.startActivityForResult(intent, requestCode);
    }

    @NonNull
    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        return InviteOrgGroupFragment.newInstance(intent.getStringExtra(EXTRA_ORGANIZATION_ID),
                intent.getStringExtra(EXTRA_OBJECT_ID),
                (ObjectType) intent.getSerializableExtra(EXTRA_OBJECT_TYPE));
    }

    @NonNull
    @Override
    protected String getToolbarTitle() {
        return getString(R.string.invite_via_org_group);
    }
}
