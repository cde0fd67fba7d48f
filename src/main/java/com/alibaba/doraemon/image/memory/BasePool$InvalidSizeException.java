/*
 * Unchecked error whose message appends arg.toString(), so arg must be non-null.
 */
package com.alibaba.doraemon.image.memory;

public class BasePool$InvalidSizeException extends RuntimeException
{
  public BasePool$InvalidSizeException(Object arg)
  {
    super("Invalid size: " + arg.toString());
  }
}
