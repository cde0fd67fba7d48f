/*
 * Holds organization setup fields, all nullable and defaulting to null; desiredMemberCount is
 * typed as a String, not a number.
 */
package com.lanvaza.model.request

data class CreateOrganizationRequest(
        var name: String? = null,
        var desiredMemberCount: String? = null,
        var trialType: String? = null,
        var contactName: String? = null,
        var contactPhone: String? = null,
        var districtCode: String? = null)
