/*
 * Static byte helpers for the protocol: big-endian conversions between integers and byte arrays,
 * the checksum placed on packet bodies, the pad and unpad framing around AES blocks, and a random
 * 16-bit value.
 */
package com.selrovel.lws.protocol;

import java.nio.ByteBuffer;
import java.util.Random;

public class Utils {
    static long bytesToLong(byte[] buffer) {
        long values = 0;
        for (int i = 0; i < buffer.length; i++) {
            int offset = (buffer.length - 1 - i) * 8;
            // For example, bytes 0x01 0x02 give 0x0102, which is 258; with more than 8 bytes the
            // leading ones shift out.
            values |= (buffer[i] & 0xFFL) << offset;
        }
        return values;
    }

    static  byte[] longToBytes(long l, int maxByteLen) {
        byte[] result = new byte[maxByteLen];

        for (int i = 0; i < maxByteLen; i++) {
            int offset = (maxByteLen - 1 - i) * 8;
            // Keeps the low maxByteLen bytes, most significant first, so 258 with 2 gives 0x01
            // 0x02.
            result[i] = (byte) (l >> offset);
        }

        return result;
    }

    /** 16-bit one's complement checksum over little-endian words */
    static public int checksum(byte[] content) {
        int sum = 0, i, len = content.length;
        for (i = 0; i < len; i += 2) {
            int word = content[i] & 0x00FF;
            if ((i + 1) < len) {
                // For example, bytes 01 02 03 give words 0x0201 and 0x0003, a sum of 0x0204 and a
                // result of 0xFDFB; an odd last byte counts as a low byte alone.
                word = word + ((content[i + 1] << 8) & 0xFF00);
            }
            sum += word;
            // Folding the carry back after each word keeps sum within 17 bits, so it cannot
            // overflow.
            sum = ((sum >> 16) & 0xFFFF) + (sum & 0xFFFF);
        }

        return (~sum) & 0xFFFF;
    }

    static public boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    static public byte[] padAes(byte[] content, int offset, int length) {
        // One leading byte records the pad count, and the total is rounded up to a multiple of 16.
        // For length 20, 21 needs 11 more, so mbSize is 32 with mb[0] 11 and bytes 21 to 31 filled
        // with '{'; for length 15 no filler is added.
        int paddingLength = 1 + length;
        int paddingSize = (16 - (paddingLength % 16)) % 16;
        int mbSize = length + paddingSize + 1;

        byte[] mb = new byte[mbSize];
        mb[0] = (byte) paddingSize;
        System.arraycopy(content, offset, mb, 1, length);

        for (int i = paddingLength; i < mbSize; i++) {
            mb[i] = (byte) '{';
        }

        return mb;
    }


    static public int randomUnsignedShort() {
        // A new Random is made on each call.
        Random r = new Random();
        return r.nextInt() & 0xFFFF;
    }

    static public int readInt(byte[] content, int offset, int byteNum) {
        if (byteNum == 4 && offset + byteNum <= content.length) {

            int seq = 0;
            for (int i = offset; i < offset + byteNum; i++) {
                seq <<= 8;
                // After the shift the low 8 bits are zero, so XOR acts as OR; bytes FF FF FF FF
                // give -1.
                seq ^= (content[i] & 0xFF);
            }

            return seq;
        } else {
            throw new IllegalArgumentException("byte array length error, " + byteNum + ", " + offset);
        }
    }

    static public int readUnsignedShort(byte[] content, int offset, int byteNum) {
        if (byteNum == 2 && offset + byteNum <= content.length) {
            int seq = 0;
            // Both bytes are masked, so the result stays in 0 to 65535.
            seq = seq | (content[offset] & 0xFF) << 8;
            seq = seq | (content[offset + 1] & 0xFF);

            return seq;
        } else {
            throw new IllegalArgumentException("byte array length error, " + byteNum + ", " + offset);
        }
    }

    static public byte[] toBytes(ByteBuffer buf) {
        int limit = buf.limit();
        byte[] data = new byte[limit];
        // Copies from the start of the backing array up to the limit, ignoring position; array()
        // throws for a buffer without an accessible array.
        System.arraycopy(buf.array(), buf.arrayOffset(), data, 0, limit);
        return data;
    }

    static public short readShort(byte[] content, int offset, int byteNum) {
        if (byteNum == 2 && offset + byteNum <= content.length) {
            short seq = 0;
            // The high byte is not masked, but the short cast keeps only 16 bits, so FF FE gives
            // -2.
            seq = (short) (seq | (content[offset] << 8));
            seq = (short) (seq | (content[offset + 1] & 0xFF));

            return seq;
        } else {
            throw new IllegalArgumentException("byte array length error, " + byteNum + ", " + offset);
        }
    }

    static public byte[] unpad(byte[] decrypted) {
        byte paddingSize = decrypted[0];

        // For 32 decrypted bytes with a pad count of 11, 20 data bytes remain after the count
        // byte.
        byte[] data = new byte[decrypted.length - 1 - paddingSize];

        System.arraycopy(decrypted, 1, data, 0, data.length);

        return data;
    }
}
