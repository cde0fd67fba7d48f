/*
 * Declares the callbacks a reminder view receives: a reminder set with its members and edit
 * visibility, cancel, and dismiss.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Member;
import com.lanvaza.model.TaskRemind;

import java.util.List;

public interface TaskRemindView {

    void onRemindSet(TaskRemind taskRemind, List<Member> member, boolean isRemindEditVisibility);

    void onCancel();

    void onDismiss();
}
