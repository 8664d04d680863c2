/*
 * Builds an AddSlave request that joins one or more hosts to a group. Optional fields are channel
 * modes, distances, a group name and a pairing flag. A factory picks the host list and, for zone
 * variants, a longer timeout. Setters then fill the optional fields; createRequest reads them, so
 * they must be called before the request is created. parseResult reads the MessageResult and can
 * turn an error reply into an IOException.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.MessageResult;
import com.brinelio.sovi.model.player.Host;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.SAXParser;

import okhttp3.Request;

import org.xml.sax.SAXException;

class WSCAddSlave extends WebServiceCall<MessageResult> {

    private static final String ACTION = "AddSlave";
    private static final String PARAM_PAIR_SLAVE = "pairSlave";
    private static final String PARAM_GROUP = "group";
    private static final String PARAM_CHANNEL_MODE = "channelMode";
    private static final String PARAM_SLAVE_CHANNEL_MODE = "slaveChannelMode";
    private static final String PARAM_DISTANCE = "distance";
    private static final String PARAM_SLAVE_DISTANCE = "slaveDistance";

    /**
     * Order matters: per-slave channel modes and distances are matched to these hosts by position.
     */
    private final List<Host> slaves;

    private String name;
    private String channelMode;
    private String[] slaveChannelModes;
    private String distance;
    private String[] slaveDistances;
    private boolean pairSlave;
    /**
     * When false, an error reply is returned inside the MessageResult instead of being thrown.
     */
    private boolean throwExceptionOnError;

    private WSCAddSlave(List<Host> slaves, boolean zoneAudio) {
        this.slaves = slaves;
        if (zoneAudio) {
            setLongTimeOut();
        }
    }

    public static WSCAddSlave addSlaves(List<Host> slaves) {
        return new WSCAddSlave(slaves, false);
    }

    /**
     * The zone variants differ from addSlaves only in using the long timeout.
     */
    public static WSCAddSlave addZoneSlaves(List<Host> multiplexerZoneSlaves) {
        return new WSCAddSlave(multiplexerZoneSlaves, true);
    }

    public static WSCAddSlave addZoneSlave(Host slave) {
        return new WSCAddSlave(Collections.singletonList(slave), true);
    }

    @Override
    String getAction() {
        return ACTION;
    }

    @Override
    void createRequest(Request.Builder builder) {
        // Hosts A and B on port 11000 give slaves=A,B and ports=11000,11000. The list must not be
        // empty: trimming the trailing comma from an empty builder passes -1 to setLength, which
        // throws.
        StringBuilder ipAddresses = new StringBuilder();
        StringBuilder ports = new StringBuilder();
        for (Host slave : slaves) {
            ipAddresses.append(slave.getIpAddress()).append(',');
            ports.append(slave.getPort()).append(',');
        }
        ipAddresses.setLength(ipAddresses.length() - 1);
        ports.setLength(ports.length() - 1);
        putRequestParam("slaves", ipAddresses.toString());
        putRequestParam("ports", ports.toString());
        if (channelMode != null) {
            putRequestParam(PARAM_CHANNEL_MODE, channelMode);
        }
        if (slaveChannelModes != null && slaveChannelModes.length > 0) {
            putRequestParam(PARAM_SLAVE_CHANNEL_MODE, StringUtils.join(",", slaveChannelModes));
        }
        if (distance != null) {
            putRequestParam(PARAM_DISTANCE, distance);
        }
        if (slaveDistances != null && slaveDistances.length > 0) {
            putRequestParam(PARAM_SLAVE_DISTANCE, StringUtils.join(",", slaveDistances));
        }
        // A blank group name is left out; a non-blank one is sent untrimmed.
        if (name != null && !name.trim().isEmpty()) {
            putRequestParam(PARAM_GROUP, name);
        }
        if (pairSlave) {
            putRequestParam(PARAM_PAIR_SLAVE, "1");
        }
        builder.url(getUrl(getPath()));
    }

    void setChannelMode(String channelMode) {
        this.channelMode = channelMode;
    }

    void setIsPairSlave() {
        pairSlave = true;
    }

    void setSlaveChannelModes(String... slaveChannelModes) {
        // The length must equal the number of slaves so that each mode lines up with its host; a
        // mismatch throws IllegalArgumentException straight away.
        if (slaveChannelModes.length != slaves.size()) {
            throw new IllegalArgumentException("slave channel mode size must equal the number of slaves");
        }
        this.slaveChannelModes = slaveChannelModes;
    }

    void setDistance(String distance) {
        this.distance = distance;
    }

    void setSlaveDistances(String... slaveDistances) {
        // Follows the same positional rule as the channel modes.
        if (slaveDistances.length != slaves.size()) {
            throw new IllegalArgumentException("slave distances size must equal the number of slaves");
        }
        this.slaveDistances = slaveDistances;
    }

    void setGroupName(String name) {
        this.name = name;
    }

    void setThrowExceptionOnError(boolean throwExceptionOnError) {
        this.throwExceptionOnError = throwExceptionOnError;
    }

    @Override
    MessageResult parseResult(SAXParser parser, InputStream stream) throws IOException, SAXException {
        MessageResultHandler handler = new MessageResultHandler();
        parser.parse(stream, handler);
        MessageResult result = handler.getMessageResult();
        if (result.getResultError() != null) {
            if (throwExceptionOnError) {
                String message = result.getResultError().getMessage();
                // Falls back to a fixed message when the error has none, so the IOException always
                // carries text.
                message = message == null ? "Error adding slave" : message;
                throw new IOException(message);
            }
        }
        return result;
    }
}
