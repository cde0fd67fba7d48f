/*
 * Represents one phone number or email address offered for selection, along with the contact's
 * name, a photo id and a selection flag. It travels between Android components as a Parcelable.
 */
package com.lanvaza.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectContactInfo implements Parcelable {
    public enum ContactType {
        phone, email
    }
    private boolean isSelected;
    private String value;
    private String name;
    private ContactType type;
    private long photoId;

    public SelectContactInfo() {
    }

    public String getName() {
        return name;
    }

    public long getPhotoId() {
        return photoId;
    }

    public ContactType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType(ContactType type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order isSelected, value, name, type, photoId, and the Parcel
        // constructor reads them back in the same order. Changing one side alone corrupts every
        // later field.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.value);
        dest.writeString(this.name);
        // The enum is written as its ordinal, with -1 for null. phone is 0 and email is 1, so
        // reordering ContactType changes what already-parcelled data means.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeLong(this.photoId);
    }

    protected SelectContactInfo(Parcel in) {
        this.isSelected = in.readByte() != 0;
        this.value = in.readString();
        this.name = in.readString();
        int tmpType = in.readInt();
        // -1 restores null; any other value indexes values() directly.
        this.type = tmpType == -1 ? null : ContactType.values()[tmpType];
        this.photoId = in.readLong();
    }

    public static final Creator<SelectContactInfo> CREATOR = new Creator<SelectContactInfo>() {
        @Override
        public SelectContactInfo createFromParcel(Parcel source) {
            return new SelectContactInfo(source);
        }

        @Override
        public SelectContactInfo[] newArray(int size) {
            return new SelectContactInfo[size];
        }
    };
}
