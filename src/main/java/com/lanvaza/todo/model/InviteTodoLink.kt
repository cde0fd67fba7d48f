/*
 * Invite link pairing inviter and user IDs; only the URL can be reassigned.
 */
package com.lanvaza.todo.model

data class InviteTodoLink(val invitorId: String, val userId: String, var inviteUrl: String)
