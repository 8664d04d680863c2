/*
 * Asks the player to move playback to the target host, sending the host's IP address as "id" and
 * its port as "port". The reply is read through the shared ResultHandler, which returns any error
 * result.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.model.content.AbstractErrorResult;
import com.brinelio.sovi.model.player.Host;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.SAXException;

class WSCMovePlayback extends WebServiceCall<AbstractErrorResult> {

    WSCMovePlayback(Host target) {
        putRequestParam("id", target.getIpAddress());
        putRequestParam("port", target.getPort());
    }

    @Override
    AbstractErrorResult parseResult(@NotNull SAXParser parser, @NotNull InputStream in) throws IOException, SAXException {
        ResultHandler handler = new ResultHandler();
        parser.parse(in, handler);
        return handler.getResult();
    }

    @NotNull
    @Override
    String getAction() {
        return "MovePlayback";
    }

}
