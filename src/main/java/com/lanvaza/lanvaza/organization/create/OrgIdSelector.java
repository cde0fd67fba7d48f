/*
 * Kotlin single-argument function that casts its input to Organization and returns its id;
 * getPhoneInfo passes it to joinToString to build orgIDs.
 */
package com.lanvaza.lanvaza.organization.create;

import com.lanvaza.model.Organization;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class OrgIdSelector extends Lambda implements Function1 {
    public static final OrgIdSelector INSTANCE = new OrgIdSelector();

    OrgIdSelector() {
        super(1);
    }

    @Override
    public final Object invoke(Object organization) {
        Organization org = (Organization) organization;
        return org.get_id();
    }
}
