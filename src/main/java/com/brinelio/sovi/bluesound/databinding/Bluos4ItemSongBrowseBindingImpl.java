/*
 * Binds one song row in a browse list. A Song supplies the artwork, name, artist, length text with
 * its accessibility description, and the explicit and quality badges. A FilteredSongPosition
 * supplies a progress bar showing how far the song cursor has got, and whether that bar is visible
 * for the playing song. An optional click listener drives the overflow button. Setters and
 * observed changes in the position objects only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes the bits and recomputes just the views whose inputs changed.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.bluesound.R;

public class Bluos4ItemSongBrowseBindingImpl extends Bluos4ItemSongBrowseBinding  {

    /**
     * Both are null, so mapBindings expects no included layouts and no views found only by id;
     * every view here comes from a binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.ImageButton mboundView7;
    /**
     * Driven by the same overflow listener as mboundView7, under the same dirty bit, so the two
     * always update together.
     */
    @NonNull
    private final android.view.View mboundView8;
    /**
     * The progress bar takes its max and progress from the song cursor, and its visibility from
     * whether the position is the playing song.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView9;

    /**
     * mapBindings collects the root's tagged views into a 10-slot array, and the private
     * constructor casts slots 0 to 9 to their view types.
     */
    public Bluos4ItemSongBrowseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private Bluos4ItemSongBrowseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots are reserved for updateRegistration: slot 0 for the nested
        // CurrentSongPosition and slot 1 for the FilteredSongPosition. Slots 4 and 6 become the
        // public explicitIndicator and qualityIndicator.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            );
        // Clearing each view's tag after mapping leaves the tag free; the tag was only needed so
        // mapBindings could find the view.
        this.explicitIndicator.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.ImageButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ProgressBar) bindings[9];
        this.mboundView9.setTag(null);
        this.qualityIndicator.setTag(null);
        // Stores this binding on the root view so a later bind or lookup on that view returns this
        // same instance.
        setRootTag(root);
        // Replaces the all-ones initial value with the single 0x40 bit, so the first
        // executeBindings pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x40 is part of every mask tested in executeBindings (0x73, 0x53, 0x62, 0x44, 0x48), so
        // a full invalidation refreshes all views.
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        if (78 == variableId) {
            setPosition((com.brinelio.sovi.browse.songs.FilteredSongPosition) variable);
        }
        else if (97 == variableId) {
            setSong((com.brinelio.sovi.model.content.Song) variable);
        }
        else if (66 == variableId) {
            setOverflowClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(@Nullable com.brinelio.sovi.browse.songs.FilteredSongPosition Position) {
        // Moves observation from any previous position object to this one, or stops observing when
        // it is null. Later property changes on it arrive in onFieldChange as local field 1.
        updateRegistration(1, Position);
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding are told the variable changed, and the rebind is only
        // scheduled, so several setters in a row produce one executeBindings pass.
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    @Override
    public void setSong(@Nullable com.brinelio.sovi.model.content.Song Song) {
        // The Song is stored but not observed, so changes made inside an existing Song reach the
        // views only when setSong is called again.
        this.mSong = Song;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }
    @Override
    public void setOverflowClickListener(@Nullable android.view.View.OnClickListener OverflowClickListener) {
        this.mOverflowClickListener = OverflowClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePositionPosition((com.brinelio.sovi.browse.songs.CurrentSongPosition) object, fieldId);
            case 1 :
                return onChangePosition((com.brinelio.sovi.browse.songs.FilteredSongPosition) object, fieldId);
        }
        return false;
    }
    private boolean onChangePositionPosition(com.brinelio.sovi.browse.songs.CurrentSongPosition PositionPosition, int fieldId) {
        // Field id 0, the whole-object change, sets 0x1, and field id 98 sets 0x10. Both fall only
        // inside masks 0x73 and 0x53, so just the progress values are recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 98) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePosition(com.brinelio.sovi.browse.songs.FilteredSongPosition Position, int fieldId) {
        // Id 0 marks the whole position (0x2), id 78 its nested position (0x1), and id 76 the
        // playingSong bit (0x20). For example, id 76 sets 0x20, which meets mask 0x62 but not
        // 0x53, so only the progress bar visibility changes.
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
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits under the lock means a setter that runs during this pass
        // sets a fresh bit and triggers another rebind, instead of having its change wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once, so this whole pass works from one consistent snapshot
        // even if a setter replaces a field meanwhile.
        com.brinelio.sovi.browse.songs.FilteredSongPosition position = mPosition;
        com.brinelio.sovi.model.content.Song song = mSong;
        android.view.View.OnClickListener overflowClickListener = mOverflowClickListener;
        com.brinelio.sovi.browse.songs.CurrentSongPosition positionPosition = null;
        com.brinelio.sovi.model.player.SongCursor positionSongCursor = null;
        long songCursorLength = 0;
        long songCursorPosition = 0;
        int songCursorLengthInt = 0;
        int songCursorPositionInt = 0;
        boolean positionPlayingSong = false;
        int positionIsPlayingSongVISIBLEGONE = 0;
        int explicitValue = 0;
        java.lang.String songArtist = null;
        java.lang.String songLengthString = null;
        java.lang.String songImageURL = null;
        java.lang.String songLengthContentDescription = null;
        java.lang.String songName = null;
        com.brinelio.sovi.model.content.Quality songQuality = null;
        int songQualityBluOS4IndicatorResource = 0;
        boolean songExplicitValueGo0 = false;
        boolean songQualityBluOS4IndicatorResourceGo0 = false;
        int songExplicitValueGo0VISIBLEGONE = 0;
        int songQualityBluOS4IndicatorResourceGo0VISIBLEGONE = 0;

        // 0x73 is the union of the two position masks below, so neither position read runs when
        // only the song or the listener changed.
        if ((dirtyFlags & 0x73L) != 0) {

            // 0x53 covers the nested position, the position itself, the song cursor and full
            // invalidation, which are every input of the progress values.
            if ((dirtyFlags & 0x53L) != 0) {

                if (position != null) {
                    // read position.position
                    positionPosition = position.getPosition();
                }
                // Runs on every such pass, so observation follows whichever nested object is
                // current. When position is null this registers null and stops observing the old
                // one.
                updateRegistration(0, positionPosition);

                if (positionPosition != null) {
                    // read position.position.songCursor
                    positionSongCursor = positionPosition.getSongCursor();
                }

                if (positionSongCursor != null) {
                    // read position.position.songCursor.length
                    songCursorLength = positionSongCursor.getLength();
                    // read position.position.songCursor.position
                    songCursorPosition = positionSongCursor.getPosition();
                }
                // For example, a cursor length of 245 and position 30 give max 245 and progress
                // 30. A null position or cursor leaves both at 0. The long-to-int cast keeps only
                // the low 32 bits.
                songCursorLengthInt = (int) songCursorLength;
                songCursorPositionInt = (int) songCursorPosition;
            }

            // 0x62 covers the position, its playingSong property and full invalidation.
            if ((dirtyFlags & 0x62L) != 0) {

                if (position != null) {
                    // read position.playingSong
                    positionPlayingSong = position.isPlayingSong();
                }
                if(positionPlayingSong) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
                // A null position counts as not playing, so the bar is GONE.
                positionIsPlayingSongVISIBLEGONE = positionPlayingSong ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }

        // Any Song change or full invalidation recomputes every Song-derived value. A null Song
        // leaves all strings null and both numbers 0.
        if ((dirtyFlags & 0x44L) != 0) {


                if (song != null) {
                    // read song.explicitValue()
                    explicitValue = song.explicitValue();
                    // read song.artist
                    songArtist = song.getArtist();
                    // read song.lengthString
                    songLengthString = song.getLengthString();
                    // read song.imageURL
                    songImageURL = song.getImageURL();
                    // read song.lengthContentDescription
                    songLengthContentDescription = song.getLengthContentDescription();
                    // read song.name
                    songName = song.getName();
                    // read song.quality
                    songQuality = song.getQuality();
                }
            // For example, explicitValue 1 shows the explicit badge, while 0, a negative value or
            // a null Song hides it with GONE.
            songExplicitValueGo0 = explicitValue > 0;
            if(songExplicitValueGo0) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }

                if (songQuality != null) {
                    // read songQuality.BluOS4IndicatorResource
                    songQualityBluOS4IndicatorResource = songQuality.getBluOS4IndicatorResource();
                }
            songExplicitValueGo0VISIBLEGONE = songExplicitValueGo0 ? android.view.View.VISIBLE : android.view.View.GONE;
            // A null quality or a resource id of 0 hides the quality badge; only the badge's
            // visibility is set here.
            songQualityBluOS4IndicatorResourceGo0 = songQualityBluOS4IndicatorResource > 0;
            if(songQualityBluOS4IndicatorResourceGo0) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
            songQualityBluOS4IndicatorResourceGo0VISIBLEGONE = songQualityBluOS4IndicatorResourceGo0 ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0x44L) != 0) {
            this.explicitIndicator.setVisibility(songExplicitValueGo0VISIBLEGONE);
            // Artwork is loaded from the Song's image URL, with the placeholder drawable passed
            // alongside; the last two arguments are 0 and null.
            com.brinelio.sovi.ui.BindingAdapters.loadImageFromResourceOrUrl(this.mboundView1, songImageURL, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_browse_artwork_placeholder), 0, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, songName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, songArtist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, songLengthString);
            this.qualityIndicator.setVisibility(songQualityBluOS4IndicatorResourceGo0VISIBLEGONE);
            // setContentDescription exists only from API level 4, so the length description is
            // applied only on builds at or above it.
            if (getBuildSdkInt() >= 4) {
                this.mboundView5.setContentDescription(songLengthContentDescription);
            }
        }
        // The same listener both handles clicks on mboundView7 and is passed to the visibility
        // adapters for mboundView7 and mboundView8.
        if ((dirtyFlags & 0x48L) != 0) {
            this.mboundView7.setOnClickListener(overflowClickListener);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView7, overflowClickListener);
            com.brinelio.sovi.ui.BindingAdapters.hideWhenNotNull(this.mboundView8, overflowClickListener);
        }
        // Max is set before progress, so with 245 and 30 the progress is applied against the new
        // max.
        if ((dirtyFlags & 0x53L) != 0) {
            this.mboundView9.setMax(songCursorLengthInt);
            this.mboundView9.setProgress(songCursorPositionInt);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.mboundView9.setVisibility(positionIsPlayingSongVISIBLEGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position.position
        flag 1 (0x2L): position
        flag 2 (0x4L): song
        flag 3 (0x8L): overflowClickListener
        flag 4 (0x10L): position.position.songCursor
        flag 5 (0x20L): position.playingSong
        flag 6 (0x40L): null
        flag 7 (0x80L): song.explicitValue() > 0 ? View.VISIBLE : View.GONE
        flag 8 (0x100L): song.explicitValue() > 0 ? View.VISIBLE : View.GONE
        flag 9 (0x200L): songQuality.BluOS4IndicatorResource > 0 ? View.VISIBLE : View.GONE
        flag 10 (0x400L): songQuality.BluOS4IndicatorResource > 0 ? View.VISIBLE : View.GONE
        flag 11 (0x800L): position.playingSong ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): position.playingSong ? View.VISIBLE : View.GONE
    flag mapping end*/
}
