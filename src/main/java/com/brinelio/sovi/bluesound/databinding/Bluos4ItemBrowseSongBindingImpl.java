/*
 * Fills one song row from a Song, a FilteredSongPosition, an overflow listener and an album flag.
 * Each setter stores its value, ORs a bit into mDirtyFlags and requests a rebind. Changes reported
 * by the observed position objects set bits the same way through onFieldChange. executeBindings
 * takes and clears the bits under the lock, recomputes only the values whose mask matches, and
 * writes them to the views. Bit 0x80 is part of every mask, so invalidateAll redraws the whole
 * row.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.songs.FilteredSongPosition;
import com.brinelio.sovi.model.content.Song;

public class Bluos4ItemBrowseSongBindingImpl extends Bluos4ItemBrowseSongBinding  {

    /**
     * Both are null, so mapBindings has no included layouts and no id-only views to handle, and it
     * locates all 11 views by their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.ImageButton mboundView9;
    @NonNull
    private final android.view.View mboundView10;

    public Bluos4ItemBrowseSongBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private Bluos4ItemBrowseSongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives two observation slots: slot 1 for the
        // FilteredSongPosition and slot 0 for its nested CurrentSongPosition. Array entries 6 and
        // 8 become the public explicit and quality indicators.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            );
        this.explicitIndicator.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.ImageButton) bindings[9];
        this.mboundView9.setTag(null);
        this.qualityIndicator.setTag(null);
        // The root tag links the root view back to this binding, and invalidateAll schedules the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the all-ones initial value with 0x80;
                // that bit is in every mask, so the next pass refreshes every view.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes generic variable ids to the typed setters, using the same ids the setters pass to
        // notifyPropertyChanged, and returns false for any other id. A null value for id 47 throws
        // when it is unboxed to boolean.
        if (78 == variableId) {
            setPosition((FilteredSongPosition) variable);
        }
        else if (97 == variableId) {
            setSong((Song) variable);
        }
        else if (47 == variableId) {
            setIsAlbumSong((boolean) variable);
        }
        else if (66 == variableId) {
            setOverflowClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPosition(@Nullable FilteredSongPosition Position) {
        // Moves observation slot 1 to the new position, so its later changes arrive at
        // onFieldChange case 1; bit 0x2 then forces everything derived from the position to be
        // re-read.
        updateRegistration(1, Position);
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    public void setSong(@Nullable Song Song) {
        // The Song is not registered for observation, so changes inside the same Song object show
        // only after setSong or invalidateAll runs again.
        this.mSong = Song;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }
    public void setIsAlbumSong(boolean IsAlbumSong) {
        // Bit 0x8 feeds only the artwork mask 0x88 and the track-number mask 0x8c.
        this.mIsAlbumSong = IsAlbumSong;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    public void setOverflowClickListener(@Nullable android.view.View.OnClickListener OverflowClickListener) {
        // Bit 0x10 appears only in mask 0x90, so a new listener rewires the overflow views and
        // nothing else.
        this.mOverflowClickListener = OverflowClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot ids match the updateRegistration calls: 0 is the nested CurrentSongPosition and
        // 1 is the FilteredSongPosition. Returning true tells the base class that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangePositionPosition((com.brinelio.sovi.browse.songs.CurrentSongPosition) object, fieldId);
            case 1 :
                return onChangePosition((com.brinelio.sovi.browse.songs.FilteredSongPosition) object, fieldId);
        }
        return false;
    }
    private boolean onChangePositionPosition(com.brinelio.sovi.browse.songs.CurrentSongPosition PositionPosition, int fieldId) {
        // Id 0 (whole object) sets 0x1 and id 98 sets 0x20. Both bits are only in masks 0xe3 and
        // 0xa3, so only the cursor length and progress are re-read, and the playing-song
        // visibility is left alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 98) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePosition(com.brinelio.sovi.browse.songs.FilteredSongPosition Position, int fieldId) {
        // Id 0 sets 0x2, which refreshes progress and visibility. Id 78 sets 0x1, which refreshes
        // the progress path only. Id 76 sets 0x40, which is in 0xc2 but not in 0xa3, so it
        // re-reads only playingSong and the progress bar visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 78) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and reset under the lock, so a change that arrives during this pass
        // sets new bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when a source is null; for example, a null song still binds track
        // text "0", because String.valueOf(0) runs regardless.
        int playingSongVisibility = 0;
        java.lang.String songName = null;
        int songTrack = 0;
        java.lang.String songLengthString = null;
        int positionMax = 0;
        java.lang.String songTrackText = null;
        java.lang.String songArtist = null;
        int positionProgress = 0;
        com.brinelio.sovi.browse.songs.FilteredSongPosition position = mPosition;
        com.brinelio.sovi.model.content.Song song = mSong;
        int songExplicitIndicator = 0;
        boolean isAlbumSong = mIsAlbumSong;
        android.view.View.OnClickListener overflowClickListener = mOverflowClickListener;
        int songQualityVisibility = 0;
        com.brinelio.sovi.browse.songs.CurrentSongPosition positionPosition = null;
        com.brinelio.sovi.model.player.SongCursor positionSongCursor = null;
        int songQualityIndicationResource = 0;
        boolean songQualityAvailable = false;
        java.lang.String songImageUrl = null;
        java.lang.String songLengthContentDescription = null;
        int songExplicitVisibility = 0;
        boolean playingSong = false;
        boolean songExplicitAvailable = false;
        com.brinelio.sovi.model.content.Quality songQuality = null;
        java.lang.String songTrackDescription = null;

        // 0xe3 gathers every position-side bit: 0x1, 0x2, 0x20, 0x40 and 0x80.
        if ((dirtyFlags & 0xe3L) != 0) {


            if ((dirtyFlags & 0xa3L) != 0) {

                    if (position != null) {
                        // read position.position
                        positionPosition = position.getPosition();
                    }
                    // Registers slot 0 on whichever nested object is current on every pass, so a
                    // replaced CurrentSongPosition is observed in place of the old one.
                    updateRegistration(0, positionPosition);


                    if (positionPosition != null) {
                        // read position.position.songCursor
                        positionSongCursor = positionPosition.getSongCursor();
                    }


                    // A null cursor leaves max and progress at 0. The int casts fit ProgressBar's
                    // int setMax and setProgress.
                    if (positionSongCursor != null) {
                        // read position.position.songCursor.length
                        positionMax = (int) positionSongCursor.getLength();
                    }
                    if (positionSongCursor != null) {
                        // read position.position.songCursor.position
                        positionProgress = (int) positionSongCursor.getPosition();
                    }
            }


            if ((dirtyFlags & 0xc2L) != 0) {


                if (position != null) {
                    // read position.playingSong
                    playingSong = position.isPlayingSong();
                }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(playingSong) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read playingSong ? View.VISIBLE : View.GONE
                    playingSongVisibility = ((playingSong) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // 0x84 means the song was replaced or a full refresh is due, and every song-derived value
        // is recomputed together.
        if ((dirtyFlags & 0x84L) != 0) {


                // With a null song these reads are skipped and both indicators end up GONE.
                if (song != null) {
                    // read song.track
                    songTrack = song.getTrack();
                    // read song.explicitValue
                    songExplicitIndicator = song.explicitValue();
                    // read song.artist
                    songArtist = song.getArtist();
                    // read song.lengthString
                    songLengthString = song.getLengthString();
                    // read song.imageURL
                    songImageUrl = song.getImageURL();
                    // read song.lengthContentDescription
                    songLengthContentDescription = song.getLengthContentDescription();
                    // read song.name
                    songName = song.getName();
                    // read song.quality
                    songQuality = song.getQuality();
                }


                // read String.format(@string/desc_track_number, song.track)
                songTrackDescription = java.lang.String.format(this.mboundView3.getResources().getString(R.string.desc_track_number), songTrack);
                // read String.valueOf(songTrack)
                songTrackText = java.lang.String.valueOf(songTrack);
                // read songExplicitIndicator > 0
                songExplicitAvailable = songExplicitIndicator > 0;
                // For example, an explicitValue of 1 passes the > 0 test and makes the explicit
                // indicator VISIBLE; 0 or a negative value gives GONE.
                if((dirtyFlags & 0x84L) != 0) {
                    if(songExplicitAvailable) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // A null quality leaves the resource at 0, and the > 0 test then hides the quality
                // indicator.
                if (songQuality != null) {
                    // read songQuality.bluOS4IndicatorResource
                    songQualityIndicationResource = songQuality.getBluOS4IndicatorResource();
                }


                    // read songExplicitAvailable ? View.VISIBLE : View.GONE
                    songExplicitVisibility = ((songExplicitAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read songQualityIndicationResource > 0
                songQualityAvailable = songQualityIndicationResource > 0;
                if((dirtyFlags & 0x84L) != 0) {
                    if(songQualityAvailable) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read songQualityAvailable ? View.VISIBLE : View.GONE
                    songQualityVisibility = ((songQualityAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        boolean songTrackVisible = false;

        // Track visibility depends on both the song and the album flag, hence mask 0x8c. Bit 0x800
        // marks the album case, so the track is read only when it matters.
        if ((dirtyFlags & 0x8cL) != 0) {

            if((dirtyFlags & 0x8cL) != 0) {
                if(isAlbumSong) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

        }

        // The track is read again here because the 0x84 block does not run when only isAlbumSong
        // changed. For example, track 3 gives true and track 0 gives false.
        if ((dirtyFlags & 0x800L) != 0) {
            if (song != null) {
                // read song.track
                songTrack = song.getTrack();
            }


            // read song.track > 0
            songTrackVisible = songTrack > 0;
        }

        if (((dirtyFlags & 0x8cL) != 0)) {
                // read isAlbumSong && song.track > 0
                songTrackVisible = isAlbumSong && songTrackVisible;
        }

        if ((dirtyFlags & 0x84L) != 0) {
            // Content descriptions are set only when the build SDK is 4 or higher.
            if (getBuildSdkInt() >= 4) {

                this.mboundView3.setContentDescription(songTrackDescription);
                this.mboundView7.setContentDescription(songLengthContentDescription);
            }
            this.explicitIndicator.setVisibility(songExplicitVisibility);
            // Passes the song image URL and the ic_browse_artwork_placeholder drawable to the
            // app's image adapter for the artwork view.
            com.brinelio.sovi.ui.BindingAdapters.loadImageFromResourceOrUrl(this.mboundView2, songImageUrl, AppCompatResources.getDrawable(this.mboundView2.getContext(), R.drawable.ic_browse_artwork_placeholder), 0, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, songTrackText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, songName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, songArtist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, songLengthString);
            this.qualityIndicator.setVisibility(songQualityVisibility);
        }
        // Keeps the progress bar's max and progress in step with the song cursor after any
        // position-side change.
        if ((dirtyFlags & 0xa3L) != 0) {

            this.mboundView1.setMax(positionMax);
            this.mboundView1.setProgress(positionProgress);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.mboundView1.setVisibility(playingSongVisibility);
        }
        // The same listener becomes the overflow button's click handler and is also passed to the
        // visibility adapters for that button and mboundView10.
        if ((dirtyFlags & 0x90L) != 0) {

            com.brinelio.sovi.ui.BindingAdapters.hideWhenNotNull(this.mboundView10, overflowClickListener);
            this.mboundView9.setOnClickListener(overflowClickListener);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView9, overflowClickListener);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            // The album flag is boxed and passed to the adapter for the artwork view.
            com.brinelio.sovi.ui.BindingAdapters.hideWhenNotNull(this.mboundView2, isAlbumSong);
        }
        if ((dirtyFlags & 0x8cL) != 0) {

            // Passes the combined result, album row and track > 0, for the track number view.
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView3, songTrackVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
