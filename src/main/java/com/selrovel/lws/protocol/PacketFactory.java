/*
 * Creates packets bound to a cipher and protocol version. create wraps a given body in a data
 * packet, and createByType maps the type number from a frame head to a packet class for decoding.
 */
package com.selrovel.lws.protocol;

import java.util.Objects;

public class PacketFactory {

    public static DataPacket create(StreamCipher cipher, int protocolVersion, byte[] body) {
        // A null body fails here with a NullPointerException named body, before any packet is
        // built.
        Objects.requireNonNull(body, "body");
        DataPacket packet = new DataPacket(cipher, protocolVersion);
        packet.body = body;
        return packet;
    }

    public static EnvelopePacket createEnvelope(StreamCipher cipher, int protocolVersion) {
        return new EnvelopePacket(cipher, protocolVersion);
    }


    public static Packet createByType(int type, int protocolVersion, StreamCipher cipher) {
        // Type codes are 0 control, 1 envelope, 2 reply and 3 data; they must agree with each
        // packet's getType for frames to round-trip through encodeFrame and decodeFrames. Any
        // other code throws a RuntimeException.
        switch (type) {
            case 1:
                return new EnvelopePacket(cipher, protocolVersion);
            case 2:
                return new ReplyPacket(cipher, protocolVersion);
            case 3:
                return new DataPacket(cipher, protocolVersion);
            case 0:
                return new ControlPacket(cipher, protocolVersion);
            default:
                throw new RuntimeException("unknown type: " + type);
        }
    }



}
