/*
 * Holds one integration record that Gson fills from JSON, with a nested Data payload, and lets it
 * travel between Android components as a Parcelable. Gson sets the public fields by their
 * serialized keys. writeToParcel and the Parcel constructor then copy every field in one fixed
 * order, so the two must always change together. The outer class writes Data as one unit through
 * writeParcelable, and Data's own CREATOR restores it.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class StandardIntegration implements Parcelable {
    @SerializedName("_id")
    public String id;
    @SerializedName("guid")
    public String guid;
    @SerializedName("type")
    public String type;
    @SerializedName("_creatorId")
    public String creatorId;
    @SerializedName("_consumerId")
    public String consumerId;
    @SerializedName("data")
    public Data data;
    @SerializedName("isDeleted")
    public boolean isDeleted;

    @SerializedName("updated")
    public Date updated;
    @SerializedName("created")
    public Date created;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("url")
    public String url;
    @SerializedName("content")
    public String content;
    @SerializedName("title")
    public String title;


    public StandardIntegration() {}

    /**
     * Nested payload with its own Parcelable code, so the outer class can write and read it as a
     * single parcelable value.
     */
    public static class Data implements Parcelable{
        @SerializedName("title")
        public String title;
        @SerializedName("url")
        public String url;
        @SerializedName("_consumerId")
        public String consumerId;
        @SerializedName("thumbnailUrl")
        public String thumbnailUrl;

        public Data(){}

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.url);
            dest.writeString(this.thumbnailUrl);
            dest.writeString(this.consumerId);
        }

        protected Data(Parcel in) {
            this.title = in.readString();
            this.url = in.readString();
            this.thumbnailUrl = in.readString();
            this.consumerId = in.readString();
        }

        /**
         * Android looks up this static field to rebuild Data from a parcel and to make typed
         * arrays.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.guid);
        dest.writeString(this.type);
        dest.writeString(this.creatorId);
        dest.writeString(this.consumerId);
        // writeParcelable records the class name before the fields, and a null data is written and
        // read back as null.
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
        // Each date travels as epoch milliseconds, with -1 written when the date is null; the
        // constructor turns -1 back into null.
        dest.writeLong(this.updated != null ? this.updated.getTime() : -1);
        dest.writeLong(this.created != null ? this.created.getTime() : -1);
        dest.writeString(this.thumbnail);
        dest.writeString(this.url);
        dest.writeString(this.content);
        dest.writeString(this.title);
    }

    protected StandardIntegration(Parcel in) {
        this.id = in.readString();
        this.guid = in.readString();
        this.type = in.readString();
        this.creatorId = in.readString();
        this.consumerId = in.readString();
        // Data's class loader is passed so that the nested CREATOR can be found while the outer
        // parcel is read.
        this.data = in.readParcelable(Data.class.getClassLoader());
        this.isDeleted = in.readByte() != 0;
        long tmpUpdated = in.readLong();
        this.updated = tmpUpdated == -1 ? null : new Date(tmpUpdated);
        long tmpCreated = in.readLong();
        this.created = tmpCreated == -1 ? null : new Date(tmpCreated);
        this.thumbnail = in.readString();
        this.url = in.readString();
        this.content = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<StandardIntegration> CREATOR = new Parcelable.Creator<StandardIntegration>() {
        @Override
        public StandardIntegration createFromParcel(Parcel source) {
            return new StandardIntegration(source);
        }

        @Override
        public StandardIntegration[] newArray(int size) {
            return new StandardIntegration[size];
        }
    };
}
