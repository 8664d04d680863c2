/*
 * Asks the host to drop the given slave players, sending their IP addresses and ports as two
 * comma-separated lists whose positions match. The request goes to the given host's URL.
 * setForceRemove must be called before the request is built for force=1 to be sent.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.model.content.AbstractErrorResult;
import com.brinelio.sovi.model.player.Host;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParser;

import okhttp3.Request;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.SAXException;

class WSCRemoveSlave extends WebServiceCall<AbstractErrorResult> {
    private static final String ACTION = "RemoveSlave";

    private final Host mHost;
    private final List<Host> mSlaves;

    private boolean forceRemove = false;

    WSCRemoveSlave(Host host, List<Host> slaves) {
        mHost = host;
        mSlaves = slaves;
    }

    void setForceRemove(boolean forceRemove) {
        this.forceRemove = forceRemove;
    }

    @Override
    @NotNull
    String getAction() {
        return ACTION;
    }

    @Override
    void createRequest(Request.@NotNull Builder request) {
        StringBuilder ips = new StringBuilder();
        StringBuilder ports = new StringBuilder();
        // For example, slaves A and B give slaves "ipA,ipB" and ports "portA,portB".
        for (Iterator<Host> it = mSlaves.iterator(); it.hasNext(); ) {
            Host slave = it.next();
            ips.append(slave.getIpAddress());
            ips.append(',');
            ports.append(slave.getPort());
            ports.append(',');
        }
        // Removes the trailing comma. This needs at least one slave: with an empty list the length
        // is 0, and setLength(-1) throws.
        ips.setLength(ips.length() - 1);
        ports.setLength(ports.length() - 1);

        putRequestParam("slaves", ips.toString());
        putRequestParam("ports", ports.toString());
        if (forceRemove) {
            putRequestParam("force", "1");
        }

        // The path is joined to mHost's URL, so the request goes to that host.
        request.url(getUrl(mHost, getPath()));
    }

    @Override
    AbstractErrorResult parseResult(@NotNull SAXParser parser, @NotNull InputStream in) throws IOException, SAXException {
        ResultHandler handler = new ResultHandler();
        parser.parse(in, handler);
        return handler.getResult();
    }
}
