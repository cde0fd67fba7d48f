/*
 * Wraps a nullable list of strings under the property name email.
 */
package com.lanvaza.model.request

data class InviteOrganizationMemberRequest(var email: List<String>?)
