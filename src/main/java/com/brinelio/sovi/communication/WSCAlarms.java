/*
 * Builds the request for the alarms action and parses the alarm list that comes back.
 * createRequest picks one of three requests: a delete request, a save request carrying every field
 * of one alarm, or a bare request with no alarm parameters. parseResult then runs a SAX handler
 * that collects the alarms into one result object owned by the call.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.Alarm;
import com.brinelio.sovi.model.content.ResultError;
import com.brinelio.sovi.model.content.ResultListWithError;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.TimeZone;

import javax.xml.parsers.SAXParser;

import okhttp3.Request;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCAlarms extends WebServiceCall<ResultListWithError<Alarm>> {

    private static final String ACTION = "Alarms";
    private static final String ATTR_TZ = "tz";

    /**
     * The call and its inner handler share this object: the handler appends alarms and records
     * errors on it, and parseResult returns this same object.
     */
    private final ResultListWithError<Alarm> alarms = new ResultListWithError<>(new ArrayList<>());

    private final String deleteAlarmId;
    private final Alarm alarm;

    /**
     * Pass a non-null deleteAlarmId to delete that alarm, or an alarm to create or update it. If
     * both are set, the delete branch wins; if neither is set, the request carries no alarm
     * parameters.
     */
    WSCAlarms(String deleteAlarmId, Alarm alarm) {
        this.deleteAlarmId = deleteAlarmId;
        this.alarm = alarm;
    }

    @Override
    String getAction() {
        return ACTION;
    }

    @Override
    void createRequest(Request.Builder builder) {
        String url = null;
        if (deleteAlarmId != null) {
            putRequestParam("delete", "1");
            putRequestParam("id", deleteAlarmId);
        } else if (alarm != null) {
            putRequestParam("id", alarm.getId());
            putRequestParam("enable", alarm.isEnabled() ? "1" : "0");
            putRequestParam("hour", alarm.getAttribute("hour"));
            putRequestParam("minute", alarm.getAttribute("minute"));
            putRequestParam("duration", alarm.getAttribute("duration"));
            putRequestParam("volume", alarm.getAttribute("volume"));
            putRequestParam("fadein", alarm.isFadeIn() ? "1" : "0");
            putRequestParam("days", alarm.getDaysString());
            // Source fields go only with a non-blank alarm url, so an alarm whose url is blank
            // sends none of url, source, service or image.
            if (StringUtils.isNotBlank(alarm.getUrl())) {
                putRequestParam("url", alarm.getUrl());
                putRequestParam("source", alarm.getSource());
                putRequestParam("service", alarm.getService());
                putRequestParam("image", alarm.getImage());
            }
            // The default zone ID from TimeZone.getDefault is sent with every save request, never
            // with a delete.
            putRequestParam(ATTR_TZ, TimeZone.getDefault().getID());
            // The URL is built only after every save parameter has been put; the delete and bare
            // cases build theirs below instead.
            url = getUrl(getPath());

            // an empty url parameter clears the alarm's source
            if (StringUtils.isBlank(alarm.getUrl())) {
                url += "&url=";
            }
        }
        if (url == null) {
            url = getUrl(getPath());
        }
        builder.url(url);
    }

    @Override
    ResultListWithError<Alarm> parseResult(SAXParser parser, InputStream stream) throws IOException, SAXException {
        parser.parse(stream, new AlarmsHandler());
        return alarms;
    }

    private class AlarmsHandler extends AbstractXmlHandler {

        private Alarm alarm;

        @Override
        protected void setResultError(ResultError error) {
            alarms.setResultError(error);
        }

        @Override
        protected void elementStarted(String localName, Attributes attributes) {
            // Each alarm element starts a fresh Alarm that holds every attribute with a value,
            // keyed by the attribute's local name.
            if ("alarm".equals(localName)) {
                alarm = new Alarm();
                for (int i = 0; i < attributes.getLength(); i++) {
                    final String value = attributes.getValue(i);
                    if (value != null) {
                        alarm.put(attributes.getLocalName(i), value);
                    }
                }
            }
        }

        @Override
        protected void elementEnded(String localName, String characters) {
            if ("alarm".equals(localName)) {
                if (alarm != null) {
                    // Finished alarms are appended in document order, and the current one is then
                    // cleared.
                    alarms.getList().add(alarm);
                }
                alarm = null;
            }
        }
    }
}
