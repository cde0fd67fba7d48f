/*
 * Loads a project's invitable members and sends invites on behalf of a MemberListView2.
 * loadMembers zips the organization's members with the project's active members and passes both to
 * MemberWrapper.getInviteMemberList. inviteMember adds one member to the project and reports the
 * outcome by toast. Both calls show the progress bar on subscribe, hide it on terminate and handle
 * results on the main scheduler.
 */
package app.member

import app.core.ProjectGroup
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.client.exceptions.HttpForbiddenException
import com.lanvaza.client.exceptions.ParameterInvalidException
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.Member
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.member.MemberWrapper
import com.lanvaza.utils.ToastUtils
import io.reactivex.functions.BiFunction
import org.javatuples.Pair
import schedulers.SchedulerProvider

class MemberSelectPresenter(private val project: Project, private val view: MemberListView2) {
    private val memberRepository: ProjectGroup = ProjectGroup()
    private val organizationLogic: OrganizationLogic = OrganizationLogic()
    /**
     * Holds the project's active members: each loadMembers replaces them and each successful
     * inviteMember appends one.
     */
    private val members = mutableListOf<Member>()

    /**
     * The project argument, not the constructor field, decides the organization and the
     * active-member query.
     */
    fun loadMembers(project: Project) {
        // personal projects use a fixed organization id
        val organizationId = if (ProjectGroup.isPersonalOrg(project)) "000000000000000000000405" else project._organizationId

        organizationLogic.getMembers(organizationId)
                .zipWith(memberRepository.getActiveMembers(project._id), BiFunction { members, activeMembers -> Pair(members, activeMembers) })
                .observeOn(SchedulerProvider.main())
                .doOnSubscribe { view.showProgressBar() }
                .doOnTerminate { view.dismissProgressBar() }
                .subscribe({ pair ->
                    members.clear()
                    members.addAll(pair.value1)
                    val list = MemberWrapper.getInviteMemberList(pair.value0, members)
                    view.showMembers(list)
                }) {
                    // A failure in either source ends here and shows the view's error state.
                    view.hideLoading()
                }
    }

    fun inviteMember(member: Member) {
        memberRepository.updateProjectGroups(project._id, listOf(member._id))
                .observeOn(SchedulerProvider.main())
                .doOnSubscribe { view.showProgressBar() }
                .doOnTerminate { view.dismissProgressBar() }
                .subscribe({
                    view.showMember(member)
                    members.add(member)
                    ToastUtils.showToastRes(R.string.toast_invitation_sent)
                }) { it ->
                    when (it) {
                        is ParameterInvalidException -> {
                            ToastUtils.showToastRes(R.string.toast_invite_exceed)
                        }
                        is HttpForbiddenException -> {
                            // A forbidden error shows one of two permission messages chosen by the
                            // grayscale flag, then a second toast with the exception's message.
                            ToastUtils.showToastRes(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.toast_alert_no_permission else R.string.toast_alert_no_permission_sales)
                            ToastUtils.showToast(it.message)
                        }
                        else -> ToastUtils.showToastRes(R.string.toast_invite_disconnected)
                    }
                }
    }
}
