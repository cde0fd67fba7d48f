/*
 * Converts between byte buffers and packets framed by 4-byte heads. decodeFrames reads frames in a
 * loop, stopping as soon as fewer than a whole frame's bytes remain; each complete frame is
 * decoded into a packet of the type named in its head and appended to the list. Partial bytes are
 * left unread at the buffer position for the next call. encodeFrame writes a head and then the
 * body into a new buffer flipped for reading.
 */
package com.selrovel.lws.client;

import com.selrovel.lws.protocol.FrameHead;
import com.selrovel.lws.protocol.Packet;
import com.selrovel.lws.protocol.PacketFactory;
import com.selrovel.lws.protocol.StreamCipher;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

public class ClientSideCodec {

    public static void decodeFrames(StreamCipher cipher, ByteBuffer in, List<Packet> packets) {
        while (true) {
            if (in.remaining() >= 4) {
                byte[] headBytes = new byte[4];
                // Reading through a read-only view only peeks the head, so the position of in does
                // not move until the whole frame is known to be present.
                in.asReadOnlyBuffer().get(headBytes);
                FrameHead head = FrameHead.parse(headBytes);
                // For example, a head with length 100 and only 50 bytes remaining after the head
                // breaks out, leaving the frame for a later call.
                if (in.remaining() < head.length + 4) {
                    break;
                }

                ((Buffer) in).position(in.position() + 4); // skip head

                // An unknown type throws here, after the head has already been skipped.
                Packet p = PacketFactory.createByType(head.type, head.version, cipher);

                // The view is limited to this frame's body so the copy cannot read into the next
                // frame.
                ByteBuffer temp = in.asReadOnlyBuffer();
                ((Buffer) temp).limit(in.position() + head.length);
                byte[] frameBody = new byte[head.length];
                temp.get(frameBody);

                if (head.attributesLength > 0) {
                    p.decodeWithAttributes(frameBody, head.attributesLength);
                } else {
                    p.decode(frameBody);
                }

                ((Buffer) in).position(in.position() + head.length);

                packets.add(p);
            } else {
                break;
            }
        }

    }


    public static ByteBuffer encodeFrame(Packet packet) {
        byte[] body = packet.encode();

        ByteBuffer buffer = ByteBuffer.allocate(4 + body.length);
        // The head's length is the body length only, without the 4 head bytes, matching how
        // decodeFrames adds 4 when checking what remains.
        buffer.put(new FrameHead(packet.version, packet.getType(), body.length, packet.attributes.getLength()).toBytes());
        buffer.put(body);
        ((Buffer) buffer).flip();

        return buffer;
    }

}
