package app.util;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns a request parameter that the caller already holds as JSON text (a project's changed
 * attributes, for example) into a request body that is sent as it is.
 */
public final class ParamConverter {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private ParamConverter() {
    }

    public static RequestBody convert(String json) {
        return RequestBody.create(JSON_MEDIA_TYPE, json);
    }
}
