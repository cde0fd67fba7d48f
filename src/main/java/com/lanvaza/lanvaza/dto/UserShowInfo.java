/*
 * Serializable accessor contract for a user's display profile: name, id, email, birthday, avatar,
 * website, location, phone, title and alternate emails. Any implementing class must also be
 * Serializable.
 */
package com.lanvaza.lanvaza.dto;

import com.lanvaza.lanvaza.model.AlternativeEmail;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public interface UserShowInfo extends Serializable{
    public String getName() ;
    public void setName(String name);


    public String get_id();
    public void set_id(String _id);


    public String getEmail() ;

    public void setEmail(String email);


    public Date getBirthday();
    public void setBirthday(Date birthday) ;

    public String getAvatarUrl();
    public void setAvatarUrl(String avatarUrl) ;

    public String getWebsite();
    public void setWebsite(String webSite) ;

    public String getLocation() ;
    public void setLocation (String location) ;

    public String getPhone() ;

    public void setPhone (String phone) ;

    public String getTitle();
    public void setTitle(String title) ;

    public List<AlternativeEmail> getEmails() ;
    public void setEmails(List<AlternativeEmail> emails) ;

}
