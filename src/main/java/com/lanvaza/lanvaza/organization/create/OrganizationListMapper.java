/*
 * RxJava mapper that turns an OrganizationListResponse into its result list for getPhoneInfo.
 */
package com.lanvaza.lanvaza.organization.create;

import com.lanvaza.model.Organization;
import com.lanvaza.model.response.OrganizationListResponse;

import io.reactivex.functions.Function;

import java.util.List;

final class OrganizationListMapper<T, R> implements Function {
    public static final OrganizationListMapper INSTANCE = new OrganizationListMapper<>();

    OrganizationListMapper() {
    }

    @Override
    public Object apply(Object o) {
        // The raw Function signature needs this bridge; any input that isn't an
        // OrganizationListResponse throws ClassCastException.
        return apply((OrganizationListResponse) o);
    }

    /**
     * @param response 组织列表网络返回
     */
    public final List<Organization> apply(OrganizationListResponse response) {
        return response.getResult();
    }
}
