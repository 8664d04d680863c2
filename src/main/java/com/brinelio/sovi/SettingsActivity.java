/*
 * Builds a settings screen from a tree of elements that the player sends through PlayerManager,
 * merged below static entries loaded from an XML resource. A menuGroup child becomes either an
 * inline category or a link that opens a new instance of this activity carrying the group as a
 * bundle; a setting child becomes a clickable entry. Every generated key is mapped back to its
 * element in a shared map, and the click handler uses that map to confirm, open alarms, start the
 * sleep timer, send a request URL or open a web view. onCreate builds the static screen and any
 * group passed in the intent, onResume loads settings (again after a pause), and onStart
 * subscribes to player status to keep the sleep summary and reindex entry current until onStop
 * clears those subscriptions.
 */
package com.brinelio.sovi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.request.RequestOptions;
import com.brinelio.sovi.alarms.AlarmsActivity;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.glide.GlideApp;
import com.brinelio.sovi.glide.PreferenceTarget;
import com.brinelio.sovi.helper.ElementUtils;
import com.brinelio.sovi.helper.ImageCacheUtil;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.player.Element;
import com.brinelio.sovi.model.player.Player;
import com.brinelio.sovi.model.player.Settings;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public class SettingsActivity extends BasePreferenceActivity {
	public static final String KEY_AUTO_FILL = "auto_fill";
    private static final String ATTR_INLINE = "inline";
    private static final String KEY_PLAYBACK = "playback";
    public static final String KEY_HAPTIC_FEEDBACK = "haptic_feedback";
	private static final String KEY_EXTRA_SETTINGS = "extra-settings";

	/**
	 * Intent extras for a menuGroup opened in a new instance of this activity: the group's key,
	 * its element as a bundle, and the parent title and group name shown in the action bar.
	 */
	private static final String EXTRA_MENU_GROUP = "menu_group";
	private static final String EXTRA_MENU_GROUP_KEY = "key";
	private static final String EXTRA_SUBTITLE = "subtitle";
	private static final String EXTRA_PARENT_TITLE = "parent";

	private static final String ATTR_ENABLED = "enabled";
	private static final String ATTR_DAY = "day";

	private static final String RELOAD_ARTWORK_PREFERENCE = "reload_artwork";

    /**
     * Maps each generated key, such as dynamic/audio or dynamic/audio/eq, to its element; filled
     * by addSettingsGroup and read by the click handler and updateReindex. A refresh overwrites
     * entries with the same key and nothing is ever removed.
     */
    private final Map<String, Element> elements = new HashMap<>();

	private int iconsSizePixels;
	private SharedPreferences preferences;

	/**
	 * The one pending settings load; it is disposed before a new load starts and whenever the
	 * activity pauses.
	 */
	private Disposable mLoadSettingsSubscription;
	/**
	 * Holds the player status subscriptions added in onStart and cleared in onStop.
	 */
	private final CompositeDisposable mSubscriptions = new CompositeDisposable();

	/**
	 * Latest player status from the third status stream, or null after that stream errors; used to
	 * set the reindex entry as soon as it is created or resumed.
	 */
	private Player mPlayer;
	/**
	 * Set in onPause, which disposes any unfinished load, so that onResume knows to load settings
	 * again.
	 */
	private boolean isPaused;

	/**
	 * Lets the playnow dialog refresh both the preference summary and the dialog's description
	 * text from a single switch state.
	 */
	private interface UpdatePlaynow {
		void update(boolean playnow);
	}

    /**
     * Returns quietly if the screen is not built yet. The menu-group branch builds the whole
     * fetched tree into a temporary category to find the preference for the key in the intent,
     * reads that group's fresh element from the preference's intent bundle, then drops the
     * category and builds only that group on the screen.
     */
    private void handleSettings(final Settings settings) {
		PreferenceScreen preferenceScreen = this.getPreferenceScreen();

		if (preferenceScreen == null) {
			return;
		}

		// Keeps entries in the order the player sends them instead of sorting them by title.
		preferenceScreen.setOrderingAsAdded(true);

		if (!isShowingMenuGroup()) {
			addSettingsGroup(settings.getElement(), preferenceScreen, "dynamic");
			addPlaybackSettings();
			addAppSettings(preferenceScreen);
		} else {
			PreferenceCategory preferenceCategory = new PreferenceCategory(this);
			preferenceScreen.addPreference(preferenceCategory);

			preferenceCategory.setPersistent(false);
			preferenceCategory.setOrderingAsAdded(true);

			addSettingsGroup(settings.getElement(), preferenceCategory, "dynamic");

			Preference preference = preferenceCategory.findPreference(getIntent().getStringExtra(EXTRA_MENU_GROUP_KEY));

			// Inside a category, inline groups are refused, so each top-level menuGroup found here
			// is a plain preference carrying an intent with its bundle. If the group no longer
			// exists, only the temporary category is removed.
			if (preference != null) {
				Element element = ElementUtils.elementFromBundle(preference.getIntent().getBundleExtra(EXTRA_MENU_GROUP));

				preferenceCategory.removeAll();
				preferenceScreen.removePreference(preferenceCategory);

				addSettingsGroup(element, preferenceScreen, "dynamic");
			} else {
				preferenceScreen.removePreference(preferenceCategory);
			}
		}
	}

	/**
	 * Each entry is created only when its key is missing, so calling this again after a refresh
	 * adds nothing twice.
	 */
	private void addAppSettings(PreferenceScreen preferenceScreen) {
		PreferenceCategory preferenceCategory = (PreferenceCategory) preferenceScreen.findPreference(KEY_EXTRA_SETTINGS);
		if (preferenceCategory == null) {
			preferenceCategory = new PreferenceCategory(this);
			preferenceCategory.setTitle(R.string.sliding_menu_settings);
			preferenceCategory.setKey(KEY_EXTRA_SETTINGS);
			preferenceScreen.addPreference(preferenceCategory);
		}

		if (preferenceScreen.findPreference(RELOAD_ARTWORK_PREFERENCE) == null) {
			Preference preference = new Preference(this);
			preference.setKey(RELOAD_ARTWORK_PREFERENCE);
			preference.setTitle(R.string.sliding_menu_settings_reload_artwork);
			preference.setIcon(R.drawable.ic_reload_artwork);
			// Clears cached remote images so that artwork is fetched again.
			preference.setOnPreferenceClickListener(preference1 -> {
                ImageCacheUtil.clearRemoteImageCache(SettingsActivity.this);
                return true;
            });
			preferenceCategory.addPreference(preference);
		}

		// Like the reload-artwork entry, this is added only if its key is not already present.
		if (preferenceScreen.findPreference(KEY_HAPTIC_FEEDBACK) == null) {
			SwitchPreference hapticPreference = new SwitchPreference(this);
			hapticPreference.setKey(KEY_HAPTIC_FEEDBACK);
			hapticPreference.setPersistent(true);
			hapticPreference.setDefaultValue(true);
			hapticPreference.setTitle(R.string.settings_haptic_feedback);
			hapticPreference.setIcon(R.drawable.ic_vibration);
			preferenceCategory.addPreference(hapticPreference);
		}
	}

	/**
	 * Adds the auto_fill settings preference option.
	 *
	 */
	private void addAutoFill(PreferenceGroup preferenceGroup) {
		// The value is stored under auto_fill in the default shared preferences and is on until
		// changed. Only addPlaybackSettings calls this, and its key check prevents a duplicate
		// switch.
		final SwitchPreference autoFillPref = new SwitchPreference(this);
    	autoFillPref.setKey(KEY_AUTO_FILL);
    	autoFillPref.setPersistent(true);
		autoFillPref.setDefaultValue(true);
		autoFillPref.setTitle(R.string.settings_auto_fill);
    	autoFillPref.setIcon(R.drawable.ic_autofill);
		preferenceGroup.addPreference(autoFillPref);
	}

	private void addPlaybackSettings() {
		// Without this check each refresh would append another playback category.
		if (getPreferenceScreen().findPreference(KEY_PLAYBACK) == null) {
			PreferenceCategory preferenceCategory = new PreferenceCategory(this);
			preferenceCategory.setTitle(R.string.settings_group_playback);
			preferenceCategory.setPersistent(false);
			preferenceCategory.setKey(KEY_PLAYBACK);
			preferenceCategory.setIcon(R.drawable.ic_menu_playback);
			getPreferenceScreen().addPreference(preferenceCategory);

			addAutoFill(preferenceCategory);
		}
	}

	/**
	 * For example, makeKey("dynamic", "audio") gives "dynamic/audio"; nested children use the
	 * parent's key as the prefix.
	 */
	private String makeKey(String prefix, String id) {
		return prefix + "/" + id;
	}

	/**
	 * Handles one level of children, giving each a key, recording it in elements, and creating its
	 * preference or reusing one already found under that key. Only inline groups are filled
	 * recursively; linked groups are built when their own activity starts.
	 */
	private void addSettingsGroup(Element element, PreferenceGroup preferenceGroup, String preferencePrefix) {
		int position = 0;
		for (Element child : element.getChildren()) {
			String name = child.getAttribute("displayName");

			String id = child.getAttribute("id");
			// A child with no id, type "volume" and position 2 gets id "volume.2"; with no type
			// either it gets just "2".
			if (StringUtils.isBlank(id)) {
				// no id attribute, assign the type + position as id instead
				id = child.getAttribute("type");
				if (id != null) {
					id = id + "." + String.valueOf(position);
				}
			}
			if (StringUtils.isBlank(id)) {
				// fall back to explicit positional id
				id = String.valueOf(position);
			}

			String key = makeKey(preferencePrefix, id);

			elements.put(key, child);

			String icon = child.getAttribute("icon");

			if ("menuGroup".equals(child.type)) {
				// When a preference with this key already exists it is kept as is, and only its
				// title and summary are updated below.
				Preference preference = findPreference(key);
				if (preference == null) {
					// An inline group becomes a category only when its parent is not itself a
					// category; otherwise it falls back to a link.
					if ("true".equals(child.getAttribute(ATTR_INLINE)) && !(preferenceGroup instanceof PreferenceCategory)) {
						preference = new PreferenceCategory(this);
						PreferenceCategory preferenceCategory = (PreferenceCategory) preference;
						preferenceCategory.setOrderingAsAdded(true);
					} else {
						preference = new Preference(this);
						Intent intent = new Intent(this, SettingsActivity.class);
						intent.putExtra(EXTRA_MENU_GROUP_KEY, key);
						intent.putExtra(EXTRA_MENU_GROUP, ElementUtils.elementToBundle(child));
						intent.putExtra(EXTRA_PARENT_TITLE, preferenceGroup.getTitle());
						intent.putExtra(EXTRA_SUBTITLE, name);

						preference.setIntent(intent);
					}

					preference.setPersistent(false);
					preference.setKey(key);

					// The icon loads asynchronously through Glide into the preference, scaled to
					// the icon size read in onCreate.
					if (StringUtils.isNotBlank(icon)) {
						PreferenceTarget target = new PreferenceTarget(preference);
						GlideApp.with(this)
								.load(icon)
								.apply(new RequestOptions()
										.override(iconsSizePixels, iconsSizePixels)
										.fitCenter())
								.into(target);
					}

					preferenceGroup.addPreference(preference);
				}

				// A missing displayName keeps whatever title the preference already has.
				if (name != null) {
					preference.setTitle(name);
				}
				preference.setSummary(child.getAttribute("description"));

				//recursive build if needed
				if (preference instanceof PreferenceGroup) {
					PreferenceGroup group = (PreferenceGroup) preference;

					addSettingsGroup(child, group, key);
				}
			} else if ("setting".equals(child.type)) {
				// skip playmode settings
				if ("playmode".equals(child.getAttribute("type"))) {
					continue;
				}

				Preference preference = findPreference(key);
				if (preference == null) {
					preference = new Preference(this);
					preference.setPersistent(false);
					preference.setKey(key);

					if (StringUtils.isNotBlank(icon)) {
						PreferenceTarget target = new PreferenceTarget(preference);
						GlideApp.with(this)
								.load(icon)
								.apply(new RequestOptions()
										.override(iconsSizePixels, iconsSizePixels)
										.fitCenter())
								.into(target);
					}

					preferenceGroup.addPreference(preference);

					// References are captured only when the preference is first created, so later
					// status updates can reach the sleep, delete-index and reindex entries.
					if ("sleep".equals(child.getAttribute("type"))) {
						sleep = preference;
					} else if ("delete_index".equals(child.getAttribute("type"))) {
						deleteindex = preference;
					} else if ("reindex".equals(child.getAttribute("type"))) {
						reindex = preference;

						// set the reindex state directly
						if (mPlayer != null) {
							// Status may arrive before settings do, so the entry gets the known
							// indexing state right away.
							updateReindex(mPlayer);
						}
					}
				}

				preference.setTitle(child.getAttribute("displayName"));

				// Alarm and sleep entries get computed summaries; all other entries show the
				// element's description.
				if ("alarms".equals(child.getAttribute("type"))) {
					updateAlarm(preference, child);
				} else if ("sleep".equals(child.getAttribute("type"))) {
					updateSleep(child.getAttribute("sleep"));
				} else {
					preference.setSummary(child.getAttribute("description"));
				}
			}

			// Playmode children skip this step through continue, so they do not advance position,
			// whereas children of any other type do.
			position++;
		}
	}

    /**
     * Each is set the first time its setting is created and stays null when the tree has no such
     * setting; the update methods return early in that case.
     */
    private Preference deleteindex;
	private Preference reindex;
    private Preference sleep;

	@Override
	public boolean onPreferenceTreeClick(final PreferenceScreen preferenceScreen, final Preference preference) {
        // Generated keys resolve to elements here; non-setting elements return false, so the
        // default click handling goes ahead, which for a linked group starts its attached intent.
        final Element element = elements.get(preference.getKey());
        if (element != null) {
            if ("setting".equals(element.type)) {
                // handle setting element
                String confirmation = getConfirmationQuery(element);
                if (confirmation != null) {
                    // element requires confirmation before applying
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                    builder.setMessage(confirmation);
                    builder.setNegativeButton(R.string.dialog_cancel, (di, which) -> di.cancel());
                    // The confirm button is labelled with the setting's own title, and the action
                    // runs only when that button is chosen.
                    builder.setPositiveButton(preference.getTitle(), (dialogInterface, which) ->
                            {
                                performAction(preferenceScreen, preference, element);
                                dialogInterface.cancel();
                            }
                    );
                    builder.show();
                    return true;
                } else {
                    // element is applied directly
					if (performAction(preferenceScreen, preference, element)) {
						return true;
					}
                }
            } else {
                return false;
            }
        }

		// playnow dual mode option
		if ("playnow".equals(preference.getKey())) {
			LayoutInflater inflater = LayoutInflater.from(SettingsActivity.this);
			View view = inflater.inflate(R.layout.fragment_playmode_dialog, null);
			CompoundButton playnowSwitch = view.findViewById(R.id.playnow);
			final TextView playnowDescription = view.findViewById(R.id.playnow_description);
			final UpdatePlaynow playnow = enabled -> {
				if (enabled) {
					// playnow
					preference.setSummary(R.string.setting_playnow_enabled);
					playnowDescription.setText(R.string.setting_playnow_enabled_desc);
				} else {
					// play next
					preference.setSummary(R.string.setting_playnow_disabled);
					playnowDescription.setText(R.string.setting_playnow_disabled_desc);
				}
			};

			// The default of true matches the playnow-enabled texts when no value has been stored
			// yet.
			playnowSwitch.setChecked(preferences.getBoolean("playnow", true));
			playnowSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                preferences.edit().putBoolean("playnow", isChecked).apply();
                playnow.update(isChecked);
            });

			// Fills in the summary and description before the dialog appears, because the listener
			// fires only when the switch changes.
			playnow.update(playnowSwitch.isChecked());

			new AlertDialog.Builder(SettingsActivity.this)
					.setView(view)
					.show();
			return true;
		}

		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	/**
	 * Returns the text of the first confirmAction child; null means the action runs without
	 * asking, including when that child has no text attribute.
	 */
	private String getConfirmationQuery(Element element) {
		for (Element child : element.getChildren()) {
			if ("confirmAction".equals(child.type)) {
				return child.getAttribute("text");
			}
		}
		return null;
	}

	/**
	 * Alarms and sleep types are handled before any children are examined. Otherwise the first
	 * request or webview child decides, and one without a url returns false, which lets the click
	 * handler go on to its later checks.
	 */
	private boolean performAction(PreferenceScreen preferenceScreen, Preference preference, Element element) {
		if ("alarms".equals(element.getAttribute("type"))) {
			// open AlarmsActivity to handle alarms editing
			AlarmsActivity.show(SettingsActivity.this);
			return true;
		} else if ("sleep".equals(element.getAttribute("type"))) {
			// send sleep action
			PlayerManager.getInstance().sleepTimer();
			return true;
		}

        for (Element child : element.getChildren()) {
            if ("request".equals(child.type)) {
                // issue request directly
                final String url = child.getAttribute("url");
                if (url == null) {
                    return false;
                }

                // Nothing waits for or tracks this call; a failure is only logged.
                PlayerManager.getInstance().simpleAction(url, null, null)
                        .subscribe(() -> {
                        }, throwable -> Timber.w(throwable, "Error executing action: %s", url));

                // handled action, don't process any further elements
                return true;
            } else if ("webview".equals(child.type)) {
                // open webview for the provided URL
                final String url = child.getAttribute("url");
                if (url == null) {
                    return false;
                }

                webview(url, preferenceScreen, preference);
                return true;
            }
        }
        return false;
	}

    /**
	 * Parse the day of week value to a readable format and update the preference summary.
     */
    private void updateAlarm(Preference preference, Element element) {
		String day = element.getAttribute(ATTR_DAY);
		String hour = element.getAttribute("hour");
		String minute = element.getAttribute("minute");
		String enabled = element.getAttribute(ATTR_ENABLED);

		String summary;
        if (day != null && hour != null && minute != null) {
            Calendar time = new GregorianCalendar();
            time.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hour));
            time.set(Calendar.MINUTE, Integer.valueOf(minute));

            // day of week starts with 0
            // which doesn't match Java's Calendar constants so add 1
            time.set(Calendar.DAY_OF_WEEK, Integer.valueOf(day) + 1);

            Date date = time.getTime();

			summary = new SimpleDateFormat("EEEE ", Locale.getDefault()).format(date)
                    + DateFormat.getTimeFormat(this).format(date);

            // For example, enabled "3" adds an ellipsis, while "1" shows the time alone.
            if (enabled != null && Integer.valueOf(enabled) > 1) {
                // append elipsis to indicate not all alarms are shown
                summary = summary + " \u2026";
            }
        } else {
            // no alarms set
			summary = getString(R.string.msg_no_alarms_enabled);
        }
        preference.setSummary(summary);
    }

	/**
	 * The parameter shadows the field of the same name; the field is the preference, the parameter
	 * is the minutes value from the player. Status updates can call this from a background thread,
	 * hence the posting below.
	 */
	private void updateSleep(String sleep) {
		// no sleep element present, return immediately without updating
		if (this.sleep == null) {
			return;
		}

		// actually update the activity in the UI thread
		runOnUiThread(() -> {
			String summary;
			if (StringUtils.isBlank(sleep)) {
				summary = getString(R.string.sliding_menu_player_control_sleep_off);
			} else {
				// "15" shows the minutes text with 15; a non-numeric value shows 0 minutes instead
				// of failing.
				int sleepTimer = 0;
				try {
					sleepTimer = Integer.valueOf(sleep);
				} catch (NumberFormatException nfe) {
					//ignore
				}

				summary = getString(R.string.sliding_menu_player_control_sleep_minutes, sleepTimer);
			}

			SettingsActivity.this.sleep.setSummary(summary);
		});
	}
	
	/**
	 * Disposing first makes a manual refresh replace a pending load rather than run alongside it.
	 */
	private void getSettings() {
		if (mLoadSettingsSubscription != null) {
			mLoadSettingsSubscription.dispose();
		}

		mLoadSettingsSubscription = PlayerManager.getInstance().settings()
				.subscribe(settings -> {
                    // Warms Glide with every icon in the tree before the preferences ask for them.
                    preloadSettingIcons(iconsSizePixels, settings.getElement());

					handleSettings(settings);
                }, throwable -> {
                    Timber.w(throwable, "Could not load settings");
				});
	}

	/**
	 * Recurses into every menuGroup, including those that will appear only as links.
	 */
	private void preloadSettingIcons(int size,Element element) {
		for (Element child : element.getChildren()) {
			if ("setting".equals(child.type) || "menuGroup".equals(child.type)) {
				String icon = child.getAttribute("icon");
				if (StringUtils.isNotBlank(icon)) {
					GlideApp.with(this).load(icon).apply(new RequestOptions().fitCenter()).submit(size, size);
				}

				if ("menuGroup".equals(child.type)) {
					preloadSettingIcons(size, child);
				}
			}
		}
	}

	/**
	 * While indexing, the title and summary show progress and both reindex and delete-index are
	 * disabled; the early return keeps that text from being replaced. Otherwise, or when the
	 * player is null, the element's own title and description are restored.
	 */
	private void updateReindex(Player player) {
		if (reindex == null) {
			return;
		}

		if (player == null) {
			// just disable state on errors fetching the player state
			reindex.setEnabled(false);
			reindex.setShouldDisableView(true);
		} else {
			if (player.isIndexing()) {
				reindex.setTitle(R.string.indexing_in_progress);
				// With getIndexing() returning 120, this picks the plural form for 120 and inserts
				// that number.
				reindex.setSummary(getResources().getQuantityString(R.plurals.songs_processed, player.getIndexing(), player.getIndexing()));
				reindex.setEnabled(false);
				// Leaves the entry looking normal while it cannot be clicked, unlike the
				// null-player case, which greys it out.
				reindex.setShouldDisableView(false);

				if (deleteindex != null) {
					deleteindex.setEnabled(false);
				}

				return;
			} else {
				reindex.setEnabled(true);
				reindex.setShouldDisableView(false);

				if (deleteindex != null) {
					deleteindex.setEnabled(true);
				}
			}
		}

		// update preference title and summary
		Element element = elements.get(reindex.getKey());
		if (element != null) {
			reindex.setTitle(element.getAttribute("displayName"));
			reindex.setSummary(element.getAttribute("description"));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// distinctUntilChanged on the sleep status and on the indexing count means each summary is
		// redrawn only when its own value changes.
		mSubscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(PlayerManager.getInstance().status()
				.distinctUntilChanged(Player::getSleepStatus))
				.subscribe(player -> {
					updateSleep(player.getSleepStatus());
				}, throwable -> Timber.w(throwable, "Error getting player status")));

		mSubscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(PlayerManager.getInstance().status()
				.distinctUntilChanged(Player::getIndexing))
				.subscribe(player -> {
					updateReindex(player);
				}, throwable -> Timber.w(throwable, "Error getting player status")));

		// Records every status, without filtering, so mPlayer stays current for newly created
		// entries.
		mSubscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(PlayerManager.getInstance().status())
				.subscribe(player -> {
					mPlayer = player;
				}, throwable -> {
					Timber.w(throwable, "Error getting player status");

					// unset player
					mPlayer = null;
				}));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Loads on the first resume, or again after onPause disposed an unfinished load.
		if (mLoadSettingsSubscription == null || isPaused) {
			getSettings();
			isPaused = false;
		}

		if (reindex != null && mPlayer != null) {
			// refresh reindex state from the last known player state
			updateReindex(mPlayer);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// onResume reads this flag to decide whether to load settings again.
		isPaused = true;

		if (mLoadSettingsSubscription != null) {
			mLoadSettingsSubscription.dispose();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// unbind from player, stop updating reindex state
		mSubscriptions.clear();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The refresh item is matched by its title text in onOptionsItemSelected, so the two
        // "Refresh" literals must stay the same; child group screens do not show it.
        if (!isShowingMenuGroup()) {
            menu.add("Refresh")
                    .setIcon(R.drawable.ic_menu_refresh)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getTitle() != null && "Refresh".contentEquals(item.getTitle())) {
            // manually refresh settings
            getSettings();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Use only portrait layout on smartphones
        if (!getResources().getBoolean(R.bool.is_tablet)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Static entries come from the XML resource, and generated ones are appended after them.
		addPreferencesFromResource(R.xml.preferences);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // This must be set before addSettingsGroup runs below, which uses it to size icons.
        iconsSizePixels = (int) getResources().getDimension(R.dimen.icon_size);

		// The group is built from the intent right away so it shows at once; handleSettings later
		// rebuilds it from freshly loaded settings.
		if (isShowingMenuGroup()) {
			// build the sub menu passed in the intent
			final Bundle menuGroup = getIntent().getBundleExtra(EXTRA_MENU_GROUP);

			if (getSupportActionBar() != null) {
				getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_PARENT_TITLE));
				getSupportActionBar().setSubtitle(getIntent().getStringExtra(EXTRA_SUBTITLE));
			}

			Element element = ElementUtils.elementFromBundle(menuGroup);
			addSettingsGroup(element, getPreferenceScreen(), "dynamic");
		}
	}

	/**
	 * Only instances started from a menuGroup link carry this bundle extra.
	 */
	private boolean isShowingMenuGroup() {
		return getIntent().hasExtra(EXTRA_MENU_GROUP);
	}
}
