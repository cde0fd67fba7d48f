/*
 * Builds and caches, per class, the list of fields that take part in marshalling, each with its
 * index from its FieldIndex annotation and its raw and generic types. getMeta checks the shared
 * concurrent cache first. On a miss it scans the class's fields, looks for a declared method named
 * decode, stores the new ClassMeta with putIfAbsent and returns it.
 */
package com.selrovel.idl.msgpacklite;

import com.selrovel.idl.FieldIndex;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MarshalMeta {


    public static class ClassMeta {
        public List<FieldInfo> fields;
        
        private ClassMeta(Class<?> type, List<FieldInfo> fields, boolean hasDecode) {
            this.fields = fields;
        }
    }

    private static ConcurrentHashMap<Class<?>, ClassMeta> cache = new ConcurrentHashMap<Class<?>, ClassMeta>();

    public static ClassMeta getMeta(Class<?> clazz) {
        ClassMeta meta = cache.get(clazz);
        if (meta != null)
            return meta;
        else {
            // getDeclaredFields returns only fields declared on this class, so superclass fields
            // never enter the list, and the reflection order of fields is not guaranteed.
            Field[] fields = clazz.getDeclaredFields();

            List<FieldInfo> fieldInfos = new ArrayList<FieldInfo>();

            for (Field f : fields)
                if (MarshalHelper.isMarshallable(f)) {
                    FieldInfo fi = new FieldInfo();
                    fi.field = f;
                    // A field that passes isMarshallable must carry FieldIndex here, because
                    // getAnnotation returns null for a missing annotation and value() would then
                    // throw.
                    fi.index = f.getAnnotation(FieldIndex.class).value();

                    fi.type = f.getType();
                    fi.genericType = f.getGenericType();

                    fieldInfos.add(fi);
                }

            boolean hasDecode = false;
            // Only methods declared on this class are searched; the first match by name, whatever
            // its parameters, sets hasDecode.
            Method[] ms = clazz.getDeclaredMethods();
            for (Method m : ms) {
                if ("decode".equals(m.getName())) {
                    hasDecode = true;
                    break;
                }
            }
            meta = new ClassMeta(clazz, fieldInfos, hasDecode);
            cache.putIfAbsent(clazz, meta);
            return meta;
        }
    }
}
