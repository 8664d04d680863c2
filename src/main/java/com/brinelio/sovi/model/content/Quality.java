/*
 * Maps a quality label string to one of a fixed set of shared instances, then turns that instance
 * into drawable and string resource ids for display. parseString is the only way to obtain an
 * instance. A null label gives the unknown instance, a known label gives its table entry, and any
 * other non-blank label falls back to lossy. Each resource method switches on the integer type and
 * returns 0, or the empty description, for types it has no case for.
 */
package com.brinelio.sovi.model.content;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.helper.StringUtils;

public class Quality {

    private static final int UNKNOWN = 0;
    private static final int LOSSY = 1;
    private static final int CD = 2;
    private static final int HD = 3;
    private static final int MIXED = 4;
    private static final int MQA = 5;
    private static final int MQA_AUTH = 6;
    private static final int MQA_BROWSE = 7;
    private static final int MQA_MAGENTA = 10;
    private static final int DOLBY = 8;
    private static final int HIFI = 9;
    private static final int AMAZON_SD = 13;
    private static final int AMAZON_HD = 14;
    private static final int AMAZON_UHD = 15;

    /**
     * The unknown instance carries a null value and stays out of the lookup table, which lets the
     * loop call equals on every entry's value.
     */
    private static final Quality INSTANCE_UNKNOWN = new Quality(UNKNOWN, null);
    private static final Quality INSTANCE_LOSSY = new Quality(LOSSY, "lossy");

    private static final Quality[] values = {
            INSTANCE_LOSSY,
            new Quality(CD, "cd"),
            new Quality(HD, "hd"),
            new Quality(MIXED, "mixed"),
            new Quality(MQA, "mqa"),
            new Quality(MQA_AUTH, "mqaAuthored"),
            new Quality(MQA_BROWSE, "mqaBrowse"),
            new Quality(MQA_MAGENTA, "mqaOFS"),
            new Quality(DOLBY, "dolbyAudio"),
            new Quality(HIFI, "hifi"),
            new Quality(AMAZON_SD, "amazonSD"),
            new Quality(AMAZON_HD, "amazonHD"),
            new Quality(AMAZON_UHD, "amazonUHD")
    };

    private final int type;
    private final String value;

    private Quality(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public static Quality parseString(String value) {
        if (value == null) {
            return INSTANCE_UNKNOWN;
        }

        // Matching is exact and case-sensitive, so "CD" does not match the "cd" entry and ends up
        // as lossy.
        for (Quality q : values) {
            if (q.value.equals(value)) {
                return q;
            }
        }

        // Example: "flac24" matches no entry and is not blank, so it yields the lossy instance; a
        // blank label yields unknown.
        if (StringUtils.isNotBlank(value)) {
            return INSTANCE_LOSSY;
        }

        return INSTANCE_UNKNOWN;
    }

    public String getValue() {
        return value;
    }

    /**
     * Lossy, mixed, unknown and the three Amazon types fall to the default and get no indicator
     * (0).
     */
    public int getIndicatorResource() {
        switch (type) {
            case CD:
                return R.drawable.quality_indicator_cd;
            case HD:
                return R.drawable.quality_indicator_hr;
            case MQA:
                return R.drawable.quality_indicator_mqa;
            case MQA_AUTH:
                return R.drawable.quality_indicator_mqa_authored;
            case MQA_BROWSE:
                return R.drawable.quality_indicator_mqa_browse;
            case MQA_MAGENTA:
                return R.drawable.quality_indicator_mqa_madenta;
            case DOLBY:
                return R.drawable.quality_indicator_dolby;
            case HIFI:
                return R.drawable.quality_indicator_hifi;
            default:
                return 0;
        }
    }

    /**
     * Unlike getIndicatorResource, this covers the Amazon types; only unknown, lossy and mixed
     * return 0.
     */
    public int getBluOS4IndicatorResource() {
        switch (type) {
            case CD:
                return R.drawable.ic_quality_cd;
            case HD:
                return R.drawable.ic_quality_hr;
            case MQA:
                return R.drawable.quality_indicator_mqa;
            case MQA_AUTH:
                return R.drawable.quality_indicator_mqa_authored;
            case MQA_BROWSE:
                return R.drawable.ic_quality_mqa;
            case MQA_MAGENTA:
                return R.drawable.ic_quality_mqa_magenta;
            case DOLBY:
                return R.drawable.ic_dolby_audio;
            case HIFI:
                return R.drawable.ic_quality_hifi;
            case AMAZON_SD:
                return R.drawable.ic_quality_amazon_sd;
            case AMAZON_HD:
                return R.drawable.ic_quality_amazon_hd;
            case AMAZON_UHD:
                return R.drawable.ic_quality_amazon_ultra;
            default:
                return 0;
        }
    }

    /**
     * MQA, MQA browse and the magenta MQA variant share one description; types without a case,
     * including the Amazon ones, get the empty-string description.
     */
    public int getContentDescription() {
        switch (type) {
            case CD:
                return R.string.desc_cd_quality;
            case HD:
                return R.string.desc_hd_quality;
            case MQA:
                return R.string.desc_mqa_quality;
            case MQA_AUTH:
                return R.string.desc_mqa_authored_quality;
            case MQA_MAGENTA:
                return R.string.desc_mqa_quality;
            case MQA_BROWSE:
                return R.string.desc_mqa_quality;
            case DOLBY:
                return R.string.desc_dolby_audio;
            case HIFI:
                return R.string.desc_hifi_quality;
            default:
                return R.string.desc_empty_string;
        }
    }
}
