package data;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.s_2;

import util.ArrayUtils;

/**
 * A {@link s_2} for {@code byte[]}  data.
 */
public class ByteArrayResource implements s_2<byte[]> {
    /**
     * get returns this same array each time, so a caller's changes to it show in later calls.
     */
    private final byte[] data;

    public ByteArrayResource(byte[] data) {
        this.data = ArrayUtils.copy(data);
    }

    @Override
    public int a() {
        return data.length;
    }

    @NonNull
    @Override
    public Class<byte[]> c() {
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
