/*
 * Listens on UDP port 11430 for LSDP datagrams and emits a Host for each music service record
 * found in announce commands. subscribe blocks the calling thread in a receive loop until the
 * emitter is disposed, passing each datagram to parseResponse. parseResponse checks the header and
 * walks the commands, and it hands announce commands to parseAnnounce, which reads the sender's
 * IPv4 address and its records. Repeated announcements from the same player are emitted again each
 * time, because nothing here filters duplicates.
 */
package com.brinelio.sovi.discovery;

import android.util.Log;

import com.brinelio.sovi.model.player.Host;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.EOFException;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Locale;

import okio.Buffer;

/**
 * Listens for LSDP announce packets and emits the players found in music service records.
 */
class LSDPlayerDiscoveryOnSubscribe implements ObservableOnSubscribe<Host> {
    private final String TAG = "LSDPlayerDiscovery";
    private final InetAddress mBroadcastAddress;

    private static final int LSD_CLASS_MUSC = 1;

    private static final int LSD_CLASS_MUSP = 3;

    private static final int LSD_MESSAGE_TYPE_QUERY = 0x51; // Q
    private static final int LSD_MESSAGE_TYPE_DELETE = 0x44; // D
    private static final int LSD_MESSAGE_TYPE_ANNOUNCE = 0x41; // A

    LSDPlayerDiscoveryOnSubscribe(InetAddress broadcastAddress) {
        this.mBroadcastAddress = broadcastAddress;
    }

    @Override
    public void subscribe(ObservableEmitter<Host> emitter) {
        Log.d(TAG, "Start listening for LSD packets");
        DatagramSocket listeningSocket = null;
        try {
            // The socket is created unbound so that address reuse can be enabled before bind;
            // reuse lets other sockets share the port.
            listeningSocket = new DatagramSocket(null);

            // Datagrams longer than 1024 bytes are cut to the buffer size, and the same packet
            // object is reused for every receive.
            byte[] buffer = new byte[1024];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);

            // LSDP port
            listeningSocket.setReuseAddress(true);
            listeningSocket.bind(new InetSocketAddress(mBroadcastAddress, 11430));

            // 1s read timeout
            listeningSocket.setSoTimeout(1000);

            // Because receive times out every second, disposal is noticed within about a second
            // even when no packets arrive.
            while (!emitter.isDisposed()) {
                try {
                    listeningSocket.receive(packet);
                    parseResponse(packet, emitter);
                } catch (SocketTimeoutException e) {
                    // no messages, retry
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Error while listening for packets", e);
            // After disposal the error is only logged, since the emitter no longer delivers
            // events.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        } finally {
            // Closing in finally releases the port both on a normal stop and on an error.
            if (listeningSocket != null) {
                listeningSocket.close();
            }
        }
        Log.d(TAG, "Stopped listening for LSD packets");
    }

    private void parseResponse(DatagramPacket datagramPacket, ObservableEmitter<Host> emitter) {
        Buffer buffer = new Buffer();
        buffer.write(datagramPacket.getData(), datagramPacket.getOffset(), datagramPacket.getLength());

        // header: 0x06, magic "LSDP", version 1
        if (buffer.size() < 6 ||
                buffer.readByte() != 0x06 ||
                buffer.readByte() != 0x4C ||
                buffer.readByte() != 0x53 ||
                buffer.readByte() != 0x44 ||
                buffer.readByte() != 0x50 ||
                buffer.readByte() != 0x01) {
            return;
        }

        while (!buffer.exhausted()) {
            // The size byte is read unsigned and counts itself and the type byte, which is why the
            // body length is commandSize - 2.
            int commandSize = buffer.readByte() & 0xFF;
            if (commandSize < 2) {
                // a size smaller than the command header would not advance the buffer
                return;
            }
            int commandType = buffer.readByte();
            try {
                switch (commandType) {
                    case LSD_MESSAGE_TYPE_ANNOUNCE:
                        Log.d(TAG, "Announce Message Packet length: " + datagramPacket.getLength());
                        // end is the buffer size once this command's body is consumed. For
                        // example, with 30 bytes left after the type byte and commandSize 20, the
                        // body is 18 bytes and end is 12. If parseAnnounce reads only 15 of them,
                        // 15 bytes remain and 3 are skipped.
                        long end = buffer.size() - commandSize + 2;
                        parseAnnounce(buffer, emitter);

                        // we might be short of a few unknown bytes if we don't know how to
                        // parse the command completely, so skip them.
                        if (buffer.size() != end) {
                            buffer.skip(buffer.size() - end);
                        }
                        break;
                    case LSD_MESSAGE_TYPE_DELETE:
                    case LSD_MESSAGE_TYPE_QUERY:
                        // ignore
                        buffer.skip(commandSize - 2);
                        break;
                    default:
                        Log.d(TAG, "Unknown message received");
                        // we don't decode commands we don't know, but keep consuming the buffer
                        buffer.skip(commandSize - 2);
                        break;
                }
            } catch (EOFException e) {
                Log.d(TAG, "EOF", e);
            }
        }
    }

    /**
     * Reads the announce body in order: the node name (skipped), the address length and the IPv4
     * bytes, the record count, and then for each record a 16-bit class, a pair count and the
     * name/value pairs. A read past the end throws EOFException back to parseResponse.
     */
    private void parseAnnounce(Buffer buffer, ObservableEmitter<Host> emitter) throws EOFException {
        // skip the length-prefixed name
        buffer.skip(buffer.readByte() & 0xFF);

        // only a 4 byte IPv4 address is handled
        int addressLength = buffer.readByte() & 0xFF;
        // A non-IPv4 address makes this return early, and parseResponse skips the rest of the body
        // using its end mark.
        if (addressLength != 4) {
            return;
        }

        String address = String.format(Locale.US, "%d.%d.%d.%d",
                buffer.readByte() & 0xFF,
                buffer.readByte() & 0xFF,
                buffer.readByte() & 0xFF,
                buffer.readByte() & 0xFF);

        int numRecords = buffer.readByte() & 0xFF;

        for (int i = 0; i < numRecords; i++) {
            // readShort reads two bytes big-endian, so class 1 arrives as the bytes 0x00 0x01.
            int type = buffer.readShort();

            // number of name/value pairs, each length-prefixed
            int numPairs = buffer.readByte() & 0xFF;

            // A record with no port pair, or with a non-numeric port value, falls back to 11000.
            int port = 11000;
            for (int k = 0; k < numPairs; k++) {
                String name = buffer.readUtf8(buffer.readByte() & 0xFF);
                String value = buffer.readUtf8(buffer.readByte() & 0xFF);
                Log.d(TAG, String.format(Locale.US, "%s=%s", name, value));

                if ("port".equals(name)) {
                    try {
                        port = Integer.valueOf(value);
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "Error parsing value for port: " + value);
                    }
                }
            }

            // A Host is built for every record but emitted only for the music classes. Other
            // records are still read in full, so the records after them stay aligned.
            Host player = new Host(address, port);

            if (type == LSD_CLASS_MUSC || type == LSD_CLASS_MUSP) {
                // we've found a music service record
                Log.d(TAG, "Found player " + player + " in LSD announce record " + i);
                emitter.onNext(player);
            }
        }
    }
}
