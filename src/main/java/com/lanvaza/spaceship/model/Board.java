/*
 * A Parcelable board holding a type, a language, a JSON content object and a list of image URLs to
 * cache. The image cache reads that list through getUncachedList and reports each finished
 * download to onCacheComplete, which maps the list position to a local path. isImgCached and
 * getCachedItem read that map. Fields are written to and read from the Parcel in the same order,
 * with content sent as JSON text.
 */
package com.lanvaza.spaceship.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import app.image.cache.ImageCacheCallback;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.List;

public class Board implements ImageCacheCallback<String>, Parcelable {

    public String type;
    public String lang;
    public JsonObject content;
    //the ones need to be cached
    public List<String> img;

    /**
     * Maps each position in img to its cached local path; it is created on the first completed
     * download and is null until then.
     */
    HashMap<Integer, String> cachedImg;

    public Board() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * position is an index into img, as reported by the cache in onCacheComplete.
     */
    public String getCachedItem(int position) {
        // Empty string when nothing is cached at position.
        return cachedImg == null || !cachedImg.containsKey(position) ? "" : cachedImg.get(position);
    }

    @Override
    public List<String> getUncachedList() {
        return img;
    }

    /**
     * Compares counts only. With three URLs, completions for positions 0, 1 and 2 give true, while
     * a repeated completion for the same position overwrites its entry and adds nothing to the
     * count.
     */
    public boolean isImgCached() {
        return cachedImg != null && img != null && img.size() == cachedImg.size();
    }

    /**
     * The write order must match the read order in Board(Parcel), and content must be non-null
     * because it is written as its JSON string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.lang);
        dest.writeString(this.content.toString());
        dest.writeStringList(this.img);
        dest.writeSerializable(this.cachedImg);
    }

    protected Board(Parcel in) {
        this.type = in.readString();
        this.lang = in.readString();
        // The content text written by writeToParcel is parsed back into a JsonObject.
        this.content = new JsonParser().parse(in.readString()).getAsJsonObject();
        this.img = in.createStringArrayList();
        this.cachedImg = (HashMap<Integer, String>) in.readSerializable();
    }

    public static final Parcelable.Creator<Board> CREATOR = new Parcelable.Creator<Board>() {
        @Override
        public Board createFromParcel(Parcel source) {
            return new Board(source);
        }

        @Override
        public Board[] newArray(int size) {
            return new Board[size];
        }
    };

    @Override
    @SuppressLint("UseSparseArrays")
    public void onCacheComplete(int position, String localPath) {
        // The map is created on first use, so a board with no completed downloads keeps cachedImg
        // null.
        if (cachedImg == null) cachedImg = new HashMap<>();
        cachedImg.put(position, localPath);
    }
}
