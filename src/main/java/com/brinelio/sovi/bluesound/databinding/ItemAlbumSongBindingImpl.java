/*
 * Binds one album song row: a Song fills the track number, name, artist, length and the explicit
 * and quality indicators; a FilteredSongPosition drives a progress bar and whether it shows; an
 * album artist string decides whether the song's artist is hidden; and an optional click listener
 * drives the overflow button. Setters store a value, set its bit in mDirtyFlags and request a
 * rebind, while changes reported by the two observed position objects set bits through
 * onFieldChange. executeBindings then takes and clears the bits and updates only the views whose
 * mask they hit, so reading the flags and writing views always happen together in that pass.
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

public class ItemAlbumSongBindingImpl extends ItemAlbumSongBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Views at indexes 0 to 9 of the mapped layout array, except 5 and 7, which the superclass
     * holds as explicitIndicator and qualityIndicator.
     */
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

    public ItemAlbumSongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 10 tagged views under root into an array indexed by binding
        // position; both statics are null, so there are no included layouts or extra id lookups.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemAlbumSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, slot 0 for the nested CurrentSongPosition and
        // slot 1 for the FilteredSongPosition, matching the two cases in onFieldChange; entries 5
        // and 7 become the superclass's two indicator images.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            );
        // Each captured view has its tag cleared, and setRootTag then marks root as belonging to
        // this binding.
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
        // Replaces the all-ones starting mask with 0x80 and schedules the first pass, which
        // therefore fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is in every mask executeBindings tests (0xe3, 0xa3, 0xc2, 0x94, 0x84,
                // 0x88), so a full invalidation reruns all blocks.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set by observed changes that have not
            // been executed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unmatched id falls through to false so the caller learns this layout has no such
        // variable; a matched id with a value of the wrong type fails the cast.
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
        // Slot 1 is pointed at the new position object, replacing any earlier registration, so its
        // property changes reach onChangePosition.
        updateRegistration(1, Position);
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x2 is in the masks for the progress values (0xa3) and for the progress bar
            // visibility (0xc2).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    public void setSong(@Nullable com.brinelio.sovi.model.content.Song Song) {
        // Song is not observed, so changes inside a Song object appear only after setSong is
        // called again.
        this.mSong = Song;
        synchronized(this) {
            // Bit 0x4 reruns the song text and indicator block (0x84) and the artist visibility
            // block (0x94).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }
    public void setOverflowClickListener(@Nullable android.view.View.OnClickListener OverflowClickListener) {
        this.mOverflowClickListener = OverflowClickListener;
        synchronized(this) {
            // Bit 0x8 is only in mask 0x88, so a new listener touches just the overflow button and
            // the view at index 9.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    public void setAlbumArtist(@Nullable java.lang.String AlbumArtist) {
        this.mAlbumArtist = AlbumArtist;
        synchronized(this) {
            // Bit 0x10 is only in mask 0x94, so a new album artist recomputes the artist's
            // visibility without rewriting any text.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observable slot; returning true tells the base class that a rebind is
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
        // Field id 0 means the whole CurrentSongPosition reported a change and sets 0x1; id 98
        // sets 0x20; both bits are in 0xa3, so the progress bar's max and progress are read again.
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
        // Field id 0 sets 0x2 as if the position object had been replaced, 78 sets 0x1 to reread
        // the nested position, and 76 sets 0x40, which only the playing-song visibility mask 0xc2
        // includes.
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
            // Flags are taken and cleared under the lock, so bits set by a change arriving during
            // this pass are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are copied to locals so the whole pass works from one set of values.
        com.brinelio.sovi.browse.songs.FilteredSongPosition Position = mPosition;
        com.brinelio.sovi.model.content.Song song = mSong;
        android.view.View.OnClickListener overflowClickListener = mOverflowClickListener;
        java.lang.String albumArtist = mAlbumArtist;
        // Defaults stay in place when a source is null: 0 for ints and null for strings.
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

        if ((dirtyFlags & 0xe3L) != 0) {

            if ((dirtyFlags & 0xa3L) != 0) {
                CurrentSongPosition PositionPosition = null;
                if (Position != null) {
                    // read Position.position
                    PositionPosition = Position.getPosition();
                }
                // The nested CurrentSongPosition is registered in slot 0 each time this block
                // runs, so slot 0 follows whichever inner object the position currently holds.
                updateRegistration(0, PositionPosition);

                SongCursor PositionPositionSongCursor = null;
                if (PositionPosition != null) {
                    // read Position.position.songCursor
                    PositionPositionSongCursor = PositionPosition.getSongCursor();
                }
                // Length and position are cast to int for the ProgressBar; with no position, no
                // inner position or no cursor both stay 0, giving a max of 0 and progress 0.
                if (PositionPositionSongCursor != null) {
                    // read Position.position.songCursor.length
                    songCursorLength = (int) PositionPositionSongCursor.getLength();
                    // read Position.position.songCursor.position
                    songCursorPosition = (int) PositionPositionSongCursor.getPosition();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                boolean playingSong = false;
                if (Position != null) {
                    // read Position.playingSong
                    playingSong = Position.isPlayingSong();
                }
                dirtyFlags |= playingSong ? 0x80000L : 0x40000L;

                // read Position.playingSong ? View.VISIBLE : View.GONE
                playingSongVisibility = playingSong ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x94L) != 0) {

            if ((dirtyFlags & 0x84L) != 0) {
                // A null song leaves track 0, so the track view shows "0" and stays visible; only
                // a track of exactly -1 hides it.
                int songTrack = 0;
                int songExplicit = 0;
                Quality songQuality = null;
                if (song != null) {
                    // read song.track
                    songTrack = song.getTrack();
                    // read song.explicit
                    songExplicit = song.explicitValue();
                    // read song.length
                    songLengthString = song.getLengthString();
                    // read song.lengthContentDescription
                    songLengthContentDescription = song.getLengthContentDescription();
                    // read song.name
                    songName = song.getName();
                    // read song.quality
                    songQuality = song.getQuality();
                }
                // read String.valueOf(song.track)
                stringValueOfSongTrack = java.lang.String.valueOf(songTrack);
                // The description formats desc_track_number with the same value as the text, so
                // for track 3 the view shows "3" and its description is that string filled with 3.
                songTrackDescription = java.lang.String.format(mboundView2.getResources().getString(R.string.desc_track_number), Integer.valueOf(songTrack));
                // read song.track == -1
                boolean songTrackIsMinusOne = songTrack == -1;
                // read song.explicit > 0
                boolean songExplicitGreaterThanInt0 = songExplicit > 0;

                dirtyFlags |= songTrackIsMinusOne ? 0x8000L : 0x4000L;
                dirtyFlags |= songExplicitGreaterThanInt0 ? 0x200L : 0x100L;

                // A null quality yields resource 0, and only a positive resource id makes the
                // quality indicator visible.
                int songQualityIndicatorResource = songQuality != null ? songQuality.getIndicatorResource() : 0;
                // read song.track == -1 ? View.GONE : View.VISIBLE
                songTrackVisibility = songTrackIsMinusOne ? View.GONE : View.VISIBLE;
                // read song.explicit > 0 ? View.VISIBLE : View.GONE
                songExplicitVisibility = songExplicitGreaterThanInt0 ? View.VISIBLE : View.GONE;
                // read song.quality.indicatorResource > 0
                boolean songHasQualityIndicator = songQualityIndicatorResource > 0;

                dirtyFlags |= songHasQualityIndicator ? 0x20000L : 0x10000L;

                songQualityIndicatorVisibility = songHasQualityIndicator ? View.VISIBLE : View.GONE;
            }
            // The artist is read whenever the song or the album artist changed (0x94), not only
            // the song, because the visibility below compares it with albumArtist.
            if (song != null) {
                // read song.artist
                songArtist = song.getArtist();
            }
            // read song.artist == null
            songArtistJavaLangObjectNull = songArtist == null;

            // 0x400 marks a non-null artist and gates the equals call just below; 0x800 marks a
            // null one.
            dirtyFlags |= songArtistJavaLangObjectNull ? 0x800L : 0x400L;
        }
        // read song.artist.equals(albumArtist)
        boolean songArtistEqualsAlbumArtist = ((dirtyFlags & 0x400L) != 0 && songArtist != null) ? songArtist.equals(albumArtist) : false;
        // Outside this mask 0x400 is never set, so equals is skipped and the artist view's
        // visibility is left alone. Example: artist "A" with album artist "A" gives GONE; artist
        // "A" with album artist "B" or null gives VISIBLE; a null artist always gives GONE.
        if ((dirtyFlags & 0x94L) != 0) {
            if (songArtistJavaLangObjectNull) {
                songArtistEqualsAlbumArtist = true;
            }
            // the artist is hidden when missing or the same as the album artist
            songArtistVisibility = songArtistEqualsAlbumArtist ? View.GONE : View.VISIBLE;

            dirtyFlags |= songArtistEqualsAlbumArtist ? 0x2000L : 0x1000L;
        }
        // Song values are written only when the song changed or on full invalidation; the artist's
        // text is set here, but its visibility separately under 0x94.
        if ((dirtyFlags & 0x84L) != 0) {
            this.explicitIndicator.setVisibility(songExplicitVisibility);
            TextViewBindingAdapter.setText(this.mboundView2, stringValueOfSongTrack);
            this.mboundView2.setVisibility(songTrackVisibility);
            TextViewBindingAdapter.setText(this.mboundView3, songName);
            TextViewBindingAdapter.setText(this.mboundView4, songArtist);
            TextViewBindingAdapter.setText(this.mboundView6, songLengthString);
            this.qualityIndicator.setVisibility(songQualityIndicatorVisibility);
            // Content descriptions are set only when getBuildSdkInt reports at least 4.
            if (getBuildSdkInt() >= 4) {
                this.mboundView2.setContentDescription(songTrackDescription);
                this.mboundView6.setContentDescription(songLengthContentDescription);
            }
        }
        if ((dirtyFlags & 0xa3L) != 0) {
            // Max is set before progress so the new position is checked against the new length
            // rather than the old one.
            this.mboundView1.setMax(songCursorLength);
            this.mboundView1.setProgress(songCursorPosition);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // Visibility is updated separately from the values, so a playing-state change alone
            // does not reset max and progress.
            this.mboundView1.setVisibility(playingSongVisibility);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            this.mboundView4.setVisibility(songArtistVisibility);
        }
        // One listener drives the click handler and, through the two BindingAdapters helpers named
        // for opposite behaviour, the visibility of the overflow button and of the view at index
        // 9.
        if (((dirtyFlags & 0x88L) != 0)) {

            this.mboundView8.setOnClickListener(overflowClickListener);
            BindingAdapters.visibleWhenNotNull(this.mboundView8, overflowClickListener);
            BindingAdapters.hideWhenNotNull(this.mboundView9, overflowClickListener);
        }
    }
    // dirty flag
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
