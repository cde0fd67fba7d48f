/*
 * Lists recognized image formats, including UNKNOWN, and tests which ones count as WebP.
 */
package com.alibaba.doraemon.image.utils;

public enum ImageFormat
{
  WEBP_SIMPLE, WEBP_LOSSLESS, WEBP_EXTENDED, WEBP_EXTENDED_WITH_ALPHA, WEBP_ANIMATED, JPEG, PNG, GIF, BMP, UNKNOWN;

  /**
   * WEBP_ANIMATED falls to default and returns false; a null format throws NullPointerException
   * from the switch.
   */
  public static boolean isWebp(ImageFormat format)
  {
    switch (format)
    {
    case WEBP_SIMPLE:
    case WEBP_LOSSLESS:
    case WEBP_EXTENDED:
    case WEBP_EXTENDED_WITH_ALPHA:
      return true;
    default:
      return false;
    }
  }
}
