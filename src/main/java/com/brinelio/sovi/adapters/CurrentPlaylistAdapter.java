/*
 * Feeds a ListView showing the player's play queue. It turns list positions into song indexes by
 * inserting a "currently playing" header, an "Up next" header, an auto fill row and a list footer
 * around the songs. In edit mode it shows plain song rows with delete and drag handles instead.
 * Songs are not held up front: each missing one is requested from PlayerManager in sections of 20.
 * A per-section state kept in the playlist's cache register, guarded by cacheLock, prevents
 * duplicate requests. Scroll callbacks hold back these requests while the list moves and issue
 * them once it comes to rest.
 */
package com.brinelio.sovi.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.bumptech.glide.request.RequestOptions;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.glide.GlideApp;
import com.brinelio.sovi.helper.ArtworkUtil;
import com.brinelio.sovi.helper.ExplicitUtil;
import com.brinelio.sovi.helper.OverflowMenuHelper;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.CurrentPlaylist;
import com.brinelio.sovi.model.content.Quality;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.player.NodeService;
import com.brinelio.sovi.service.impl.cache.RangeDownloadInfo;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.List;

import timber.log.Timber;

/**
 * Also serves as the list's scroll listener, so the host must register it with setOnScrollListener
 * for the scrolling flag and the idle-time fetch to take effect.
 */
public class CurrentPlaylistAdapter extends ArrayAdapter<Song> implements AbsListView.OnScrollListener {
    /**
     * View type ids are returned by getItemViewType and must stay in 0..4 to match
     * getViewTypeCount.
     */
    private final static int TYPE_SONG = 0;
    private final static int TYPE_AUTO_FILL = 1;
    private final static int TYPE_CURRENT_HEADER_ITEM = 2;
    private final static int TYPE_CURRENT_FOOTER_ITEM = 3;
    private final static int TYPE_LIST_FOOTER_ITEM = 4;

    /**
     * Local copy holding only name, length, version and modified flag plus whatever songs the
     * section loads add; it is never the instance passed to setPlaylist.
     */
    private CurrentPlaylist playlist;

    /**
     * List position of the auto fill row, or -1 for none; the setter does not refresh the list.
     */
    private int autoFillIndex;

    /**
     * Song index of the currently playing track, or -1 for none; getItemViewType also uses it as
     * the list position of the "currently playing" header.
     */
    private int currentPlayingIndex;

    private final Contract contract;

    /**
     * Row layout for songs; comparing it with the BluOS 4 layout selects which indicator icon set
     * is used.
     */
    private final int songRowLayoutResource;

    /**
     * True between a scroll start and SCROLL_STATE_IDLE; while set, getItem does not start section
     * requests.
     */
    private boolean isScrolling;

    private boolean editMode;

    /**
     * List position of the row being dragged; that row is drawn invisible so only the dragged copy
     * shows.
     */
    private int dragPos = ListView.INVALID_POSITION;

    /**
     * Highest section number that may be requested, from integer division of the length by 20;
     * e.g. length 45 gives 2, so sections 0, 1 and 2 (offsets 0, 20, 40) are valid.
     */
    private int maxRange;

    /**
     * Given to the host for the row of the current track, so playback updates reach that row's
     * progress bar and indicator without rebinding the whole list.
     */
    private final StatusUpdateListener statusUpdateListener = new StatusUpdateListener() {
        @Override
        public void onPositionUpdate(View view, long position, long duration) {
            // The view may have been recycled for a header or auto fill row, whose tag is a
            // different holder; those are skipped.
            Object t = view.getTag();
            if (t instanceof ViewHolder) {
                ProgressBar progressBar = ((ViewHolder) t).progress;
                // Both values are narrowed to int; the bar only uses their ratio, so position and
                // duration just need the same unit.
                progressBar.setProgress((int) position);
                progressBar.setMax((int) duration);
            }
        }

        @Override
        public void onPlayingStateUpdate(View view, boolean isPlaying) {
            Object t = view.getTag();
            if (t instanceof ViewHolder) {
                if (isPlaying) {
                    // A fresh animated drawable is created and started each time playback starts;
                    // when paused, a static icon replaces it.
                    AnimatedVectorDrawableCompat avd = AnimatedVectorDrawableCompat.create(view.getContext(), R.drawable.playing_indicator);
                    if (avd != null) {
                        ((ViewHolder) t).currentIndicator.setImageDrawable(avd);
                        avd.start();
                    }
                } else {
                    ((ViewHolder) t).currentIndicator.setImageResource(R.drawable.ic_playing_indicator);
                }
            }
        }
    };

    /**
     * Guards the range download states and the cache register, which the section request callbacks
     * also change.
     */
    private final Object cacheLock = new Object();

    /**
     * Collects the section request subscriptions started by fetchRange.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * One shared listener for all delete handles; the row is found when it is clicked rather than
     * when it is bound.
     */
    private final View.OnClickListener delete_img_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (contract.getListView() != null) {
                // it's necessary to determine the clicked item using this method
                // because the row view may be reused for another song when it appears/disappears
                int clickedItemPosition = contract.getListView().getPositionForView(v);
                // Delete handles are only enabled in edit mode, where list positions equal song
                // indexes, so this position can be passed as the song index.
                deleteTrack(clickedItemPosition);
            }
        }
    };

    /**
     * setPlaylist runs before the other fields are set; it only touches the playlist, the cache
     * lock and maxRange.
     */
    public CurrentPlaylistAdapter(Context context, Contract contract, int songRowLayoutResource, CurrentPlaylist playlist) {
        // The ArrayAdapter's own item list stays empty; getCount and getItem are overridden to
        // read from the playlist instead.
        super(context, songRowLayoutResource);
        setPlaylist(playlist);
        this.songRowLayoutResource = songRowLayoutResource;
        this.contract = contract;
    }

    public CurrentPlaylist getPlaylist() {
        return playlist;
    }

    /**
     * A modified version of the same playlist (same name) updates the existing copy in place and
     * resets its cache, so every section is fetched again. Any other playlist replaces the copy
     * with a new one holding only the metadata. Songs carried by the argument are never copied;
     * they arrive through section requests.
     */
    public void setPlaylist(CurrentPlaylist playlist) {
        if (this.playlist != null && playlist.isModified() && playlist.getName().equals(this.playlist.getName())) {
            this.playlist.setLength(playlist.getLength());
            this.playlist.setVersion(playlist.getVersion());
            this.playlist.setModified(playlist.isModified());

            // Reset under the lock so a request callback cannot change range states while the
            // cache is being cleared.
            synchronized (cacheLock) {
                this.playlist.resetCache();
            }
        } else {
            CurrentPlaylist p = new CurrentPlaylist();
            p.setName(playlist.getName());
            p.setLength(playlist.getLength());
            p.setVersion(playlist.getVersion());
            p.setModified(playlist.isModified());

            this.playlist = p;
        }

        // songs are loaded in sections of 20
        this.maxRange = playlist.getLength() / 20;
    }

    /**
     * Negated form of editMode, used by the row counting checks.
     */
    public boolean notInEditMode() {
        return !this.editMode;
    }

    /**
     * Refreshes at once because edit mode changes the row count, the view types and the position
     * mapping.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Counts songs plus the extra rows outside edit mode. E.g. length 10, current 3, no auto fill:
     * 10 + footer + current header + "Up next" header = 13; with current 9 (the last song) the "Up
     * next" row is dropped, giving 12.
     */
    @Override
    public int getCount() {
        if (playlist.getLength() <= 0) {
            return 0;
        } else {
            int size = playlist != null && playlist.getLength() > 0 ? playlist.getLength() : 0;

            // The list footer row, always last outside edit mode.
            if (notInEditMode()) {
                size++;
            }

            // Only -1 counts as no auto fill row, although getItemViewType treats any negative
            // value as none.
            if (this.autoFillIndex != -1 && notInEditMode()) {
                size++;
            }

            // The "currently playing" header.
            if (this.currentPlayingIndex != -1 && notInEditMode()) {
                size++;

                // no "Up next" header when the auto fill view or the end of the list
                // directly follows the currently playing item
                if (!(currentPlayingIndex + 1 == autoFillIndex || currentPlayingIndex + 1 == playlist.getLength())) {
                    size++;
                }
            }
            return size;
        }
    }

    /**
     * Non-song positions map to -1 via playlistPosition. A song that is not loaded yet is returned
     * as a placeholder carrying the loading text, and its section is marked for reloading.
     */
    @Override
    public Song getItem(int position) {
        int songPosition = playlistPosition(position);
        if (position == -1) {
            return null;
        }

        // Skipped during scrolling so a fling does not fire requests for every row it passes;
        // onScrollStateChanged fetches when scrolling stops.
        if (!isScrolling) {
            fetchItems(songPosition);
        }
        Song song = playlist.getSong(songPosition);

        // Missing song: marking its section INVALID lets the next fetchRange request it again.
        if (song == null) {
            invalidateRange(songPosition);
            return new Song(songPosition, getContext().getString(R.string.loading));
        } else {
            // Stamps the index so callers can read the song's queue position from the song itself.
            song.setIndex(songPosition);
            return song;
        }
    }

    /**
     * The id is the list position, so ids change whenever rows are inserted, removed or moved.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Converts a list position to a song index, giving -1 for header rows. With current 3 and no
     * auto fill: positions 0-2 map to songs 0-2, 3 is the header, 4 is song 3, 5 is "Up next", 6
     * is song 4.
     */
    private int playlistPosition(int position) {
        if (this.editMode) {
            return position;
        } else if (this.autoFillIndex == -1 && this.currentPlayingIndex == -1) {
            return position; // no offset required
        } else {
            // Only the two header rows around the current track shift positions here.
            if (this.autoFillIndex == -1) {
                if (position < this.currentPlayingIndex) {
                    return position;
                } else if (position == this.currentPlayingIndex + 1) {
                    // This is the currently playing item
                    return position - 1;
                } else if (position > this.currentPlayingIndex + 2) {
                    // the currently playing header and the "Up next" header take up
                    // two spaces in the list so anything beyond it, has to be
                    // adjusted accordingly
                    return position - 2;
                } else {
                    // this is a header
                    return -1;
                }
            } else {
                // Only the auto fill row shifts positions here; e.g. auto fill 5 maps position 5
                // to -1 and position 6 to song 5.
                if (this.currentPlayingIndex == -1) {
                    if (position < this.autoFillIndex) {
                        return position;
                    } else if (position == this.autoFillIndex) {
                        // this is the auto fill view
                        return -1;
                    } else {
                        // the auto fill view takes up one space in the list
                        // so anything beyond this point needs to be offset by one
                        return position - 1;
                    }

                } else {
                    // Both headers and the auto fill row are present. E.g. current 2, auto fill 6:
                    // header at 2, song 2 at 3, "Up next" at 4, songs 3-5 at 5-7, auto fill at 8,
                    // song 6 at 9.
                    if (position < this.currentPlayingIndex) {
                        return position;
                    } else if (position == this.currentPlayingIndex + 1) {
                        // this is the currently playing item
                        return position - 1;
                    } else if (position > this.currentPlayingIndex + 2 && position <= this.autoFillIndex + 1) {
                        // offset by the currently playing header and the "Up next" header
                        return position - 2;
                    }
                    // Past the auto fill row the offset is 2 when it sits directly after the
                    // current track and 3 otherwise; e.g. current 2, auto fill 3 maps position 5
                    // to song 3.
                    if (position >= this.autoFillIndex + 2) {
                        if (this.currentPlayingIndex + 1 == this.autoFillIndex && position != this.autoFillIndex + 1) {
                            // the auto fill view replaces the "Up next" header, so only two rows are added
                            return position - 2;
                        } else if (this.currentPlayingIndex + 1 != this.autoFillIndex && position != this.autoFillIndex + 1) {
                            // offset by both headers and the auto fill view
                            return position - 3;
                        }
                    }
                    // Header rows in the auto fill case, including the auto fill row when it
                    // directly follows the current track.
                    return -1;
                }
            }
        }
    }

    /**
     * The last position is always the list footer; otherwise the header and auto fill positions
     * follow the same layout as playlistPosition. E.g. current 3 without auto fill gives the
     * header at 3 and "Up next" at 5.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.editMode) {
            // there are no headers or auto fill items so just return normal
            return TYPE_SONG;
        }

        if (position == getCount() - 1) {
            return TYPE_LIST_FOOTER_ITEM;
        }

        boolean displayAutoFill = this.autoFillIndex >= 0;
        boolean displayUpNext = this.currentPlayingIndex >= 0;

        if ((!displayAutoFill) && (!displayUpNext)) {
            // no auto fill view and no headers
            return TYPE_SONG;
        }
        if (!displayAutoFill) {
            if (position == this.currentPlayingIndex) {
                return TYPE_CURRENT_HEADER_ITEM;
            }
            // When the current track is the last song, this slot holds the list footer, because
            // getCount adds no "Up next" row.
            if (position == this.currentPlayingIndex + 2) {
                if (this.currentPlayingIndex == this.playlist.getLength() - 1) {
                    return TYPE_LIST_FOOTER_ITEM;
                }
                return TYPE_CURRENT_FOOTER_ITEM;
            }
        } else if (!displayUpNext) {
            if (position == this.autoFillIndex) {
                return TYPE_AUTO_FILL;
            }
        } else if (position == this.currentPlayingIndex) {
            return TYPE_CURRENT_HEADER_ITEM;
        } else if (position == this.currentPlayingIndex + 2) {
            // this is where either the autofill view or
            // the "Up Next" header could be in the list
            if (this.currentPlayingIndex + 1 == this.autoFillIndex) {
                // the autofill view takes the place of the "Up Next" header
                return TYPE_AUTO_FILL;
            } else if (this.currentPlayingIndex == this.playlist.getLength() - 1) {
                // the currently playing item is the last item in the list, so just
                // return the footer
                return TYPE_LIST_FOOTER_ITEM;
            } else {
                return TYPE_CURRENT_FOOTER_ITEM;
            }
        } else if (position == this.autoFillIndex + 2) {
            // the autofill view is shifted by the two header rows above it,
            // unless it already replaced the "Up Next" header
            if (this.currentPlayingIndex + 1 != this.autoFillIndex) {
                return TYPE_AUTO_FILL;
            }
        }
        return TYPE_SONG;
    }

    /**
     * Must equal the number of TYPE_ constants; ListView keeps one recycle pool per type.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * Rows can't be selected while editing; the delete and drag handles keep their own listeners.
     */
    @Override
    public boolean isEnabled(int position) {
        return this.editMode ? false : true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return this.editMode ? false : true;
    }

    /**
     * Ranges that are still loading are left alone so a request in flight is not repeated;
     * out-of-range sections are ignored.
     */
    private void invalidateRange(int position) {
        int range = CurrentPlaylist.calculateRange(position);
        if (range < 0 || range > maxRange) {
            return;
        }

        RangeDownloadInfo rangeDownloadInfo = getRangeDownloadInfo(range);
        synchronized (cacheLock) {
            // Checked and changed under the lock so the result callback cannot interleave with
            // this update.
            if (rangeDownloadInfo.isNotLoading()){
                rangeDownloadInfo.setState(RangeDownloadInfo.State.INVALID);
            }
        }
    }

    /**
     * Requests the section holding the position plus up to four on each side, at most nine
     * sections (180 songs); fetchRange drops sections below 0 or above maxRange.
     */
    private void fetchItems(int position) {
        int range = CurrentPlaylist.calculateRange(position);
        fetchRange(range);
        //also fetch items a preceding and following blocks to avoid lags while scrolling
        for (int i = 1; i < 5; i++) {
            fetchRange(range - i);
            fetchRange(range + i);
        }
    }

    /**
     * Called with the index of the first song in a loaded result to find the section that arrived.
     */
    private void markRangeDownloadComplete(int position) {
        int range = CurrentPlaylist.calculateRange(position);
        if (range < 0 || range > maxRange) {
            return;
        }

        RangeDownloadInfo rangeDownloadInfo = getRangeDownloadInfo(range);
        rangeDownloadInfo.setState(RangeDownloadInfo.State.COMPLETE);
    }

    /**
     * Starts a request only for NEW or INVALID sections and marks them LOADING first, so repeated
     * calls for the same section start a single request. Section n asks the player for songs
     * starting at n * 20, e.g. section 2 starts at 40.
     */
    private void fetchRange(int range) {
        if (range < 0 || range > maxRange) {
            return;
        }

        RangeDownloadInfo rangeDownloadInfo = getRangeDownloadInfo(range);
        synchronized (cacheLock) {
            RangeDownloadInfo.State state = rangeDownloadInfo.getState();
            if (state == RangeDownloadInfo.State.NEW || state == RangeDownloadInfo.State.INVALID) {
                rangeDownloadInfo.setState(RangeDownloadInfo.State.LOADING);
                // The subscription is kept in subscriptions; results insert songs by their own
                // index, so sections can arrive in any order.
                subscriptions.add(
                        PlayerManager.getInstance().playlistNextSection(range * 20)
                        .subscribe(
                                o -> {
                                    // An empty or missing song list leaves the section LOADING and
                                    // triggers no refresh.
                                    CurrentPlaylist newPlaylist = (CurrentPlaylist) o;
                                    List<Song> loadedSongs = newPlaylist.getSongs();
                                    if (loadedSongs != null && !loadedSongs.isEmpty()) {
                                        // Marked complete before the songs are added, so the
                                        // getItem calls caused by the refresh below see a settled
                                        // state.
                                        markRangeDownloadComplete(loadedSongs.get(0).getIndex());
                                        for (Song loadedSong : loadedSongs) {
                                            playlist.addSong(loadedSong.getIndex(), loadedSong);
                                        }
                                        notifyDataSetChanged();
                                    }
                                },
                                throwable -> {
                                    Timber.w(throwable, "Failed to load playlist section");
                                    // A failed request returns the section to INVALID so a later
                                    // fetch can retry it.
                                    synchronized (cacheLock) {
                                        rangeDownloadInfo.setState(RangeDownloadInfo.State.INVALID);
                                    }
                                }
                        )
                );
            }
        }
    }

    /**
     * Creates the state on first use, so a section never seen before is NEW and fetchRange will
     * request it.
     */
    private RangeDownloadInfo getRangeDownloadInfo(int range) {
        SparseArray<RangeDownloadInfo> cacheRegister = playlist.getCacheRegister();
        synchronized (cacheLock) {
            RangeDownloadInfo rangeDownloadInfo = cacheRegister.get(range);
            if (rangeDownloadInfo == null) {
                rangeDownloadInfo = new RangeDownloadInfo();
                cacheRegister.put(range, rangeDownloadInfo);
            }
            return rangeDownloadInfo;
        }
    }

    /**
     * Any view type outside the five known ones fails fast instead of returning a row of the wrong
     * kind.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_SONG:
                return getSongView(position, view, parent);
            case TYPE_AUTO_FILL:
                return getAutoFillView(view, parent);
            case TYPE_CURRENT_HEADER_ITEM:
                return getHeaderItemView(view, parent, getContext().getString(R.string.playlist_currently_playing_header));
            case TYPE_CURRENT_FOOTER_ITEM:
                return getHeaderItemView(view, parent, getContext().getString(R.string.playlist_up_next_header));
            case TYPE_LIST_FOOTER_ITEM:
                // The list footer reuses the header row layout with empty text.
                return getHeaderItemView(view, parent, "");
            default:
                throw new IllegalStateException("Invalid view type: " + getItemViewType(position));
        }
    }

    /**
     * Header rows are inflated once and recycled by view type, so only the text changes on rebind.
     */
    private View getHeaderItemView(View view, ViewGroup parent, String headerItemText) {
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            view = layoutInflater.inflate(R.layout.playlist_song_header_row, parent, false);
            view.setTag(new HeaderItemViewHolder(view));
        }

        HeaderItemViewHolder viewHolder = (HeaderItemViewHolder) view.getTag();
        viewHolder.setHeaderItemText(headerItemText);
        return view;
    }

    /**
     * The clear button listener is set on every bind; it only forwards to the host.
     */
    private View getAutoFillView(View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            view = layoutInflater.inflate(R.layout.item_section_autofill, parent, false);
            view.setTag(new AutofillViewHolder(view));
        }
        AutofillViewHolder viewHolder = (AutofillViewHolder) view.getTag();
        viewHolder.clearAutoFill.setOnClickListener(v -> contract.onClearAutoFill());
        return view;
    }

    /**
     * getItem is called first, so binding a row can itself start section requests and returns a
     * placeholder if the song is missing.
     */
    private View getSongView(int position, View view, ViewGroup parent) {
        Song song = getItem(position);

        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            view = layoutInflater.inflate(songRowLayoutResource, parent, false);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.container = (FrameLayout) view.findViewById(R.id.content_container);
            viewHolder.topText = (TextView) view.findViewById(R.id.top_text);
            viewHolder.bottomText = (TextView) view.findViewById(R.id.bottom_text);
            viewHolder.progress = (ProgressBar) view.findViewById(R.id.progress_bar);
            viewHolder.deleteImage = (ImageView) view.findViewById(R.id.delete_handle);
            viewHolder.musicServiceIndicator = (ImageView) view.findViewById(R.id.music_service_indicator);
            viewHolder.overflow = view.findViewById(R.id.overflow);
            viewHolder.explicitIndicator = view.findViewById(R.id.explicit_indicator);
            viewHolder.qualityIndicator = view.findViewById(R.id.quality_indicator);

            viewHolder.deleteImage.setOnClickListener(delete_img_listener);

            viewHolder.dragZoneImage = (ImageView) view.findViewById(R.id.drag_handle);
            viewHolder.coverArt = (ImageView) view.findViewById(R.id.cover_art);
            viewHolder.currentIndicator = (ImageView) view.findViewById(R.id.current_indicator);

            view.setTag(viewHolder);
        }

        // Visibility is set on every bind because a recycled view may have been the hidden drag
        // row.
        if (this.dragPos == position) {
            // hide the row that is being dragged
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        ViewHolder viewHolder = (ViewHolder) view.getTag();

        viewHolder.topText.setText(song != null ? song.getName() : null);
        viewHolder.bottomText.setText(song != null ? song.getArtistAndAlbumName() : null);

        // Clears any pending artwork load on the recycled view so a previous song's image can't
        // land on this row.
        GlideApp.with(getContext()).clear(viewHolder.coverArt);
        if (song != null && StringUtils.isNotBlank(song.getImageURL())) {
            ArtworkUtil.loadArtwork(song.getImageURL(), R.drawable.ic_browse_artwork_placeholder_album, viewHolder.coverArt);
        } else {
            viewHolder.coverArt.setImageResource(R.drawable.ic_browse_artwork_placeholder_album);
        }

        // The host decides which song index is current; this row then registers for live progress
        // and play state updates.
        if (contract.isCurrentTrack(playlistPosition(position))) {
            viewHolder.container.setActivated(true);
            viewHolder.progress.setVisibility(View.VISIBLE);
            viewHolder.currentIndicator.setVisibility(View.VISIBLE);
            viewHolder.topText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            viewHolder.topText.setSelected(true);
            viewHolder.topText.setSingleLine(true);
            viewHolder.topText.setMarqueeRepeatLimit(-1);
            viewHolder.coverArt.setAlpha(0.5f);

            // The host receives the list position, not the song index.
            contract.setStatusUpdateListener(statusUpdateListener, position);
        } else {
            viewHolder.container.setActivated(false);
            viewHolder.progress.setVisibility(View.INVISIBLE);
            viewHolder.currentIndicator.setVisibility(View.GONE);
            viewHolder.topText.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.topText.setSelected(false);
            viewHolder.topText.setSingleLine(true);
            viewHolder.coverArt.setAlpha(1f);
        }

        // in edit mode show the delete and drag handles instead of the indicators and options
        if (this.editMode) {
            viewHolder.musicServiceIndicator.setVisibility(View.GONE);
            viewHolder.explicitIndicator.setVisibility(View.GONE);
            viewHolder.qualityIndicator.setVisibility(View.GONE);
            viewHolder.overflow.setVisibility(View.GONE);
            viewHolder.deleteImage.setEnabled(true);
            viewHolder.deleteImage.setVisibility(View.VISIBLE);
            viewHolder.dragZoneImage.setEnabled(true);
            viewHolder.dragZoneImage.setVisibility(View.VISIBLE);
            OverflowMenuHelper.removeTouchDelegate(viewHolder.overflow);
        } else {
            viewHolder.deleteImage.setEnabled(false);
            viewHolder.deleteImage.setVisibility(View.GONE);
            viewHolder.dragZoneImage.setEnabled(false);
            viewHolder.dragZoneImage.setVisibility(View.GONE);
            Quality quality = song != null ? song.getQuality() : null;
            // The BluOS 4 layout uses its own quality and service icon resources.
            boolean isBluOs4Layout = songRowLayoutResource == R.layout.bluos4_play_queue_song_row;
            // 0 means no indicator; the icon is hidden and the content description cleared.
            int quality_id = 0;
            if (quality != null) {
                if (isBluOs4Layout) {
                    quality_id = quality.getBluOS4IndicatorResource();
                } else {
                    quality_id = quality.getIndicatorResource();
                }
                if (quality_id != 0) {
                    viewHolder.qualityIndicator.setImageResource(quality_id);
                }
            }
            viewHolder.qualityIndicator.setVisibility(quality_id != 0 ? View.VISIBLE : View.GONE);
            // quality_id is only non-zero when quality is non-null, so quality is read safely
            // here.
            viewHolder.qualityIndicator.setContentDescription(quality_id != 0 ? getContext().getString(quality.getContentDescription()) : null);
            ExplicitUtil.updateExplicitView(viewHolder.explicitIndicator, song != null ? song.explicitValue() : -1);
            // A bundled service icon is preferred; the icon URL is loaded with Glide only when no
            // bundled resource exists.
            String musicServiceIconURL = song != null ? NodeService.getSmallIconUrl(song.getService()) : null;
            if (StringUtils.isNotBlank(musicServiceIconURL)) {
                int music_service_resource;
                if (isBluOs4Layout) {
                    music_service_resource = NodeService.getServiceIconResource(song.getService());
                } else {
                    music_service_resource = NodeService.getServiceIconInListResource(song.getService());
                }
                if (music_service_resource != 0) {
                    viewHolder.musicServiceIndicator.setImageResource(music_service_resource);
                } else {
                    GlideApp.with(viewHolder.musicServiceIndicator)
                            .load(musicServiceIconURL)
                            .apply(new RequestOptions().dontAnimate().fitCenter())
                            .into(viewHolder.musicServiceIndicator);
                }
            } else {
                // Clears any earlier Glide load so a recycled row doesn't show the previous song's
                // service icon.
                GlideApp.with(viewHolder.musicServiceIndicator).clear(viewHolder.musicServiceIndicator);
                viewHolder.musicServiceIndicator.setImageDrawable(null);
            }
            viewHolder.musicServiceIndicator.setVisibility(View.VISIBLE);
            viewHolder.musicServiceIndicator.setContentDescription(song != null ? song.getService() : null);
            viewHolder.overflow.setVisibility(song == null ? View.GONE : View.VISIBLE);
            // The lambda captures this bind's song, so it is rebound each time the row is reused.
            viewHolder.overflow.setOnClickListener(v -> {
                if (contract.getListView() != null) {
                    if (song != null) {
                        contract.playQueueSongOverflowMenuTapped(song);
                    }
                }
            });
            OverflowMenuHelper.expandTouchArea(viewHolder.overflow);
        }

        // Rows before the current header, i.e. already played songs, are faded outside edit mode.
        if (this.editMode || position >= this.currentPlayingIndex) {
            view.setAlpha(1f);
        } else {
            view.setAlpha(0.5f);
        }

        return view;
    }

    /**
     * Sends the delete to the player, updates the local copy at once, then refetches around the
     * first visible row since later songs shift down.
     */
    private void deleteTrack(int index) {
        if (contract.getListView() != null && index != ListView.INVALID_POSITION) {
            PlayerManager.getInstance().deleteSong(index);
            playlist.remove(index);
            notifyDataSetChanged();
            requestDataIfNeeded(contract.getListView());
        }
    }

    /**
     * Reorders only the local playlist copy; nothing is sent to the player or refreshed here.
     */
    public void move(int oldPosition, int newPosition) {
        playlist.move(oldPosition, newPosition);
    }

    public void setDragPos(int dragPos) {
        this.dragPos = dragPos;
    }

    public void playlistChanged() {
        this.playlist.playlistChanged();
    }

    /**
     * The first visible list position is treated as a song index; fetchItems also covers four
     * sections on each side.
     */
    public void requestDataIfNeeded(AbsListView view) {
        //determine if the list of items on the current playlist needs to be retrieved from the player
        fetchItems(view.getFirstVisiblePosition());
    }

    /**
     * Clears the current track and refreshes, removing both header rows.
     */
    public void resetCurrentPlayingIndex() {
        this.currentPlayingIndex = ListView.INVALID_POSITION;
        notifyDataSetChanged();
    }

    /**
     * Idle clears the flag and fetches for the rows now shown; any other state sets it so getItem
     * stops starting requests.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            isScrolling = false;
            requestDataIfNeeded(view);
        } else {
            isScrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //not implemented
    }

    /**
     * Implemented by the host screen: gives access to the list and current track and receives row
     * actions.
     */
    public interface Contract {
        void setStatusUpdateListener(StatusUpdateListener statusUpdateListener, int position);

        void onClearAutoFill();

        boolean isCurrentTrack(int index);

        ListView getListView();

        void playQueueSongOverflowMenuTapped(Song song);
    }

    /**
     * Holds one song row's views after the first inflation so rebinding skips the findViewById
     * lookups.
     */
    static class ViewHolder {
        FrameLayout container;
        TextView topText;
        TextView bottomText;
        ProgressBar progress;
        ImageView deleteImage;
        ImageView musicServiceIndicator;
        View overflow;
        ImageView explicitIndicator;
        ImageView qualityIndicator;
        ImageView dragZoneImage;
        ImageView coverArt;
        ImageView currentIndicator;
    }


    /**
     * Holder for header and list footer rows, which reuse the same layout.
     */
    static class HeaderItemViewHolder {
        TextView headerItemText;

        HeaderItemViewHolder(View view) {
            headerItemText = view.findViewById(R.id.header_item_text);
            // Header rows are made non-interactive so taps on them do nothing.
            view.setEnabled(false);
            view.setOnClickListener(null);
        }

        void setHeaderItemText(String text) {
            this.headerItemText.setText(text);
        }
    }

    public int getAutoFillIndex() {
        return autoFillIndex;
    }

    /**
     * Does not refresh the list; the caller must call notifyDataSetChanged for the change to show.
     */
    public void setAutoFillIndex(int autoFillIndex) {
        this.autoFillIndex = autoFillIndex;
    }

    public int getCurrentPlayingIndex() {
        return currentPlayingIndex;
    }

    /**
     * Does not refresh the list, unlike resetCurrentPlayingIndex; the caller must notify the
     * adapter.
     */
    public void setCurrentPlayingIndex(int currentPlayingIndex) {
        this.currentPlayingIndex = currentPlayingIndex;
    }

    // view instances needed for an autofill row
    static class AutofillViewHolder {

        // button that clears the auto fill
        View clearAutoFill;

        AutofillViewHolder(View view){
            clearAutoFill = view.findViewById(R.id.clear_auto_fill);
        }
    }

}
