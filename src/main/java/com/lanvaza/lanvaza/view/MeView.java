/*
 * Callbacks for a personal overview screen: initial data as a Bundle, avatar upload success or
 * failure, and done, delete, archive, convert and favorite results for tasks, subtasks and events.
 */
package com.lanvaza.lanvaza.view;

import android.os.Bundle;

import com.lanvaza.model.Event;
import com.lanvaza.lanvaza.model.SubTask;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;

public interface MeView extends BaseView {
    /**
     * Implicitly public static final String constants. Because initMeDataSuc takes a Bundle, these
     * strings are available as keys for its entries.
     */
    String EXTRA_DATAS = "MeDatas";
    String EXTRA_TASK_COUNTS = "totalTaskCount";
    String EXTRA_EVENT_COUNTS = "totalEventCount";
    String EXTRA_ORGANIZATION_COUNTS = "organization_counts";
    String EXTRA_FAVORITE_COUNTS = "favorite_counts";

    /**
     * @param meDatas 初始化最近选项中的数据
     */
    void initMeDataSuc(Bundle meDatas);

    void initMeDataFailed();

    void uploadAvatarSuc(User result);

    void uploadAvatarFailed();

    void setTaskDoneSuc(Task task);

    void deleteTaskSuc(Task task);

    void archiveTaskSuc(Task task);

    void onConvertSubTaskSuc();

    void changeFavoriteSuc(Task task);

    void setSubTaskDoneSuc(SubTask subTask);

    void deleteSubTaskSuc(SubTask subTask);

    void changeEventFavorite(Event event);

    void deleteEventSuc(Event event);

    void archiveEventSuc(Event event);

    void onPrompt(int resId);

}
