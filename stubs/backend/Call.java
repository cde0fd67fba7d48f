// Stand-in backend (not the product's server): one request to stubs/backend/Backend and its answer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a handler reads: the path's {names}, the query, the JSON body, the store, and the user
 * that the request's token belongs to.
 */
public final class Call {

    /** An answer that is an error: the status and the {"name", "message"} body the app maps. */
    public static final class Failure extends RuntimeException {
        final int status;
        final String name;

        public Failure(int status, String name, String message) {
            super(message);
            this.status = status;
            this.name = name;
        }
    }

    public final String method;
    public final String path;
    public final Store store;
    final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> query;
    private final String bodyText;
    private final List<String> tokens = new ArrayList<>();
    /** The request's Authorization headers as sent (the upload service's token is a bare value). */
    final List<String> authorizations = new ArrayList<>();
    /** The request's headers (the server sets them; names are matched without case). */
    Map<String, List<String>> headers = Collections.emptyMap();
    private String userId;
    /** The body as sent (a multipart upload), its Content-Type, and the server's own http://host:port/. */
    byte[] bytes = new byte[0];
    String contentType;
    String origin;

    Call(String method, String path, String rawQuery, String bodyText, List<String> authorizations, Store store) {
        this.method = method;
        this.path = path;
        this.query = parseQuery(rawQuery);
        this.bodyText = bodyText;
        this.store = store;
        // The app sends "Authorization: OAuth2 <token>"; some of its clients add a second such
        // header (the notification client's, empty until home sets it), so each is tried.
        for (String authorization : authorizations == null ? Collections.<String>emptyList() : authorizations) {
            String auth = authorization.trim();
            this.authorizations.add(auth);
            int space = auth.indexOf(' ');
            tokens.add(space < 0 ? "" : auth.substring(space + 1).trim());
        }
    }

    /** The value of a {name} in the route's path. */
    public String param(String name) {
        return params.get(name);
    }

    /** The first value of a request header, or null. */
    public String header(String name) {
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (header.getKey() != null && header.getKey().equalsIgnoreCase(name) && !header.getValue().isEmpty()) {
                return header.getValue().get(0);
            }
        }
        return null;
    }

    /** A query parameter, or null. */
    public String query(String name) {
        return query.get(name);
    }

    /** The JSON object sent (or the form's fields), or an empty one when none was sent. */
    public JsonObject body() {
        if (bodyText == null || bodyText.trim().isEmpty()) {
            return new JsonObject();
        }
        if (!bodyText.trim().startsWith("{") && !bodyText.trim().startsWith("[")) {
            // A form (@FormUrlEncoded): its fields as strings.
            JsonObject form = new JsonObject();
            parseQuery(bodyText).forEach(form::addProperty);
            return form;
        }
        JsonElement element = JsonParser.parseString(bodyText);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** A string field of the body, or null. */
    public String field(String name) {
        JsonObject body = body();
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    /** A string field of the body that must be there and not blank (else ParamError). */
    public String required(String name) {
        String value = field(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Failure(400, "ParamError", "Missing " + name);
        }
        return value;
    }

    /** The session token that the request carries ("" when none is valid). */
    public String token() {
        for (String token : tokens) {
            if (!token.isEmpty() && store.get(Accounts.SESSIONS, token) != null) {
                return token;
            }
        }
        return "";
    }

    /**
     * The id of the user whose token the request carries; a missing or unknown token answers
     * 401 InvalidAccessToken, which the app's error mapping turns into a sign-out.
     */
    public String userId() {
        if (userId == null) {
            String token = token();
            JsonObject session = token.isEmpty() ? null : store.get(Accounts.SESSIONS, token);
            if (session == null) {
                throw new Failure(401, "InvalidAccessToken", "Invalid access token");
            }
            userId = session.get("userId").getAsString();
        }
        return userId;
    }

    /** The signed-in user's own object. */
    public JsonObject user() {
        JsonObject user = store.get(Accounts.USERS, userId());
        if (user == null) {
            throw new Failure(401, "InvalidAccessToken", "Invalid access token");
        }
        return user;
    }

    /** Answers 404 NotFound when the object is null, else gives it back. */
    public static JsonObject found(JsonObject object) {
        if (object == null) {
            throw new Failure(404, "NotFound", "Not found");
        }
        return object;
    }

    /** A number in the query, or the fallback when it is not there. */
    public int intQuery(String name, int fallback) {
        String value = query(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    /** The objects as a JSON array. */
    public static JsonArray array(List<JsonObject> objects) {
        JsonArray array = new JsonArray();
        for (JsonObject object : objects) {
            array.add(object);
        }
        return array;
    }

    /** The objects under "result", the envelope that the app's list replies read. */
    public static JsonObject result(List<JsonObject> objects) {
        JsonObject envelope = new JsonObject();
        envelope.add("result", array(objects));
        return envelope;
    }

    /** The part of the list that an offset and limit ask for. */
    public static List<JsonObject> page(List<JsonObject> objects, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), objects.size());
        return objects.subList(from, Math.min(objects.size(), from + Math.max(limit, 0)));
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> values = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return values;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // A repeated name (a list such as _userId=a&_userId=b) keeps every value, comma-separated.
            values.merge(decode(key), decode(value), (a, b) -> a + "," + b);
        }
        return values;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
