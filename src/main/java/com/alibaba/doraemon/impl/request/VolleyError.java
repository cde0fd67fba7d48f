/*
 * Checked base error for requests, which can be built from a message, a cause, or a NetworkResult.
 */
package com.alibaba.doraemon.impl.request;

public class VolleyError extends Exception
{
  public NetworkResult networkResponse;

  public VolleyError()
  {
  }

  /**
   * Uses the result's error message as the exception message; result must be non-null, and no
   * constructor sets networkResponse.
   */
  public VolleyError(NetworkResult result)
  {
    super(result.getErrorMessage());
  }

  public VolleyError(String message)
  {
    super(message);
  }

  public VolleyError(String message, Throwable cause)
  {
    super(message, cause);
  }

  public VolleyError(Throwable cause)
  {
    super(cause);
  }
}
