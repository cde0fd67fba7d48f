package com.selrovel.lws.protocol;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Attributes setter/getter
 * <p/>
 * every attribute can contain one or more values, e.g. {@link Name#KEY} can contain
 * many byte arrays as value
 */
public class Attributes {

    /**
     * define possible attributes
     */
    public static enum Name {
        RESULT,

        KEY,

        EXPIRE,

        SIGN,

        USER_AGENT,

        SESSION_ID,

        SNI,

        EXTRA,

        KEEPALIVE,

        REALIP,

        VIA,

        CHUNK,

        SEQ_CHECKSUM,

        HEARTBEAT
    }


    /**
     * header of attribute
     * used to recognize type of attribute & length of value
     * <p/>
     * 12bit length & 4bit type
     */
    static class Header {
        public int type;
        public int length;


        public Header() {
        }

        public Header(int type, int length) {
            this.type = type;
            this.length = length;
        }

        /**
         * Meta information for user-defined attribute
         *
         * @return the header in byte[] format
         */
        public byte[] toBytes() {
            ByteBuffer buffer = ByteBuffer.allocate(2);
            // Type fills the top 4 bits and length the low 12, e.g. type 2, length 5 gives 0x2005.
            // Neither is masked, so type must stay within 0..15 and length within 0..4095.
            buffer.putShort((short) (((type << 12) | length)));
            return buffer.array();
        }

        /**
         * Meta information for user-defined attribute
         *
         * @param header meta in Byte[] format
         */
        public void fromBytes(byte[] header) {
            if (header == null || header.length < 2) {
                throw new IllegalArgumentException("header byte array mismatched");
            }
            short value = ByteUtils.readShort(header, 0, 2);
            // Masking yields a type of 0..15 and a length of 0..4095, even when the short is
            // negative.
            this.type = (short) ((value & 0xF000) >> 12);
            this.length = value & 0x0FFF;
        }
    }

    /**
     * sys for attributes
     */
    static class Record {
        public int tag;

        public long stamp;


        public byte[] toBytes() {
            // Layout is a 2-byte tag, then the low 32 bits of stamp, 6 bytes in all.
            ByteBuffer byteBuffer = ByteBuffer.allocate(6);
            byteBuffer.putShort((short) tag);
            byteBuffer.putInt((int) stamp);
            byteBuffer.flip();
            return ByteUtils.toByteArray(byteBuffer);
        }

        /**
         * Meta information for user-defined attribute
         *
         * @param record meta in Byte[] format
         */
        public void fromBytes(byte[] record) {
            this.tag = ByteUtils.readInt(record, 0, 2);
            this.stamp = ByteUtils.readLong(record, 2, 4);
        }
    }

    public int totalCount() {
        int total = 0;
        for (List list : slots) {
            if (list != null) {
                total += list.size();
            }
        }
        return total;
    }


    /**
     * One list per Name, indexed by ordinal; null means never set. The ordinal is the type written
     * on the wire, so reordering Name changes the encoding.
     */
    final List[] slots = new ArrayList[Name.values().length];


    public boolean has(Name name) {
        return slots[name.ordinal()] != null
                && slots[name.ordinal()].size() > 0;
    }


    public void writeTo(ByteBuffer buffer) {
        // Values go out in ordinal order, each as a 2-byte header followed by its bytes; the
        // buffer needs encodedLength() bytes remaining.
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                for (byte[] value : (List<byte[]>) slots[i]) {
                    buffer.put(new Header(i, value.length).toBytes());
                    buffer.put(value);
                }
            }
        }
    }


    public byte[] getBytes(Name name) {
        return getBytesAt(name, 0);
    }


    /**
     * Returns null when the attribute is absent; a seq past the last value throws from List.get.
     */
    public byte[] getBytesAt(Name name, int seq) {
        List values = slots[name.ordinal()];
        if (values == null || values.size() == 0) {
            return null;
        }

        byte[] value = (byte[]) values.get(seq);
        return value;
    }


    public int getInt(Name name) {
        return getIntAt(name, 0);
    }


    /**
     * Returns -1 when the attribute is absent; a seq past the last value throws.
     */
    public int getIntAt(Name name, int seq) {
        List values = slots[name.ordinal()];
        if (values == null || values.size() == 0) {
            return -1;
        }

        byte[] bytes = (byte[]) values.get(seq);
        return (int) ByteUtils.bytesToLong(bytes);
    }


    public int encodedLength() {
        int total = 0;
        for (List list : slots) {
            if (list != null) {
                for (byte[] value : (List<byte[]>) list) {
                    total += 2;
                    total += value.length;
                }
            }
        }
        return total;
    }

    /**
     * @param body with indicate count of attributes
     * @param size count of attributes
     */
    public void readFrom(byte[] body, int size) {
        int step = 0;

        for (int i = 0; i < size; i++) {
            if (body.length < step + 2) {
                break;
            }
            Header header = new Header();
            byte[] headerBuf = new byte[2];
            System.arraycopy(body, step, headerBuf, 0, 2);
            header.fromBytes(headerBuf);

            // A value that runs past the end of body stops parsing rather than being read.
            if (body.length < (header.length + 2 + step)) {
                break;
            }

            byte[] payload = new byte[header.length];
            System.arraycopy(body, step + 2, payload, 0, header.length);

            // Types with no Name (14 and 15) are skipped but still stepped over; known types add
            // to any values already present.
            if (header.type >= 0 && header.type < slots.length) {
                if (slots[header.type] == null) {
                    List<byte[]> values = new ArrayList<byte[]>();
                    values.add(payload);
                    slots[header.type] = values;
                } else {
                    slots[header.type].add(payload);
                }
            }

            step = step + header.length + 2;
            // Stops once fewer than 2 bytes remain, too few for another header; a zero-length
            // final attribute still has its 2 header bytes and is read.
            if ((body.length - step) < 2) {
                break;
            }
        }
    }

    /**
     * set a byte[] attribute
     *
     * @param name
     * @param value
     */
    public void setBytes(Name name, byte[] value) {
        // Replaces every earlier value for this name.
        List<byte[]> storage = new ArrayList<byte[]>();
        storage.add(value);
        slots[name.ordinal()] = storage;
    }

    /**
     * set a string attribute
     *
     * @param name
     * @param value
     */
    public void setString(Name name, String value) {
        // Encodes with the platform default charset.
        byte[] bytes = value.getBytes();
        setBytes(name, bytes);
    }

    /**
     * set an integer16bit typed attribute
     * VIA attribute can append integer
     *
     * @param name
     * @param value short value
     */
    public void setInt(Name name, int value) {
        // Only VIA accumulates values; any other name is overwritten. Each value is encoded in 2
        // bytes.
        if (Name.VIA.equals(name) && slots[name.ordinal()] != null) {
            slots[name.ordinal()].add(ByteUtils.intToBytes(value, 2));
        } else {
            List<byte[]> storage = new ArrayList<byte[]>();
            storage.add(ByteUtils.intToBytes(value, 2));
            slots[name.ordinal()] = storage;
        }
    }
}
