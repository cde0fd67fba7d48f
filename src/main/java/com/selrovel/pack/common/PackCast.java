/*
 * Encodes objects with MessageWriter and decodes bytes with Unpacker followed by Converter, as an
 * ObjectCodec. On serialize, requests and nulls are written as one value, while a non-request
 * array is written as its elements in sequence with no surrounding array. Deserialize reads one
 * top-level value and converts it to the target type.
 */
package com.selrovel.pack.common;

import com.selrovel.idl.Converter;
import com.selrovel.idl.MessageWriter;
import com.selrovel.idl.Unpacker;
import com.selrovel.idl.msgpacklite.io.StreamInput;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Type;

public class PackCast implements ObjectCodec {

    protected PackCast() {
    }

    @Override
    public byte[] serialize(Object obj, boolean isReq) throws Exception {
        MessageWriter writer = null;
        try {
            writer = new MessageWriter();
            if (isReq || obj == null) {
                writer.write(obj);
            } else {
                // arrays are written element by element
                Class<?> objClz = obj.getClass();
                if (!objClz.isArray()) {
                    writer.write(obj);
                } else {
                    // For example, a response Object[]{1, "a"} yields two consecutive values in
                    // the output, 1 and then "a".
                    int len = Array.getLength(obj);
                    for (int i = 0; i < len; i++) {
                        writer.write(Array.get(obj, i));
                    }
                }
            }
            return writer.toByteArray();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    @Override
    public Object deserialize(byte[] data, Type targetCls) throws Exception {
        // Null or empty input returns null before any stream is opened.
        if (data == null || data.length <= 0) {
            return null;
        }
        ByteArrayInputStream bis = null;
        try {
            bis = new ByteArrayInputStream(data);
            Unpacker unpacker = new Unpacker(new StreamInput(bis, data.length));
            Object objectVal = unpacker.readValue();
            // Converter maps the generic decoded value onto targetCls, which may be any reflective
            // Type.
            return Converter.convert(targetCls, objectVal);
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception ignore) {
                }
            }
        }
    }
}
