package com.brinelio.sovi.browse;

/** The browse tests' line to the stand-in's old-UI player "Den": the old UI's (oldui.Den). */
final class Den extends com.brinelio.sovi.oldui.Den {
}
