/*
 * Drives a song row from four inputs: an observable FilteredSongPosition, the Song, an overflow
 * click listener and the album artist. Setters and observable callbacks set bits in mDirtyFlags.
 * executeBindings snapshots and clears the bits, computes derived values (progress, visibilities
 * and texts) only for the groups whose bits are set, then writes each view group under the same
 * masks. The position is watched at two levels: setPosition registers the FilteredSongPosition as
 * local field 1. Each pass that reads it registers the inner CurrentSongPosition as local field 0,
 * so a change in either triggers a rebind.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.songs.CurrentSongPosition;
import com.brinelio.sovi.browse.songs.FilteredSongPosition;
import com.brinelio.sovi.model.content.Quality;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.player.SongCursor;
import com.brinelio.sovi.ui.BindingAdapters;

/** Binds the item_work_song layout: a song of a work, laid out like an album song. */
public class ItemWorkSongBindingImpl extends ItemWorkSongBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.ImageButton mboundView8;
    @NonNull
    private final android.view.View mboundView9;

    public ItemWorkSongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are ten slots and no id table. Slots 5 and 7 go to the parent's explicitIndicator
        // and qualityIndicator fields, and the rest are kept here. Slot 0 is the root FrameLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemWorkSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 local observable fields: 0 is the inner CurrentSongPosition and 1 is the
        // FilteredSongPosition.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            );
        this.explicitIndicator.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.ImageButton) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.qualityIndicator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-refresh bit. Every mask in executeBindings includes it (0xe3,
                // 0xa3, 0xc2, 0x94, 0x84, 0x88), so the first pass writes every view.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 78 routes to setPosition, 97 to setSong, 66 to setOverflowClickListener and 5 to
        // setAlbumArtist. Any other id returns false.
        if (78 == variableId) {
            setPosition((com.brinelio.sovi.browse.songs.FilteredSongPosition) variable);
        }
        else if (97 == variableId) {
            setSong((com.brinelio.sovi.model.content.Song) variable);
        }
        else if (66 == variableId) {
            setOverflowClickListener((android.view.View.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setAlbumArtist((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPosition(@Nullable com.brinelio.sovi.browse.songs.FilteredSongPosition Position) {
        // Registering first moves the observer from the previous position to this one, so later
        // changes to the old object no longer mark this row dirty.
        updateRegistration(1, Position);
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    /**
     * The song is not observed. Changes inside a Song object appear only after setSong or
     * invalidateAll.
     */
    public void setSong(@Nullable com.brinelio.sovi.model.content.Song Song) {
        this.mSong = Song;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }
    public void setOverflowClickListener(@Nullable android.view.View.OnClickListener OverflowClickListener) {
        this.mOverflowClickListener = OverflowClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    public void setAlbumArtist(@Nullable java.lang.String AlbumArtist) {
        this.mAlbumArtist = AlbumArtist;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Observable callbacks are routed by local field id. A true result means a bit was set and
        // the row needs rebinding.
        switch (localFieldId) {
            case 0 :
                return onChangePositionPosition((com.brinelio.sovi.browse.songs.CurrentSongPosition) object, fieldId);
            case 1 :
                return onChangePosition((com.brinelio.sovi.browse.songs.FilteredSongPosition) object, fieldId);
        }
        return false;
    }
    private boolean onChangePositionPosition(com.brinelio.sovi.browse.songs.CurrentSongPosition PositionPosition, int fieldId) {
        // fieldId 0 means the whole object changed and sets 0x1. Property 98 is the one property
        // of CurrentSongPosition this row follows, and it sets 0x20. Other properties are ignored.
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
        // For the outer position, a whole-object change sets 0x2. Property 78 sets 0x1, because it
        // changes which inner position is read. Property 76 sets 0x40, the playing-song input.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Setters that run during this pass set their bits on the field again and are picked
            // up on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals once, so the whole pass works from one set of values
        // even if a setter runs meanwhile.
        com.brinelio.sovi.browse.songs.FilteredSongPosition Position = mPosition;
        com.brinelio.sovi.model.content.Song song = mSong;
        android.view.View.OnClickListener overflowClickListener = mOverflowClickListener;
        java.lang.String albumArtist = mAlbumArtist;
        // These are the defaults when a group is skipped. Each is written to a view only under the
        // same mask that computed it.
        java.lang.String songArtist = null;
        int songCursorPosition = 0;
        int songCursorLength = 0;
        int playingSongVisibility = 0;
        java.lang.String stringValueOfSongTrack = null;
        java.lang.String songTrackDescription = null;
        java.lang.String songLengthString = null;
        java.lang.String songLengthContentDescription = null;
        java.lang.String songName = null;
        int songTrackVisibility = 0;
        int songExplicitVisibility = 0;
        int songQualityIndicatorVisibility = 0;
        boolean songArtistJavaLangObjectNull = false;
        int songArtistVisibility = 0;

        // 0xe3 covers every input of the position-derived values: the inner position, the
        // position, its song cursor, its playing state and the refresh bit.
        if ((dirtyFlags & 0xe3L) != 0) {

            // Progress depends on 0x1, 0x2, 0x20 or 0x80. A null anywhere along the chain from
            // position to inner position to song cursor leaves length and position at 0, so the
            // bar shows empty.
            if ((dirtyFlags & 0xa3L) != 0) {
                CurrentSongPosition PositionPosition = null;
                if (Position != null) {
                    PositionPosition = Position.getPosition();
                }
                // Local field 0 is re-registered on the inner position just read. Passing null
                // drops the old observer, for example when the position is cleared.
                updateRegistration(0, PositionPosition);

                SongCursor PositionPositionSongCursor = null;
                if (PositionPosition != null) {
                    PositionPositionSongCursor = PositionPosition.getSongCursor();
                }
                if (PositionPositionSongCursor != null) {
                    // These are cast to int because ProgressBar takes int values for max and
                    // progress.
                    songCursorLength = (int) PositionPositionSongCursor.getLength();
                    songCursorPosition = (int) PositionPositionSongCursor.getPosition();
                }
            }
            // Bar visibility needs only 0x2, 0x40 or 0x80. A null position counts as not playing,
            // so the bar is GONE.
            if ((dirtyFlags & 0xc2L) != 0) {
                boolean playingSong = false;
                if (Position != null) {
                    playingSong = Position.isPlayingSong();
                }
                dirtyFlags |= playingSong ? 0x80000L : 0x40000L;

                playingSongVisibility = playingSong ? View.VISIBLE : View.GONE;
            }
        }
        // 0x94 covers the song, the album artist and the refresh bit, which feed the artist
        // comparison. The narrower 0x84 inside leaves out the album artist, because the other song
        // fields do not depend on it.
        if ((dirtyFlags & 0x94L) != 0) {

            if ((dirtyFlags & 0x84L) != 0) {
                int songTrack = 0;
                int songExplicit = 0;
                Quality songQuality = null;
                // With a null song every text stays null and the track defaults to 0, so the track
                // shows "0" instead of being hidden.
                if (song != null) {
                    songTrack = song.getTrack();
                    songExplicit = song.explicitValue();
                    songLengthString = song.getLengthString();
                    songLengthContentDescription = song.getLengthContentDescription();
                    songName = song.getName();
                    songQuality = song.getQuality();
                }
                stringValueOfSongTrack = java.lang.String.valueOf(songTrack);
                // Fills the desc_track_number string resource with the track number. For example,
                // track 3 gives that template formatted with 3.
                songTrackDescription = java.lang.String.format(mboundView2.getResources().getString(R.string.desc_track_number), Integer.valueOf(songTrack));
                // Only -1 hides the track number. Any other value, including 0, is shown.
                boolean songTrackIsMinusOne = songTrack == -1;
                boolean songExplicitGreaterThanInt0 = songExplicit > 0;

                dirtyFlags |= songTrackIsMinusOne ? 0x8000L : 0x4000L;
                dirtyFlags |= songExplicitGreaterThanInt0 ? 0x200L : 0x100L;

                // A null quality gives 0 and so no indicator. Only a positive resource id shows
                // it.
                int songQualityIndicatorResource = songQuality != null ? songQuality.getIndicatorResource() : 0;
                songTrackVisibility = songTrackIsMinusOne ? View.GONE : View.VISIBLE;
                songExplicitVisibility = songExplicitGreaterThanInt0 ? View.VISIBLE : View.GONE;
                boolean songHasQualityIndicator = songQualityIndicatorResource > 0;

                dirtyFlags |= songHasQualityIndicator ? 0x20000L : 0x10000L;

                songQualityIndicatorVisibility = songHasQualityIndicator ? View.VISIBLE : View.GONE;
            }
            if (song != null) {
                songArtist = song.getArtist();
            }
            songArtistJavaLangObjectNull = songArtist == null;

            // 0x400 means the artist is not null. The next line reads it to decide whether equals
            // needs calling.
            dirtyFlags |= songArtistJavaLangObjectNull ? 0x800L : 0x400L;
        }
        // This is evaluated outside the block. When the 0x94 group is clean, 0x400 is unset and
        // this is false, but the result goes unused because the next block is skipped too.
        boolean songArtistEqualsAlbumArtist = ((dirtyFlags & 0x400L) != 0 && songArtist != null) ? songArtist.equals(albumArtist) : false;
        if ((dirtyFlags & 0x94L) != 0) {
            // A null song artist counts as matching, so the artist line is hidden. For example,
            // artist "X" with album artist "X" hides it, "X" with "Y" shows it, and a non-null
            // song artist with a null album artist shows it.
            if (songArtistJavaLangObjectNull) {
                songArtistEqualsAlbumArtist = true;
            }
            songArtistVisibility = songArtistEqualsAlbumArtist ? View.GONE : View.VISIBLE;

            dirtyFlags |= songArtistEqualsAlbumArtist ? 0x2000L : 0x1000L;
        }
        // The song fields are written together under the same 0x84 mask that computed them, so no
        // view gets a default that was never filled.
        if ((dirtyFlags & 0x84L) != 0) {
            this.explicitIndicator.setVisibility(songExplicitVisibility);
            TextViewBindingAdapter.setText(this.mboundView2, stringValueOfSongTrack);
            this.mboundView2.setVisibility(songTrackVisibility);
            TextViewBindingAdapter.setText(this.mboundView3, songName);
            TextViewBindingAdapter.setText(this.mboundView4, songArtist);
            TextViewBindingAdapter.setText(this.mboundView6, songLengthString);
            this.qualityIndicator.setVisibility(songQualityIndicatorVisibility);
            // getBuildSdkInt reads the device API level. Content descriptions are set only at
            // level 4 and above.
            if (getBuildSdkInt() >= 4) {
                this.mboundView2.setContentDescription(songTrackDescription);
                this.mboundView6.setContentDescription(songLengthContentDescription);
            }
        }
        // Max is set before progress, so the new progress is measured against the new length.
        if ((dirtyFlags & 0xa3L) != 0) {
            this.mboundView1.setMax(songCursorLength);
            this.mboundView1.setProgress(songCursorPosition);
        }
        // This is kept separate from the progress write, so a play-state change alone does not
        // reset max and progress.
        if ((dirtyFlags & 0xc2L) != 0) {
            this.mboundView1.setVisibility(playingSongVisibility);
        }
        // The artist line's visibility depends on the album artist too, so it uses the wider 0x94
        // mask, not 0x84.
        if ((dirtyFlags & 0x94L) != 0) {
            this.mboundView4.setVisibility(songArtistVisibility);
        }
        // The same listener is set on the button and also passed to visibleWhenNotNull on the
        // button and hideWhenNotNull on mboundView9, so both views follow whether it is null.
        if (((dirtyFlags & 0x88L) != 0)) {

            this.mboundView8.setOnClickListener(overflowClickListener);
            BindingAdapters.visibleWhenNotNull(this.mboundView8, overflowClickListener);
            BindingAdapters.hideWhenNotNull(this.mboundView9, overflowClickListener);
        }
    }
    /**
     * Every bit is set at the start. The constructor's invalidateAll narrows it to 0x80.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Position.position
        flag 1 (0x2L): Position
        flag 2 (0x4L): song
        flag 3 (0x8L): overflowClickListener
        flag 4 (0x10L): albumArtist
        flag 5 (0x20L): Position.position.songCursor
        flag 6 (0x40L): Position.playingSong
        flag 7 (0x80L): null
    flag mapping end*/
}
