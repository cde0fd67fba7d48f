/*
 * Unchecked error with a fixed message that the byte buffer is closed.
 */
package com.alibaba.doraemon.image.memory;

public class PooledByteBuffer$ClosedException extends RuntimeException
{
  public PooledByteBuffer$ClosedException()
  {
    super("Invalid bytebuf. Already closed");
  }
}
