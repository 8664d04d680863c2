/*
 * Pages through feature introductions, with each page's content supplied by subclasses through the
 * abstract methods. onCreate sets the orientation, binds the views and installs an adapter whose
 * getItem builds a NewFeatureFragment for each position. That fragment takes its subtitle, text
 * and image ids from the subclass. mOnLastPage and the done button's visibility follow the
 * selected page, so the button shows only on the last page, and pressing it calls
 * startNextActivity. nrOfPages is read both by the adapter and on every page change, so it drives
 * the page count and the last-page test alike.
 */
package com.brinelio.sovi.ui.newfeatures;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinelio.sovi.bluesound.R;
import com.viewpagerindicator.CirclePageIndicator;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class NewFeaturePagerActivity extends AppCompatActivity {

    @BindView(R.id.intro_done)
    ImageView mDoneButton;

    @BindView(R.id.intro_view_pager)
    ViewPager mIntroViewPager;

    @BindView(R.id.circle_page_indicator)
    CirclePageIndicator mCirclePageIndicator;

    @BindView(R.id.intro_container)
    ViewGroup mContainer;

    private boolean mOnLastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets, as flagged by the isTablet resource, follow the sensor; other devices are held
        // in portrait.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_intro_pager);
        ButterKnife.bind(this);

        mContainer.setBackgroundColor(getBackgroundColor());

        // finish only requests the close; onCreate carries on with the setup below.
        if (nrOfPages() == 0) {
            // No screen to show.
            finish();
        }

        // With a single page no page change ever happens, so the done button has to be shown here
        // up front.
        if (nrOfPages() == 1) {
            // The first screen is also the last.
            mOnLastPage = true;
            mDoneButton.setVisibility(View.VISIBLE);
        }

        mDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNextActivity();
            }
        });


        InfoViewPagerAdapter infoViewPagerAdapter = new InfoViewPagerAdapter(
                getSupportFragmentManager()
        );

        mIntroViewPager.setAdapter(infoViewPagerAdapter);

        mCirclePageIndicator.setViewPager(mIntroViewPager);

        // The listener goes on the indicator, which receives the pager's page changes after
        // setViewPager and passes them on.
        mCirclePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (nrOfPages() == 0) {
                    return;
                }

                // Example: with 4 pages, position 3 sets mOnLastPage and shows the button, while
                // positions 0 to 2 hide it again; INVISIBLE keeps its layout space.
                mOnLastPage = position == nrOfPages() - 1;
                if (mOnLastPage) {
                    mDoneButton.setVisibility(View.VISIBLE);
                } else {
                    mDoneButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Unused.
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Unused.
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setIcon(R.drawable.app_icon);
        }

    }

    protected int getBackgroundColor() {
        return ContextCompat.getColor(this, R.color.intro_background);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that views inflated in this activity get its
        // font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * FragmentStatePagerAdapter asks getItem for pages on demand, so each call builds a new
     * fragment with that position's resource ids.
     */
    private class InfoViewPagerAdapter extends FragmentStatePagerAdapter {

        InfoViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return NewFeatureFragment.getInstance(getPageSubTitle(position), getPageText(position), getPageImage(position));
        }

        @Override
        public int getCount() {
            return nrOfPages();
        }
    }

    /**
     * Each page accessor gets a position from 0 to nrOfPages() - 1 and returns a resource id.
     */
    protected abstract int getPageSubTitle(int position);

    protected abstract int getPageText(int position);

    protected abstract int getPageImage(int position);

    protected abstract int nrOfPages();

    protected abstract void startNextActivity();

}
