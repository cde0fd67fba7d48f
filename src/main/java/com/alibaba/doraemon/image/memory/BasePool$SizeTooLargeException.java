/*
 * Narrower invalid-size error that keeps the parent's "Invalid size: " message unchanged.
 */
package com.alibaba.doraemon.image.memory;

public class BasePool$SizeTooLargeException extends BasePool$InvalidSizeException
{
  public BasePool$SizeTooLargeException(Object arg)
  {
    super(arg);
  }
}
