/*
 * Assigns a fixed integer id to each bindable name, from _all = 0 up to zoneController = 122,
 * which makes 123 constants. After _all, the ids follow the ASCII order of the names. That is why
 * subTitle (104) comes before subtitle (105): uppercase T sorts before lowercase t. The binding
 * classes in this package compare these ids in setVariable and pass them to notifyPropertyChanged.
 * For example, ActivityBrowseInfoBindingImpl matches BR.loading (53) to send a variable to
 * setLoading. The class holds only constants, so it keeps no state and needs no call order.
 */
package com.brinelio.sovi.bluesound;

/**
 * Every field is a public static final int, so each use is a compile-time constant copied into the
 * code that reads it. Renumbering therefore requires every dependent class to be rebuilt, or old
 * numbers will stay in those classes.
 */
public class BR {
  /**
   * Id 0 sits outside the alphabetical run. In androidx data binding this id stands for every
   * property at once, so a change notification with it refreshes all bound values instead of one.
   */
  public static final int _all = 0;

  public static final int action = 1;

  public static final int activeStream = 2;

  public static final int addAnotherButtonText = 3;

  public static final int album = 4;

  public static final int albumArtist = 5;

  public static final int artist = 6;

  public static final int backgroundColor = 7;

  public static final int banner = 8;

  public static final int bluetoothDevice = 9;

  public static final int bodyTextColor = 10;

  public static final int callback = 11;

  public static final int callbacks = 12;

  public static final int canContinue = 13;

  public static final int canGroup = 14;

  public static final int channelMode = 15;

  public static final int channelModeDescription = 16;

  public static final int collapsed = 17;

  public static final int collectionArtistsLabel = 18;

  public static final int contentDescription = 19;

  public static final int createZoneMode = 20;

  public static final int credentials = 21;

  public static final int currentSong = 22;

  public static final int currentSongIndex = 23;

  /**
   * Id 53 is the id ActivityBrowseInfoBindingImpl checks in setVariable. It also passes this id to
   * notifyPropertyChanged after it stores a new loading flag.
   */
  public static final int description = 24;

  public static final int detail = 25;

  public static final int disabledAlpha = 26;

  public static final int distanceText = 27;

  public static final int distanceTypeInt = 28;

  public static final int enabled = 29;

  public static final int explanation = 30;

  public static final int explanationIndent = 31;

  public static final int externalSource = 32;

  public static final int footer = 33;

  public static final int frontIsSoundbar = 34;

  public static final int groupRowBackground = 35;

  public static final int groupRowForeground = 36;

  public static final int hasMoreItems = 37;

  public static final int hasZones = 38;

  public static final int header = 39;

  public static final int hidden = 40;

  public static final int icon = 41;

  public static final int iconRes = 42;

  public static final int iconResource = 43;

  public static final int iconUrl = 44;

  public static final int imageUrl = 45;

  public static final int info = 46;

  public static final int isAlbumSong = 47;

  public static final int isInitializedDisabled = 48;

  public static final int lastInGroup = 49;

  public static final int leftSpeakerSelected = 50;

  public static final int listener = 51;

  public static final int listeningMode = 52;

  public static final int loading = 53;

  public static final int master = 54;

  public static final int menuGroup = 55;

  public static final int message = 56;

  public static final int model = 57;

  public static final int modelName = 58;

  public static final int name = 59;

  public static final int nextButtonEnabled = 60;

  public static final int numberOfTracks = 61;

  public static final int onOpenTroubleShootingClick = 62;

  public static final int onRequestLocationPermissionClick = 63;

  public static final int onboarding = 64;

  public static final int option = 65;

  public static final int overflowClickListener = 66;

  public static final int panel = 67;

  public static final int passwordValidationError = 68;

  public static final int playAllClickListener = 69;

  public static final int playQueueExpanded = 70;

  public static final int player = 71;

  public static final int playerIconResource = 72;

  public static final int playerIconUrl = 73;

  public static final int playerRowBackground = 74;

  public static final int playerRowForeground = 75;

  public static final int playingSong = 76;

  public static final int playingStream = 77;

  public static final int position = 78;

  public static final int progress = 79;

  public static final int progressTintColor = 80;

  public static final int readMoreVisible = 81;

  public static final int retryListener = 82;

  public static final int rightSpeakerSelected = 83;

  public static final int rowClickListener = 84;

  public static final int selected = 85;

  public static final int setting = 86;

  public static final int settingValue = 87;

  public static final int showAddAnotherButton = 88;

  public static final int showExplanation = 89;

  public static final int showExternalSource = 90;

  public static final int showHelpButton = 91;

  public static final int showInfoIcon = 92;

  public static final int showPassword = 93;

  public static final int showPlayQueueToggle = 94;

  public static final int showScanForWifiPlayer = 95;

  public static final int showValueOnSeparateRow = 96;

  public static final int song = 97;

  public static final int songCursor = 98;

  public static final int status = 99;

  public static final int stereo = 100;

  public static final int streaming = 101;

  public static final int streamingIndicator = 102;

  public static final int style = 103;

  /**
   * subTitle and subtitle differ only in case and get distinct ids, 104 and 105. A variable set
   * under one id is not matched by a check against the other.
   */
  public static final int subTitle = 104;

  public static final int subtitle = 105;

  public static final int suggestion = 106;

  public static final int text = 107;

  public static final int textResource = 108;

  public static final int title = 109;

  public static final int titleHolder = 110;

  public static final int titleRes = 111;

  public static final int titleString = 112;

  public static final int titleTextAppearance = 113;

  public static final int titleTextColor = 114;

  public static final int unpairedSlave = 115;

  public static final int updateStatus = 116;

  public static final int upgradeFailed = 117;

  public static final int upgradeRequired = 118;

  public static final int url = 119;

  public static final int viewModel = 120;

  public static final int work = 121;

  /**
   * This is the highest id. With _all at 0, the table covers 123 consecutive values with no gaps,
   * so any new name shifts every id that sorts after it.
   */
  public static final int zoneController = 122;
}
