/*
 * Pages through one player's setup screens in a ViewPager, with a footer of back, next, restart
 * and done buttons. The screen list comes from the launching intent. The inner adapter turns each
 * PlayerScreen into a PlayerSetupMenuItemFragment, and the page-change listener swaps the footer
 * buttons so that done and restart appear only on the last page. Done returns RESULT_OK so the
 * calling menu closes as well; every other exit finishes without setting a result.
 */
package com.brinelio.sovi.ui.playersetup;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.ui.playersetup.enums.PlayerScreen;

import java.util.ArrayList;
import java.util.List;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class PlayerSetupMenuItemActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String EXTRA_PLAYER_SETTING_SCREENS = "player_setting_screens";

    /**
     * Starts empty and is replaced by the intent's list; the adapter and the page listener both
     * read this field, so it is assigned before the adapter is attached.
     */
    private List<PlayerScreen> screens = new ArrayList<>();
    private ViewPager playerViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.isLargeTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_player_setup_menu_item);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            screens = extras.getParcelableArrayList(EXTRA_PLAYER_SETTING_SCREENS);
        }

        final TextView restart = (TextView)findViewById( R.id.player_setup_menu_footer_restart );
        final TextView done = (TextView)findViewById( R.id.player_setup_menu_footer_done );
        final TextView back = (TextView)findViewById( R.id.player_setup_menu_footer_back );
        final TextView next = (TextView)findViewById( R.id.player_setup_menu_footer_next );

        restart.setOnClickListener(this);
        done.setOnClickListener(this);
        back.setOnClickListener(this);
        next.setOnClickListener(this);

        playerViewPager = (ViewPager) findViewById(R.id.player_setup_view_pager);

        ScreenSlidePagerAdapter adapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());

        playerViewPager.setAdapter(adapter);
        // Only page selection is handled. Footer visibility before the first change comes from the
        // layout, because this callback does not fire for the initial page.
        playerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Guards the size - 1 comparison below when no screens were passed.
                if (screens.isEmpty()) {
                    return;
                }

                // Show done button only on last page
                if (position == screens.size() - 1) {
                    // With three screens, position 2 is last: next hides while done and restart
                    // appear; positions 0 and 1 show only next, and back stays visible throughout.
                    next.setVisibility(View.GONE);
                    done.setVisibility(View.VISIBLE);
                    restart.setVisibility(View.VISIBLE);
                } else {
                    next.setVisibility(View.VISIBLE);
                    restart.setVisibility(View.GONE);
                    done.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_new_player_setup_guides);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if ( view.getId() == R.id.player_setup_menu_footer_restart ) {
            // Jumps to the first screen; the page listener then restores the next button.
            playerViewPager.setCurrentItem(0);
        } else if ( view.getId() == R.id.player_setup_menu_footer_done ) {
            // RESULT_OK is what makes the calling menu finish too.
            setResult(RESULT_OK);
            finish();
        } else if ( view.getId() == R.id.player_setup_menu_footer_back ) {
            // Back on the first screen leaves the guide without a result, so the menu stays open;
            // on any later screen it steps back one page.
            if (playerViewPager.getCurrentItem() == 0) {
                finish();
            } else {
                playerViewPager.setCurrentItem(getItem(-1));
            }
        } else if ( view.getId() == R.id.player_setup_menu_footer_next ) {
            // ViewPager clamps the index to the last page, so next past the end leaves the page
            // unchanged.
            playerViewPager.setCurrentItem(getItem(+1));
        }
    }

    /**
     * Current page plus an offset, for example page 3 with -1 gives 2; this is separate from the
     * adapter's getItem.
     */
    private int getItem(int i) {
        return playerViewPager.getCurrentItem() + i;
    }

    /**
     * FragmentStatePagerAdapter keeps fragments only for pages near the current one and saves the
     * state of the rest, so a page's fragment may be rebuilt from screens through getItem.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PlayerScreen screen = screens.get(position);
            // Only the layout id and video name are passed on; the fragment builds its whole view
            // from these two values.
            return PlayerSetupMenuItemFragment.getInstance(screen.getLayoutId(), screen.getVideoName());
        }

        @Override
        public int getCount() {
            // Page count follows the list, which is why the page listener treats size - 1 as the
            // last page.
            return screens.size();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
