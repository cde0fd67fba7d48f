/*
 * Checked exception pairing a message with a string error code, which getErrCode returns as given.
 */
package com.alibaba.doraemon.impl.request;

public class DownloadErrorException extends Exception
{
  private String errCode;

  public DownloadErrorException(String errCode, String message)
  {
    super(message);
    this.errCode = errCode;
  }

  public String getErrCode()
  {
    return this.errCode;
  }
}
