// Stand-in backend (not the product's server): the picture check (captcha) of the auth/ root in
// stubs/backend/Backend, asked before a verification code is sent to a phone.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * A check is a row of images, each one plain colour; the app asks for the one whose colour
 * "imageName" names (CaptchaRes), shows each from captcha/image, and sends the value of the one
 * picked. A passed check (kind "captchas", under its uid) lets one code be sent. The colours and
 * their order follow from how many checks the store has made, so that a run started from the same
 * store meets the same checks (a person reads the colours off the screen, then taps).
 */
final class Captcha implements Area {

    static final String CAPTCHAS = "captchas";

    private static final String[] NAMES = {"red", "green", "blue", "yellow", "black", "orange", "purple", "grey"};
    private static final int[] COLORS = {0xE53935, 0x43A047, 0x1E88E5, 0xFDD835, 0x000000, 0xFB8C00, 0x8E24AA, 0x9E9E9E};

    @Override
    public void register(Routes routes) {
        routes.open("GET", "auth/captcha/setup", this::setup);
        routes.open("GET", "auth/captcha/valid", this::valid);
        routes.open("GET", "auth/captcha/image", this::image);
    }

    private Object setup(Call c) {
        List<Integer> picks = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            picks.add(i);
        }
        Random random = new Random(c.store.list(CAPTCHAS).size());
        Collections.shuffle(picks, random);
        int count = Math.max(2, Math.min(NAMES.length, c.intQuery("num", 5)));
        JsonArray values = new JsonArray();
        for (int i = 0; i < count; i++) {
            values.add(NAMES[picks.get(i)]);
        }
        JsonObject captcha = new JsonObject();
        captcha.addProperty("_id", Store.newSecret(32));
        captcha.add("values", values);
        captcha.addProperty("imageName", values.get(random.nextInt(count)).getAsString());
        captcha.addProperty("passed", false);
        c.store.insert(CAPTCHAS, captcha);
        JsonObject answer = new JsonObject();
        answer.addProperty("uid", captcha.get("_id").getAsString());
        answer.add("values", values);
        answer.addProperty("imageName", captcha.get("imageName").getAsString());
        return answer;
    }

    private Object valid(Call c) {
        JsonObject captcha = c.store.get(CAPTCHAS, c.query("uid"));
        boolean valid = captcha != null && captcha.get("imageName").getAsString().equals(c.query("value"));
        if (captcha != null) {
            JsonObject passed = new JsonObject();
            passed.addProperty("passed", valid);
            c.store.update(CAPTCHAS, c.query("uid"), passed);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("valid", valid);
        return answer;
    }

    /** The image at the index: a square of the colour that its value names. */
    private Object image(Call c) {
        JsonObject captcha = Call.found(c.store.get(CAPTCHAS, c.query("uid")));
        String value = captcha.getAsJsonArray("values").get(c.intQuery("index", 0)).getAsString();
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(value)) {
                return new Routes.Png(png(COLORS[i]));
            }
        }
        throw new Call.Failure(404, "NotFound", "No such image");
    }

    /** Uses up a passed check: false when there is none under the uid. */
    static boolean takePassed(Store store, String uid) {
        JsonObject captcha = store.get(CAPTCHAS, uid);
        boolean passed = captcha != null && captcha.get("passed").getAsBoolean();
        if (passed) {
            JsonObject used = new JsonObject();
            used.addProperty("passed", false);
            store.update(CAPTCHAS, uid, used);
        }
        return passed;
    }

    /** A 48x48 PNG of one colour (RGB), written by hand: signature, IHDR, IDAT, IEND. */
    private static byte[] png(int rgb) {
        int size = 48;
        byte[] rows = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            rows[i++] = 0;
            for (int x = 0; x < size; x++) {
                rows[i++] = (byte) (rgb >> 16);
                rows[i++] = (byte) (rgb >> 8);
                rows[i++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(deflated)) {
            out.write(rows);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteBuffer header = ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", header.array());
        chunk(png, "IDAT", deflated.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        ByteBuffer chunk = ByteBuffer.allocate(12 + data.length).putInt(data.length)
                .put(type.getBytes(StandardCharsets.US_ASCII)).put(data).putInt((int) crc.getValue());
        png.write(chunk.array(), 0, chunk.capacity());
    }
}
