/*
 * Packet kinds carrying a byte code: CALL is 0, ACK is 1.
 */
package com.alibaba.doraemon.impl.nfcprotocol;

enum Packet$PacketType
{
  CALL((byte)0), ACK((byte)1);

  public byte code;

  private Packet$PacketType(byte code)
  {
    this.code = code;
  }
}
