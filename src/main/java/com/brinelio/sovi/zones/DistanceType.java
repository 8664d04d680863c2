/*
 * Source-retained int annotation whose constants mark metric (0) or imperial (1) distance values.
 */
package com.brinelio.sovi.zones;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DistanceType {

    int METRIC = 0;

    int IMPERIAL = 1;
}
