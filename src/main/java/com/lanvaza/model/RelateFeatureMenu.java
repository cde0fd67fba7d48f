/*
 * A related-feature menu entry that Gson fills from JSON and that can travel between Android
 * components as a Parcelable.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class RelateFeatureMenu implements Parcelable {
    @SerializedName("title")
    public String title;

    @SerializedName("itemsUrl")
    public String itemsUrl;

    public boolean enabled;

    public RelateFeatureMenu() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, title then itemsUrl then enabled, must match the read order in the
        // Parcel constructor, or the fields land in the wrong places.
        dest.writeString(this.title);
        dest.writeString(this.itemsUrl);
        // The boolean travels as a single byte, 1 or 0, which the reader turns back into a boolean
        // with != 0.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    }

    protected RelateFeatureMenu(Parcel in) {
        this.title = in.readString();
        this.itemsUrl = in.readString();
        this.enabled = in.readByte() != 0;
    }

    public static final Creator<RelateFeatureMenu> CREATOR = new Creator<RelateFeatureMenu>() {
        @Override
        public RelateFeatureMenu createFromParcel(Parcel source) {
            return new RelateFeatureMenu(source);
        }

        @Override
        public RelateFeatureMenu[] newArray(int size) {
            return new RelateFeatureMenu[size];
        }
    };
}
