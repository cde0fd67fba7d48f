/*
 * Unchecked error with the fixed message "Null shared reference"; it takes no arguments.
 */
package com.alibaba.doraemon.image.memory.references;

public class SharedReference$NullReferenceException extends RuntimeException
{
  public SharedReference$NullReferenceException()
  {
    super("Null shared reference");
  }
}
