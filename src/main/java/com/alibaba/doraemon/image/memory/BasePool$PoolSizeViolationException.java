/*
 * Unchecked error for a pool hard-cap breach; its message lists the cap, used, free and requested
 * sizes in that order.
 */
package com.alibaba.doraemon.image.memory;

public class BasePool$PoolSizeViolationException extends RuntimeException
{
  public BasePool$PoolSizeViolationException(int hardCap, int usedSize, int freeSize, int requestSize)
  {
    super("Pool hard cap violation? Hard cap = " + hardCap + " Used size = " + usedSize + " Free size = " + freeSize + " Request size = " + requestSize);
  }
}
