/*
 * Groups the channel-mode strings, from plain left, right, front and back up to named surround
 * positions. Source retention keeps the annotation out of compiled classes, while its constants
 * stay usable.
 */
package com.brinelio.sovi.communication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ChannelMode {

    String LEFT = "left";
    String RIGHT = "right";
    String FRONT = "front";
    String BACK = "back";
    String DEFAULT = "default";

    String FRONT_LEFT = "front_left";
    String SIDE_LEFT = "side_left";
    String BACK_LEFT = "back_left";
    String BACK_CENTRE = "back_centre";
    String FRONT_RIGHT = "front_right";
    String SIDE_RIGHT = "side_right";
    String BACK_RIGHT = "back_right";
    String FRONT_CENTRE = "front_centre";

    String SIDE = "side";
}
