package app.inbox;

import json.JsonKey;

/**
 * Holds the "result" flag as a boxed Boolean, so the getter can return null.
 */
public final class ApiResult {

    @JsonKey("result")
    private Boolean result;

    public final Boolean getResult() {
        return result;
    }
}
