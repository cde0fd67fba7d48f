/*
 * Callbacks a member data source uses to report loaded members or failure.
 */
package com.lanvaza.lanvaza.executor;

import com.lanvaza.lanvaza.view.BaseView;

import java.util.List;

public interface ExecutorAssignView extends BaseView {
    void showLoadError();

    void showMembers(List<?> list);
}
