package orientation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The editor page's request to turn the screen: "landscape" or "portrait".
 */
public class OrientationEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("orientation")
    private String orientation;

    public String getOrientation() {
        return orientation;
    }
}
