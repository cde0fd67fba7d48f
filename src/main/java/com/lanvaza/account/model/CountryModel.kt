/*
 * Holds one country entry parsed by Gson: name, calling code, group name and pinyin. The
 * companion's region-code constants are not used by the class itself.
 */
package com.lanvaza.account.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

data class CountryModel(
        @JsonKey("countryName") var countryName: String = "",
        @JsonKey("callingCode") var callingCode: Int = 0,
        @JsonKey("groupName") var groupName: String = "",
        @JsonKey("pinyin") var pinyin: String? = ""
) : Serializable {

    companion object {
        const val COUNTRY_CODE_CN = "CN"
        const val COUNTRY_CODE_HK = "HK"
        const val COUNTRY_CODE_TW = "TW"
        const val COUNTRY_CODE_MO = "MO"
        const val COUNTRY_CODE_JP = "JP"
        const val COUNTRY_CODE_US = "US"
    }

}
