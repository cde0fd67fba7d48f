/*
 * Small Parcelable reference to an object by type and id, optionally with a title and a payload
 * string. Equality and hashing use only type and id, so two instances that differ only in title or
 * payload are equal and share a hash. The parcel writes and reads the four strings in the same
 * order.
 */
package com.lanvaza.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TbObject implements Parcelable {
    public String type;
    public String id;
    public String title;
    public String payload;

    public TbObject(String type, String id) {
        this.type = type;
        this.id = id;
    }

    /**
     * The constructors chain, each adding one field to the one before.
     */
    public TbObject(String type, String id, String title) {
        this(type, id);
        this.title = title;
    }

    public TbObject(String type, String id, String title, String payload) {
        this(type, id, title);
        this.payload = payload;
    }

    protected TbObject(Parcel in) {
        this.type = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.payload = in.readString();
    }

    public static final Creator<TbObject> CREATOR = new Creator<TbObject>() {
        @Override
        public TbObject createFromParcel(Parcel in) {
            return new TbObject(in);
        }

        @Override
        public TbObject[] newArray(int size) {
            return new TbObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TbObject) {
            return type.equals(((TbObject) obj).type) && id.equals(((TbObject) obj).id);
        }
        return false;
    }

    /**
     * Computes 31 times the type hash plus the id hash, using 0 for a null field. It covers the
     * same two fields that equals compares.
     */
    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        return 31 * result + (id != null ? id.hashCode() : 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.payload);
    }
}
