/*
 * Groups integer upgrade stage codes under a source-only annotation, which is dropped after
 * compilation; the constants themselves remain usable as plain ints.
 */
package com.brinelio.sovi.model.content;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UpgradeStage {

    int NO_UPGRADE = 0;
    int UPGRADE_STATUS_STAGE_1 = 1;
    int UPGRADE_STATUS_STAGE_2 = 2;
    int ERROR = 999;

    int STARTING_UPGRADE = 3;
    int STEP_UPGRADE = 4;
    int FINISHING_UPGRADE = 5;
    int ABORTING_UPGRADE = 101;
    int RETRYING_UPGRADE = 102;

}
