/*
 * Callbacks, added to BaseView, delivering recommended members or an error message.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Member;

import java.util.ArrayList;

public interface SelectRecommendView extends BaseView {
    void onRecommendMemberLoad(ArrayList<com.lanvaza.model.Member> recommendMembers);

    void onError(String msg);

}
