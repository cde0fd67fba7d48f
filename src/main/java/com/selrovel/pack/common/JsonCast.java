/*
 * Serializes objects to UTF-8 JSON bytes and parses JSON bytes back into a requested type using
 * fastjson, as one of the ObjectCodec implementations.
 */
package com.selrovel.pack.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Type;

public class JsonCast implements ObjectCodec {

    protected JsonCast() {
    }

    /**
     * Each call builds a fresh writer with slash and tab escaping, circular-reference detection
     * off, fields left unsorted, and non-string map keys written as strings.
     */
    static SerializeWriter newSerializeWriter() {
        SerializeWriter out = new SerializeWriter();
        out.config(SerializerFeature.WriteSlashAsSpecial, true);
        out.config(SerializerFeature.WriteTabAsSpecial, true);
        out.config(SerializerFeature.DisableCircularReferenceDetect, true);
        out.config(SerializerFeature.SortField, false);
        out.config(SerializerFeature.WriteNonStringKeyAsString, true);

        return out;
    }

    @Override
    public byte[] serialize(Object obj, boolean isReq) throws Exception {
        // A null object becomes an empty array, which deserialize in turn maps back to null; isReq
        // does not change the output of this codec.
        if (obj == null) {
            return new byte[0];
        }
        SerializeWriter out = null;
        try {
            out = newSerializeWriter();
            JSONSerializer serializer = new JSONSerializer(out);
            serializer.write(obj);
            return out.toBytes("UTF-8");
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ingore) {
                }
            }
        }
    }

    @Override
    public Object deserialize(byte[] data, Type targetType) throws Exception {
        if (data == null || data.length <= 0) {
            return null;
        }
        return JSON.parseObject(data, targetType);
    }

}
