/*
 * Form and display operations that PersonalInfoPresenter drives. The getters return the raw field
 * text read on save, with the birthday as a yyyy-MM-dd string. The setters, upload states and
 * birthday picker show loaded or uploaded data.
 */
package com.lanvaza.lanvaza.account;

import com.lanvaza.model.User;

import java.util.Calendar;
import java.util.Date;

import com.lanvaza.lanvaza.view.BaseView;

public interface PersonalInfoView extends BaseView {

    void onUserUpdated(User user);

    String getName();

    String getTitle();

    String getPhone();

    String getLocation();

    String getWebsite();

    String getBirthday();

    void setName(String name);

    void setTitle(String title);

    void setPhone(String phone);

    void setLocation(String location);

    void setWebsite(String website);

    void setBirthday(Date birthday);

    void showUploadProgress(String progress);

    void setAvatarUrl(String avatarUrl);

    void showAvatarUploading();

    void hideAvatarLoading();

    void showBirthdayPicker(Date defaultDate, Calendar maxCalendar, Calendar minCalendar);

    void refreshAvatar();

    void notifyChanged();
}
