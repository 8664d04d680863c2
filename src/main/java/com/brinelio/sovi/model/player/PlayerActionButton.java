package com.brinelio.sovi.model.player;

import java.util.HashMap;

/**
 * Defines an action button of a player by its attributes.
 */
public class PlayerActionButton extends HashMap<String, String> {

    private static final String ATTR_HIDE = "hide";
    private static final String ATTR_NOTIFICATION = "notification";
    private static final String ATTR_STATE = "state";
    private static final String ATTR_COUNT = "count";

    public String getName() {
        return get("name");
    }

    public String getIcon() {
        return get("icon");
    }

    /**
     * Returns 0 when the state is missing or not an integer; for example, "2" gives 2 and "x"
     * gives 0.
     */
    public int getState() {
        final String state = get(ATTR_STATE);
        if (state == null) {
            return 0;
        }
        int stateInt = 0;
        try {
            stateInt = Integer.valueOf(state);
        } catch (NumberFormatException ignore) {
        }
        return stateInt;
    }

    public String getText() {
        return get("text");
    }

    public String getDisplayName() {
        return get("displayName");
    }

    public String getNotification() {
        return get(ATTR_NOTIFICATION);
    }

    public String getCount() {
        return get(ATTR_COUNT);
    }

    public String getUrl() {
        return get("url");
    }

    public String getType() {
        return get("type");
    }

    public String getInterval() {
        return get("interval");
    }

    /**
     * Determines whether the action button should be displayed. A button is to be considered visible if either no
     * "hide" attribute is set or if the hide attribute is set to any value other than "1".
     */
    public boolean shouldShow() {
        // Only the exact string "1" hides the button; values such as "true" or "0" still show it.
        return !"1".equals(get(ATTR_HIDE));
    }
}
