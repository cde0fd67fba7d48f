/*
 * Loads visibility options from resources as value and name pairs, then converts between the names
 * shown to the user and the values stored. The lookups fall back to the first entry, so list order
 * matters.
 */
package com.lanvaza.lanvaza.dto;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.lanvaza.lanvaza.R;

import java.util.ArrayList;
import java.util.List;

public class VisibleInfo {
    private String value;
    private String name;

    /**
     * Each nested array gives the value at index 0 and the name at index 1, matching the
     * constructor order; an item with no resource id falls back to visible_member.
     */
    public static ArrayList<VisibleInfo> init(Context context){
        ArrayList<VisibleInfo> result = new ArrayList<>();

        Resources res = context.getResources();
        TypedArray visibleInfos = res.obtainTypedArray(R.array.visible_array);

        for (int i = 0; i< visibleInfos.length(); i++){
            int resId = visibleInfos.getResourceId(i, R.array.visible_member);
            TypedArray tempArray = res.obtainTypedArray(resId);
            VisibleInfo info = new VisibleInfo(tempArray.getString(0), tempArray.getString(1));
            result.add(info);
            tempArray.recycle();
        }
        visibleInfos.recycle();
        return result;
    }

    /**
     * A null list gives null; otherwise the names come back in list order.
     */
    public static String[] getVisibleNameArray(List<VisibleInfo> infos){
        if (infos == null){
            return null;
        }

        String[] result = new String[infos.size()];
        for (int i = 0; i < result.length; i++){
            VisibleInfo info = infos.get(i);
            result[i] = info.getName();
        }

        return result;
    }

    /**
     * The first entry's value is the default, so the list must not be empty. For example, with
     * names "Members" and "Public" and values "m" and "p", "Public" gives "p" and an unknown or
     * null name gives "m".
     */
    public static String getValueByName(String name, List<VisibleInfo> infos){
        String result = infos.get(0).getValue(); //default value.
        for (VisibleInfo info : infos){
            if (info.getName().equals(name)){
                result = info.getValue();
                break;
            }
        }
        return result;
    }

    /**
     * Mirrors getValueByName: the first entry's name is the default, and the loop stops at the
     * first entry whose value equals the argument.
     */
    public static String getNameByValue(String value, List<VisibleInfo> infos){
        String result = infos.get(0).getName(); //default name.
        for (VisibleInfo info : infos){
            if (info.getValue().equals(value)){
                result = info.getName();
                break;
            }
        }
        return result;
    }

    public VisibleInfo(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
