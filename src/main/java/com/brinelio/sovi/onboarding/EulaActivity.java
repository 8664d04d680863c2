/*
 * Shows the license text from an HTML string resource, with tappable links, and an accept button
 * that is enabled once the scroll view reaches its end. The completion state of the "showEula"
 * task picks the mode. Once it is completed, the screen is only viewed, with an up arrow and no
 * button. Before that, the first accept marks the task complete and starts the next onboarding
 * screen. The enabled flag is kept in the instance state so a recreated activity keeps the button
 * usable.
 */
package com.brinelio.sovi.onboarding;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ActivityEulaBinding;
import com.brinelio.sovi.helper.StartupHelper;
import com.brinelio.sovi.helper.TaskManager;
import com.brinelio.sovi.helper.ViewPumpProvider;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class EulaActivity extends AppCompatActivity {
    private static final String ACCEPT_BUTTON_ENABLED = "accept_button_enabled";
    /**
     * Set once the user scrolls to the end, then saved and restored under ACCEPT_BUTTON_ENABLED.
     */
    boolean acceptButtonEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityEulaBinding binding = ActivityEulaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String eulaHtml = getString(R.string.eula);
        binding.eulaText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.eulaText.setText(Html.fromHtml(eulaHtml));

        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.eula_title);

            // An already accepted license is only being viewed, so the up arrow replaces the
            // accept button.
            if (TaskManager.completed("showEula")) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                binding.acceptButton.setVisibility(View.GONE);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }

        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            // The end counts as reached when the content's bottom edge fits in the visible window.
            // For example, a child ending at 2400 px in a 1000 px tall view qualifies once scrollY
            // is 1400 or more.
            if (binding.scrollView.getChildAt(0).getBottom()
                    <= (binding.scrollView.getHeight() + binding.scrollView.getScrollY())) {
                acceptButtonEnabled = true;

                binding.acceptButton.setEnabled(true);
            }
        });

        binding.acceptButton.setOnClickListener(view -> {
            // Only the first acceptance records the task and moves onboarding forward; otherwise
            // the click just closes the screen.
            if (!TaskManager.completed("showEula")) {
                TaskManager.complete("showEula");

                startActivity(StartupHelper.getNextOnboardingScreen(this, EulaActivity.class));
            }

            finish();
        });

        if (!getResources().getBoolean(R.bool.is_tablet)) {
            // Prevent portrait/landscape rotation on phone.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Restores the flag after recreation, because the scroll listener fires only on a new
        // scroll change.
        if (savedInstanceState != null &&
                savedInstanceState.getBoolean(ACCEPT_BUTTON_ENABLED, false)) {
            acceptButtonEnabled = true;
            binding.acceptButton.setEnabled(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(ACCEPT_BUTTON_ENABLED, acceptButtonEnabled);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, not only for home.
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
