/*
 * Loads a group of player settings from an absolute URL and parses the XML into a SettingsGroup of
 * Settings, each holding Options. createRequest posts any request params as a form body. The SAX
 * handler keeps the current setting and option in fields. A setting is opened at its start tag and
 * added to the group at its end tag. Each value element becomes an Option that is attached to the
 * enclosing setting when it closes. Relative icon paths are resolved against the player's address.
 */
package com.brinelio.sovi.communication;

import android.net.Uri;

import com.brinelio.sovi.helper.RequestParams;
import com.brinelio.sovi.model.content.ResultError;
import com.brinelio.sovi.model.player.Host;
import com.brinelio.sovi.model.player.dynamic.Option;
import com.brinelio.sovi.model.player.dynamic.Setting;
import com.brinelio.sovi.model.player.dynamic.SettingsGroup;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.SAXParser;

import okhttp3.FormBody;
import okhttp3.Request;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCDynamicSettings extends WebServiceCall<SettingsGroup> {

    private final String mUrl;
    private final Host mPlayerHost;


    WSCDynamicSettings(Host playerInfo, String url) {
        mUrl = url;
        mPlayerHost = playerInfo;
    }

    /**
     * Params given here are what createRequest later sends as the form body.
     */
    WSCDynamicSettings(Host playerInfo, String url, RequestParams requestParams) {
        mUrl = url;
        mPlayerHost = playerInfo;
        putRequestParams(requestParams);
    }

    @Override
    void createRequest(Request.Builder request) {
        // The URL is used exactly as given and the base request builder is not called, so
        // getAction plays no part in the address.
        request.url(mUrl);

        // With no params nothing else is set, so the builder keeps OkHttp's default GET.
        if (!getRequestParams().isEmpty()) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> requestParam : getRequestParams().getParams().entrySet()) {
                bodyBuilder.add(requestParam.getKey(), requestParam.getValue());

            }
            request.post(bodyBuilder.build());
        }
    }

    @Override
    SettingsGroup parseResult(SAXParser parser, InputStream inputStream) throws IOException, SAXException {
        DynamicSettingsHandler handler = new DynamicSettingsHandler();
        parser.parse(inputStream, handler);

        return handler.settingsGroup;
    }

    @Override
    String getAction() {
        // No action is needed, because the whole address comes from mUrl.
        return null;
    }


    private class DynamicSettingsHandler extends AbstractXmlHandler {

        private static final String ELEMENT_SETTINGS_GROUP = "settingsGroup";

        private static final String ELEMENT_SETTING = "setting";

        private static final String ELEMENT_VALUE = "value";


        private static final String ATTR_VALUE = "value";
        private static final String ATTR_REQUIRED = "required";
        private static final String ATTR_DISPLAY_VALUE = "displayValue";
        private static final String ATTR_NAME = "name";
        private static final String ATTR_DISPLAY_NAME = "displayName";
        private static final String ATTR_UNITS = "units";
        private static final String ATTR_MIN = "min";
        private static final String ATTR_MAX = "max";
        private static final String ATTR_STEP = "step";
        private static final String ATTR_DEFAULTS = "defaults";
        private static final String ATTR_DEPENDS_ON = "dependsOn";
        private static final String ATTR_DEPENDENT_VALUE = "dependentValue";
        private static final String ATTR_ICON = "icon";

        /**
         * Created up front, so the result is non-null even when the reply has no settingsGroup
         * element.
         */
        final SettingsGroup settingsGroup = new SettingsGroup();
        Setting setting;
        Option option;

        @Override
        protected void elementStarted(String name, Attributes attributes) {
            if (ELEMENT_SETTINGS_GROUP.equals(name)) {
                settingsGroup.setDisplayName(findAttribute(attributes, ATTR_DISPLAY_NAME));
                settingsGroup.setUrl(mUrl);

                // Only the exact text "true" enables defaults; anything else, or a missing
                // attribute, gives false.
                boolean defaults = "true".equals(findAttribute(attributes, ATTR_DEFAULTS));
                settingsGroup.setDefaults(defaults);
            } else if (ELEMENT_SETTING.equals(name)) {
                setting = new Setting();
                setting.setName(findAttribute(attributes, ATTR_NAME));
                setting.setDisplayName(findAttribute(attributes, ATTR_DISPLAY_NAME));

                final String required = findAttribute(attributes, ATTR_REQUIRED);
                // Left untouched when absent, so the Setting keeps its own default rather than
                // being forced to false.
                if (required != null) {
                    setting.setRequired("true".equals(required));
                }

                setting.setValue(findAttribute(attributes, ATTR_VALUE));
                setting.setUrl(mUrl);

                setting.setIcon(getIconUrl(attributes));

                setting.setDependsOn(findAttribute(attributes, ATTR_DEPENDS_ON));
                setting.setDependentValue(findAttribute(attributes, ATTR_DEPENDENT_VALUE));

                setting.setDisplayValue(findAttribute(attributes, ATTR_DISPLAY_VALUE));
            } else if (ELEMENT_VALUE.equals(name)) {
                option = new Option();
                option.setName(findAttribute(attributes, ATTR_NAME));
                option.setDisplayName(findAttribute(attributes, ATTR_DISPLAY_NAME));
                option.setIcon(getIconUrl(attributes));

                // Integer.valueOf throws NumberFormatException for a missing (null) or non-integer
                // attribute, so either case simply leaves min unset; max works the same way below.
                try {
                    option.setMin(Integer.valueOf(findAttribute(attributes, ATTR_MIN)));
                } catch (NumberFormatException ignored) {
                }

                try {
                    option.setMax(Integer.valueOf(findAttribute(attributes, ATTR_MAX)));
                } catch (NumberFormatException ignored) {
                }

                // BigDecimal keeps the scale as written, e.g. "0.5" has scale 1. That scale later
                // limits the fraction digits of the displayed setting value.
                String step = findAttribute(attributes, ATTR_STEP);
                if (step != null) {
                    try {
                        option.setStep(new BigDecimal(step));
                    } catch (NumberFormatException ignored) {
                    }
                }

                option.setUnit(findAttribute(attributes, ATTR_UNITS));
            }
        }

        private String getIconUrl(Attributes attributes) {
            String icon = findAttribute(attributes, ATTR_ICON);
            Uri hostUri = Uri.parse("http://" + mPlayerHost.ipAndPort());

            if (icon != null && !icon.startsWith("http")) {
                return hostUri.buildUpon().path(icon).build().toString();
            }
            return icon;
        }

        @Override
        protected void elementEnded(String name, String value) {
            // End tags outside a settingsGroup element are ignored entirely.
            if (!inElement(ELEMENT_SETTINGS_GROUP)) {
                return;
            }

            if (ELEMENT_SETTING.equals(name)) {
                settingsGroup.addSetting(setting);
                setting = null;
            } else if (inElement(ELEMENT_SETTING) && ELEMENT_VALUE.equals(name)) {
                setting.addOption(option);
                // For numeric options the setting's current value is reformatted to the step's
                // precision. With step "0.5" (scale 1), a value of "2.50" becomes "2.5" and "3"
                // stays "3". A value that does not parse as a float is left as it was.
                if (option.isNumeric() && setting.getValue() != null) {
                    // The US instance always uses "." as the decimal point whatever the device
                    // locale. With its default grouping it also writes 1000 as "1,000".
                    NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
                    format.setMinimumFractionDigits(0);
                    format.setMaximumFractionDigits(option.getStep().scale());
                    try {
                        float f = Float.parseFloat(setting.getValue());
                        setting.setValue(format.format(f));
                    } catch (NumberFormatException e) {
                    }
                }
                option = null;
            }
        }

        @Override
        protected void setResultError(ResultError resultError) {
            settingsGroup.setResultError(resultError);
        }
    }
}
