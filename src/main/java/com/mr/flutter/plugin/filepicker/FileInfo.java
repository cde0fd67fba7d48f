/*
 * Holds one picked file's path, name, size and raw bytes, and turns them into a string-keyed map.
 * The nested builder collects the same four values through chained setters, and build() passes
 * them to the constructor.
 */
package com.mr.flutter.plugin.filepicker;

import java.util.HashMap;

public class FileInfo {
  final String path;
  final String name;
  final int size;
  final byte[] bytes;

  public FileInfo(String path, String name, int size, byte[] bytes){
    this.path = path;
    this.name = name;
    this.size = size;
    this.bytes = bytes;
  }

  /**
   * Builds a new map on each call with the keys "path", "name", "size" and "bytes". The int size
   * is boxed to an Integer, and the byte array is stored by reference.
   */
  public HashMap<String, Object> toMap(){
    HashMap<String, Object> map = new HashMap<>();

    map.put("path", path);
    map.put("name", name);
    map.put("size", size);
    map.put("bytes", bytes);

    return map;
  }

  public static class Builder {
    private String path;
    private String name;
    private int size;
    private byte[] bytes;

    /**
     * Any value left unset reaches the constructor as null, or as 0 for size.
     */
    public FileInfo build(){
      return new FileInfo(path, name, size, bytes);
    }

    public Builder setBytes(byte[] bytes) {
      this.bytes = bytes;
      return this;
    }

    public Builder setName(String name) {
      this.name = name;
      return this;
    }

    public Builder setPath(String path) {
      this.path = path;
      return this;
    }

    public Builder setSize(int size) {
      this.size = size;
      return this;
    }
  }
}
