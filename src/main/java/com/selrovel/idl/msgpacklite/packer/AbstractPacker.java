/*
 * Implements the Packer calls on top of a small set of abstract write primitives that a concrete
 * subclass supplies. Each pack method that takes a boxed or reference value writes nil for null,
 * and otherwise unboxes it and forwards it to the matching write method. packInt and packLong take
 * primitives and forward directly. Every pack method returns this, so calls can be chained.
 */
package com.selrovel.idl.msgpacklite.packer;

import java.io.IOException;
import java.util.Date;

public abstract class AbstractPacker implements Packer {
    /**
     * An int can never be null, so unlike packBoxedInt there is no nil branch.
     */
    @Override
    public Packer packInt(int t) throws IOException {
        writeInt(t);
        return this;
    }

    @Override
    public Packer packLong(long t) throws IOException {
        writeLong(t);
        return this;
    }

    @Override
    public Packer packBoolean(Boolean t) throws IOException {
        if (t == null)
            writeNil();
        else
            writeBoolean(t);
        return this;
    }

    @Override
    public Packer packByte(Byte t) throws IOException {
        if (t == null)
            writeNil();
        else
            writeByte(t);
        return this;
    }

    @Override
    public Packer packDouble(Double t) throws IOException {
        if (t == null)
            writeNil();
        else
            writeDouble(t);
        return this;
    }

    @Override
    public Packer packFloat(Float t) throws IOException {
        if (t == null)
            writeNil();
        else
            writeFloat(t);
        return this;
    }

    /**
     * Gives the same encoding as packInt for a non-null value, but lets a null Integer become nil.
     */
    @Override
    public Packer packBoxedInt(Integer t) throws IOException {
        if (t == null)
            writeNil();
        else
            writeInt(t);
        return this;
    }

    @Override
    public Packer packBoxedLong(Long t) throws IOException {
        if (t == null)
            writeNil();
        else
            writeLong(t);
        return this;
    }

    @Override
    public Packer packShort(Short t) throws IOException {
        if (t == null)
            writeNil();
        else
            writeShort(t);
        return this;
    }

    /**
     * A null string becomes nil, which is distinct from an empty string that goes through
     * writeString.
     */
    @Override
    public Packer packString(String s) throws IOException {
        if (s == null)
            writeNil();
        else
            writeString(s);
        return this;
    }

    protected abstract void writeShort(short value) throws IOException;

    protected abstract void writeString(String s) throws IOException;


    @Override
    public Packer packDate(Date date) throws IOException {
        if (date == null)
            writeNil();
        else
            writeDate(date);
        return this;
    }

    @Override
    public Packer packBytes(byte[] b2) throws IOException {
        if (b2 == null)
            writeNil();
        else
            writeBytes(b2);
        return this;
    }

    /**
     * Writes only the start marker; the elements follow as separate pack calls.
     */
    @Override
    public Packer startArray() throws IOException {
        writeArrayMarker(true);
        return this;
    }

    /**
     * Covers the whole array with one range write, so a subclass need implement only
     * writeBytesRange; b2 must be non-null, which packBytes ensures before calling.
     */
    protected void writeBytes(byte[] b2) throws IOException {
        writeBytesRange(b2, 0, b2.length);
    }

    @Override
    public Packer startMap() throws IOException {
        writeMapMarker(true);
        return this;
    }

    protected abstract void writeBoolean(boolean v) throws IOException;

    protected abstract void writeByte(byte value) throws IOException;

    protected abstract void writeBytesRange(byte[] b2, int offset, int length) throws IOException;

    protected abstract void writeDate(Date date) throws IOException;

    protected abstract void writeDouble(double v) throws IOException;

    protected abstract void writeFloat(float v) throws IOException;

    protected abstract void writeInt(int v) throws IOException;

    protected abstract void writeLong(long v) throws IOException;
}
