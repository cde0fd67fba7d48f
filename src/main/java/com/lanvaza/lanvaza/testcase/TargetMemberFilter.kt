/*
 * Predicate that matches members whose _id equals the target user's _id.
 */
package com.lanvaza.lanvaza.testcase

import com.lanvaza.model.Member
import com.lanvaza.model.SimpleUser

internal class TargetMemberFilter(private val targetUser: SimpleUser?) : Function1<Member, Boolean> {
    /**
     * With a null target, only members whose _id is null match.
     */
    override fun invoke(member: Member): Boolean =
        member._id == targetUser?._id
}
