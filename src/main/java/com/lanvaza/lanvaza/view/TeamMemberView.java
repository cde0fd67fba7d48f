/*
 * Callbacks, added to BaseView, delivering members or an error message.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Member;

import java.util.ArrayList;

public interface TeamMemberView extends BaseView {
    void onError(String errorMessage);

    void getMembersSuc(ArrayList<Member> members);
}
