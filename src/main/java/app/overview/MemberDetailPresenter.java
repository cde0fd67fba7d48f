/*
 * Fills a member detail screen from a single Member object. start() sets each text field on the
 * view, using "-" for blank values, and then asks MemberHelper for the member's teams within the
 * given organisation. Contact details fall back from the profile to the member itself. A member
 * without a usable profile gets only a name and contact details. All results reach the view
 * through MemberDetailView, and team results are delivered on the main thread.
 */
package app.overview;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.todo.R;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.ValidationUtils;

import app.core.MemberHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import appcontext.AppContextHolder;
import schedulers.SchedulerProvider;

public class MemberDetailPresenter extends BasePresenter {
    private MemberDetailView view;
    private Member member;
    private MemberHelper teamLogic;
    private String orgId;

    public MemberDetailPresenter(MemberDetailView view, Member member, String orgId) {
        this.view = view;
        this.member = member;
        this.orgId = orgId;
        this.teamLogic = new MemberHelper();
    }

    /**
     * Rounds elapsed time up to whole years, so 400 days gives ceil(400 / 365.0) = 2 and 0 days
     * gives 0. The count picks the plural form and is also its format argument.
     */
    private String getWorkYearsText(Date startDate) {
        int workYears = (int) Math.ceil(DateKt.daysBetween(startDate, new Date()) / 365.0);

        return AppContextHolder.getInstance().getContext().getResources().getQuantityString(
            R.plurals.working_years, workYears, workYears);
    }

    private String formatBirthday(Date birthday) {
        if (birthday == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(birthday);
    }

    private void loadTeams(String orgId, String memberId) {
        teamLogic.getFirstMember(orgId, memberId)
            .observeOn(SchedulerProvider.mainThread())
            .map(Member::getTeams)
            .subscribe(view::showTeams, view::showError);
    }

    /**
     * Email is taken from the profile first, then from the member, then falls back to "-". Phone
     * has no member fallback and shows "-" when the profile has none.
     */
    private void showContact(Member member) {
        String email = "", phone = "";
        Member.Profile profile = member.getProfile();
        if (profile != null) {
            email = profile.getEmail();
            phone = profile.getPhone();
        }
        if (ValidationUtils.isBlank(email)) {
            email = ValidationUtils.isBlank(member.getEmail()) ? "-" : member.getEmail();
        }
        view.setEmail(email);
        view.setPhone(ValidationUtils.isBlank(phone) ? "-" : phone);
    }

    @Override
    public void start() {
        super.start();

        // The view is initialised before the null check, so a screen closed for a missing member
        // has still gone through initView.
        view.initView();
        if (member == null) {
            view.finish();
            return;
        }

        Member.Profile profile = member.getProfile();
        // Without a usable profile, only the name and contact details are set. Entry time,
        // position, staff type, location and birthday are left unset, and teams are not loaded.
        if (profile == null || member.getProfile().equalsNull()) {
            view.setName(ValidationUtils.isBlank(member.getName()) ? "-" : member.getName());
            showContact(member);
            return;
        }

        profile = member.getProfile();
        view.setName(ValidationUtils.isBlank(profile.getName()) ? "-" : profile.getName());
        view.setEntryTime(profile.getEntryTime() == null ? "-" : getWorkYearsText(profile.getEntryTime()));
        view.setPosition(ValidationUtils.isBlank(profile.getPosition()) ? "-" : profile.getPosition());
        view.setStaffType(ValidationUtils.isBlank(profile.getStaffType()) ? "-" : profile.getStaffType());
        view.setLocation(ValidationUtils.isBlank(profile.getCity()) ? "-" : profile.getCity());
        showContact(member);
        view.setBirthday(profile.getBirthday() != null ? formatBirthday(profile.getBirthday()) : "-");
        loadTeams(orgId, member.get_id());
    }
}
