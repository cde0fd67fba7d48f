/*
 * Holds one immutable mute flag, which Gson writes under the JSON key "mute". Two requests with
 * the same flag are equal and hash the same.
 */
package api.badge.request;

import com.google.gson.annotations.SerializedName;

public final class MuteRequest {

    @SerializedName("mute")
    private final boolean mute;

    public MuteRequest(boolean mute) {
        this.mute = mute;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MuteRequest)) return false;
        final MuteRequest other = (MuteRequest) o;
        return mute == other.mute;
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, which stays consistent with equals because equals
        // compares only the flag.
        return (mute ? 1 : 0);
    }

    @Override
    public String toString() {
        return "MuteReq(mute=" + mute + ")";
    }

}
