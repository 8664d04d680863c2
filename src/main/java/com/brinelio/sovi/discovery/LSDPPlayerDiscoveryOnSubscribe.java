/*
 * Listens for LSDP datagrams on UDP port 11430 at the given address and emits a Host for each
 * supported-class record in an announce message. subscribe blocks in a receive loop and hands each
 * packet to parseResponse. parseResponse checks a six-byte header and walks length-prefixed
 * messages, passing announces to parseAnnounce. parseAnnounce reads one IPv4 address, then the
 * records with their port and version key-value pairs. An I/O failure other than a timeout ends
 * the loop and is reported through onError.
 */
package com.brinelio.sovi.discovery;

import com.brinelio.sovi.model.player.Host;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.EOFException;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Locale;

import okio.Buffer;

import timber.log.Timber;

class LSDPPlayerDiscoveryOnSubscribe implements ObservableOnSubscribe<Host> {

    private final static int LSDP_MESSAGE_TYPE_ANNOUNCE = 0x41;
    private final static int LSDP_MESSAGE_TYPE_DELETE = 0x44;
    private final static int LSDP_MESSAGE_TYPE_QUERY = 0x51;

    private final static int LSDP_CLASS_MUSC = 0x01;
    private final static int LSDP_CLASS_MUSP = 0x03;
    private final static int LSDP_CLASS_MUSZ = 0x06;
    private final static int LSDP_CLASS_MUSH = 0x08;

    private final InetAddress broadcastAddress;

    LSDPPlayerDiscoveryOnSubscribe(InetAddress broadcastAddress) {
        this.broadcastAddress = broadcastAddress;
    }

    @Override
    public void subscribe(ObservableEmitter<Host> subscriber) {
        Timber.v("Discovery P1: Start listening for LSDP packets");

        // Passing null creates an unbound socket, so SO_REUSEADDR can be set before bind; after
        // bind the option would not take effect. Try-with-resources closes the socket however the
        // loop ends.
        try (DatagramSocket multicastSocket = new DatagramSocket(null)) {
            byte[] buf = new byte[1024];
            // The same buffer and packet are reused for every receive; parseResponse copies only
            // the packet's offset and length range.
            DatagramPacket p = new DatagramPacket(buf, buf.length);

            multicastSocket.setReuseAddress(true);
            multicastSocket.bind(new InetSocketAddress(broadcastAddress, 11430));
            // The one-second timeout bounds how long receive blocks before isDisposed is checked
            // again; timeouts are swallowed below.
            multicastSocket.setSoTimeout(1000);

            // The loop ends only on disposal or an IOException that is not a timeout, so
            // onComplete is never called.
            while (!subscriber.isDisposed()) {
                try {
                    multicastSocket.receive(p);
                    parseResponse(p, subscriber);
                } catch (SocketTimeoutException e) {
                    // ignore timeout
                }
            }
        } catch (IOException e) {
            Timber.w(e, "Discovery P1: Error while listening for LSDP packets");

            // onError on an already disposed emitter could not be delivered, so it is skipped.
            if (!subscriber.isDisposed()) {
                subscriber.onError(e);
            }
        }

        Timber.v("Discovery P1: Stopped listening for LSDP packets");
    }

    /**
     * Each okio read consumes bytes, so buffer.size() is the unread remainder; the announce case
     * relies on this to track its position.
     */
    private void parseResponse(DatagramPacket packet, ObservableEmitter<Host> subscriber) {
        Buffer buffer = new Buffer();
        buffer.write(packet.getData(), packet.getOffset(), packet.getLength());

        // A packet shorter than the six header bytes is ignored before any read can hit EOF.
        if (buffer.size() < 6) {
            return;
        }

        try {
            // Magic
            if (buffer.readByte() != 0x06) {
                return;
            }

            if (buffer.readByte() != 0x4C) { // L
                return;
            }

            if (buffer.readByte() != 0x53) { // S
                return;
            }

            if (buffer.readByte() != 0x44) { // D
                return;
            }

            if (buffer.readByte() != 0x50) { // P
                return;
            }

            // Version
            if (buffer.readByte() != 0x01) {
                return;
            }

            // Parse LSDP messages
            while (!buffer.exhausted()) {
                // The length byte counts itself and the type byte, hence the minus-two skips. For
                // example, a length of 10 means the type byte plus 8 body bytes. A length below 2
                // stops parsing the packet.
                int lsdpMessageLength = buffer.readByte() & 0xFF;
                if (lsdpMessageLength < 2) {
                    break;
                }

                int lsdpMessageType = buffer.readByte();

                switch (lsdpMessageType) {
                    case LSDP_MESSAGE_TYPE_DELETE:
                    case LSDP_MESSAGE_TYPE_QUERY:
                        buffer.skip(lsdpMessageLength - 2);
                        break;
                    case LSDP_MESSAGE_TYPE_ANNOUNCE:
                        // The remaining size expected after this message is computed first. For
                        // example, 50 bytes left and a length of 20 give 50 - 18 = 32. Whatever
                        // parseAnnounce leaves unread, such as after a non-IPv4 address, is
                        // skipped to reach it.
                        long finalMessagePosition = buffer.size() - (lsdpMessageLength - 2);
                        parseAnnounce(buffer, subscriber);

                        // Skip any remaining data of the announce message
                        if (buffer.size() != finalMessagePosition) {
                            buffer.skip(buffer.size() - finalMessagePosition);
                        }
                        break;
                    default:
                        Timber.v("Discovery P1: Unknown LSDP message received");
                        buffer.skip(lsdpMessageLength - 2);
                        break;
                }
            }
        } catch (EOFException e) {
            // A truncated message ends parsing of this packet; hosts already emitted from it stay
            // emitted.
            Timber.w(e, "Discovery P1: Ignoring exception");
        }
    }

    /**
     * Reads, in order: a skipped section with a one-byte length, a one-byte address length, four
     * address bytes, a record count, and then for each record a two-byte class, a pair count and
     * length-prefixed UTF-8 keys and values.
     */
    private void parseAnnounce(Buffer buffer, ObservableEmitter<Host> subscriber) throws EOFException {
        // Skip unknown section
        int sectionLength = buffer.readByte() & 0xFF;
        buffer.skip(sectionLength);

        // Address length must be 4 (IPv4)
        int addressLength = buffer.readByte() & 0xFF;
        if (addressLength != 4) {
            return;
        }

        // Read IP address
        String ip = String.format(Locale.US, "%d.%d.%d.%d",
                buffer.readByte() & 0xFF,
                buffer.readByte() & 0xFF,
                buffer.readByte() & 0xFF,
                buffer.readByte() & 0xFF);

        // An unsigned count, so up to 255 records share the one address.
        int recordCount = buffer.readByte() & 0xFF;

        for (int i = 0; i < recordCount; i++) {
            // okio reads the short big-endian; the value is only compared against the supported
            // classes.
            int playerClass = (int) buffer.readShort();

            int keyValuePairCount = buffer.readByte() & 0xFF;
            // These defaults are kept when a record has no port or version pair or its port fails
            // to parse.
            int playerPort = 11000;
            String playerVersion = "1.2.3";

            for (int j = 0; j < keyValuePairCount; j++) {
                int keyLength = buffer.readByte() & 0xFF;
                String key = buffer.readUtf8(keyLength);

                int valueLength = buffer.readByte() & 0xFF;
                String value = buffer.readUtf8(valueLength);

                Timber.v("Discovery P1: LSDP Announce record key-value pair: %s=%s", key, value);

                if (supported(playerClass) && "port".equals(key)) {
                    try {
                        playerPort = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                        Timber.w("Discovery P1: Error parsing value for port '%s'", value);
                    }
                }

                if (supported(playerClass) && "version".equals(key)) {
                    playerVersion = value;
                }
            }

            // Unsupported records are still read in full, so the next record starts at the right
            // offset, but they are not emitted.
            Host player = new Host(ip, playerPort, playerVersion);
            if (supported(playerClass)) {
                Timber.v("Discovery P1: Found class %s player via LSDP at %s", playerClass, ip);
                DiscoveryMethodRepository.discoveredViaLsdp(ip);
                subscriber.onNext(player);
            }
        }
    }

    /**
     * Check if a player class is supported.
     *
     * @param playerClass The player class
     * @return True if the player class is supported
     */
    private boolean supported(int playerClass) {
        // Four classes are accepted; any other value, including a negative one from the
        // sign-extended short, returns false.
        return playerClass == LSDP_CLASS_MUSC
                || playerClass == LSDP_CLASS_MUSP
                || playerClass == LSDP_CLASS_MUSZ
                || playerClass == LSDP_CLASS_MUSH;
    }
}
