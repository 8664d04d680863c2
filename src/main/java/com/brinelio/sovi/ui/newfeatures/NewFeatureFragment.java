/*
 * Shows one page of a feature introduction: a title, a description and an image, each given as a
 * resource id. getInstance stores the three ids in the argument Bundle, and onCreateView reads
 * them back through initFieldValues, inflates the layout, binds the views with ButterKnife and
 * fills them. onSaveInstanceState writes the same three keys, so a recreated fragment reads its
 * ids from saved state rather than from the arguments.
 */
package com.brinelio.sovi.ui.newfeatures;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinelio.sovi.bluesound.R;

public class NewFeatureFragment extends Fragment {

    @BindView(R.id.new_feature_title)
    TextView mTitle;

    @BindView(R.id.new_feature_description)
    TextView mDescription;

    @BindView(R.id.new_feature_image)
    ImageView mImage;

    private static final String PARAM_TITLE_ID = "param_title_id";
    private static final String PARAM_DESCRIPTION_ID = "param_description_id";
    private static final String PARAM_DRAWABLE_ID = "param_drawable_id";

    /**
     * Resource ids set by initFieldValues; a key missing from the source Bundle yields 0.
     */
    private int mTitleId;
    private int mDescriptionId;
    private int mDrawableId;

    /**
     * Instantiate a new 'feature' item for the intro activity.
     */
    public static NewFeatureFragment getInstance(int titleId, int descriptionId, int drawableId) {
        NewFeatureFragment frag = new NewFeatureFragment();

        Bundle args = new Bundle();
        args.putInt(PARAM_TITLE_ID, titleId);
        args.putInt(PARAM_DESCRIPTION_ID, descriptionId);
        args.putInt(PARAM_DRAWABLE_ID, drawableId);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the views are filled below, since it supplies the three ids.
        initFieldValues(savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_new_feature, container, false);
        // Binding assigns mTitle, mDescription and mImage; they stay null until this call.
        ButterKnife.bind(this, view);

        mImage.setImageResource(mDrawableId);
        mTitle.setText(mTitleId);
        mDescription.setText(mDescriptionId);

        return view;
    }

    private void initFieldValues(Bundle savedInstanceState) {
        Bundle values = new Bundle(4);

        // Saved state wins over the arguments; it holds the same keys that onSaveInstanceState
        // writes.
        if (savedInstanceState != null) {
            values.putAll(savedInstanceState);
        } else {
            values.putAll(getArguments());
        }

        mTitleId = values.getInt(PARAM_TITLE_ID);
        mDescriptionId = values.getInt(PARAM_DESCRIPTION_ID);
        mDrawableId = values.getInt(PARAM_DRAWABLE_ID);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PARAM_TITLE_ID, mTitleId);
        outState.putInt(PARAM_DESCRIPTION_ID, mDescriptionId);
        outState.putInt(PARAM_DRAWABLE_ID, mDrawableId);
    }
}
