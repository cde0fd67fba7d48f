package app.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The envelope of the notification service's list replies: the items are under "result".
 */
public class ApiResponse<T> {

    @SerializedName("result")
    private List<T> result;

    public List<T> getResult() {
        return result;
    }
}
