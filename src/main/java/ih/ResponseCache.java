package ih;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Disk cache of server answers, one file per key under the app's cache directory
 * ("response-cache"); values are kept with Java serialization, so only Serializable ones are kept.
 */
public final class ResponseCache {

    private static ResponseCache instance;

    private final File dir;

    private ResponseCache(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "response-cache");
    }

    public static synchronized ResponseCache getInstance(Context context) {
        if (instance == null) {
            instance = new ResponseCache(context);
        }
        return instance;
    }

    private File file(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()) + "-" + key.replaceAll("[^A-Za-z0-9_-]", "_"));
    }

    public synchronized void put(String key, Object value) {
        if (!(value instanceof Serializable) || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            file(key).delete();
        }
    }

    /**
     * @return the value kept under the key, or null when there is none or it can't be read
     */
    public synchronized Object getObject(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
