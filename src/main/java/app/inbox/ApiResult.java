/*
 * Gson-mapped response holding one nullable Boolean taken from the JSON key "result".
 */
package app.inbox;

import com.google.gson.annotations.SerializedName;

public final class ApiResult {

    @SerializedName("result")
    private Boolean result;

    public final Boolean getResult() {
        return result;
    }
}
