/*
 * Mutable holder for organization details, with preset defaults for member count and trial type.
 */
package com.lanvaza.lanvaza.organization.create

data class OrganizationInfo(
  var name: String? = null,
  var desiredMemberCount: String? = "10",
  var trialType: String? = "org:2",
  var contactName: String? = null,
  var districtCode: String? = null,
  var contactPhone: String? = null,
  var email: String? = null
)
