/*
 * VolleyError subtype with four constructors (empty, result, message or cause), each delegating to
 * the parent.
 */
package com.alibaba.doraemon.impl.request;

public class ParseError extends VolleyError
{
  public ParseError()
  {
  }

  public ParseError(NetworkResult result)
  {
    super(result);
  }

  public ParseError(String message)
  {
    super(message);
  }

  public ParseError(Throwable cause)
  {
    super(cause);
  }
}
