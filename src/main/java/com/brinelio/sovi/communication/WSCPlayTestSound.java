/*
 * Starts or stops a test sound on the player and ignores the body of the reply.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.helper.StringUtils;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import org.jetbrains.annotations.NotNull;

class WSCPlayTestSound extends WebServiceCall<Void> {
    WSCPlayTestSound(boolean start, boolean pinkNoise, String... channels) {
        // Starting sends sound=1 and stopping sends sound=0; pink noise also adds type=pinknoise.
        putRequestParam("sound", start ? "1" : "0");
        if (pinkNoise) {
            putRequestParam("type", "pinknoise");
        }
        if (channels != null && channels.length > 0) {
            // Channels are joined with commas, so "L" and "R" give "L,R". With no channels, a
            // fixed volume of 20 is sent instead of a channel.
            putRequestParam("channel", StringUtils.join(",", channels));
        } else {
            putRequestParam("volume", "20");
        }
    }

    @NotNull
    @Override
    String getAction() {
        return "PlayTestSound";
    }

    @Override
    Void parseResult(@NotNull SAXParser parser, @NotNull InputStream in) {
        return null;
    }
}
