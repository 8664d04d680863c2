/*
 * Binds a song row's views to three inputs: a FilteredSongPosition (observed, together with the
 * CurrentSongPosition nested in it), a Song and an overflow click listener. Setters and change
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits, recomputes only the values whose bits are set, and writes them into the
 * views. The position drives the progress bar's visibility, maximum and progress; the song drives
 * artwork, name, artist, length text and the explicit and quality indicators; the listener drives
 * the overflow button and view 9. Every read and write of mDirtyFlags happens while holding the
 * object's monitor.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public class ItemBrowseSongBindingImpl extends ItemBrowseSongBinding {

    /**
     * Both static tables are null, so mapBindings works with no included layouts and no extra id
     * lookups.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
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
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.ImageButton mboundView8;
    @NonNull
    private final android.view.View mboundView9;

    /**
     * mapBindings collects the root's bound views into an array of 10 slots, indices 0 to 9, which
     * the private constructor then unpacks by index.
     */
    public ItemBrowseSongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemBrowseSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 reserves observer slots 0 (the nested CurrentSongPosition)
        // and 1 (the FilteredSongPosition), used by updateRegistration and onFieldChange; the
        // ImageViews in slots 5 and 7 go to the superclass fields.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            );
        // Each bound view's tag is cleared once the view is taken from the array, so the tag that
        // marked it for mapBindings does not stay on the view.
        this.explicitIndicator.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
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
        // Tags the root with this binding; invalidateAll then replaces the all-ones initial flags
        // with 0x40, so the first executeBindings fills every view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting only 0x40 is enough to refresh everything, because every mask tested in
     * executeBindings (0x53, 0x62, 0x44, 0x48) includes that bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending; the flags return to zero only when executeBindings takes
     * them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id. Ids it does not handle return false, so the caller knows this
     * layout has no such variable; a value of the wrong type for a handled id fails its cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 78: position, 97: song, 66: overflowClickListener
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

    /**
     * Moves observer slot 1 to the new position (null just drops the listener), then sets 0x2,
     * which falls under both the progress mask 0x53 and the playing-state mask 0x62.
     */
    @Override
    public void setPosition(@Nullable com.brinelio.sovi.browse.songs.FilteredSongPosition Position) {
        updateRegistration(1, Position);
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    /**
     * The song is not observed, so changes inside the same Song object show only after another
     * setSong or invalidateAll; 0x4 selects the song block (mask 0x44).
     */
    @Override
    public void setSong(@Nullable com.brinelio.sovi.model.content.Song Song) {
        this.mSong = Song;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }
    /**
     * 0x8 selects only the overflow block (mask 0x48), so a new listener leaves song and progress
     * views untouched.
     */
    @Override
    public void setOverflowClickListener(@Nullable android.view.View.OnClickListener OverflowClickListener) {
        this.mOverflowClickListener = OverflowClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    /**
     * Routes a change notification from an observed object by its observer slot; returning true
     * marks the binding dirty so a rebind follows, while false means the change is ignored.
     */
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
    /**
     * Any property change (field id 0) on the nested CurrentSongPosition sets 0x1, and a
     * songCursor change sets 0x10; both fall only under mask 0x53, so only the progress bar values
     * are recomputed.
     */
    private boolean onChangePositionPosition(com.brinelio.sovi.browse.songs.CurrentSongPosition PositionPosition, int fieldId) {
        // 0: any property, 98: songCursor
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
    /**
     * Field id 0 sets 0x2 (progress and playing state). A change of the position property sets
     * 0x1, so the nested object is read again and re-registered. A playingSong change sets 0x20,
     * which only the playing-state mask 0x62 includes.
     */
    private boolean onChangePosition(com.brinelio.sovi.browse.songs.FilteredSongPosition Position, int fieldId) {
        // 0: any property, 78: position, 76: playingSong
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
        // Flags are copied and cleared in one locked step, so a setter or callback that runs
        // during this pass sets fresh bits and schedules another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brinelio.sovi.browse.songs.FilteredSongPosition position = mPosition;
        int songExplicitValue = 0;
        boolean playingSong = false;
        java.lang.String songArtist = null;
        java.lang.String songLengthString = null;
        int explicitIndicatorVisibility = 0;
        com.brinelio.sovi.browse.songs.CurrentSongPosition positionPosition = null;
        android.view.View.OnClickListener overflowClickListener = mOverflowClickListener;
        java.lang.String songImageURL = null;
        java.lang.String songLengthContentDescription = null;
        long songLength = 0;
        int progressMax = 0;
        java.lang.String songName = null;
        boolean songExplicit = false;
        boolean songHasQualityIndicator = false;
        int qualityIndicatorVisibility = 0;
        long songPosition = 0;
        com.brinelio.sovi.model.content.Song song = mSong;
        int playingSongVisibility = 0;
        com.brinelio.sovi.model.content.Quality songQuality = null;
        int songQualityIndicatorResource = 0;
        com.brinelio.sovi.model.player.SongCursor positionPositionSongCursor = null;
        int progress = 0;

        // Runs on 0x1, 0x2, 0x10 or 0x40; a null position or nested object, or a null cursor,
        // leaves length and position at 0, giving an empty bar with max 0.
        if ((dirtyFlags & 0x53L) != 0) {

                    // read position.position
                    positionPosition = position != null ? position.getPosition() : null;
                    // Registering slot 0 on each recompute moves the observer to whatever nested
                    // object the position now holds, and a null value removes it.
                    updateRegistration(0, positionPosition);
                    // read position.position.songCursor
                    positionPositionSongCursor = positionPosition != null ? positionPosition.getSongCursor() : null;

                    if(positionPositionSongCursor!= null) {
                        // read position.position.songCursor.length
                        songLength = positionPositionSongCursor.getLength();
                        // read position.position.songCursor.position
                        songPosition = positionPositionSongCursor.getPosition();
                    }

                    // A cursor with length 240000 and position 60000 gives max 240000 and progress
                    // 60000, a bar one quarter full; the long values are narrowed to int because
                    // the ProgressBar setters take int.
                    progressMax = (int) songLength;
                    progress = (int) songPosition;
            }
        // Runs on 0x2, 0x20 or 0x40; the progress bar is VISIBLE only while the position reports a
        // playing song, and GONE when the position is null.
        if ((dirtyFlags & 0x62L) != 0) {

                    // read position.playingSong
                    playingSong = position != null ? position.isPlayingSong() : false;
                // The bits ORed here (0x800/0x1000, and likewise 0x80/0x100 and 0x200/0x400 below)
                // only record which branch a boolean took in the local copy; no later mask
                // includes them, so they do not change which views are written.
                if((dirtyFlags & 0x62L) != 0) {
                    if(playingSong) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read position.playingSong ? View.VISIBLE : View.GONE
                    playingSongVisibility = ((playingSong) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        // Runs on 0x4 or 0x40. A null song leaves every text and the image URL null and
        // explicitValue at 0, so both indicators become GONE.
        if ((dirtyFlags & 0x44L) != 0) {

                if (song != null) {
                    // read song.explicitValue
                    songExplicitValue = song.explicitValue();
                    // read song.artist
                    songArtist = song.getArtist();
                    // read song.lengthString
                    songLengthString = song.getLengthString();
                    // read song.imageURL
                    songImageURL = song.getImageURL();
                    // read song.getLengthContentDescription()
                    songLengthContentDescription = song.getLengthContentDescription();
                    // read song.name
                    songName = song.getName();
                    // read song.quality
                    songQuality = song.getQuality();
                }

                // read song.explicitValue > 0
                songExplicit = (songExplicitValue) > (0);
            // An explicitValue of 1 makes the explicit indicator VISIBLE; 0 or any negative value
            // makes it GONE.
            if((dirtyFlags & 0x44L) != 0) {
                if(songExplicit) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read song.explicitValue > 0 ? View.VISIBLE : View.GONE
                explicitIndicatorVisibility = (songExplicit) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read song.quality.indicatorResource
                songQualityIndicatorResource = songQuality != null ? songQuality.getIndicatorResource() : 0;
                // read song.quality.indicatorResource > 0
                songHasQualityIndicator = (songQualityIndicatorResource) > (0);
            // A quality whose indicator resource id is positive shows the quality indicator; a
            // null quality or an id of 0 hides it with GONE.
            if((dirtyFlags & 0x44L) != 0) {
                if(songHasQualityIndicator) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read song.quality.indicatorResource > 0 ? View.VISIBLE : View.GONE
                qualityIndicatorVisibility = (songHasQualityIndicator) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }

        // Playing state is written apart from progress, so a playingSong change (0x20) does not
        // reset max and progress, and a cursor change does not touch visibility.
        if ((dirtyFlags & 0x62L) != 0) {

                this.mboundView1.setVisibility(playingSongVisibility);
        }
        // setMax runs before setProgress so that a progress larger than the old maximum is not
        // clamped to it.
        if ((dirtyFlags & 0x53L) != 0) {

                this.mboundView1.setMax(progressMax);
                this.mboundView1.setProgress(progress);
        }
        // Runs on 0x8 or 0x40; the same listener, possibly null, goes to the button's click
        // handler and to the adapters for the button and view 9, so all three change together.
        if ((dirtyFlags & 0x48L) != 0) {

                this.mboundView8.setOnClickListener(overflowClickListener);
                com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView8, overflowClickListener);
                com.brinelio.sovi.ui.BindingAdapters.hideWhenNotNull(this.mboundView9, overflowClickListener);
        }
        if ((dirtyFlags & 0x44L) != 0) {

                this.explicitIndicator.setVisibility(explicitIndicatorVisibility);
            // The placeholder drawable is looked up from the artwork view's context on each song
            // change and passed with the URL to the shared image adapter.
            com.brinelio.sovi.ui.BindingAdapters.loadImageFromResourceOrUrl(this.mboundView2, songImageURL, AppCompatResources.getDrawable(this.mboundView2.getContext(), R.drawable.ic_browse_artwork_placeholder), 0, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, songName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, songArtist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, songLengthString);
                this.qualityIndicator.setVisibility(qualityIndicatorVisibility);
            // setContentDescription exists only from API level 4, so the call is guarded by the
            // build SDK check.
            if (getBuildSdkInt() >= 4) {
                    this.mboundView6.setContentDescription(songLengthContentDescription);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
