/*
 * Radio service call for RadioSearch that copies the caller's search parameters into the request
 * parameters when it is constructed.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.helper.RequestParams;

class WSCRadioSearch extends WSCRadioServiceCall {

    public static final String ACTION = "RadioSearch";

    public WSCRadioSearch(String service, RequestParams params) {
        super(service);
        putRequestParams(params);
    }

    @Override
    String getAction() {
        return ACTION;
    }

}
