/*
 * Attribute kinds CLASS, METHOD and MessageId carry int codes 0, 1 and 2.
 */
package com.alibaba.doraemon.impl.nfcprotocol;

enum Call$AttrType
{
  CLASS(0), METHOD(1), MessageId(2);

  public int code;

  private Call$AttrType(int code)
  {
    this.code = code;
  }
}
