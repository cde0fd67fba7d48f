/*
 * View contract whose only callback hands over an untyped item list.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.lanvaza.view.BaseView;

import java.util.List;

public interface GroupListView extends BaseView {

    void showItems(List<Object> items);
}
