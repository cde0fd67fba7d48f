package com.lanvaza.lanvaza.calendar;

import com.lanvaza.lanvaza.invite.AddMemberPresenter;
import com.lanvaza.lanvaza.invite.AddMemberView;

import app.core.AttentionRepository;
import io.reactivex.Completable;

/**
 * The member list of InviteOrgListActivity opened for calendar attentions: a row's add button
 * follows that member's calendar instead of adding the member to a project.
 */
public class CalendarAttentionPresenter extends AddMemberPresenter {

    private final AttentionRepository attentionRepository = new AttentionRepository();

    public CalendarAttentionPresenter(AddMemberView view) {
        super(view);
    }

    @Override
    protected Completable add(String projectId, String email, String memberId) {
        return attentionRepository.addCalendarAttention(new String[] {memberId}, "users");
    }
}
