/*
 * Holds one fixed byte sequence, decoded once from hex when the class loads and returned by a
 * static getter.
 */
package app.bytes;

import okio.ByteString;

public final class ByteStringConstants {
  private static final ByteString bytes = ByteString.decodeHex("000000ffff");

  public static final ByteString getBytes() {
    return bytes;
  }
}
