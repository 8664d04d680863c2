/*
 * Reads the player's presets through the Presets action. When given a preset to save or an id to
 * delete, it uses SetPreset instead. Both cases share the same parsing: the handler records the
 * prid attribute of the presets element as the version. It also adds each preset element, with its
 * attributes copied, to the shared mPresets that parseResult returns.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.Preset;
import com.brinelio.sovi.model.content.PresetsResult;
import com.brinelio.sovi.model.content.ResultError;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import okhttp3.Request;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCPresets extends WebServiceCall<PresetsResult> {
    private static final String SET_ACTION = "SetPreset";
    private static final String BROWSE_ACTION = "Presets";

    private final PresetsResult mPresets = new PresetsResult();

    /**
     * When this id is non-null, deletion wins over any preset passed with it.
     */
    private final Integer deletePresetId;
    private final Preset mPreset;

    WSCPresets(Integer deletePresetId, Preset preset) {
        this.deletePresetId = deletePresetId;
        mPreset = preset;
    }

    @NotNull
    @Override
    String getAction() {
        // The action here and the parameters in createRequest are chosen from the same two fields,
        // so they always agree.
        if (deletePresetId != null || mPreset != null) {
            return SET_ACTION;
        }
        return BROWSE_ACTION;
    }

    @Override
    void createRequest(Request.@NotNull Builder request) {
        if (deletePresetId != null) {
            putRequestParam("delete", "1");
            putRequestParam("id", deletePresetId.intValue());
        } else if (mPreset != null) {
            // Id and volume are sent only when set. Url, name and image are sent together and only
            // with a non-blank url, so a preset with id 3 and no url sends just id=3, plus volume
            // if it has one.
            if (mPreset.getId() != null) {
                putRequestParam("id", mPreset.getId().intValue());
            }
            if (mPreset.getVolume() != null) {
                putRequestParam("volume", mPreset.getVolume().intValue());
            }
            if (StringUtils.isNotBlank(mPreset.getUrl())) {
                putRequestParam("encoded_url", mPreset.getUrl());
                putRequestParam("name", mPreset.getName());
                putRequestParam("image", mPreset.getImage());
            }
        }

        super.createRequest(request);
    }

    @Override
    PresetsResult parseResult(@NotNull SAXParser parser, @NotNull InputStream in) throws IOException, SAXException {
        PresetsHandler handler = new PresetsHandler();
        parser.parse(in, handler);
        return mPresets;
    }

    private class PresetsHandler extends AbstractXmlHandler {
        /**
         * Shadows the outer request preset. This one holds the preset being parsed between its
         * start and end tags.
         */
        private Preset mPreset;

        @Override
        protected void setResultError(ResultError error) {
            mPresets.setResultError(error);
        }

        @Override
        protected void elementStarted(@NotNull String elementName, @NotNull Attributes attributes) {
            if ("preset".equals(elementName)) {
                mPreset = new Preset();
                for (int i = 0; i < attributes.getLength(); ++i) {
                    String value = attributes.getValue(i);
                    if (value != null) {
                        mPreset.put(attributes.getLocalName(i), value);
                    }
                }
            } else if ("presets".equals(elementName)) {
                // The prid value of the presets element is stored as the result's version.
                mPresets.setVersion(findIntAttribute(attributes, "prid"));
            }
        }

        @Override
        protected void elementEnded(@NotNull String elementName, @NotNull String text) {
            if ("preset".equals(elementName)) {
                if (mPreset != null) {
                    // Each preset is added at its end tag and then cleared, so every start tag
                    // begins a new entry.
                    mPresets.add(mPreset);
                }
                mPreset = null;
            }
        }
    }
}
