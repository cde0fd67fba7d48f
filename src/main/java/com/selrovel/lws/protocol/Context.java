/*
 * Holds per-connection packet state, namely the cipher, the 16-bit send and receive sequence
 * numbers and partly received chunked payloads, and turns payloads into data packets and back.
 * encodePayload splits payloads over 4073 bytes into chunks, and when protocolVersion is above 0
 * tags each chunk with a CHUNK attribute and stamps each packet with the next send sequence.
 * decodePacket, for versions above 0, checks sequence and checksum, advances recvSeq and gathers
 * chunks by id until a payload is complete. Each side counts one sequence number per packet, so
 * packets must be decoded in the order they were sent.
 */
package com.selrovel.lws.protocol;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Context {
    protected StreamCipher cipher = null;
    protected int sendSeq;
    protected int recvSeq;
    public int protocolVersion = 1;

    /**
     * Only the low 8 bits are used as a chunk id, so ids repeat after 256 chunked payloads.
     */
    protected AtomicInteger chunkIdCounter = new AtomicInteger(0);

    protected Map<Integer, ChunkAssembler> pendingChunks = new HashMap<Integer, ChunkAssembler>();


    protected final ByteBuffer buffer = ByteBuffer.allocate(8192);

    public void encodePayload(byte[] payload, List<DataPacket> pList) {

        // payloads over 4073 bytes are split into chunks
        if (payload.length > 4073) {

            int head = 0;
            int chunkId = 0;
            if (protocolVersion > 0) {
                // With a protocol version above 0, 8 of the 4073 bytes are set aside per chunk,
                // leaving 4065 bytes of payload in each.
                head = 8;
                chunkId = chunkIdCounter.incrementAndGet() & 0xFF;
            }

            int chunk = 4073 - head;

            int pc = 0;
            // For example, a 10000-byte payload with chunk 4065 gives slices at 0, 4065 and 8130
            // of 4065, 4065 and 1870 bytes, so three packets.
            for (int i = 0; i < payload.length; i += chunk) {
                int ss = pc * chunk;
                pc++;

                int cs = pc * chunk;

                // When the slice end passes the payload length, only the remainder is copied; an
                // end exactly at the length still takes a full chunk.
                byte[] toSend = new byte[cs > payload.length ? payload.length - ss : chunk];

                System.arraycopy(payload, ss, toSend, 0, toSend.length);

                DataPacket packet = PacketFactory.create(this.cipher, this.protocolVersion, toSend);
                if (protocolVersion > 0) {

                    Attributes.ChunkAtt chunkAtt = new Attributes.ChunkAtt();
                    chunkAtt.id = chunkId;
                    chunkAtt.totalLength = payload.length;

                    packet.attributes.put(Attributes.Name.CHUNK, chunkAtt.toBytes());

                    // The sequence wraps from 65535 to 0.
                    sendSeq = (sendSeq + 1) & 0xFFFF;

                    packet.setSeq(sendSeq);
                }

                pList.add(packet);
            }

        } else {
            DataPacket packet = PacketFactory.create(this.cipher, this.protocolVersion, payload);
            if (protocolVersion > 0) {
                sendSeq = (sendSeq + 1) & 0xFFFF;
                packet.setSeq(sendSeq);
            }
            pList.add(packet);
        }

    }


    public byte[] decodePacket(DataPacket packet) throws LwsException {

        // An empty body yields null, the same result as an incomplete chunk, so callers must treat
        // null as no payload yet.
        if (packet.getBodyLength() == 0) {
            return null;
        }

        byte[] packetPayload = null;

        if (protocolVersion > 0) {
            int cs = Utils.checksum(packet.body);

            // A packet is accepted only if its seq is recvSeq plus 1 modulo 65536; with recvSeq 5,
            // seq 6 passes and anything else throws.
            int peerSeq = (packet.getSeq() - 1) & 0xFFFF;
            if (recvSeq != peerSeq) {
                throw new LwsException("replay attack! seq: " + recvSeq + ", peer seq: " + peerSeq);
            }

            if (cs != packet.getChecksum()) {
                throw new LwsException("checksum fail! checksum: " + cs + ", peer checksum: " + packet.getChecksum());
            }


            // recvSeq advances only after both checks pass, so a rejected packet does not use up a
            // sequence number.
            recvSeq = (recvSeq + 1) & 0xFFFF;

            byte[] chunk = packet.attributes.get(Attributes.Name.CHUNK);
            if (chunk != null) {

                Attributes.ChunkAtt chunkAtt = new Attributes.ChunkAtt();
                chunkAtt.parse(chunk);

                ChunkAssembler ca = pendingChunks.get(chunkAtt.id);
                if (ca == null) {
                    // The total length from the first chunk seen for an id sizes the assembler;
                    // later chunks with the same id reuse it.
                    ca = new ChunkAssembler((int) chunkAtt.totalLength);

                    pendingChunks.put(chunkAtt.id, ca);
                }

                ca.append(packet.body);

                byte[] data = ca.assemble();

                if (data != null) {
                    // Removing the finished entry lets the same id start a new payload later.
                    pendingChunks.remove(chunkAtt.id);
                    packetPayload = data;
                }


            } else {
                packetPayload = packet.getPayload();
            }


        } else {
            packetPayload = packet.getPayload();
        }

        return packetPayload;
    }

}
