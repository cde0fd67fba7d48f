/*
 * Defines the read and write contract for showing a user's profile: identity, avatar, contact
 * details, birthday and role level. Of the two ids, only get_id has a setter here, and
 * getRoleLevel is likewise read-only.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public interface UserShowInfo extends Serializable {

    Date getBirthday();

    String getAvatarUrl();

    String getEmail();

    List<AlternativeEmail> getEmails();

    String getTitle();

    String getName();

    String getPhone();

    String getLocation();

    String getWebsite();

    String get_id();

    String get_memberId();

    String getRoleLevel();

    void setAvatarUrl(String v);

    void setBirthday(Date date);

    void setEmail(String e);

    void setEmails(List<AlternativeEmail> e);

    void setLocation(String l);

    void setName(String n);

    void setPhone(String p);

    void setTitle(String t);

    void setWebsite(String l);

    void set_id(String id);
}
