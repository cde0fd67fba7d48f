// Stand-in backend (not the product's server): the upload service of stubs/backend/Backend, which
// keeps the bytes of each uploaded file and serves them back for preview and download.
package backend;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * POST upload/upload takes a multipart form ("size", "type", "file") and keeps the file (kind
 * "files": its name, type, category, size and bytes, under its file key); the answer is the
 * app's FileUploadResponse, whose download, preview and thumbnail urls point at GET
 * upload/files/{key}/{name}, which serves the bytes back.
 */
final class Files implements Area {

    static final String FILES = "files";

    @Override
    public void register(Routes routes) {
        routes.open("POST", "upload/upload", this::upload);
        // The projects that a file can be saved to (the share-to-files route picker): the caller's
        // projects out of the recycle bin, of the organization when one is named. Registered here,
        // before projects/{id} takes the path.
        routes.on("GET", "api/projects/recommend", c -> {
            java.util.List<JsonObject> projects = new java.util.ArrayList<>();
            for (JsonObject project : c.store.list(Projects.PROJECTS)) {
                String id = project.get("_id").getAsString();
                boolean archived = project.has("isArchived") && project.get("isArchived").getAsBoolean();
                String organizationId = c.query("_organizationId");
                if (!archived && Projects.membership(c.store, id, c.userId()) != null
                        && (organizationId == null || organizationId.equals(Projects.text(project, "_organizationId")))) {
                    projects.add(Projects.shown(c, project));
                }
            }
            return Call.array(Call.page(projects, 0, c.intQuery("pageSize", 30)));
        });
        // A file's versions (WorkVersion, kind "workversions" by "_workId"): its uploaded file is
        // the first, kept when first asked for; and who likes it (LikeData, the file's "likedBy").
        routes.on("GET", "api/works/{id}/versions", c -> {
            JsonObject work = Call.found(c.store.get(Works.WORKS, c.param("id")));
            java.util.List<JsonObject> versions = c.store.list("workversions", "_workId", Projects.text(work, "_id"));
            if (versions.isEmpty()) {
                JsonObject version = new JsonObject();
                version.add("_workId", work.get("_id"));
                version.add("_creatorId", work.get("_creatorId"));
                version.add("fileKey", work.get("fileKey"));
                versions.add(c.store.insert("workversions", version));
            }
            return Call.array(versions);
        });
        routes.on("GET", "api/core/get-like-data/{id}", c -> Events.likes(c, Call.found(c.store.get(Works.WORKS, c.param("id")))));
        routes.open("GET", "upload/files/{key}/{name}", c -> {
            JsonObject file = Call.found(c.store.get(FILES, c.param("key")));
            return new Routes.Raw(file.get("mimeType").getAsString(),
                    Base64.getDecoder().decode(file.get("data").getAsString()));
        });
    }

    /**
     * The signed-in user with the token of the upload service ("strikerAuth"), made on the first
     * read; the app sends it as the whole Authorization header of its uploads.
     */
    static JsonObject withUploadToken(Call c) {
        JsonObject user = c.user();
        if (!user.has("strikerAuth") || user.get("strikerAuth").isJsonNull()) {
            JsonObject fields = new JsonObject();
            fields.addProperty("strikerAuth", Store.newSecret(40));
            user = c.store.update(Accounts.USERS, c.userId(), fields);
        }
        if (!user.has("tcmToken") || user.get("tcmToken").isJsonNull()) {
            JsonObject fields = new JsonObject();
            fields.addProperty("tcmToken", Store.newSecret(40));
            user = c.store.update(Accounts.USERS, c.userId(), fields);
        }
        return Accounts.ownUser(user);
    }

    /** The id of the user whose upload token the call carries (else 401 InvalidAccessToken). */
    private static String uploader(Call c) {
        for (String authorization : c.authorizations) {
            JsonObject user = authorization.isEmpty() ? null : c.store.find(Accounts.USERS, "strikerAuth", authorization);
            if (user != null) {
                return user.get("_id").getAsString();
            }
        }
        throw new Call.Failure(401, "InvalidAccessToken", "Invalid upload token");
    }

    private Object upload(Call c) throws IOException {
        String uploader = uploader(c);
        Map<String, Part> parts = parts(c);
        Part file = parts.get("file");
        if (file == null || file.fileName == null) {
            throw new Call.Failure(400, "ParamError", "Missing file");
        }
        Part type = parts.get("type");
        String mimeType = type != null ? new String(type.bytes, StandardCharsets.UTF_8).trim()
                : file.contentType != null ? file.contentType : "application/octet-stream";
        return answer(c, keep(c.store, null, file.fileName, mimeType, file.bytes, uploader));
    }

    /** Keeps a file's bytes (kind "files", under the key given, else a new one) with its name, type and size. */
    static JsonObject keep(Store store, String key, String name, String mimeType, byte[] bytes, String creatorId) throws IOException {
        int dot = name.lastIndexOf('.');
        JsonObject kept = new JsonObject();
        if (key != null) {
            kept.addProperty("_id", key);
        }
        kept.addProperty("fileName", name);
        kept.addProperty("fileType", dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US));
        kept.addProperty("fileCategory", category(mimeType));
        kept.addProperty("mimeType", mimeType);
        kept.addProperty("fileSize", bytes.length);
        kept.addProperty("_creatorId", creatorId);
        BufferedImage image = mimeType.startsWith("image/") ? ImageIO.read(new ByteArrayInputStream(bytes)) : null;
        kept.addProperty("imageWidth", image == null ? 0 : image.getWidth());
        kept.addProperty("imageHeight", image == null ? 0 : image.getHeight());
        kept.addProperty("data", Base64.getEncoder().encodeToString(bytes));
        return store.insert(FILES, kept);
    }

    /** The FileUploadResponse of a kept file. */
    static JsonObject answer(Call c, JsonObject kept) {
        String key = kept.get("_id").getAsString();
        String url = url(c, key, kept.get("fileName").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("fileKey", key);
        answer.addProperty("fileName", kept.get("fileName").getAsString());
        answer.addProperty("fileType", kept.get("fileType").getAsString());
        answer.addProperty("fileCategory", kept.get("fileCategory").getAsString());
        answer.addProperty("fileSize", kept.get("fileSize").getAsLong());
        answer.addProperty("imageWidth", kept.get("imageWidth").getAsInt());
        answer.addProperty("imageHeight", kept.get("imageHeight").getAsInt());
        answer.addProperty("downloadUrl", url);
        answer.addProperty("previewUrl", url);
        answer.addProperty("thumbnailUrl", "image".equals(kept.get("fileCategory").getAsString()) ? url : "");
        answer.addProperty("source", "lanvaza");
        return answer;
    }

    /** Where this server serves the kept file back (its own origin, which changes from run to run). */
    static String url(Call c, String key, String name) {
        return c.origin + "upload/files/" + key + "/" + encode(name);
    }

    private static String category(String mimeType) {
        String top = mimeType.contains("/") ? mimeType.substring(0, mimeType.indexOf('/')) : mimeType;
        switch (top) {
            case "image":
            case "video":
            case "audio":
            case "text":
                return top;
            default:
                return mimeType.endsWith("pdf") ? "pdf" : "application";
        }
    }

    private static String encode(String name) {
        try {
            return java.net.URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One part of a multipart form. */
    static final class Part {
        String fileName;
        String contentType;
        byte[] bytes;
    }

    /** The parts of the call's multipart/form-data body, by their form names. */
    static Map<String, Part> parts(Call c) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String type = c.contentType == null ? "" : c.contentType;
        int at = type.indexOf("boundary=");
        if (at < 0) {
            throw new Call.Failure(400, "ParamError", "Not a multipart form");
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = c.bytes;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            if (next < 0 || headersStart > body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Part part = new Part();
            part.bytes = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.US);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                parts.put(name, part);
            }
            start = next;
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) {
                return p.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
