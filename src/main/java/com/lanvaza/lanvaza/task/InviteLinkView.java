/*
 * View contract that receives a list of groups to display.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.CommonGroupEntity;

import java.util.List;

public interface InviteLinkView extends BaseView {
    void showGroups(List<? extends CommonGroupEntity> result);
}
