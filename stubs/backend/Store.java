// Stand-in backend (not the product's server): the in-memory store behind stubs/backend/Backend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * Objects of each kind ("users", "organizations", ...) kept as JSON objects, as the app sent them,
 * under their "_id". New objects get a 24-hex object id (seconds, random, counter) and "created" /
 * "updated" dates in the app's ISO form. Reads hand out copies, so a caller can change what it got.
 */
public final class Store {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicInteger COUNTER = new AtomicInteger(RANDOM.nextInt());
    private static final byte[] MACHINE = new byte[5];

    static {
        RANDOM.nextBytes(MACHINE);
    }

    private final Map<String, Map<String, JsonObject>> kinds = new LinkedHashMap<>();

    /** A new id in the form of the app's object ids: 24 lower-case hex digits. */
    public static String newObjectId() {
        int seconds = (int) (System.currentTimeMillis() / 1000);
        int count = COUNTER.getAndIncrement();
        StringBuilder id = new StringBuilder(24);
        id.append(String.format("%08x", seconds));
        for (byte b : MACHINE) {
            id.append(String.format("%02x", b & 0xff));
        }
        id.append(String.format("%06x", count & 0xffffff));
        return id.toString();
    }

    /** A random secret of the given number of hex digits (tokens, verify tokens). */
    public static String newSecret(int hexDigits) {
        StringBuilder s = new StringBuilder(hexDigits);
        while (s.length() < hexDigits) {
            s.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return s.toString();
    }

    /** A random code of the given number of decimal digits (verification codes). */
    public static String newCode(int digits) {
        StringBuilder s = new StringBuilder(digits);
        while (s.length() < digits) {
            s.append(RANDOM.nextInt(10));
        }
        return s.toString();
    }

    /** The date in the form the app's Gson reads: yyyy-MM-dd'T'HH:mm:ss.SSS'Z', in UTC. */
    public static String isoDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * Keeps a copy of the object under its "_id" (a new object id when it has none), with
     * "created" and "updated" set when absent, and returns the kept object.
     */
    public synchronized JsonObject insert(String kind, JsonObject object) {
        JsonObject kept = object.deepCopy();
        if (!kept.has("_id") || kept.get("_id").isJsonNull()) {
            kept.addProperty("_id", newObjectId());
        }
        String now = isoDate(new Date());
        if (!kept.has("created")) {
            kept.addProperty("created", now);
        }
        if (!kept.has("updated")) {
            kept.addProperty("updated", now);
        }
        kind(kind).put(kept.get("_id").getAsString(), kept);
        return kept.deepCopy();
    }

    /** The object of that kind and id, or null. */
    public synchronized JsonObject get(String kind, String id) {
        JsonObject object = id == null ? null : kind(kind).get(id);
        return object == null ? null : object.deepCopy();
    }

    /** Every object of the kind, in the order they were kept. */
    public synchronized List<JsonObject> list(String kind) {
        return list(kind, o -> true);
    }

    /** The objects of the kind whose field holds the value (a string, number or boolean). */
    public synchronized List<JsonObject> list(String kind, String field, String value) {
        return list(kind, o -> value != null && o.has(field) && o.get(field).isJsonPrimitive()
                && value.equals(o.get(field).getAsString()));
    }

    public synchronized List<JsonObject> list(String kind, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject object : kind(kind).values()) {
            if (filter.test(object)) {
                found.add(object.deepCopy());
            }
        }
        return found;
    }

    /** The first object of the kind whose field holds the value, or null. */
    public synchronized JsonObject find(String kind, String field, String value) {
        List<JsonObject> found = list(kind, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Sets the fields sent on the object ("_id" and "created" stay), refreshes "updated" and
     * returns the changed object, or null when there is none with that id.
     */
    public synchronized JsonObject update(String kind, String id, JsonObject fields) {
        JsonObject kept = id == null ? null : kind(kind).get(id);
        if (kept == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            if (!field.getKey().equals("_id") && !field.getKey().equals("created")) {
                kept.add(field.getKey(), field.getValue().deepCopy());
            }
        }
        kept.addProperty("updated", isoDate(new Date()));
        return kept.deepCopy();
    }

    /** Removes the object; false when there was none. */
    public synchronized boolean delete(String kind, String id) {
        return id != null && kind(kind).remove(id) != null;
    }

    /** The whole store: {kind: [object, ...], ...}. */
    public synchronized JsonObject toJson() {
        JsonObject all = new JsonObject();
        for (Map.Entry<String, Map<String, JsonObject>> kind : kinds.entrySet()) {
            JsonArray objects = new JsonArray();
            for (JsonObject object : kind.getValue().values()) {
                objects.add(object.deepCopy());
            }
            all.add(kind.getKey(), objects);
        }
        return all;
    }

    /** Adds the objects of a store saved with toJson. */
    public synchronized void load(JsonObject all) {
        for (Map.Entry<String, JsonElement> kind : all.entrySet()) {
            for (JsonElement object : kind.getValue().getAsJsonArray()) {
                JsonObject kept = object.getAsJsonObject().deepCopy();
                kind(kind.getKey()).put(kept.get("_id").getAsString(), kept);
            }
        }
    }

    private Map<String, JsonObject> kind(String kind) {
        return kinds.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }
}
