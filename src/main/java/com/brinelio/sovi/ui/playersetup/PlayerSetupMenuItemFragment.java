/*
 * Shows one setup-guide page: the layout named by its arguments, with an optional animated image
 * and optional typed-out text. getInstance stores the layout id and video name in the arguments,
 * and onCreateView reads them back, inflates the layout and fills in whichever of the two views it
 * contains.
 */
package com.brinelio.sovi.ui.playersetup;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.view.TypewriterTextView;
import com.brinelio.sovi.view.gif.GifImageHolder;

public class PlayerSetupMenuItemFragment extends Fragment {
    private static final String PARAM_LAYOUT_ID = "param_layout_id";
    private static final String PARAM_VIDEO_NAME = "param_video_name";

    /**
     * Per-character delay handed to TypewriterTextView.setCharacterDelay.
     */
    public static final long DELAY_FOR_TYPED_CHARACTERS = 120;

    /**
     * The empty constructor lets the framework recreate the fragment; the layout id and video name
     * then come back from the arguments set by getInstance.
     */
    public PlayerSetupMenuItemFragment() {}

    public static PlayerSetupMenuItemFragment getInstance(int layoutId, String videoName) {
        PlayerSetupMenuItemFragment playerSetupMenuItemFragment = new PlayerSetupMenuItemFragment();
        Bundle args = new Bundle();

        args.putInt(PARAM_LAYOUT_ID, layoutId);
        args.putString(PARAM_VIDEO_NAME, videoName);
        playerSetupMenuItemFragment.setArguments(args);

        return playerSetupMenuItemFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments().getInt(PARAM_LAYOUT_ID);
        String videoName = getArguments().getString(PARAM_VIDEO_NAME);

        View iv = inflater.inflate(layoutId, container, false);

        // Layouts without the video view, or a null name, skip the image. Otherwise the name is
        // appended to the gifs folder in the app assets, so setup.gif is loaded from
        // gifs/setup.gif.
        if (iv.findViewById(R.id.player_setup_video_player) != null && videoName != null) {
            GifImageHolder videoPlayerView = (GifImageHolder) iv.findViewById(R.id.player_setup_video_player);

            videoPlayerView.setImagePath("file:///android_asset/gifs/" + videoName);
        }

        // The typing animation restarts every time this view is created, for example when the
        // pager rebuilds a page.
        if (iv.findViewById(R.id.player_setup_typewriter) != null) {
            // handle typed text
            TypewriterTextView typewriterTextView = (TypewriterTextView) iv.findViewById(R.id.player_setup_typewriter);
            typewriterTextView.setCharacterDelay(DELAY_FOR_TYPED_CHARACTERS);
            typewriterTextView.animateText();
        }

        return iv;
    }
}
