package com.lanvaza.todo.client.core

import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.todo.TodoFacade
import okhttp3.Interceptor
import okhttp3.Response

object CommonBusinessHeaderInjector : Interceptor {
    private const val HEADER_KEY_TENANT_ID = "X-Tenant-Id"
    private const val HEADER_KEY_TENANT_TYPE = "X-Tenant-Type"
    private const val HEADER_VALUE_TENANT_TYPE_ORG = "organization"
    private const val HEADER_VALUE_TENANT_TYPE_USER = "user"
    private fun getCurrentOrgId(): String {
        // A null provider or id becomes an empty string, and that empty string is still sent as
        // the header value.
        return TodoFacade.dataProvider?.getCurrentOrgId().orEmpty()
    }

    private fun getCurrentUserId(): String {
        return TodoFacade.dataProvider?.getCurrentUserId().orEmpty()
    }

    private fun getTenantId(): String {
        return if (OrganizationLogic.isPersonalWorkspaceId(getCurrentOrgId())) {
            getCurrentUserId()
        } else {
            getCurrentOrgId()
        }
    }

    private fun getTenantType(): String {
        return if (OrganizationLogic.isPersonalWorkspaceId(getCurrentOrgId())) {
            HEADER_VALUE_TENANT_TYPE_USER
        } else {
            HEADER_VALUE_TENANT_TYPE_ORG
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder().apply {
                // addHeader appends, so any value already set upstream stays next to this one.
                addHeader(HEADER_KEY_TENANT_ID, getTenantId())
                addHeader(HEADER_KEY_TENANT_TYPE, getTenantType())
            }.build()
        )
    }
}
