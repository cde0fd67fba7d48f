package com.alibaba.doraemon.image.memory;

public class BasePool$PoolSizeViolationException extends RuntimeException
{
  /**
   * The argument order is hard cap, used size, free size, then request size, as the message prints
   * them.
   */
  public BasePool$PoolSizeViolationException(int arg1, int arg2, int arg3, int arg4)
  {
    super("Pool hard cap violation? Hard cap = " + arg1 + " Used size = " + arg2 + " Free size = " + arg3 + " Request size = " + arg4);
  }
}
