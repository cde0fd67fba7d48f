/*
 * Screen contract for member role editing: permission toggles, the role list and update callbacks,
 * plus RoleItem, which pairs a Role with whether it is the member's current role and whether it
 * can be chosen.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.lanvaza.view.BaseView;
import com.lanvaza.model.Role;

import java.util.List;

public interface MemberRoleView extends BaseView {

    void initView();

    void setDeleteEnabled(boolean enabled);

    void setRoleEditable(boolean editable);

    void setTransferable(boolean enabled);

    void showRoles(List<RoleItem> data);

    void onRoleUpdateDone();

    void onRoleUpdated(String roleId);

    void finish();

    static class RoleItem {
        public Role role;
        public boolean current;
        public boolean editable;

        public RoleItem(Role role, boolean selected, boolean editable) {
            this.role = role;
            this.current = selected;
            this.editable = editable;
        }
    }
}
