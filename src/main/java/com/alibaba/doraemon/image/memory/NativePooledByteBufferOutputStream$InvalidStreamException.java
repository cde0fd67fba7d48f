/*
 * Unchecked error carrying a fixed message saying the output stream is no longer valid.
 */
package com.alibaba.doraemon.image.memory;

public class NativePooledByteBufferOutputStream$InvalidStreamException extends RuntimeException
{
  public NativePooledByteBufferOutputStream$InvalidStreamException()
  {
    super("OutputStream no longer valid");
  }
}
