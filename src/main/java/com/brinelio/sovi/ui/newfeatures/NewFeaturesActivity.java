/*
 * Supplies the four pages of the new-features pager from three parallel resource arrays, and ends
 * the flow by recording completed tasks and opening the next startup screen. All three arrays are
 * indexed by the same position. nrOfPages takes its count from mSubTitles alone, so the other two
 * arrays need at least as many entries.
 */
package com.brinelio.sovi.ui.newfeatures;

import androidx.core.content.ContextCompat;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.helper.StartupHelper;
import com.brinelio.sovi.helper.TaskManager;

public class NewFeaturesActivity extends NewFeaturePagerActivity {

    public static final String NEW_FEATURES_VERSION = "1717";

    private static final int[] mSubTitles = new int[]{
            R.string.new_feature_1_v2_14_sub_title,
            R.string.new_feature_2_v2_14_sub_title,
            R.string.new_feature_3_v2_14_sub_title,
            R.string.new_feature_4_v2_14_sub_title,
    };

    private static final int[] mText = new int[] {
            R.string.new_feature_1_v2_14_description,
            R.string.new_feature_2_v2_14_description,
            R.string.new_feature_3_v2_14_description,
            R.string.new_feature_4_v2_14_description,
    };

    private static final int[] mImages = new int[] {
            R.drawable.new_feature_1,
            R.drawable.new_feature_2,
            R.drawable.new_feature_3,
            R.drawable.new_feature_4
    };

    @Override
    protected int getBackgroundColor() {
        return ContextCompat.getColor(this, R.color.new_features_background);
    }

    @Override
    protected int getPageSubTitle(int position) {
        return mSubTitles[position];
    }

    @Override
    protected int getPageText(int position) {
        return mText[position];
    }

    @Override
    protected int getPageImage(int position) {
        return mImages[position];
    }

    @Override
    protected int nrOfPages() {
        return mSubTitles.length;
    }

    @Override
    protected void startNextActivity() {
        // Both tasks are marked done before getNextFirstInstallScreen is asked for the following
        // screen, and finish then closes this activity.
        TaskManager.getInstance().markDone("showNewFeatures_version_1717");

        TaskManager.getInstance().markDone("showIntro");

        startActivity(StartupHelper.getNextFirstInstallScreen(this, NewFeaturesActivity.class));

        finish();
    }

}
