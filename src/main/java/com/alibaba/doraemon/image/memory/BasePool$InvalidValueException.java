/*
 * Unchecked error whose message appends arg.toString(), so arg must be non-null.
 */
package com.alibaba.doraemon.image.memory;

public class BasePool$InvalidValueException extends RuntimeException
{
  public BasePool$InvalidValueException(Object arg)
  {
    super("Invalid value: " + arg.toString());
  }
}
