package com.brinelio.sovi.featureflags

/**
 * Defines a list of feature flags.
 */
enum class FeatureFlag {

    /**
     * Enable asking user for an in-app review.
     */
    IN_APP_REVIEW,

    /**
     * Enable support for selecting BluOS 4 players.
     */
    BLUOS4
}
