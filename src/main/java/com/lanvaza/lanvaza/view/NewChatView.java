/*
 * Delivers the members available for starting a new chat.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Member;

import java.util.ArrayList;

public interface NewChatView extends BaseView {
    void geMemberSuc(ArrayList<Member> list);
}
