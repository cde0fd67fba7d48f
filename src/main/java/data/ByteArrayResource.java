/*
 * Wraps a byte array as a Glide Resource whose reported size is the array length; get returns the
 * stored array itself, and recycle releases nothing, so the array stays usable afterwards.
 */
package data;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import util.ArrayUtils;

/**
 * A {@link Resource} for {@code byte[]}  data.
 */
public class ByteArrayResource implements Resource<byte[]> {
    private final byte[] data;

    public ByteArrayResource(byte[] data) {
        this.data = ArrayUtils.copy(data);
    }

    @Override
    public int getSize() {
        return data.length;
    }

    @NonNull
    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @NonNull
    @Override
    public byte[] get() {
        return data;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
