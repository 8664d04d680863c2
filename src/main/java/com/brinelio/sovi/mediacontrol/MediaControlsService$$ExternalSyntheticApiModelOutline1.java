/*
 * Declares an empty abstract class that has no declared members at all.
 */
package com.brinelio.sovi.mediacontrol;

public abstract class MediaControlsService$$ExternalSyntheticApiModelOutline1 {}
