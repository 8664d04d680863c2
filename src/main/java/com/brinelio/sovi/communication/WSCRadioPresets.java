/*
 * Radio service call for the RadioPresets action, built for the service name passed to the
 * constructor.
 */
package com.brinelio.sovi.communication;

class WSCRadioPresets extends WSCRadioServiceCall {

    public static final String ACTION = "RadioPresets";

    public WSCRadioPresets(String service) {
        super(service);
    }

    @Override
    String getAction() {
        return ACTION;
    }

}
