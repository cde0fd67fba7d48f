/*
 * VolleyError subtype whose three constructors forward straight to the matching parent
 * constructors.
 */
package com.alibaba.doraemon.impl.request;

public class NetworkError extends VolleyError
{
  public NetworkError()
  {
  }

  public NetworkError(Throwable cause)
  {
    super(cause);
  }

  public NetworkError(NetworkResult result)
  {
    super(result);
  }
}
