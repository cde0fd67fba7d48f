/*
 * Serializable country entry; its string fields start empty rather than null and callingCode
 * starts at 0. The constants are two-letter country codes.
 */
package com.lanvaza.lanvaza.dto;

import java.io.Serializable;

public class CountryModel implements Serializable {
    public final static String COUNTRY_CODE_CN = "CN";
    public final static String COUNTRY_CODE_US = "US";
    public final static String COUNTRY_CODE_HK = "HK";
    public final static String COUNTRY_CODE_TW = "TW";
    public final static String COUNTRY_CODE_JP = "JP";

    public String countryName = "";
    public int callingCode;
    public String groupName = "";
    public String pinyin = "";
}
