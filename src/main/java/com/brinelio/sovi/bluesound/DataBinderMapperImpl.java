/*
 * Maps Android layout resource ids and root-view tags to the binding classes that wrap inflated
 * views, acting as the androidx data binding library's DataBinderMapper for this app's layouts. A
 * request from getDataBinder goes through INTERNAL_LAYOUT_ID_LOOKUP, which turns a resource id
 * into a dense internal number from 1 to 150. That number picks one of three
 * internalGetViewDataBinding methods, and inside it an exact comparison of the view's tag picks
 * the binding class for the layout variant the view was inflated from. getLayoutId runs the other
 * way, from a tag string to a resource id, through InnerLayoutIdLookup, and convertBrIdToString
 * turns a binding-variable id into its name through InnerBrLookup. Every table is static, filled
 * in a static initializer and only read afterwards, so callers need no set-up order beyond class
 * loading.
 */
package com.brinelio.sovi.bluesound;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.databinding.ActivityAudioSettingsBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ActivityBrowseInfoBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ActivityDynamicSettingsBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ActivityEulaBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ActivityFullScreenFragmentBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ActivityMainBluos4BindingImpl;
import com.brinelio.sovi.bluesound.databinding.ActivityMainBluos4BindingSw600dpImpl;
import com.brinelio.sovi.bluesound.databinding.ActivityMainBluos4BindingSw600dpLandImpl;
import com.brinelio.sovi.bluesound.databinding.ActivityMusicBrowseBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ActivityMusicBrowseBindingSw600dpLandImpl;
import com.brinelio.sovi.bluesound.databinding.ActivityMusicBrowseBindingSw720dpImpl;
import com.brinelio.sovi.bluesound.databinding.ActivityNewFeatureIntroBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ActivitySettingsBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ActivitySongCollectionBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ActivityStartupBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ActivityToolbarFragmentBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ActivityTransparentToolbarFragmentBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ActivityWelcomeBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ActivityWelcomeBindingSw600dpLandImpl;
import com.brinelio.sovi.bluesound.databinding.ActivityWelcomeBindingSw720dpImpl;
import com.brinelio.sovi.bluesound.databinding.AddPlayerFooterBindingImpl;
import com.brinelio.sovi.bluesound.databinding.AlbumDetailCoverArtBindingImpl;
import com.brinelio.sovi.bluesound.databinding.Bluos4FragmentDummyBindingImpl;
import com.brinelio.sovi.bluesound.databinding.Bluos4FragmentGenericIndexedListWithToolbarBindingImpl;
import com.brinelio.sovi.bluesound.databinding.Bluos4FragmentGenericListWithToolbarBindingImpl;
import com.brinelio.sovi.bluesound.databinding.Bluos4FragmentSongCollectionBindingImpl;
import com.brinelio.sovi.bluesound.databinding.Bluos4ItemBrowseRadioBindingImpl;
import com.brinelio.sovi.bluesound.databinding.Bluos4ItemBrowseSongBindingImpl;
import com.brinelio.sovi.bluesound.databinding.Bluos4ItemSongBrowseBindingImpl;
import com.brinelio.sovi.bluesound.databinding.Bluos4ItemSongCollectionDescriptionBindingImpl;
import com.brinelio.sovi.bluesound.databinding.Bluos4SongCollectionInfoItemBindingImpl;
import com.brinelio.sovi.bluesound.databinding.Bluos4SongCollectionPlayAllItemBindingImpl;
import com.brinelio.sovi.bluesound.databinding.DialogTechnicalInfoBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentAlphaIqInfoBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentCreateZoneCompleteBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentCreateZoneFailedBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentCreateZoneFailedBindingSw600dpImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentCreateZoneIntroBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentCustomurlDialogBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentDynamicSettingsBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentGenericBottomsheetBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentGenericIndexedListBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentGenericListBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentGenericListWithToolbarBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentHtgVolumeAdjustmentsBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentLetsPlaySomeMusicBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentLetsPlaySomeMusicBindingSw600dpLandImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentLetsPlaySomeMusicBindingSw720dpImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentMyPlayersBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentMyZonesBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentNameYourPlayerBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentNameZoneBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentNewFeaturePowernodeHtgBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentPairHomeTheaterSpeakersBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentPairSlaveBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentPairSlaveBindingSw600dpImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentPairStereoSpeakersBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentPlayerControlBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentPlayerDetectionBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentPlayerPositionsBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentPlayersBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentReadyForPairingBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentSecondaryPlayerNotFoundBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentSecondaryPlayerNotFoundBindingSw600dpImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentSelectListWithTitleBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentSelectSecondaryPlayerBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentSelectTvConnectedPlayerBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentSelectZonePlayersBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentSetupCompleteBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentSetupProgressBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentSetupSubPairingBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentSimpleEdittextDialogBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentSongCollectionBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentStartupLookingForPlayersBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentTransportControlsBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentWebviewDialogBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentZonePlayersBindingImpl;
import com.brinelio.sovi.bluesound.databinding.FragmentZonePlayersDistanceBindingImpl;
import com.brinelio.sovi.bluesound.databinding.GenericListFooterBindingImpl;
import com.brinelio.sovi.bluesound.databinding.GenericListHeaderBindingImpl;
import com.brinelio.sovi.bluesound.databinding.HubRowBindingImpl;
import com.brinelio.sovi.bluesound.databinding.IncludeMiniStatusBarBindingImpl;
import com.brinelio.sovi.bluesound.databinding.IncludePlayerPresetBindingImpl;
import com.brinelio.sovi.bluesound.databinding.IncludePlayerRePairBindingImpl;
import com.brinelio.sovi.bluesound.databinding.IncludePlayerVolumeBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemAlbumBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemAlbumListBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemAlbumSongBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemArtistGridBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemBluetoothDeviceBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemBluetoothDevicesHeaderBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemBluetoothMyDevicesHeaderBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemBrandingBarBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemBrowseEmptyBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemBrowseErrorBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemBrowseErrorInfoBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemBrowseInfoBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemBrowseInlineHeaderBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemBrowseRadioBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemBrowseSectionHeaderBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemBrowseSongBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemBrowseSongGridBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemBrowseWorkBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemChooseCaptureSourceBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemContextMenuBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemGenericListItemArtworkBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemGenericListItemArtworkSubtitleBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemGenericListItemBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemGenericLoadingPlaceholderBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemIconBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemListMoreLoadingBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemListeningModeMenuBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemMenuSeparatorBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemMyFavouritesHeaderBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemMyPlaylistServiceHeaderBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemNavigationMenuBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemNavigationMenuCaptureBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemPairWithSubPlayerBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemPlayerDetectionHeaderBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemPopupMenuBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemRecentSearchBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemRecentSearchHeaderBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemSongCollectionDescriptionBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemSongCollectionPlayAllBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemSortHeaderBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemSortOptionBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemSwipeContainerBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemTopAlignedLoadingPlaceholderBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemWorkArtistBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemWorkHeaderBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemWorkSongBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemZonePlayerDistanceBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemZonePlayerRowBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemZoneSelectPlayerBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemZoneSelectTvConnectedPlayerBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ItemZoneStereoBalanceBindingImpl;
import com.brinelio.sovi.bluesound.databinding.OtherDevicesRowHeaderBindingImpl;
import com.brinelio.sovi.bluesound.databinding.PlayerDetectionLookingForPlayersBindingImpl;
import com.brinelio.sovi.bluesound.databinding.PlayerDetectionScreenLookingForPlayersBindingImpl;
import com.brinelio.sovi.bluesound.databinding.PlayerGroupHeaderBindingImpl;
import com.brinelio.sovi.bluesound.databinding.PlayerGroupHeaderBindingV23Impl;
import com.brinelio.sovi.bluesound.databinding.PlayerListBindingImpl;
import com.brinelio.sovi.bluesound.databinding.PlayerListFooterBindingImpl;
import com.brinelio.sovi.bluesound.databinding.PlayerListHeaderBindingImpl;
import com.brinelio.sovi.bluesound.databinding.PlayerRowBindingImpl;
import com.brinelio.sovi.bluesound.databinding.PlayerRowBindingV23Impl;
import com.brinelio.sovi.bluesound.databinding.PlayerRowDiagnosticsBindingImpl;
import com.brinelio.sovi.bluesound.databinding.PlayerRowMissingMasterBindingImpl;
import com.brinelio.sovi.bluesound.databinding.PlayerRowSpaceBindingImpl;
import com.brinelio.sovi.bluesound.databinding.PlayerUpgradeRowBindingImpl;
import com.brinelio.sovi.bluesound.databinding.SettingsDefaultRowBindingImpl;
import com.brinelio.sovi.bluesound.databinding.SettingsPresetRowBindingImpl;
import com.brinelio.sovi.bluesound.databinding.SettingsSectionButtonRowBindingImpl;
import com.brinelio.sovi.bluesound.databinding.SettingsSectionHeaderBindingImpl;
import com.brinelio.sovi.bluesound.databinding.SubwooferRowBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ViewSecondaryPlayerBindingImpl;
import com.brinelio.sovi.bluesound.databinding.ZoneRowBindingImpl;
import com.brinelio.sovi.setup.FragmentConnectToWifiBindingImpl;
import com.brinelio.sovi.setup.FragmentPairingFailedBindingImpl;
import com.brinelio.sovi.setup.FragmentPairingFailedBindingSw600dpImpl;
import com.brinelio.sovi.setup.FragmentPairingSecondaryFailedBindingImpl;
import com.brinelio.sovi.setup.FragmentPairingSecondaryFailedBindingSw600dpImpl;
import com.brinelio.sovi.setup.FragmentSetupFailedBindingImpl;
import com.brinelio.sovi.setup.PlayerDetectionRowBindingImpl;
import com.brinelio.sovi.startup.FragmentStartupNoPlayerFoundBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers the data binding library's lookups for this app's layouts; the class has no instance
 * fields, and each method only reads one of three static tables and creates at most one new
 * binding per call, so separate instances behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run from 1 to 150, one per layout name, in alphabetical order of the names. 0
   * is left unused because SparseIntArray.get returns 0 for a key it does not hold, so
   * getDataBinder reads any value above 0 as a layout of this module. A case must sit in the
   * method that (number - 1) / 50 selects; renumbering a layout from 50 to 51 without moving its
   * case block would make getDataBinder return null for it.
   */
  private static final int LAYOUT_ACTIVITYAUDIOSETTINGS = 1;

  private static final int LAYOUT_ACTIVITYBROWSEINFO = 2;

  private static final int LAYOUT_ACTIVITYDYNAMICSETTINGS = 3;

  private static final int LAYOUT_ACTIVITYEULA = 4;

  private static final int LAYOUT_ACTIVITYFULLSCREENFRAGMENT = 5;

  /**
   * One internal number serves all three variants of activity_main_bluos4 (default, sw600dp and
   * sw600dp-land). The resource id passed in is the same whatever the screen, so the variant is
   * settled later from the view's tag, not from this number.
   */
  private static final int LAYOUT_ACTIVITYMAINBLUOS4 = 6;

  private static final int LAYOUT_ACTIVITYMUSICBROWSE = 7;

  private static final int LAYOUT_ACTIVITYNEWFEATUREINTRO = 8;

  private static final int LAYOUT_ACTIVITYSETTINGS = 9;

  private static final int LAYOUT_ACTIVITYSONGCOLLECTION = 10;

  private static final int LAYOUT_ACTIVITYSTARTUP = 11;

  private static final int LAYOUT_ACTIVITYTOOLBARFRAGMENT = 12;

  private static final int LAYOUT_ACTIVITYTRANSPARENTTOOLBARFRAGMENT = 13;

  private static final int LAYOUT_ACTIVITYWELCOME = 14;

  private static final int LAYOUT_ADDPLAYERFOOTER = 15;

  private static final int LAYOUT_ALBUMDETAILCOVERART = 16;

  private static final int LAYOUT_BLUOS4FRAGMENTDUMMY = 17;

  private static final int LAYOUT_BLUOS4FRAGMENTGENERICINDEXEDLISTWITHTOOLBAR = 18;

  private static final int LAYOUT_BLUOS4FRAGMENTGENERICLISTWITHTOOLBAR = 19;

  private static final int LAYOUT_BLUOS4FRAGMENTSONGCOLLECTION = 20;

  private static final int LAYOUT_BLUOS4ITEMBROWSERADIO = 21;

  private static final int LAYOUT_BLUOS4ITEMBROWSESONG = 22;

  private static final int LAYOUT_BLUOS4ITEMSONGBROWSE = 23;

  private static final int LAYOUT_BLUOS4ITEMSONGCOLLECTIONDESCRIPTION = 24;

  private static final int LAYOUT_BLUOS4SONGCOLLECTIONINFOITEM = 25;

  private static final int LAYOUT_BLUOS4SONGCOLLECTIONPLAYALLITEM = 26;

  private static final int LAYOUT_DIALOGTECHNICALINFO = 27;

  private static final int LAYOUT_FRAGMENTALPHAIQINFO = 28;

  /**
   * The binding class for this layout is imported from com.brinelio.sovi.setup rather than the
   * databinding package, yet it gets its number here and is dispatched exactly like the others;
   * the package only changes the import.
   */
  private static final int LAYOUT_FRAGMENTCONNECTTOWIFI = 29;

  private static final int LAYOUT_FRAGMENTCREATEZONECOMPLETE = 30;

  private static final int LAYOUT_FRAGMENTCREATEZONEFAILED = 31;

  private static final int LAYOUT_FRAGMENTCREATEZONEINTRO = 32;

  private static final int LAYOUT_FRAGMENTCUSTOMURLDIALOG = 33;

  private static final int LAYOUT_FRAGMENTDYNAMICSETTINGS = 34;

  private static final int LAYOUT_FRAGMENTGENERICBOTTOMSHEET = 35;

  private static final int LAYOUT_FRAGMENTGENERICINDEXEDLIST = 36;

  private static final int LAYOUT_FRAGMENTGENERICLIST = 37;

  private static final int LAYOUT_FRAGMENTGENERICLISTWITHTOOLBAR = 38;

  private static final int LAYOUT_FRAGMENTHTGVOLUMEADJUSTMENTS = 39;

  private static final int LAYOUT_FRAGMENTLETSPLAYSOMEMUSIC = 40;

  private static final int LAYOUT_FRAGMENTMYPLAYERS = 41;

  private static final int LAYOUT_FRAGMENTMYZONES = 42;

  private static final int LAYOUT_FRAGMENTNAMEYOURPLAYER = 43;

  private static final int LAYOUT_FRAGMENTNAMEZONE = 44;

  private static final int LAYOUT_FRAGMENTNEWFEATUREPOWERNODEHTG = 45;

  private static final int LAYOUT_FRAGMENTPAIRHOMETHEATERSPEAKERS = 46;

  private static final int LAYOUT_FRAGMENTPAIRSLAVE = 47;

  /**
   * fragment_pair_stereo_speakers (48) comes before fragment_pairing_failed (49) because the names
   * are compared character by character and '_' (0x5F) sorts before 'i' (0x69) at the first
   * position where they differ.
   */
  private static final int LAYOUT_FRAGMENTPAIRSTEREOSPEAKERS = 48;

  private static final int LAYOUT_FRAGMENTPAIRINGFAILED = 49;

  /**
   * 50 is the last number of the first group: (50 - 1) / 50 = 0, so its case has to stay in
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTPAIRINGSECONDARYFAILED = 50;

  /**
   * 51 opens the second group: (51 - 1) / 50 = 1, which is why fragment_player_control is the
   * first case in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTPLAYERCONTROL = 51;

  private static final int LAYOUT_FRAGMENTPLAYERDETECTION = 52;

  private static final int LAYOUT_FRAGMENTPLAYERPOSITIONS = 53;

  private static final int LAYOUT_FRAGMENTPLAYERS = 54;

  private static final int LAYOUT_FRAGMENTREADYFORPAIRING = 55;

  private static final int LAYOUT_FRAGMENTSECONDARYPLAYERNOTFOUND = 56;

  private static final int LAYOUT_FRAGMENTSELECTLISTWITHTITLE = 57;

  private static final int LAYOUT_FRAGMENTSELECTSECONDARYPLAYER = 58;

  private static final int LAYOUT_FRAGMENTSELECTTVCONNECTEDPLAYER = 59;

  private static final int LAYOUT_FRAGMENTSELECTZONEPLAYERS = 60;

  private static final int LAYOUT_FRAGMENTSETUPCOMPLETE = 61;

  private static final int LAYOUT_FRAGMENTSETUPFAILED = 62;

  private static final int LAYOUT_FRAGMENTSETUPPROGRESS = 63;

  private static final int LAYOUT_FRAGMENTSETUPSUBPAIRING = 64;

  private static final int LAYOUT_FRAGMENTSIMPLEEDITTEXTDIALOG = 65;

  private static final int LAYOUT_FRAGMENTSONGCOLLECTION = 66;

  private static final int LAYOUT_FRAGMENTSTARTUPLOOKINGFORPLAYERS = 67;

  /**
   * Bound by FragmentStartupNoPlayerFoundBindingImpl, the one class imported from
   * com.brinelio.sovi.startup; number 68 gives (68 - 1) / 50 = 1.
   */
  private static final int LAYOUT_FRAGMENTSTARTUPNOPLAYERFOUND = 68;

  private static final int LAYOUT_FRAGMENTTRANSPORTCONTROLS = 69;

  private static final int LAYOUT_FRAGMENTWEBVIEWDIALOG = 70;

  private static final int LAYOUT_FRAGMENTZONEPLAYERS = 71;

  private static final int LAYOUT_FRAGMENTZONEPLAYERSDISTANCE = 72;

  private static final int LAYOUT_GENERICLISTFOOTER = 73;

  private static final int LAYOUT_GENERICLISTHEADER = 74;

  private static final int LAYOUT_HUBROW = 75;

  private static final int LAYOUT_INCLUDEMINISTATUSBAR = 76;

  private static final int LAYOUT_INCLUDEPLAYERPRESET = 77;

  private static final int LAYOUT_INCLUDEPLAYERREPAIR = 78;

  private static final int LAYOUT_INCLUDEPLAYERVOLUME = 79;

  private static final int LAYOUT_ITEMALBUM = 80;

  private static final int LAYOUT_ITEMALBUMLIST = 81;

  private static final int LAYOUT_ITEMALBUMSONG = 82;

  private static final int LAYOUT_ITEMARTISTGRID = 83;

  private static final int LAYOUT_ITEMBLUETOOTHDEVICE = 84;

  private static final int LAYOUT_ITEMBLUETOOTHDEVICESHEADER = 85;

  private static final int LAYOUT_ITEMBLUETOOTHMYDEVICESHEADER = 86;

  private static final int LAYOUT_ITEMBRANDINGBAR = 87;

  private static final int LAYOUT_ITEMBROWSEEMPTY = 88;

  private static final int LAYOUT_ITEMBROWSEERROR = 89;

  private static final int LAYOUT_ITEMBROWSEERRORINFO = 90;

  private static final int LAYOUT_ITEMBROWSEINFO = 91;

  private static final int LAYOUT_ITEMBROWSEINLINEHEADER = 92;

  private static final int LAYOUT_ITEMBROWSERADIO = 93;

  private static final int LAYOUT_ITEMBROWSESECTIONHEADER = 94;

  private static final int LAYOUT_ITEMBROWSESONG = 95;

  private static final int LAYOUT_ITEMBROWSESONGGRID = 96;

  private static final int LAYOUT_ITEMBROWSEWORK = 97;

  private static final int LAYOUT_ITEMCHOOSECAPTURESOURCE = 98;

  private static final int LAYOUT_ITEMCONTEXTMENU = 99;

  /**
   * 100 closes the second group, since (100 - 1) / 50 = 1 still holds, while 101 just below gives
   * (101 - 1) / 50 = 2 and moves to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_ITEMGENERICLISTITEM = 100;

  private static final int LAYOUT_ITEMGENERICLISTITEMARTWORK = 101;

  private static final int LAYOUT_ITEMGENERICLISTITEMARTWORKSUBTITLE = 102;

  private static final int LAYOUT_ITEMGENERICLOADINGPLACEHOLDER = 103;

  private static final int LAYOUT_ITEMICON = 104;

  /**
   * item_list_more_loading (105) sorts before item_listening_mode_menu (106): after the shared
   * "item_list" the next characters are '_' (0x5F) and 'e' (0x65), and '_' is lower.
   */
  private static final int LAYOUT_ITEMLISTMORELOADING = 105;

  private static final int LAYOUT_ITEMLISTENINGMODEMENU = 106;

  private static final int LAYOUT_ITEMMENUSEPARATOR = 107;

  private static final int LAYOUT_ITEMMYFAVOURITESHEADER = 108;

  private static final int LAYOUT_ITEMMYPLAYLISTSERVICEHEADER = 109;

  private static final int LAYOUT_ITEMNAVIGATIONMENU = 110;

  private static final int LAYOUT_ITEMNAVIGATIONMENUCAPTURE = 111;

  private static final int LAYOUT_ITEMPAIRWITHSUBPLAYER = 112;

  private static final int LAYOUT_ITEMPLAYERDETECTIONHEADER = 113;

  private static final int LAYOUT_ITEMPOPUPMENU = 114;

  private static final int LAYOUT_ITEMRECENTSEARCH = 115;

  private static final int LAYOUT_ITEMRECENTSEARCHHEADER = 116;

  private static final int LAYOUT_ITEMSONGCOLLECTIONDESCRIPTION = 117;

  private static final int LAYOUT_ITEMSONGCOLLECTIONPLAYALL = 118;

  private static final int LAYOUT_ITEMSORTHEADER = 119;

  private static final int LAYOUT_ITEMSORTOPTION = 120;

  private static final int LAYOUT_ITEMSWIPECONTAINER = 121;

  private static final int LAYOUT_ITEMTOPALIGNEDLOADINGPLACEHOLDER = 122;

  private static final int LAYOUT_ITEMWORKARTIST = 123;

  private static final int LAYOUT_ITEMWORKHEADER = 124;

  private static final int LAYOUT_ITEMWORKSONG = 125;

  private static final int LAYOUT_ITEMZONEPLAYERDISTANCE = 126;

  private static final int LAYOUT_ITEMZONEPLAYERROW = 127;

  private static final int LAYOUT_ITEMZONESELECTPLAYER = 128;

  private static final int LAYOUT_ITEMZONESELECTTVCONNECTEDPLAYER = 129;

  private static final int LAYOUT_ITEMZONESTEREOBALANCE = 130;

  private static final int LAYOUT_OTHERDEVICESROWHEADER = 131;

  private static final int LAYOUT_PLAYERDETECTIONLOOKINGFORPLAYERS = 132;

  /**
   * player_detection_row sits between player_detection_looking_for_players (132) and
   * player_detection_screen_looking_for_players (134) because 'l' < 'r' < 's'; its binding class
   * also comes from the setup package.
   */
  private static final int LAYOUT_PLAYERDETECTIONROW = 133;

  private static final int LAYOUT_PLAYERDETECTIONSCREENLOOKINGFORPLAYERS = 134;

  /**
   * player_group_header has a layout-v23 variant besides the default, yet like every layout it
   * gets a single number; the two are told apart only by tag.
   */
  private static final int LAYOUT_PLAYERGROUPHEADER = 135;

  private static final int LAYOUT_PLAYERLIST = 136;

  private static final int LAYOUT_PLAYERLISTFOOTER = 137;

  private static final int LAYOUT_PLAYERLISTHEADER = 138;

  private static final int LAYOUT_PLAYERROW = 139;

  private static final int LAYOUT_PLAYERROWDIAGNOSTICS = 140;

  private static final int LAYOUT_PLAYERROWMISSINGMASTER = 141;

  private static final int LAYOUT_PLAYERROWSPACE = 142;

  private static final int LAYOUT_PLAYERUPGRADEROW = 143;

  private static final int LAYOUT_SETTINGSDEFAULTROW = 144;

  private static final int LAYOUT_SETTINGSPRESETROW = 145;

  private static final int LAYOUT_SETTINGSSECTIONBUTTONROW = 146;

  private static final int LAYOUT_SETTINGSSECTIONHEADER = 147;

  private static final int LAYOUT_SUBWOOFERROW = 148;

  private static final int LAYOUT_VIEWSECONDARYPLAYER = 149;

  /**
   * 150 is the highest number, equal to the count of distinct layout names and to the capacity
   * given to INTERNAL_LAYOUT_ID_LOOKUP; (150 - 1) / 50 = 2 puts it in the last method.
   */
  private static final int LAYOUT_ZONEROW = 150;

  /**
   * Translates R.layout resource ids, which are large and scattered, into the dense internal
   * numbers above so dispatch can use plain switch statements. The capacity of 150 matches the 150
   * entries put below, so the arrays do not have to grow while the static block fills them. An
   * absent id yields 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(150);

  static {
    // Filled once when the class is initialized, before any getDataBinder call can read it; each
    // R.layout name appears exactly once, so no put overwrites an earlier one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_settings, LAYOUT_ACTIVITYAUDIOSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_browse_info, LAYOUT_ACTIVITYBROWSEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dynamic_settings, LAYOUT_ACTIVITYDYNAMICSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eula, LAYOUT_ACTIVITYEULA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_full_screen_fragment, LAYOUT_ACTIVITYFULLSCREENFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_bluos4, LAYOUT_ACTIVITYMAINBLUOS4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_music_browse, LAYOUT_ACTIVITYMUSICBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_feature_intro, LAYOUT_ACTIVITYNEWFEATUREINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_song_collection, LAYOUT_ACTIVITYSONGCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_startup, LAYOUT_ACTIVITYSTARTUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_toolbar_fragment, LAYOUT_ACTIVITYTOOLBARFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transparent_toolbar_fragment, LAYOUT_ACTIVITYTRANSPARENTTOOLBARFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_player_footer, LAYOUT_ADDPLAYERFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_detail_cover_art, LAYOUT_ALBUMDETAILCOVERART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bluos4_fragment_dummy, LAYOUT_BLUOS4FRAGMENTDUMMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bluos4_fragment_generic_indexed_list_with_toolbar, LAYOUT_BLUOS4FRAGMENTGENERICINDEXEDLISTWITHTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bluos4_fragment_generic_list_with_toolbar, LAYOUT_BLUOS4FRAGMENTGENERICLISTWITHTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bluos4_fragment_song_collection, LAYOUT_BLUOS4FRAGMENTSONGCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bluos4_item_browse_radio, LAYOUT_BLUOS4ITEMBROWSERADIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bluos4_item_browse_song, LAYOUT_BLUOS4ITEMBROWSESONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bluos4_item_song_browse, LAYOUT_BLUOS4ITEMSONGBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bluos4_item_song_collection_description, LAYOUT_BLUOS4ITEMSONGCOLLECTIONDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bluos4_song_collection_info_item, LAYOUT_BLUOS4SONGCOLLECTIONINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bluos4_song_collection_play_all_item, LAYOUT_BLUOS4SONGCOLLECTIONPLAYALLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_technical_info, LAYOUT_DIALOGTECHNICALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alpha_iq_info, LAYOUT_FRAGMENTALPHAIQINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connect_to_wifi, LAYOUT_FRAGMENTCONNECTTOWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_zone_complete, LAYOUT_FRAGMENTCREATEZONECOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_zone_failed, LAYOUT_FRAGMENTCREATEZONEFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_zone_intro, LAYOUT_FRAGMENTCREATEZONEINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customurl_dialog, LAYOUT_FRAGMENTCUSTOMURLDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dynamic_settings, LAYOUT_FRAGMENTDYNAMICSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_generic_bottomsheet, LAYOUT_FRAGMENTGENERICBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_generic_indexed_list, LAYOUT_FRAGMENTGENERICINDEXEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_generic_list, LAYOUT_FRAGMENTGENERICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_generic_list_with_toolbar, LAYOUT_FRAGMENTGENERICLISTWITHTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_htg_volume_adjustments, LAYOUT_FRAGMENTHTGVOLUMEADJUSTMENTS);
    // A single put covers all three variants of fragment_lets_play_some_music, because the
    // sw600dp-land, sw720dp and default files share one resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lets_play_some_music, LAYOUT_FRAGMENTLETSPLAYSOMEMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_players, LAYOUT_FRAGMENTMYPLAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_zones, LAYOUT_FRAGMENTMYZONES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_name_your_player, LAYOUT_FRAGMENTNAMEYOURPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_name_zone, LAYOUT_FRAGMENTNAMEZONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_feature_powernode_htg, LAYOUT_FRAGMENTNEWFEATUREPOWERNODEHTG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pair_home_theater_speakers, LAYOUT_FRAGMENTPAIRHOMETHEATERSPEAKERS);
    // Likewise one entry for fragment_pair_slave, whose sw600dp and default files are separated
    // later by tag in internalGetViewDataBinding0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pair_slave, LAYOUT_FRAGMENTPAIRSLAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pair_stereo_speakers, LAYOUT_FRAGMENTPAIRSTEREOSPEAKERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pairing_failed, LAYOUT_FRAGMENTPAIRINGFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pairing_secondary_failed, LAYOUT_FRAGMENTPAIRINGSECONDARYFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player_control, LAYOUT_FRAGMENTPLAYERCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player_detection, LAYOUT_FRAGMENTPLAYERDETECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player_positions, LAYOUT_FRAGMENTPLAYERPOSITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_players, LAYOUT_FRAGMENTPLAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ready_for_pairing, LAYOUT_FRAGMENTREADYFORPAIRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_secondary_player_not_found, LAYOUT_FRAGMENTSECONDARYPLAYERNOTFOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_list_with_title, LAYOUT_FRAGMENTSELECTLISTWITHTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_secondary_player, LAYOUT_FRAGMENTSELECTSECONDARYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_tv_connected_player, LAYOUT_FRAGMENTSELECTTVCONNECTEDPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_zone_players, LAYOUT_FRAGMENTSELECTZONEPLAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setup_complete, LAYOUT_FRAGMENTSETUPCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setup_failed, LAYOUT_FRAGMENTSETUPFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setup_progress, LAYOUT_FRAGMENTSETUPPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setup_sub_pairing, LAYOUT_FRAGMENTSETUPSUBPAIRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_simple_edittext_dialog, LAYOUT_FRAGMENTSIMPLEEDITTEXTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_song_collection, LAYOUT_FRAGMENTSONGCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_startup_looking_for_players, LAYOUT_FRAGMENTSTARTUPLOOKINGFORPLAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_startup_no_player_found, LAYOUT_FRAGMENTSTARTUPNOPLAYERFOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transport_controls, LAYOUT_FRAGMENTTRANSPORTCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview_dialog, LAYOUT_FRAGMENTWEBVIEWDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zone_players, LAYOUT_FRAGMENTZONEPLAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zone_players_distance, LAYOUT_FRAGMENTZONEPLAYERSDISTANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.generic_list_footer, LAYOUT_GENERICLISTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.generic_list_header, LAYOUT_GENERICLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hub_row, LAYOUT_HUBROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_mini_status_bar, LAYOUT_INCLUDEMINISTATUSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_player_preset, LAYOUT_INCLUDEPLAYERPRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_player_re_pair, LAYOUT_INCLUDEPLAYERREPAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_player_volume, LAYOUT_INCLUDEPLAYERVOLUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_album, LAYOUT_ITEMALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_album_list, LAYOUT_ITEMALBUMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_album_song, LAYOUT_ITEMALBUMSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_artist_grid, LAYOUT_ITEMARTISTGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bluetooth_device, LAYOUT_ITEMBLUETOOTHDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bluetooth_devices_header, LAYOUT_ITEMBLUETOOTHDEVICESHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bluetooth_my_devices_header, LAYOUT_ITEMBLUETOOTHMYDEVICESHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_branding_bar, LAYOUT_ITEMBRANDINGBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_browse_empty, LAYOUT_ITEMBROWSEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_browse_error, LAYOUT_ITEMBROWSEERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_browse_error_info, LAYOUT_ITEMBROWSEERRORINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_browse_info, LAYOUT_ITEMBROWSEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_browse_inline_header, LAYOUT_ITEMBROWSEINLINEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_browse_radio, LAYOUT_ITEMBROWSERADIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_browse_section_header, LAYOUT_ITEMBROWSESECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_browse_song, LAYOUT_ITEMBROWSESONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_browse_song_grid, LAYOUT_ITEMBROWSESONGGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_browse_work, LAYOUT_ITEMBROWSEWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_choose_capture_source, LAYOUT_ITEMCHOOSECAPTURESOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_context_menu, LAYOUT_ITEMCONTEXTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_generic_list_item, LAYOUT_ITEMGENERICLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_generic_list_item_artwork, LAYOUT_ITEMGENERICLISTITEMARTWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_generic_list_item_artwork_subtitle, LAYOUT_ITEMGENERICLISTITEMARTWORKSUBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_generic_loading_placeholder, LAYOUT_ITEMGENERICLOADINGPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_icon, LAYOUT_ITEMICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_more_loading, LAYOUT_ITEMLISTMORELOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_listening_mode_menu, LAYOUT_ITEMLISTENINGMODEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_menu_separator, LAYOUT_ITEMMENUSEPARATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_favourites_header, LAYOUT_ITEMMYFAVOURITESHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_playlist_service_header, LAYOUT_ITEMMYPLAYLISTSERVICEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_navigation_menu, LAYOUT_ITEMNAVIGATIONMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_navigation_menu_capture, LAYOUT_ITEMNAVIGATIONMENUCAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pair_with_sub_player, LAYOUT_ITEMPAIRWITHSUBPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_player_detection_header, LAYOUT_ITEMPLAYERDETECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_popup_menu, LAYOUT_ITEMPOPUPMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recent_search, LAYOUT_ITEMRECENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recent_search_header, LAYOUT_ITEMRECENTSEARCHHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_song_collection_description, LAYOUT_ITEMSONGCOLLECTIONDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_song_collection_play_all, LAYOUT_ITEMSONGCOLLECTIONPLAYALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sort_header, LAYOUT_ITEMSORTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sort_option, LAYOUT_ITEMSORTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_swipe_container, LAYOUT_ITEMSWIPECONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_aligned_loading_placeholder, LAYOUT_ITEMTOPALIGNEDLOADINGPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_work_artist, LAYOUT_ITEMWORKARTIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_work_header, LAYOUT_ITEMWORKHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_work_song, LAYOUT_ITEMWORKSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zone_player_distance, LAYOUT_ITEMZONEPLAYERDISTANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zone_player_row, LAYOUT_ITEMZONEPLAYERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zone_select_player, LAYOUT_ITEMZONESELECTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zone_select_tv_connected_player, LAYOUT_ITEMZONESELECTTVCONNECTEDPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zone_stereo_balance, LAYOUT_ITEMZONESTEREOBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.other_devices_row_header, LAYOUT_OTHERDEVICESROWHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_detection_looking_for_players, LAYOUT_PLAYERDETECTIONLOOKINGFORPLAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_detection_row, LAYOUT_PLAYERDETECTIONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_detection_screen_looking_for_players, LAYOUT_PLAYERDETECTIONSCREENLOOKINGFORPLAYERS);
    // player_group_header maps to 135 whether the layout-v23 file or the default one was inflated;
    // the difference reaches the mapper only through the view's tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_group_header, LAYOUT_PLAYERGROUPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_list, LAYOUT_PLAYERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_list_footer, LAYOUT_PLAYERLISTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_list_header, LAYOUT_PLAYERLISTHEADER);
    // player_row maps to 139 for both its default and layout-v23 files, mirroring
    // player_group_header.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_row, LAYOUT_PLAYERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_row_diagnostics, LAYOUT_PLAYERROWDIAGNOSTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_row_missing_master, LAYOUT_PLAYERROWMISSINGMASTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_row_space, LAYOUT_PLAYERROWSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_upgrade_row, LAYOUT_PLAYERUPGRADEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_default_row, LAYOUT_SETTINGSDEFAULTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_preset_row, LAYOUT_SETTINGSPRESETROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_section_button_row, LAYOUT_SETTINGSSECTIONBUTTONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_section_header, LAYOUT_SETTINGSSECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subwoofer_row, LAYOUT_SUBWOOFERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_secondary_player, LAYOUT_VIEWSECONDARYPLAYER);
    // The last put maps zone_row to 150. A new layout needs a constant, a put here, a case in the
    // method its number selects and a tag entry in InnerLayoutIdLookup; without the put
    // getDataBinder returns null, and without the case the chosen method returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zone_row, LAYOUT_ZONEROW);
  }

  /**
   * Builds bindings for internal numbers 1 to 50. For a number with a case it compares the tag
   * with each tag string that layout can carry and returns a new binding of the matching class; an
   * unexpected tag throws IllegalArgumentException, and a number with no case here falls out of
   * the switch to null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Each tag is compared with the literal on the left, so a tag that is not a String, or any
      // other text, simply fails equals instead of throwing; only an exact match counts, with no
      // trimming or case folding.
      case  LAYOUT_ACTIVITYAUDIOSETTINGS: {
        if ("layout/activity_audio_settings_0".equals(tag)) {
          return new ActivityAudioSettingsBindingImpl(component, view);
        }
        // Reached when the resource id mapped to 1 but the tag differs, for instance a tag of
        // "layout/activity_eula_0" arriving with activity_audio_settings' id; the received tag is
        // appended through string concatenation, which uses its toString.
        throw new IllegalArgumentException("The tag for activity_audio_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBROWSEINFO: {
        if ("layout/activity_browse_info_0".equals(tag)) {
          return new ActivityBrowseInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_browse_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDYNAMICSETTINGS: {
        if ("layout/activity_dynamic_settings_0".equals(tag)) {
          return new ActivityDynamicSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dynamic_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEULA: {
        if ("layout/activity_eula_0".equals(tag)) {
          return new ActivityEulaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_eula is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFULLSCREENFRAGMENT: {
        if ("layout/activity_full_screen_fragment_0".equals(tag)) {
          return new ActivityFullScreenFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_full_screen_fragment is invalid. Received: " + tag);
      }
      // activity_main_bluos4 has three variants and the tag names the resource folder it came
      // from: "layout-sw600dp/activity_main_bluos4_0" yields ActivityMainBluos4BindingSw600dpImpl.
      // Each test is an exact string match, so at most one branch can succeed and the order of the
      // three tests does not affect the result.
      case  LAYOUT_ACTIVITYMAINBLUOS4: {
        if ("layout-sw600dp/activity_main_bluos4_0".equals(tag)) {
          return new ActivityMainBluos4BindingSw600dpImpl(component, view);
        }
        if ("layout-sw600dp-land/activity_main_bluos4_0".equals(tag)) {
          return new ActivityMainBluos4BindingSw600dpLandImpl(component, view);
        }
        if ("layout/activity_main_bluos4_0".equals(tag)) {
          return new ActivityMainBluos4BindingImpl(component, view);
        }
        // A tag from a folder not listed above, such as "layout-sw720dp/activity_main_bluos4_0",
        // matches none of the three tests and ends here even though the resource id was
        // recognized.
        throw new IllegalArgumentException("The tag for activity_main_bluos4 is invalid. Received: " + tag);
      }
      // activity_music_browse has a sw720dp and a sw600dp-land variant besides the default; its
      // number 7 gives (7 - 1) / 50 = 0, so all three branches live in this first method.
      case  LAYOUT_ACTIVITYMUSICBROWSE: {
        if ("layout-sw720dp/activity_music_browse_0".equals(tag)) {
          return new ActivityMusicBrowseBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp-land/activity_music_browse_0".equals(tag)) {
          return new ActivityMusicBrowseBindingSw600dpLandImpl(component, view);
        }
        if ("layout/activity_music_browse_0".equals(tag)) {
          return new ActivityMusicBrowseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_music_browse is invalid. Received: " + tag);
      }
      // Number 8; a single default-folder tag is accepted, so a sw600dp tag for
      // activity_new_feature_intro would throw rather than fall back to the default class.
      case  LAYOUT_ACTIVITYNEWFEATUREINTRO: {
        if ("layout/activity_new_feature_intro_0".equals(tag)) {
          return new ActivityNewFeatureIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_feature_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGS: {
        if ("layout/activity_settings_0".equals(tag)) {
          return new ActivitySettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      // Number 10 for activity_song_collection: getDataBinder computes (10 - 1) / 50 = 0 and lands
      // here, where only the default-folder tag is accepted.
      case  LAYOUT_ACTIVITYSONGCOLLECTION: {
        if ("layout/activity_song_collection_0".equals(tag)) {
          return new ActivitySongCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_song_collection is invalid. Received: " + tag);
      }
      // Number 11 for activity_startup; the binding is created with the component and view passed
      // straight through from getDataBinder, as in every case.
      case  LAYOUT_ACTIVITYSTARTUP: {
        if ("layout/activity_startup_0".equals(tag)) {
          return new ActivityStartupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_startup is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTOOLBARFRAGMENT: {
        if ("layout/activity_toolbar_fragment_0".equals(tag)) {
          return new ActivityToolbarFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_toolbar_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSPARENTTOOLBARFRAGMENT: {
        if ("layout/activity_transparent_toolbar_fragment_0".equals(tag)) {
          return new ActivityTransparentToolbarFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transparent_toolbar_fragment is invalid. Received: " + tag);
      }
      // activity_welcome tests sw600dp-land first, sw720dp second and the default last, a
      // different order from activity_music_browse; that is harmless because the strings are
      // compared for equality, not as prefixes.
      case  LAYOUT_ACTIVITYWELCOME: {
        if ("layout-sw600dp-land/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBindingSw600dpLandImpl(component, view);
        }
        if ("layout-sw720dp/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBindingSw720dpImpl(component, view);
        }
        if ("layout/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      }
      // Number 15; add_player_footer has only the default-folder tag, so the returned class is
      // always AddPlayerFooterBindingImpl when the tag matches.
      case  LAYOUT_ADDPLAYERFOOTER: {
        if ("layout/add_player_footer_0".equals(tag)) {
          return new AddPlayerFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_player_footer is invalid. Received: " + tag);
      }
      // Number 16, album_detail_cover_art; it sorts before every bluos4_ name because 'a' precedes
      // 'b'.
      case  LAYOUT_ALBUMDETAILCOVERART: {
        if ("layout/album_detail_cover_art_0".equals(tag)) {
          return new AlbumDetailCoverArtBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for album_detail_cover_art is invalid. Received: " + tag);
      }
      case  LAYOUT_BLUOS4FRAGMENTDUMMY: {
        if ("layout/bluos4_fragment_dummy_0".equals(tag)) {
          return new Bluos4FragmentDummyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bluos4_fragment_dummy is invalid. Received: " + tag);
      }
      // Number 18; the full tag "layout/bluos4_fragment_generic_indexed_list_with_toolbar_0" must
      // match, so the shorter generic_list_with_toolbar tag for number 19 cannot be confused with
      // it.
      case  LAYOUT_BLUOS4FRAGMENTGENERICINDEXEDLISTWITHTOOLBAR: {
        if ("layout/bluos4_fragment_generic_indexed_list_with_toolbar_0".equals(tag)) {
          return new Bluos4FragmentGenericIndexedListWithToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bluos4_fragment_generic_indexed_list_with_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_BLUOS4FRAGMENTGENERICLISTWITHTOOLBAR: {
        if ("layout/bluos4_fragment_generic_list_with_toolbar_0".equals(tag)) {
          return new Bluos4FragmentGenericListWithToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bluos4_fragment_generic_list_with_toolbar is invalid. Received: " + tag);
      }
      // Number 20, bluos4_fragment_song_collection, distinct from fragment_song_collection (66)
      // handled in internalGetViewDataBinding1; the names differ, so so do the numbers and the
      // binding classes.
      case  LAYOUT_BLUOS4FRAGMENTSONGCOLLECTION: {
        if ("layout/bluos4_fragment_song_collection_0".equals(tag)) {
          return new Bluos4FragmentSongCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bluos4_fragment_song_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_BLUOS4ITEMBROWSERADIO: {
        if ("layout/bluos4_item_browse_radio_0".equals(tag)) {
          return new Bluos4ItemBrowseRadioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bluos4_item_browse_radio is invalid. Received: " + tag);
      }
      case  LAYOUT_BLUOS4ITEMBROWSESONG: {
        if ("layout/bluos4_item_browse_song_0".equals(tag)) {
          return new Bluos4ItemBrowseSongBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bluos4_item_browse_song is invalid. Received: " + tag);
      }
      // bluos4_item_song_browse (23) and bluos4_item_browse_song (22) are separate layouts with
      // separate numbers and classes; swapping their tag literals would make each case throw for
      // its own views.
      case  LAYOUT_BLUOS4ITEMSONGBROWSE: {
        if ("layout/bluos4_item_song_browse_0".equals(tag)) {
          return new Bluos4ItemSongBrowseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bluos4_item_song_browse is invalid. Received: " + tag);
      }
      case  LAYOUT_BLUOS4ITEMSONGCOLLECTIONDESCRIPTION: {
        if ("layout/bluos4_item_song_collection_description_0".equals(tag)) {
          return new Bluos4ItemSongCollectionDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bluos4_item_song_collection_description is invalid. Received: " + tag);
      }
      case  LAYOUT_BLUOS4SONGCOLLECTIONINFOITEM: {
        if ("layout/bluos4_song_collection_info_item_0".equals(tag)) {
          return new Bluos4SongCollectionInfoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bluos4_song_collection_info_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BLUOS4SONGCOLLECTIONPLAYALLITEM: {
        if ("layout/bluos4_song_collection_play_all_item_0".equals(tag)) {
          return new Bluos4SongCollectionPlayAllItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bluos4_song_collection_play_all_item is invalid. Received: " + tag);
      }
      // Number 27, dialog_technical_info; the first name starting with 'd', just before the
      // fragment_ names begin at 28.
      case  LAYOUT_DIALOGTECHNICALINFO: {
        if ("layout/dialog_technical_info_0".equals(tag)) {
          return new DialogTechnicalInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_technical_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTALPHAIQINFO: {
        if ("layout/fragment_alpha_iq_info_0".equals(tag)) {
          return new FragmentAlphaIqInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_alpha_iq_info is invalid. Received: " + tag);
      }
      // Creates the setup package's FragmentConnectToWifiBindingImpl for number 29 through the
      // same (component, view) constructor shape the other binding classes use.
      case  LAYOUT_FRAGMENTCONNECTTOWIFI: {
        if ("layout/fragment_connect_to_wifi_0".equals(tag)) {
          return new FragmentConnectToWifiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_connect_to_wifi is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREATEZONECOMPLETE: {
        if ("layout/fragment_create_zone_complete_0".equals(tag)) {
          return new FragmentCreateZoneCompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_zone_complete is invalid. Received: " + tag);
      }
      // fragment_create_zone_failed tests the default tag before the sw600dp tag, the reverse of
      // activity_main_bluos4; with exact matching the order does not matter, and both tags map
      // back to the same R id in InnerLayoutIdLookup.
      case  LAYOUT_FRAGMENTCREATEZONEFAILED: {
        if ("layout/fragment_create_zone_failed_0".equals(tag)) {
          return new FragmentCreateZoneFailedBindingImpl(component, view);
        }
        if ("layout-sw600dp/fragment_create_zone_failed_0".equals(tag)) {
          return new FragmentCreateZoneFailedBindingSw600dpImpl(component, view);
        }
        // Only the default and sw600dp folders are listed for this layout, so a sw600dp-land tag
        // for it would end here.
        throw new IllegalArgumentException("The tag for fragment_create_zone_failed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREATEZONEINTRO: {
        if ("layout/fragment_create_zone_intro_0".equals(tag)) {
          return new FragmentCreateZoneIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_zone_intro is invalid. Received: " + tag);
      }
      // Number 33; the layout name is fragment_customurl_dialog with no separator inside
      // customurl, and the tag literal must repeat that spelling exactly.
      case  LAYOUT_FRAGMENTCUSTOMURLDIALOG: {
        if ("layout/fragment_customurl_dialog_0".equals(tag)) {
          return new FragmentCustomurlDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customurl_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDYNAMICSETTINGS: {
        if ("layout/fragment_dynamic_settings_0".equals(tag)) {
          return new FragmentDynamicSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dynamic_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGENERICBOTTOMSHEET: {
        if ("layout/fragment_generic_bottomsheet_0".equals(tag)) {
          return new FragmentGenericBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_generic_bottomsheet is invalid. Received: " + tag);
      }
      // Number 36, fragment_generic_indexed_list; (36 - 1) / 50 = 0 keeps it in this method, next
      // to fragment_generic_list (37).
      case  LAYOUT_FRAGMENTGENERICINDEXEDLIST: {
        if ("layout/fragment_generic_indexed_list_0".equals(tag)) {
          return new FragmentGenericIndexedListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_generic_indexed_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGENERICLIST: {
        if ("layout/fragment_generic_list_0".equals(tag)) {
          return new FragmentGenericListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_generic_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGENERICLISTWITHTOOLBAR: {
        if ("layout/fragment_generic_list_with_toolbar_0".equals(tag)) {
          return new FragmentGenericListWithToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_generic_list_with_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHTGVOLUMEADJUSTMENTS: {
        if ("layout/fragment_htg_volume_adjustments_0".equals(tag)) {
          return new FragmentHtgVolumeAdjustmentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_htg_volume_adjustments is invalid. Received: " + tag);
      }
      // fragment_lets_play_some_music has three tags and tests the default second, between
      // sw600dp-land and sw720dp; each tag picks a different class, for instance the sw720dp tag
      // yields FragmentLetsPlaySomeMusicBindingSw720dpImpl.
      case  LAYOUT_FRAGMENTLETSPLAYSOMEMUSIC: {
        if ("layout-sw600dp-land/fragment_lets_play_some_music_0".equals(tag)) {
          return new FragmentLetsPlaySomeMusicBindingSw600dpLandImpl(component, view);
        }
        if ("layout/fragment_lets_play_some_music_0".equals(tag)) {
          return new FragmentLetsPlaySomeMusicBindingImpl(component, view);
        }
        if ("layout-sw720dp/fragment_lets_play_some_music_0".equals(tag)) {
          return new FragmentLetsPlaySomeMusicBindingSw720dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lets_play_some_music is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYPLAYERS: {
        if ("layout/fragment_my_players_0".equals(tag)) {
          return new FragmentMyPlayersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_players is invalid. Received: " + tag);
      }
      // Number 42, fragment_my_zones; one tag, one class.
      case  LAYOUT_FRAGMENTMYZONES: {
        if ("layout/fragment_my_zones_0".equals(tag)) {
          return new FragmentMyZonesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_zones is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNAMEYOURPLAYER: {
        if ("layout/fragment_name_your_player_0".equals(tag)) {
          return new FragmentNameYourPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_name_your_player is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNAMEZONE: {
        if ("layout/fragment_name_zone_0".equals(tag)) {
          return new FragmentNameZoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_name_zone is invalid. Received: " + tag);
      }
      // Number 45; the tag is compared as a whole, so its name is used here exactly as written.
      case  LAYOUT_FRAGMENTNEWFEATUREPOWERNODEHTG: {
        if ("layout/fragment_new_feature_powernode_htg_0".equals(tag)) {
          return new FragmentNewFeaturePowernodeHtgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_feature_powernode_htg is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAIRHOMETHEATERSPEAKERS: {
        if ("layout/fragment_pair_home_theater_speakers_0".equals(tag)) {
          return new FragmentPairHomeTheaterSpeakersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pair_home_theater_speakers is invalid. Received: " + tag);
      }
      // fragment_pair_slave has a sw600dp variant tested before the default; number 47 gives (47 -
      // 1) / 50 = 0.
      case  LAYOUT_FRAGMENTPAIRSLAVE: {
        if ("layout-sw600dp/fragment_pair_slave_0".equals(tag)) {
          return new FragmentPairSlaveBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_pair_slave_0".equals(tag)) {
          return new FragmentPairSlaveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pair_slave is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAIRSTEREOSPEAKERS: {
        if ("layout/fragment_pair_stereo_speakers_0".equals(tag)) {
          return new FragmentPairStereoSpeakersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pair_stereo_speakers is invalid. Received: " + tag);
      }
      // Both classes for fragment_pairing_failed, default and sw600dp, come from the setup
      // package; number 49.
      case  LAYOUT_FRAGMENTPAIRINGFAILED: {
        if ("layout/fragment_pairing_failed_0".equals(tag)) {
          return new FragmentPairingFailedBindingImpl(component, view);
        }
        if ("layout-sw600dp/fragment_pairing_failed_0".equals(tag)) {
          return new FragmentPairingFailedBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pairing_failed is invalid. Received: " + tag);
      }
      // Number 50, the last case of this method: (50 - 1) / 50 = 0. Its two classes come from the
      // setup package, like fragment_pairing_failed's.
      case  LAYOUT_FRAGMENTPAIRINGSECONDARYFAILED: {
        if ("layout/fragment_pairing_secondary_failed_0".equals(tag)) {
          return new FragmentPairingSecondaryFailedBindingImpl(component, view);
        }
        if ("layout-sw600dp/fragment_pairing_secondary_failed_0".equals(tag)) {
          return new FragmentPairingSecondaryFailedBindingSw600dpImpl(component, view);
        }
        // A tag for fragment_pairing_secondary_failed from any folder other than the default or
        // sw600dp lands here.
        throw new IllegalArgumentException("The tag for fragment_pairing_secondary_failed is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case in this switch; getDataBinder passes only numbers 1
    // to 50 here and every one of them has a case, so through that caller this method always
    // returns a binding or throws.
    return null;
  }

  /**
   * Builds bindings for internal numbers 51 to 100 in the same way as internalGetViewDataBinding0;
   * here only fragment_secondary_player_not_found has a second variant.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // (51 - 1) / 50 = 1 routes fragment_player_control here, making it the first case of this
      // method.
      case  LAYOUT_FRAGMENTPLAYERCONTROL: {
        if ("layout/fragment_player_control_0".equals(tag)) {
          return new FragmentPlayerControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_player_control is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLAYERDETECTION: {
        if ("layout/fragment_player_detection_0".equals(tag)) {
          return new FragmentPlayerDetectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_player_detection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLAYERPOSITIONS: {
        if ("layout/fragment_player_positions_0".equals(tag)) {
          return new FragmentPlayerPositionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_player_positions is invalid. Received: " + tag);
      }
      // Number 54, fragment_players; the shorter name sorts after fragment_player_positions (53)
      // because 's' follows '_'.
      case  LAYOUT_FRAGMENTPLAYERS: {
        if ("layout/fragment_players_0".equals(tag)) {
          return new FragmentPlayersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_players is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREADYFORPAIRING: {
        if ("layout/fragment_ready_for_pairing_0".equals(tag)) {
          return new FragmentReadyForPairingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ready_for_pairing is invalid. Received: " + tag);
      }
      // fragment_secondary_player_not_found checks the default tag, then sw600dp; number 56 gives
      // (56 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTSECONDARYPLAYERNOTFOUND: {
        if ("layout/fragment_secondary_player_not_found_0".equals(tag)) {
          return new FragmentSecondaryPlayerNotFoundBindingImpl(component, view);
        }
        if ("layout-sw600dp/fragment_secondary_player_not_found_0".equals(tag)) {
          return new FragmentSecondaryPlayerNotFoundBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_secondary_player_not_found is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTLISTWITHTITLE: {
        if ("layout/fragment_select_list_with_title_0".equals(tag)) {
          return new FragmentSelectListWithTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_list_with_title is invalid. Received: " + tag);
      }
      // Number 58; (58 - 1) / 50 = 1, one default tag.
      case  LAYOUT_FRAGMENTSELECTSECONDARYPLAYER: {
        if ("layout/fragment_select_secondary_player_0".equals(tag)) {
          return new FragmentSelectSecondaryPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_secondary_player is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTTVCONNECTEDPLAYER: {
        if ("layout/fragment_select_tv_connected_player_0".equals(tag)) {
          return new FragmentSelectTvConnectedPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_tv_connected_player is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTZONEPLAYERS: {
        if ("layout/fragment_select_zone_players_0".equals(tag)) {
          return new FragmentSelectZonePlayersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_zone_players is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETUPCOMPLETE: {
        if ("layout/fragment_setup_complete_0".equals(tag)) {
          return new FragmentSetupCompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setup_complete is invalid. Received: " + tag);
      }
      // Creates the setup package's FragmentSetupFailedBindingImpl for number 62; (62 - 1) / 50 =
      // 1.
      case  LAYOUT_FRAGMENTSETUPFAILED: {
        if ("layout/fragment_setup_failed_0".equals(tag)) {
          return new FragmentSetupFailedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setup_failed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETUPPROGRESS: {
        if ("layout/fragment_setup_progress_0".equals(tag)) {
          return new FragmentSetupProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setup_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETUPSUBPAIRING: {
        if ("layout/fragment_setup_sub_pairing_0".equals(tag)) {
          return new FragmentSetupSubPairingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setup_sub_pairing is invalid. Received: " + tag);
      }
      // Number 65, fragment_simple_edittext_dialog; the edittext part of the tag literal has no
      // separator, matching the layout name.
      case  LAYOUT_FRAGMENTSIMPLEEDITTEXTDIALOG: {
        if ("layout/fragment_simple_edittext_dialog_0".equals(tag)) {
          return new FragmentSimpleEdittextDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_simple_edittext_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSONGCOLLECTION: {
        if ("layout/fragment_song_collection_0".equals(tag)) {
          return new FragmentSongCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_song_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTARTUPLOOKINGFORPLAYERS: {
        if ("layout/fragment_startup_looking_for_players_0".equals(tag)) {
          return new FragmentStartupLookingForPlayersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_startup_looking_for_players is invalid. Received: " + tag);
      }
      // Number 68 gives (68 - 1) / 50 = 1, so the startup package's binding is built here rather
      // than in the first method.
      case  LAYOUT_FRAGMENTSTARTUPNOPLAYERFOUND: {
        if ("layout/fragment_startup_no_player_found_0".equals(tag)) {
          return new FragmentStartupNoPlayerFoundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_startup_no_player_found is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRANSPORTCONTROLS: {
        if ("layout/fragment_transport_controls_0".equals(tag)) {
          return new FragmentTransportControlsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_transport_controls is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEWDIALOG: {
        if ("layout/fragment_webview_dialog_0".equals(tag)) {
          return new FragmentWebviewDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview_dialog is invalid. Received: " + tag);
      }
      // Number 71, fragment_zone_players, and just below fragment_zone_players_distance (72); the
      // longer name sorts after its own prefix.
      case  LAYOUT_FRAGMENTZONEPLAYERS: {
        if ("layout/fragment_zone_players_0".equals(tag)) {
          return new FragmentZonePlayersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_zone_players is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTZONEPLAYERSDISTANCE: {
        if ("layout/fragment_zone_players_distance_0".equals(tag)) {
          return new FragmentZonePlayersDistanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_zone_players_distance is invalid. Received: " + tag);
      }
      case  LAYOUT_GENERICLISTFOOTER: {
        if ("layout/generic_list_footer_0".equals(tag)) {
          return new GenericListFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for generic_list_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_GENERICLISTHEADER: {
        if ("layout/generic_list_header_0".equals(tag)) {
          return new GenericListHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for generic_list_header is invalid. Received: " + tag);
      }
      // Number 75, hub_row; (75 - 1) / 50 = 1.
      case  LAYOUT_HUBROW: {
        if ("layout/hub_row_0".equals(tag)) {
          return new HubRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hub_row is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEMINISTATUSBAR: {
        if ("layout/include_mini_status_bar_0".equals(tag)) {
          return new IncludeMiniStatusBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_mini_status_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEPLAYERPRESET: {
        if ("layout/include_player_preset_0".equals(tag)) {
          return new IncludePlayerPresetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_player_preset is invalid. Received: " + tag);
      }
      // Number 78, include_player_re_pair; the tag literal keeps the underscore between re and
      // pair, as the layout name does.
      case  LAYOUT_INCLUDEPLAYERREPAIR: {
        if ("layout/include_player_re_pair_0".equals(tag)) {
          return new IncludePlayerRePairBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_player_re_pair is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEPLAYERVOLUME: {
        if ("layout/include_player_volume_0".equals(tag)) {
          return new IncludePlayerVolumeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_player_volume is invalid. Received: " + tag);
      }
      // Number 80, item_album; the first of the item_ layouts, which run from 80 to 130.
      case  LAYOUT_ITEMALBUM: {
        if ("layout/item_album_0".equals(tag)) {
          return new ItemAlbumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_album is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMALBUMLIST: {
        if ("layout/item_album_list_0".equals(tag)) {
          return new ItemAlbumListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_album_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMALBUMSONG: {
        if ("layout/item_album_song_0".equals(tag)) {
          return new ItemAlbumSongBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_album_song is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMARTISTGRID: {
        if ("layout/item_artist_grid_0".equals(tag)) {
          return new ItemArtistGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_artist_grid is invalid. Received: " + tag);
      }
      // Number 84, item_bluetooth_device; it sorts before item_bluetooth_devices_header (85)
      // because it is a prefix of that name.
      case  LAYOUT_ITEMBLUETOOTHDEVICE: {
        if ("layout/item_bluetooth_device_0".equals(tag)) {
          return new ItemBluetoothDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bluetooth_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBLUETOOTHDEVICESHEADER: {
        if ("layout/item_bluetooth_devices_header_0".equals(tag)) {
          return new ItemBluetoothDevicesHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bluetooth_devices_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBLUETOOTHMYDEVICESHEADER: {
        if ("layout/item_bluetooth_my_devices_header_0".equals(tag)) {
          return new ItemBluetoothMyDevicesHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bluetooth_my_devices_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBRANDINGBAR: {
        if ("layout/item_branding_bar_0".equals(tag)) {
          return new ItemBrandingBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_branding_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBROWSEEMPTY: {
        if ("layout/item_browse_empty_0".equals(tag)) {
          return new ItemBrowseEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_browse_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBROWSEERROR: {
        if ("layout/item_browse_error_0".equals(tag)) {
          return new ItemBrowseErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_browse_error is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBROWSEERRORINFO: {
        if ("layout/item_browse_error_info_0".equals(tag)) {
          return new ItemBrowseErrorInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_browse_error_info is invalid. Received: " + tag);
      }
      // Number 91, item_browse_info; a different layout from activity_browse_info (2), with its
      // own class.
      case  LAYOUT_ITEMBROWSEINFO: {
        if ("layout/item_browse_info_0".equals(tag)) {
          return new ItemBrowseInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_browse_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBROWSEINLINEHEADER: {
        if ("layout/item_browse_inline_header_0".equals(tag)) {
          return new ItemBrowseInlineHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_browse_inline_header is invalid. Received: " + tag);
      }
      // item_browse_radio (93) and bluos4_item_browse_radio (21) are distinct layouts with
      // different numbers, handled in different methods: (93 - 1) / 50 = 1 versus (21 - 1) / 50 =
      // 0.
      case  LAYOUT_ITEMBROWSERADIO: {
        if ("layout/item_browse_radio_0".equals(tag)) {
          return new ItemBrowseRadioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_browse_radio is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBROWSESECTIONHEADER: {
        if ("layout/item_browse_section_header_0".equals(tag)) {
          return new ItemBrowseSectionHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_browse_section_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBROWSESONG: {
        if ("layout/item_browse_song_0".equals(tag)) {
          return new ItemBrowseSongBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_browse_song is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBROWSESONGGRID: {
        if ("layout/item_browse_song_grid_0".equals(tag)) {
          return new ItemBrowseSongGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_browse_song_grid is invalid. Received: " + tag);
      }
      // Number 97, item_browse_work; (97 - 1) / 50 = 1.
      case  LAYOUT_ITEMBROWSEWORK: {
        if ("layout/item_browse_work_0".equals(tag)) {
          return new ItemBrowseWorkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_browse_work is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHOOSECAPTURESOURCE: {
        if ("layout/item_choose_capture_source_0".equals(tag)) {
          return new ItemChooseCaptureSourceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_choose_capture_source is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONTEXTMENU: {
        if ("layout/item_context_menu_0".equals(tag)) {
          return new ItemContextMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_context_menu is invalid. Received: " + tag);
      }
      // Number 100 is the last case here since (100 - 1) / 50 = 1; item_generic_list_item_artwork
      // (101) shares the name prefix but is handled in internalGetViewDataBinding2.
      case  LAYOUT_ITEMGENERICLISTITEM: {
        if ("layout/item_generic_list_item_0".equals(tag)) {
          return new ItemGenericListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_generic_list_item is invalid. Received: " + tag);
      }
    }
    // Numbers outside 51 to 100 fall through to here; 101, for example, has no case in this
    // switch.
    return null;
  }

  /**
   * Builds bindings for internal numbers 101 to 150, including the two layouts that have a
   * layout-v23 variant, player_group_header and player_row.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // (101 - 1) / 50 = 2 routes item_generic_list_item_artwork here, making it the first case of
      // the last method.
      case  LAYOUT_ITEMGENERICLISTITEMARTWORK: {
        if ("layout/item_generic_list_item_artwork_0".equals(tag)) {
          return new ItemGenericListItemArtworkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_generic_list_item_artwork is invalid. Received: " + tag);
      }
      // Number 102, the artwork_subtitle layout; it follows item_generic_list_item_artwork (101),
      // whose name is its prefix.
      case  LAYOUT_ITEMGENERICLISTITEMARTWORKSUBTITLE: {
        if ("layout/item_generic_list_item_artwork_subtitle_0".equals(tag)) {
          return new ItemGenericListItemArtworkSubtitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_generic_list_item_artwork_subtitle is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGENERICLOADINGPLACEHOLDER: {
        if ("layout/item_generic_loading_placeholder_0".equals(tag)) {
          return new ItemGenericLoadingPlaceholderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_generic_loading_placeholder is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMICON: {
        if ("layout/item_icon_0".equals(tag)) {
          return new ItemIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_icon is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLISTMORELOADING: {
        if ("layout/item_list_more_loading_0".equals(tag)) {
          return new ItemListMoreLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_more_loading is invalid. Received: " + tag);
      }
      // Number 106; see the ordering note on its constant for why it follows
      // item_list_more_loading.
      case  LAYOUT_ITEMLISTENINGMODEMENU: {
        if ("layout/item_listening_mode_menu_0".equals(tag)) {
          return new ItemListeningModeMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_listening_mode_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMENUSEPARATOR: {
        if ("layout/item_menu_separator_0".equals(tag)) {
          return new ItemMenuSeparatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_menu_separator is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYFAVOURITESHEADER: {
        if ("layout/item_my_favourites_header_0".equals(tag)) {
          return new ItemMyFavouritesHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_favourites_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYPLAYLISTSERVICEHEADER: {
        if ("layout/item_my_playlist_service_header_0".equals(tag)) {
          return new ItemMyPlaylistServiceHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_playlist_service_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNAVIGATIONMENU: {
        if ("layout/item_navigation_menu_0".equals(tag)) {
          return new ItemNavigationMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_navigation_menu is invalid. Received: " + tag);
      }
      // Number 111, item_navigation_menu_capture, one past item_navigation_menu (110), whose name
      // is its prefix.
      case  LAYOUT_ITEMNAVIGATIONMENUCAPTURE: {
        if ("layout/item_navigation_menu_capture_0".equals(tag)) {
          return new ItemNavigationMenuCaptureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_navigation_menu_capture is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAIRWITHSUBPLAYER: {
        if ("layout/item_pair_with_sub_player_0".equals(tag)) {
          return new ItemPairWithSubPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pair_with_sub_player is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPLAYERDETECTIONHEADER: {
        if ("layout/item_player_detection_header_0".equals(tag)) {
          return new ItemPlayerDetectionHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_player_detection_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPOPUPMENU: {
        if ("layout/item_popup_menu_0".equals(tag)) {
          return new ItemPopupMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_popup_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECENTSEARCH: {
        if ("layout/item_recent_search_0".equals(tag)) {
          return new ItemRecentSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recent_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECENTSEARCHHEADER: {
        if ("layout/item_recent_search_header_0".equals(tag)) {
          return new ItemRecentSearchHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recent_search_header is invalid. Received: " + tag);
      }
      // item_song_collection_description (117) is separate from
      // bluos4_item_song_collection_description (24); each tag names its own layout and yields its
      // own class.
      case  LAYOUT_ITEMSONGCOLLECTIONDESCRIPTION: {
        if ("layout/item_song_collection_description_0".equals(tag)) {
          return new ItemSongCollectionDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_song_collection_description is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSONGCOLLECTIONPLAYALL: {
        if ("layout/item_song_collection_play_all_0".equals(tag)) {
          return new ItemSongCollectionPlayAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_song_collection_play_all is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSORTHEADER: {
        if ("layout/item_sort_header_0".equals(tag)) {
          return new ItemSortHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sort_header is invalid. Received: " + tag);
      }
      // Number 120 gives (120 - 1) / 50 = 2, so item_sort_option is handled in this method.
      case  LAYOUT_ITEMSORTOPTION: {
        if ("layout/item_sort_option_0".equals(tag)) {
          return new ItemSortOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sort_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSWIPECONTAINER: {
        if ("layout/item_swipe_container_0".equals(tag)) {
          return new ItemSwipeContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_swipe_container is invalid. Received: " + tag);
      }
      // Number 122, item_top_aligned_loading_placeholder; separate from
      // item_generic_loading_placeholder (103).
      case  LAYOUT_ITEMTOPALIGNEDLOADINGPLACEHOLDER: {
        if ("layout/item_top_aligned_loading_placeholder_0".equals(tag)) {
          return new ItemTopAlignedLoadingPlaceholderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_top_aligned_loading_placeholder is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORKARTIST: {
        if ("layout/item_work_artist_0".equals(tag)) {
          return new ItemWorkArtistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_work_artist is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORKHEADER: {
        if ("layout/item_work_header_0".equals(tag)) {
          return new ItemWorkHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_work_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORKSONG: {
        if ("layout/item_work_song_0".equals(tag)) {
          return new ItemWorkSongBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_work_song is invalid. Received: " + tag);
      }
      // Number 126, item_zone_player_distance; (126 - 1) / 50 = 2.
      case  LAYOUT_ITEMZONEPLAYERDISTANCE: {
        if ("layout/item_zone_player_distance_0".equals(tag)) {
          return new ItemZonePlayerDistanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zone_player_distance is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMZONEPLAYERROW: {
        if ("layout/item_zone_player_row_0".equals(tag)) {
          return new ItemZonePlayerRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zone_player_row is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMZONESELECTPLAYER: {
        if ("layout/item_zone_select_player_0".equals(tag)) {
          return new ItemZoneSelectPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zone_select_player is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMZONESELECTTVCONNECTEDPLAYER: {
        if ("layout/item_zone_select_tv_connected_player_0".equals(tag)) {
          return new ItemZoneSelectTvConnectedPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zone_select_tv_connected_player is invalid. Received: " + tag);
      }
      // Number 130, item_zone_stereo_balance, the last of the item_ layouts;
      // other_devices_row_header (131) follows because 'o' comes after 'i'.
      case  LAYOUT_ITEMZONESTEREOBALANCE: {
        if ("layout/item_zone_stereo_balance_0".equals(tag)) {
          return new ItemZoneStereoBalanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zone_stereo_balance is invalid. Received: " + tag);
      }
      case  LAYOUT_OTHERDEVICESROWHEADER: {
        if ("layout/other_devices_row_header_0".equals(tag)) {
          return new OtherDevicesRowHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for other_devices_row_header is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYERDETECTIONLOOKINGFORPLAYERS: {
        if ("layout/player_detection_looking_for_players_0".equals(tag)) {
          return new PlayerDetectionLookingForPlayersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_detection_looking_for_players is invalid. Received: " + tag);
      }
      // Creates the setup package's PlayerDetectionRowBindingImpl for number 133.
      case  LAYOUT_PLAYERDETECTIONROW: {
        if ("layout/player_detection_row_0".equals(tag)) {
          return new PlayerDetectionRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_detection_row is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYERDETECTIONSCREENLOOKINGFORPLAYERS: {
        if ("layout/player_detection_screen_looking_for_players_0".equals(tag)) {
          return new PlayerDetectionScreenLookingForPlayersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_detection_screen_looking_for_players is invalid. Received: " + tag);
      }
      // The layout-v23 tag is tested before the default one; layout-v23 is Android's API-level 23
      // resource qualifier, and the view's tag records which of the two files was inflated, so
      // each tag yields its own class.
      case  LAYOUT_PLAYERGROUPHEADER: {
        if ("layout-v23/player_group_header_0".equals(tag)) {
          return new PlayerGroupHeaderBindingV23Impl(component, view);
        }
        if ("layout/player_group_header_0".equals(tag)) {
          return new PlayerGroupHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_group_header is invalid. Received: " + tag);
      }
      // Number 136, player_list; the footer (137) and header (138) follow it because its name is
      // their prefix.
      case  LAYOUT_PLAYERLIST: {
        if ("layout/player_list_0".equals(tag)) {
          return new PlayerListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_list is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYERLISTFOOTER: {
        if ("layout/player_list_footer_0".equals(tag)) {
          return new PlayerListFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_list_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYERLISTHEADER: {
        if ("layout/player_list_header_0".equals(tag)) {
          return new PlayerListHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_list_header is invalid. Received: " + tag);
      }
      // PlayerRowBindingV23Impl is built only when the tag carries the layout-v23 prefix; a tag
      // with the plain layout prefix gets PlayerRowBindingImpl, whatever order the two tests are
      // in.
      case  LAYOUT_PLAYERROW: {
        if ("layout/player_row_0".equals(tag)) {
          return new PlayerRowBindingImpl(component, view);
        }
        if ("layout-v23/player_row_0".equals(tag)) {
          return new PlayerRowBindingV23Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_row is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYERROWDIAGNOSTICS: {
        if ("layout/player_row_diagnostics_0".equals(tag)) {
          return new PlayerRowDiagnosticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_row_diagnostics is invalid. Received: " + tag);
      }
      // Number 141, player_row_missing_master; (141 - 1) / 50 = 2.
      case  LAYOUT_PLAYERROWMISSINGMASTER: {
        if ("layout/player_row_missing_master_0".equals(tag)) {
          return new PlayerRowMissingMasterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_row_missing_master is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYERROWSPACE: {
        if ("layout/player_row_space_0".equals(tag)) {
          return new PlayerRowSpaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_row_space is invalid. Received: " + tag);
      }
      // Number 143, player_upgrade_row; it sorts after every player_row name because 'u' comes
      // after 'r'.
      case  LAYOUT_PLAYERUPGRADEROW: {
        if ("layout/player_upgrade_row_0".equals(tag)) {
          return new PlayerUpgradeRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_upgrade_row is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGSDEFAULTROW: {
        if ("layout/settings_default_row_0".equals(tag)) {
          return new SettingsDefaultRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_default_row is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGSPRESETROW: {
        if ("layout/settings_preset_row_0".equals(tag)) {
          return new SettingsPresetRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_preset_row is invalid. Received: " + tag);
      }
      // Number 146, settings_section_button_row; it comes before settings_section_header (147)
      // because 'b' precedes 'h'.
      case  LAYOUT_SETTINGSSECTIONBUTTONROW: {
        if ("layout/settings_section_button_row_0".equals(tag)) {
          return new SettingsSectionButtonRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_section_button_row is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGSSECTIONHEADER: {
        if ("layout/settings_section_header_0".equals(tag)) {
          return new SettingsSectionHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_section_header is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBWOOFERROW: {
        if ("layout/subwoofer_row_0".equals(tag)) {
          return new SubwooferRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for subwoofer_row is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSECONDARYPLAYER: {
        if ("layout/view_secondary_player_0".equals(tag)) {
          return new ViewSecondaryPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_secondary_player is invalid. Received: " + tag);
      }
      // Number 150, the highest, still lands here since (150 - 1) / 50 = 2.
      case  LAYOUT_ZONEROW: {
        if ("layout/zone_row_0".equals(tag)) {
          return new ZoneRowBindingImpl(component, view);
        }
        // A zone_row tag from any folder other than the default ends here, because only one tag is
        // listed for this layout.
        throw new IllegalArgumentException("The tag for zone_row is invalid. Received: " + tag);
      }
    }
    // Numbers outside 101 to 150 would fall through to here; getDataBinder never passes such a
    // number to this method.
    return null;
  }

  /**
   * Entry point for a single inflated root view: it turns layoutId into an internal number,
   * requires a tag on the view, then hands off to one of three methods by the number's group. It
   * returns null when layoutId is not a layout of this table, and otherwise returns a new binding
   * or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id not in the table SparseIntArray.get returns 0, which the next test treats as not
    // one of these layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and that same object is passed down and compared in every branch.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag is treated as an error rather than a null
        // result, because the binding class cannot be chosen without the tag.
        throw new RuntimeException("view must have a tag");
      }
      // Groups internal numbers in blocks of 50: 1-50 give 0, 51-100 give 1, 101-150 give 2. For
      // example activity_welcome is 14, (14 - 1) / 50 = 0; item_album is 80, (80 - 1) / 50 = 1;
      // subwoofer_row is 148, (148 - 1) / 50 = 2. Subtracting 1 first keeps 50 and 100 in the
      // lower block; without it 50 / 50 = 1 would send fragment_pairing_secondary_failed to a
      // method that has no case for it.
      int p2 = (localizedLayoutId - 1) / 50;
      // Numbers from the table never exceed 150, so p2 is always 0, 1 or 2, and each value has its
      // own branch.
      switch(p2) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only for unknown layout ids, since every known number is routed to a method that
    // returns a binding or throws.
    return null;
  }

  /**
   * Overload for a root made of several views. It returns null for a null or empty array and for
   * an unknown layout id, throws when the id is known and the first view has no tag, and otherwise
   * returns null as well, so this path creates no binding object for any layout listed here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null and length checks come first so that reading views[0] below cannot fail for lack of
    // an element.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not inspected.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a root-view tag back into its R.layout id. The tag includes the folder prefix, so
   * "layout-sw600dp/fragment_pair_slave_0" and "layout/fragment_pair_slave_0" both give
   * R.layout.fragment_pair_slave. Null or unknown tags give 0, the same "not ours" value
   * INTERNAL_LAYOUT_ID_LOOKUP uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once without reading InnerLayoutIdLookup, so such a call does not
    // initialize that holder class.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that class's static block, so the 165-entry
    // map is built on the first non-null lookup, not when this mapper loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check; unboxing a missing entry directly would
    // throw NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a binding-variable id: 0 gives "_all" and 59 gives "name". Ids outside 0
   * to 122 give null, because SparseArray.get returns null for a missing key. The first call is
   * what builds InnerBrLookup's table.
   */
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call holding one new DataBinderMapperImpl from
   * androidx.databinding.library.baseAdapters, the one other mapper this one names as a
   * dependency; the list's capacity of 1 matches its single element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the id-to-name table of binding variables. As a nested static class its
   * initializer runs only when sKeys is first read, which in the shown code happens only in
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 123 equals the number of entries, keys 0 through 122 with no gaps, so the arrays do
     * not have to grow while the block below fills them.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(123);

    static {
      // Id 0 is "_all"; the variable names follow from 1 upward in sorted order.
      sKeys.put(0, "_all");
      sKeys.put(1, "action");
      sKeys.put(2, "activeStream");
      sKeys.put(3, "addAnotherButtonText");
      sKeys.put(4, "album");
      sKeys.put(5, "albumArtist");
      sKeys.put(6, "artist");
      sKeys.put(7, "backgroundColor");
      sKeys.put(8, "banner");
      sKeys.put(9, "bluetoothDevice");
      sKeys.put(10, "bodyTextColor");
      sKeys.put(11, "callback");
      sKeys.put(12, "callbacks");
      sKeys.put(13, "canContinue");
      sKeys.put(14, "canGroup");
      sKeys.put(15, "channelMode");
      sKeys.put(16, "channelModeDescription");
      sKeys.put(17, "collapsed");
      sKeys.put(18, "collectionArtistsLabel");
      sKeys.put(19, "contentDescription");
      sKeys.put(20, "createZoneMode");
      sKeys.put(21, "credentials");
      sKeys.put(22, "currentSong");
      sKeys.put(23, "currentSongIndex");
      sKeys.put(24, "description");
      sKeys.put(25, "detail");
      sKeys.put(26, "disabledAlpha");
      sKeys.put(27, "distanceText");
      sKeys.put(28, "distanceTypeInt");
      sKeys.put(29, "enabled");
      sKeys.put(30, "explanation");
      sKeys.put(31, "explanationIndent");
      sKeys.put(32, "externalSource");
      sKeys.put(33, "footer");
      sKeys.put(34, "frontIsSoundbar");
      sKeys.put(35, "groupRowBackground");
      sKeys.put(36, "groupRowForeground");
      sKeys.put(37, "hasMoreItems");
      sKeys.put(38, "hasZones");
      sKeys.put(39, "header");
      sKeys.put(40, "hidden");
      sKeys.put(41, "icon");
      sKeys.put(42, "iconRes");
      sKeys.put(43, "iconResource");
      sKeys.put(44, "iconUrl");
      sKeys.put(45, "imageUrl");
      sKeys.put(46, "info");
      sKeys.put(47, "isAlbumSong");
      sKeys.put(48, "isInitializedDisabled");
      sKeys.put(49, "lastInGroup");
      sKeys.put(50, "leftSpeakerSelected");
      sKeys.put(51, "listener");
      sKeys.put(52, "listeningMode");
      sKeys.put(53, "loading");
      sKeys.put(54, "master");
      sKeys.put(55, "menuGroup");
      sKeys.put(56, "message");
      sKeys.put(57, "model");
      sKeys.put(58, "modelName");
      sKeys.put(59, "name");
      sKeys.put(60, "nextButtonEnabled");
      sKeys.put(61, "numberOfTracks");
      // The names are ordered by character code, with case mattering: "onOpenTroubleShootingClick"
      // (62) and "onRequestLocationPermissionClick" (63) come before "onboarding" (64) because 'O'
      // (0x4F) and 'R' (0x52) sort before 'b' (0x62).
      sKeys.put(62, "onOpenTroubleShootingClick");
      sKeys.put(63, "onRequestLocationPermissionClick");
      sKeys.put(64, "onboarding");
      sKeys.put(65, "option");
      sKeys.put(66, "overflowClickListener");
      sKeys.put(67, "panel");
      sKeys.put(68, "passwordValidationError");
      sKeys.put(69, "playAllClickListener");
      sKeys.put(70, "playQueueExpanded");
      sKeys.put(71, "player");
      sKeys.put(72, "playerIconResource");
      sKeys.put(73, "playerIconUrl");
      sKeys.put(74, "playerRowBackground");
      sKeys.put(75, "playerRowForeground");
      sKeys.put(76, "playingSong");
      sKeys.put(77, "playingStream");
      sKeys.put(78, "position");
      sKeys.put(79, "progress");
      sKeys.put(80, "progressTintColor");
      sKeys.put(81, "readMoreVisible");
      sKeys.put(82, "retryListener");
      sKeys.put(83, "rightSpeakerSelected");
      sKeys.put(84, "rowClickListener");
      sKeys.put(85, "selected");
      sKeys.put(86, "setting");
      sKeys.put(87, "settingValue");
      sKeys.put(88, "showAddAnotherButton");
      sKeys.put(89, "showExplanation");
      sKeys.put(90, "showExternalSource");
      sKeys.put(91, "showHelpButton");
      sKeys.put(92, "showInfoIcon");
      sKeys.put(93, "showPassword");
      sKeys.put(94, "showPlayQueueToggle");
      sKeys.put(95, "showScanForWifiPlayer");
      sKeys.put(96, "showValueOnSeparateRow");
      sKeys.put(97, "song");
      sKeys.put(98, "songCursor");
      sKeys.put(99, "status");
      sKeys.put(100, "stereo");
      sKeys.put(101, "streaming");
      sKeys.put(102, "streamingIndicator");
      sKeys.put(103, "style");
      // "subTitle" (104) and "subtitle" (105) are separate keys; they differ only in case, and
      // uppercase 'T' sorts first.
      sKeys.put(104, "subTitle");
      sKeys.put(105, "subtitle");
      sKeys.put(106, "suggestion");
      sKeys.put(107, "text");
      sKeys.put(108, "textResource");
      sKeys.put(109, "title");
      sKeys.put(110, "titleHolder");
      sKeys.put(111, "titleRes");
      sKeys.put(112, "titleString");
      sKeys.put(113, "titleTextAppearance");
      sKeys.put(114, "titleTextColor");
      sKeys.put(115, "unpairedSlave");
      sKeys.put(116, "updateStatus");
      sKeys.put(117, "upgradeFailed");
      sKeys.put(118, "upgradeRequired");
      sKeys.put(119, "url");
      sKeys.put(120, "viewModel");
      sKeys.put(121, "work");
      // 122 is the last id; any larger or negative id is absent and gives null from
      // convertBrIdToString.
      sKeys.put(122, "zoneController");
    }
  }

  /**
   * Holder for the tag-to-resource-id map read by getLayoutId, built on the first read of sKeys.
   * Unlike INTERNAL_LAYOUT_ID_LOOKUP it has one key per layout file variant, so several keys can
   * share one value.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 165 entries: 150 layout names plus 15 extra variant tags, two each for
     * activity_main_bluos4, activity_music_browse, activity_welcome and
     * fragment_lets_play_some_music and one each for seven others. A HashMap asked for 165 rounds
     * its table up to 256 and, at the default load factor of 0.75, resizes only past 192 entries,
     * so filling it never resizes.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(165);

    static {
      // Keys are the same exact tag strings that the internalGetViewDataBinding methods compare
      // against, and each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP translates, so a
      // tag found here leads through getDataBinder to the case that accepts it.
      sKeys.put("layout/activity_audio_settings_0", com.brinelio.sovi.bluesound.R.layout.activity_audio_settings);
      sKeys.put("layout/activity_browse_info_0", com.brinelio.sovi.bluesound.R.layout.activity_browse_info);
      sKeys.put("layout/activity_dynamic_settings_0", com.brinelio.sovi.bluesound.R.layout.activity_dynamic_settings);
      sKeys.put("layout/activity_eula_0", com.brinelio.sovi.bluesound.R.layout.activity_eula);
      sKeys.put("layout/activity_full_screen_fragment_0", com.brinelio.sovi.bluesound.R.layout.activity_full_screen_fragment);
      // Three keys map to R.layout.activity_main_bluos4; the folder prefix is dropped in the value
      // because every variant shares that resource id.
      sKeys.put("layout-sw600dp/activity_main_bluos4_0", com.brinelio.sovi.bluesound.R.layout.activity_main_bluos4);
      sKeys.put("layout-sw600dp-land/activity_main_bluos4_0", com.brinelio.sovi.bluesound.R.layout.activity_main_bluos4);
      sKeys.put("layout/activity_main_bluos4_0", com.brinelio.sovi.bluesound.R.layout.activity_main_bluos4);
      sKeys.put("layout-sw720dp/activity_music_browse_0", com.brinelio.sovi.bluesound.R.layout.activity_music_browse);
      sKeys.put("layout-sw600dp-land/activity_music_browse_0", com.brinelio.sovi.bluesound.R.layout.activity_music_browse);
      sKeys.put("layout/activity_music_browse_0", com.brinelio.sovi.bluesound.R.layout.activity_music_browse);
      sKeys.put("layout/activity_new_feature_intro_0", com.brinelio.sovi.bluesound.R.layout.activity_new_feature_intro);
      sKeys.put("layout/activity_settings_0", com.brinelio.sovi.bluesound.R.layout.activity_settings);
      sKeys.put("layout/activity_song_collection_0", com.brinelio.sovi.bluesound.R.layout.activity_song_collection);
      sKeys.put("layout/activity_startup_0", com.brinelio.sovi.bluesound.R.layout.activity_startup);
      sKeys.put("layout/activity_toolbar_fragment_0", com.brinelio.sovi.bluesound.R.layout.activity_toolbar_fragment);
      sKeys.put("layout/activity_transparent_toolbar_fragment_0", com.brinelio.sovi.bluesound.R.layout.activity_transparent_toolbar_fragment);
      sKeys.put("layout-sw600dp-land/activity_welcome_0", com.brinelio.sovi.bluesound.R.layout.activity_welcome);
      sKeys.put("layout-sw720dp/activity_welcome_0", com.brinelio.sovi.bluesound.R.layout.activity_welcome);
      sKeys.put("layout/activity_welcome_0", com.brinelio.sovi.bluesound.R.layout.activity_welcome);
      sKeys.put("layout/add_player_footer_0", com.brinelio.sovi.bluesound.R.layout.add_player_footer);
      sKeys.put("layout/album_detail_cover_art_0", com.brinelio.sovi.bluesound.R.layout.album_detail_cover_art);
      sKeys.put("layout/bluos4_fragment_dummy_0", com.brinelio.sovi.bluesound.R.layout.bluos4_fragment_dummy);
      sKeys.put("layout/bluos4_fragment_generic_indexed_list_with_toolbar_0", com.brinelio.sovi.bluesound.R.layout.bluos4_fragment_generic_indexed_list_with_toolbar);
      sKeys.put("layout/bluos4_fragment_generic_list_with_toolbar_0", com.brinelio.sovi.bluesound.R.layout.bluos4_fragment_generic_list_with_toolbar);
      sKeys.put("layout/bluos4_fragment_song_collection_0", com.brinelio.sovi.bluesound.R.layout.bluos4_fragment_song_collection);
      sKeys.put("layout/bluos4_item_browse_radio_0", com.brinelio.sovi.bluesound.R.layout.bluos4_item_browse_radio);
      sKeys.put("layout/bluos4_item_browse_song_0", com.brinelio.sovi.bluesound.R.layout.bluos4_item_browse_song);
      sKeys.put("layout/bluos4_item_song_browse_0", com.brinelio.sovi.bluesound.R.layout.bluos4_item_song_browse);
      sKeys.put("layout/bluos4_item_song_collection_description_0", com.brinelio.sovi.bluesound.R.layout.bluos4_item_song_collection_description);
      sKeys.put("layout/bluos4_song_collection_info_item_0", com.brinelio.sovi.bluesound.R.layout.bluos4_song_collection_info_item);
      sKeys.put("layout/bluos4_song_collection_play_all_item_0", com.brinelio.sovi.bluesound.R.layout.bluos4_song_collection_play_all_item);
      sKeys.put("layout/dialog_technical_info_0", com.brinelio.sovi.bluesound.R.layout.dialog_technical_info);
      sKeys.put("layout/fragment_alpha_iq_info_0", com.brinelio.sovi.bluesound.R.layout.fragment_alpha_iq_info);
      sKeys.put("layout/fragment_connect_to_wifi_0", com.brinelio.sovi.bluesound.R.layout.fragment_connect_to_wifi);
      sKeys.put("layout/fragment_create_zone_complete_0", com.brinelio.sovi.bluesound.R.layout.fragment_create_zone_complete);
      // Two keys for fragment_create_zone_failed, default and sw600dp, both mapped to the one
      // resource id.
      sKeys.put("layout/fragment_create_zone_failed_0", com.brinelio.sovi.bluesound.R.layout.fragment_create_zone_failed);
      sKeys.put("layout-sw600dp/fragment_create_zone_failed_0", com.brinelio.sovi.bluesound.R.layout.fragment_create_zone_failed);
      sKeys.put("layout/fragment_create_zone_intro_0", com.brinelio.sovi.bluesound.R.layout.fragment_create_zone_intro);
      sKeys.put("layout/fragment_customurl_dialog_0", com.brinelio.sovi.bluesound.R.layout.fragment_customurl_dialog);
      sKeys.put("layout/fragment_dynamic_settings_0", com.brinelio.sovi.bluesound.R.layout.fragment_dynamic_settings);
      sKeys.put("layout/fragment_generic_bottomsheet_0", com.brinelio.sovi.bluesound.R.layout.fragment_generic_bottomsheet);
      sKeys.put("layout/fragment_generic_indexed_list_0", com.brinelio.sovi.bluesound.R.layout.fragment_generic_indexed_list);
      sKeys.put("layout/fragment_generic_list_0", com.brinelio.sovi.bluesound.R.layout.fragment_generic_list);
      sKeys.put("layout/fragment_generic_list_with_toolbar_0", com.brinelio.sovi.bluesound.R.layout.fragment_generic_list_with_toolbar);
      sKeys.put("layout/fragment_htg_volume_adjustments_0", com.brinelio.sovi.bluesound.R.layout.fragment_htg_volume_adjustments);
      sKeys.put("layout-sw600dp-land/fragment_lets_play_some_music_0", com.brinelio.sovi.bluesound.R.layout.fragment_lets_play_some_music);
      sKeys.put("layout/fragment_lets_play_some_music_0", com.brinelio.sovi.bluesound.R.layout.fragment_lets_play_some_music);
      sKeys.put("layout-sw720dp/fragment_lets_play_some_music_0", com.brinelio.sovi.bluesound.R.layout.fragment_lets_play_some_music);
      sKeys.put("layout/fragment_my_players_0", com.brinelio.sovi.bluesound.R.layout.fragment_my_players);
      sKeys.put("layout/fragment_my_zones_0", com.brinelio.sovi.bluesound.R.layout.fragment_my_zones);
      sKeys.put("layout/fragment_name_your_player_0", com.brinelio.sovi.bluesound.R.layout.fragment_name_your_player);
      sKeys.put("layout/fragment_name_zone_0", com.brinelio.sovi.bluesound.R.layout.fragment_name_zone);
      sKeys.put("layout/fragment_new_feature_powernode_htg_0", com.brinelio.sovi.bluesound.R.layout.fragment_new_feature_powernode_htg);
      sKeys.put("layout/fragment_pair_home_theater_speakers_0", com.brinelio.sovi.bluesound.R.layout.fragment_pair_home_theater_speakers);
      sKeys.put("layout-sw600dp/fragment_pair_slave_0", com.brinelio.sovi.bluesound.R.layout.fragment_pair_slave);
      sKeys.put("layout/fragment_pair_slave_0", com.brinelio.sovi.bluesound.R.layout.fragment_pair_slave);
      sKeys.put("layout/fragment_pair_stereo_speakers_0", com.brinelio.sovi.bluesound.R.layout.fragment_pair_stereo_speakers);
      sKeys.put("layout/fragment_pairing_failed_0", com.brinelio.sovi.bluesound.R.layout.fragment_pairing_failed);
      sKeys.put("layout-sw600dp/fragment_pairing_failed_0", com.brinelio.sovi.bluesound.R.layout.fragment_pairing_failed);
      sKeys.put("layout/fragment_pairing_secondary_failed_0", com.brinelio.sovi.bluesound.R.layout.fragment_pairing_secondary_failed);
      sKeys.put("layout-sw600dp/fragment_pairing_secondary_failed_0", com.brinelio.sovi.bluesound.R.layout.fragment_pairing_secondary_failed);
      sKeys.put("layout/fragment_player_control_0", com.brinelio.sovi.bluesound.R.layout.fragment_player_control);
      sKeys.put("layout/fragment_player_detection_0", com.brinelio.sovi.bluesound.R.layout.fragment_player_detection);
      sKeys.put("layout/fragment_player_positions_0", com.brinelio.sovi.bluesound.R.layout.fragment_player_positions);
      sKeys.put("layout/fragment_players_0", com.brinelio.sovi.bluesound.R.layout.fragment_players);
      sKeys.put("layout/fragment_ready_for_pairing_0", com.brinelio.sovi.bluesound.R.layout.fragment_ready_for_pairing);
      sKeys.put("layout/fragment_secondary_player_not_found_0", com.brinelio.sovi.bluesound.R.layout.fragment_secondary_player_not_found);
      sKeys.put("layout-sw600dp/fragment_secondary_player_not_found_0", com.brinelio.sovi.bluesound.R.layout.fragment_secondary_player_not_found);
      sKeys.put("layout/fragment_select_list_with_title_0", com.brinelio.sovi.bluesound.R.layout.fragment_select_list_with_title);
      sKeys.put("layout/fragment_select_secondary_player_0", com.brinelio.sovi.bluesound.R.layout.fragment_select_secondary_player);
      sKeys.put("layout/fragment_select_tv_connected_player_0", com.brinelio.sovi.bluesound.R.layout.fragment_select_tv_connected_player);
      sKeys.put("layout/fragment_select_zone_players_0", com.brinelio.sovi.bluesound.R.layout.fragment_select_zone_players);
      sKeys.put("layout/fragment_setup_complete_0", com.brinelio.sovi.bluesound.R.layout.fragment_setup_complete);
      sKeys.put("layout/fragment_setup_failed_0", com.brinelio.sovi.bluesound.R.layout.fragment_setup_failed);
      sKeys.put("layout/fragment_setup_progress_0", com.brinelio.sovi.bluesound.R.layout.fragment_setup_progress);
      sKeys.put("layout/fragment_setup_sub_pairing_0", com.brinelio.sovi.bluesound.R.layout.fragment_setup_sub_pairing);
      sKeys.put("layout/fragment_simple_edittext_dialog_0", com.brinelio.sovi.bluesound.R.layout.fragment_simple_edittext_dialog);
      sKeys.put("layout/fragment_song_collection_0", com.brinelio.sovi.bluesound.R.layout.fragment_song_collection);
      sKeys.put("layout/fragment_startup_looking_for_players_0", com.brinelio.sovi.bluesound.R.layout.fragment_startup_looking_for_players);
      sKeys.put("layout/fragment_startup_no_player_found_0", com.brinelio.sovi.bluesound.R.layout.fragment_startup_no_player_found);
      sKeys.put("layout/fragment_transport_controls_0", com.brinelio.sovi.bluesound.R.layout.fragment_transport_controls);
      sKeys.put("layout/fragment_webview_dialog_0", com.brinelio.sovi.bluesound.R.layout.fragment_webview_dialog);
      sKeys.put("layout/fragment_zone_players_0", com.brinelio.sovi.bluesound.R.layout.fragment_zone_players);
      sKeys.put("layout/fragment_zone_players_distance_0", com.brinelio.sovi.bluesound.R.layout.fragment_zone_players_distance);
      sKeys.put("layout/generic_list_footer_0", com.brinelio.sovi.bluesound.R.layout.generic_list_footer);
      sKeys.put("layout/generic_list_header_0", com.brinelio.sovi.bluesound.R.layout.generic_list_header);
      sKeys.put("layout/hub_row_0", com.brinelio.sovi.bluesound.R.layout.hub_row);
      sKeys.put("layout/include_mini_status_bar_0", com.brinelio.sovi.bluesound.R.layout.include_mini_status_bar);
      sKeys.put("layout/include_player_preset_0", com.brinelio.sovi.bluesound.R.layout.include_player_preset);
      sKeys.put("layout/include_player_re_pair_0", com.brinelio.sovi.bluesound.R.layout.include_player_re_pair);
      sKeys.put("layout/include_player_volume_0", com.brinelio.sovi.bluesound.R.layout.include_player_volume);
      sKeys.put("layout/item_album_0", com.brinelio.sovi.bluesound.R.layout.item_album);
      sKeys.put("layout/item_album_list_0", com.brinelio.sovi.bluesound.R.layout.item_album_list);
      sKeys.put("layout/item_album_song_0", com.brinelio.sovi.bluesound.R.layout.item_album_song);
      sKeys.put("layout/item_artist_grid_0", com.brinelio.sovi.bluesound.R.layout.item_artist_grid);
      sKeys.put("layout/item_bluetooth_device_0", com.brinelio.sovi.bluesound.R.layout.item_bluetooth_device);
      sKeys.put("layout/item_bluetooth_devices_header_0", com.brinelio.sovi.bluesound.R.layout.item_bluetooth_devices_header);
      sKeys.put("layout/item_bluetooth_my_devices_header_0", com.brinelio.sovi.bluesound.R.layout.item_bluetooth_my_devices_header);
      sKeys.put("layout/item_branding_bar_0", com.brinelio.sovi.bluesound.R.layout.item_branding_bar);
      sKeys.put("layout/item_browse_empty_0", com.brinelio.sovi.bluesound.R.layout.item_browse_empty);
      sKeys.put("layout/item_browse_error_0", com.brinelio.sovi.bluesound.R.layout.item_browse_error);
      sKeys.put("layout/item_browse_error_info_0", com.brinelio.sovi.bluesound.R.layout.item_browse_error_info);
      sKeys.put("layout/item_browse_info_0", com.brinelio.sovi.bluesound.R.layout.item_browse_info);
      sKeys.put("layout/item_browse_inline_header_0", com.brinelio.sovi.bluesound.R.layout.item_browse_inline_header);
      sKeys.put("layout/item_browse_radio_0", com.brinelio.sovi.bluesound.R.layout.item_browse_radio);
      sKeys.put("layout/item_browse_section_header_0", com.brinelio.sovi.bluesound.R.layout.item_browse_section_header);
      sKeys.put("layout/item_browse_song_0", com.brinelio.sovi.bluesound.R.layout.item_browse_song);
      sKeys.put("layout/item_browse_song_grid_0", com.brinelio.sovi.bluesound.R.layout.item_browse_song_grid);
      sKeys.put("layout/item_browse_work_0", com.brinelio.sovi.bluesound.R.layout.item_browse_work);
      sKeys.put("layout/item_choose_capture_source_0", com.brinelio.sovi.bluesound.R.layout.item_choose_capture_source);
      sKeys.put("layout/item_context_menu_0", com.brinelio.sovi.bluesound.R.layout.item_context_menu);
      sKeys.put("layout/item_generic_list_item_0", com.brinelio.sovi.bluesound.R.layout.item_generic_list_item);
      sKeys.put("layout/item_generic_list_item_artwork_0", com.brinelio.sovi.bluesound.R.layout.item_generic_list_item_artwork);
      sKeys.put("layout/item_generic_list_item_artwork_subtitle_0", com.brinelio.sovi.bluesound.R.layout.item_generic_list_item_artwork_subtitle);
      sKeys.put("layout/item_generic_loading_placeholder_0", com.brinelio.sovi.bluesound.R.layout.item_generic_loading_placeholder);
      sKeys.put("layout/item_icon_0", com.brinelio.sovi.bluesound.R.layout.item_icon);
      sKeys.put("layout/item_list_more_loading_0", com.brinelio.sovi.bluesound.R.layout.item_list_more_loading);
      sKeys.put("layout/item_listening_mode_menu_0", com.brinelio.sovi.bluesound.R.layout.item_listening_mode_menu);
      sKeys.put("layout/item_menu_separator_0", com.brinelio.sovi.bluesound.R.layout.item_menu_separator);
      sKeys.put("layout/item_my_favourites_header_0", com.brinelio.sovi.bluesound.R.layout.item_my_favourites_header);
      sKeys.put("layout/item_my_playlist_service_header_0", com.brinelio.sovi.bluesound.R.layout.item_my_playlist_service_header);
      sKeys.put("layout/item_navigation_menu_0", com.brinelio.sovi.bluesound.R.layout.item_navigation_menu);
      sKeys.put("layout/item_navigation_menu_capture_0", com.brinelio.sovi.bluesound.R.layout.item_navigation_menu_capture);
      sKeys.put("layout/item_pair_with_sub_player_0", com.brinelio.sovi.bluesound.R.layout.item_pair_with_sub_player);
      sKeys.put("layout/item_player_detection_header_0", com.brinelio.sovi.bluesound.R.layout.item_player_detection_header);
      sKeys.put("layout/item_popup_menu_0", com.brinelio.sovi.bluesound.R.layout.item_popup_menu);
      sKeys.put("layout/item_recent_search_0", com.brinelio.sovi.bluesound.R.layout.item_recent_search);
      sKeys.put("layout/item_recent_search_header_0", com.brinelio.sovi.bluesound.R.layout.item_recent_search_header);
      sKeys.put("layout/item_song_collection_description_0", com.brinelio.sovi.bluesound.R.layout.item_song_collection_description);
      sKeys.put("layout/item_song_collection_play_all_0", com.brinelio.sovi.bluesound.R.layout.item_song_collection_play_all);
      sKeys.put("layout/item_sort_header_0", com.brinelio.sovi.bluesound.R.layout.item_sort_header);
      sKeys.put("layout/item_sort_option_0", com.brinelio.sovi.bluesound.R.layout.item_sort_option);
      sKeys.put("layout/item_swipe_container_0", com.brinelio.sovi.bluesound.R.layout.item_swipe_container);
      sKeys.put("layout/item_top_aligned_loading_placeholder_0", com.brinelio.sovi.bluesound.R.layout.item_top_aligned_loading_placeholder);
      sKeys.put("layout/item_work_artist_0", com.brinelio.sovi.bluesound.R.layout.item_work_artist);
      sKeys.put("layout/item_work_header_0", com.brinelio.sovi.bluesound.R.layout.item_work_header);
      sKeys.put("layout/item_work_song_0", com.brinelio.sovi.bluesound.R.layout.item_work_song);
      sKeys.put("layout/item_zone_player_distance_0", com.brinelio.sovi.bluesound.R.layout.item_zone_player_distance);
      sKeys.put("layout/item_zone_player_row_0", com.brinelio.sovi.bluesound.R.layout.item_zone_player_row);
      sKeys.put("layout/item_zone_select_player_0", com.brinelio.sovi.bluesound.R.layout.item_zone_select_player);
      sKeys.put("layout/item_zone_select_tv_connected_player_0", com.brinelio.sovi.bluesound.R.layout.item_zone_select_tv_connected_player);
      sKeys.put("layout/item_zone_stereo_balance_0", com.brinelio.sovi.bluesound.R.layout.item_zone_stereo_balance);
      sKeys.put("layout/other_devices_row_header_0", com.brinelio.sovi.bluesound.R.layout.other_devices_row_header);
      sKeys.put("layout/player_detection_looking_for_players_0", com.brinelio.sovi.bluesound.R.layout.player_detection_looking_for_players);
      sKeys.put("layout/player_detection_row_0", com.brinelio.sovi.bluesound.R.layout.player_detection_row);
      sKeys.put("layout/player_detection_screen_looking_for_players_0", com.brinelio.sovi.bluesound.R.layout.player_detection_screen_looking_for_players);
      // Both player_group_header tags, layout-v23 and default, give the same R id; only
      // internalGetViewDataBinding2 tells them apart.
      sKeys.put("layout-v23/player_group_header_0", com.brinelio.sovi.bluesound.R.layout.player_group_header);
      sKeys.put("layout/player_group_header_0", com.brinelio.sovi.bluesound.R.layout.player_group_header);
      sKeys.put("layout/player_list_0", com.brinelio.sovi.bluesound.R.layout.player_list);
      sKeys.put("layout/player_list_footer_0", com.brinelio.sovi.bluesound.R.layout.player_list_footer);
      sKeys.put("layout/player_list_header_0", com.brinelio.sovi.bluesound.R.layout.player_list_header);
      sKeys.put("layout/player_row_0", com.brinelio.sovi.bluesound.R.layout.player_row);
      sKeys.put("layout-v23/player_row_0", com.brinelio.sovi.bluesound.R.layout.player_row);
      sKeys.put("layout/player_row_diagnostics_0", com.brinelio.sovi.bluesound.R.layout.player_row_diagnostics);
      sKeys.put("layout/player_row_missing_master_0", com.brinelio.sovi.bluesound.R.layout.player_row_missing_master);
      sKeys.put("layout/player_row_space_0", com.brinelio.sovi.bluesound.R.layout.player_row_space);
      sKeys.put("layout/player_upgrade_row_0", com.brinelio.sovi.bluesound.R.layout.player_upgrade_row);
      sKeys.put("layout/settings_default_row_0", com.brinelio.sovi.bluesound.R.layout.settings_default_row);
      sKeys.put("layout/settings_preset_row_0", com.brinelio.sovi.bluesound.R.layout.settings_preset_row);
      sKeys.put("layout/settings_section_button_row_0", com.brinelio.sovi.bluesound.R.layout.settings_section_button_row);
      sKeys.put("layout/settings_section_header_0", com.brinelio.sovi.bluesound.R.layout.settings_section_header);
      sKeys.put("layout/subwoofer_row_0", com.brinelio.sovi.bluesound.R.layout.subwoofer_row);
      sKeys.put("layout/view_secondary_player_0", com.brinelio.sovi.bluesound.R.layout.view_secondary_player);
      // The last entry maps "layout/zone_row_0" to R.layout.zone_row; a new layout or variant
      // needs its tag added here, or getLayoutId returns 0 for it.
      sKeys.put("layout/zone_row_0", com.brinelio.sovi.bluesound.R.layout.zone_row);
    }
  }
}
