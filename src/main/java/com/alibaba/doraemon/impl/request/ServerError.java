/*
 * VolleyError subtype; the message constructor passes a null cause through the two-argument parent
 * constructor.
 */
package com.alibaba.doraemon.impl.request;

public class ServerError extends VolleyError
{
  public ServerError()
  {
  }

  public ServerError(NetworkResult result)
  {
    super(result);
  }

  public ServerError(String message)
  {
    super(message, null);
  }
}
