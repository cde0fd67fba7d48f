/*
 * Static state and helpers shared across screens. When the class loads, it fills maps from names
 * to colors and drawables. It keeps a date cursor for loading posts: initProject clears it,
 * getLastMaxDate falls back to the current time, and setLastMaxDate moves it to the last post
 * loaded. checkLogin logs in automatically from stored preferences, and the member-hash methods
 * store and compare a per-project hash kept in preferences.
 */
package com.lanvaza.lanvaza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.lanvaza.model.Member;
import com.lanvaza.bean.MemberHash;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.activity.NavigationActivity;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.DateUtil;
import com.lanvaza.util.NetworkUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ContextUtil {

    /**
     * Holds two kinds of value. Some entries are packed ARGB colors from Color.rgb, and others are
     * resource ids from R, so each caller must know which kind its key returns.
     */
    public static HashMap<String, Integer> mColorSelect = new HashMap<String, Integer>();
    public static HashMap<String, Integer> mCheckboxIds;

    public static List<Member> memberList;


    /**
     * When maxDate is null, for example right after initProject, the cursor is set to the current
     * time, and that time stays as the cursor.
     */
    public static String getLastMaxDate() {
        if (maxDate == null) {
            maxDate = new Date();
        }
        return DateUtil.formatDateWithFullFormat(maxDate);
    }

    public static Date maxDate;

    /**
     * A null or empty list leaves the cursor unchanged. Otherwise the cursor becomes the created
     * date of the last element in the list, whatever order the list is in.
     */
    public static void setLastMaxDate(List<Post> postList) {
        if (postList != null && !postList.isEmpty())
            maxDate = postList.get(postList.size() - 1).getCreated();
    }


    /**
     * Clearing maxDate makes the next getLastMaxDate call for the new project start again from the
     * current time.
     */
    public static void initProject(Project mProject) {
        MainApp.currentProject = mProject;
        maxDate = null;
    }

    static {

        mColorSelect.put("overdue", Color.rgb(255, 68, 68));
        mColorSelect.put("due", Color.rgb(255, 68, 68));
        mColorSelect.put("def", Color.rgb(166, 166, 166));
        mColorSelect.put("wall_img_bg", R.color.wall_img_bg);
        mColorSelect.put("board_image_bg", R.drawable.board_image_bg);


        mCheckboxIds = new HashMap<String, Integer>();
        mCheckboxIds.put("unableOn", R.drawable.check_on_unable_checkbox);
        mCheckboxIds.put("unableOff", R.drawable.check_off_unable_checkbox);
        mCheckboxIds.put("ableOn", R.drawable.check_on_able_checkbox);
        mCheckboxIds.put("ableOff", R.drawable.check_off_able_checkbox);
    }

    /**
     * Does nothing unless the TB_LOGIN flag is set. The stored token is copied into userItem
     * before the network check. It opens NavigationActivity and finishes the caller only when the
     * network is up and the token is not empty. With no network it shows a toast and the caller
     * stays open.
     */
    public static void checkLogin(Activity context) {
        boolean islogin = MainApp.prefUtil.getBoolean(Const.TB_LOGIN, false);
        if (islogin) {
            String token = MainApp.prefUtil.getString(Const.TB_ACCESS_TOKEN);
            MainApp.userItem.setAccessToken(token);
            //自动登录
            if (NetworkUtil.isNetworkConnected(context)) {
                if (!token.equals("")) {
                    Intent intent = new Intent(context, NavigationActivity.class);
                    context.startActivity(intent);
                    context.finish();
                }
            } else {
                AndroidUtil.showToast(MainApp.context, context.getString(R.string.network_not_connect));

            }


        }
    }

    /**
     * Stores the hash under the key projectId + "memberhash", the same key isSameMemberHash reads.
     */
    public static void putMemberHash(String projectId, String hash) {
        MainApp.prefUtil.putString(projectId + Const.MEMBER_HASH, hash);
    }

    /**
     * A null server hash always counts as different. A project with no stored hash reads as "", so
     * it matches only if the server hash is also "".
     */
    public static boolean isSameMemberHash(String projectId, MemberHash serverHash) {
        if(serverHash != null) {
            String hash = serverHash.getHash();
            String localHash = MainApp.prefUtil.getString(projectId + Const.MEMBER_HASH, "");
            return localHash.equals(hash);
        }else{
            return false;
        }
    }



}
