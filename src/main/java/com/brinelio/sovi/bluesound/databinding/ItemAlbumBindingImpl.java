/*
 * Concrete binding for the album item. It captures the eight tagged views once and records which
 * variables changed as bits in mDirtyFlags. On each binding pass it copies the album text,
 * artwork, indicator visibilities and button listeners into the views. Each setter stores its
 * value, sets its bit and asks for a rebind; executeBindings later reads and clears all bits at
 * once and updates only the view groups whose bits were set. The play-all button gets one click
 * callback that calls back into this class, which reads the current listener and album at click
 * time.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public class ItemAlbumBindingImpl extends ItemAlbumBinding implements com.brinelio.sovi.bluesound.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.brinelio.sovi.view.ForegroundLinearLayout mboundView0;
    @NonNull
    private final com.brinelio.sovi.view.SquareImageView mboundView1;
    @NonNull
    private final android.widget.ImageButton mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageButton mboundView7;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ItemAlbumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the layout and returns the eight views indexed by their binding tag;
        // there are no included layouts or id-only views, so both lookup tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        // Clearing each tag removes the binding marker from the view once it is held in a field.
        this.explicitIndicator.setTag(null);
        this.mboundView0 = (com.brinelio.sovi.view.ForegroundLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.brinelio.sovi.view.SquareImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.ImageButton) bindings[7];
        this.mboundView7.setTag(null);
        this.qualityIndicator.setTag(null);
        // Ties this binding to the root view so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback14 = new com.brinelio.sovi.bluesound.generated.callback.OnClickListener(this, 1);
        // Ends by marking everything dirty, so the first binding pass fills every view even before
        // any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit map used throughout: 0x1 play-all listener, 0x2 album, 0x4 overflow
                // listener, 0x8 everything. Setting only 0x8 still redraws every group, because
                // each mask in executeBindings includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not use, so a caller setting variables
        // generically can tell the value was ignored; a value of the wrong type for a known id
        // fails the cast.
        boolean variableSet = true;
        // playAllClickListener
        if (69 == variableId) {
            setPlayAllClickListener((com.brinelio.sovi.browse.songcollection.SongCollectionPlayAllClickListener) variable);
        }
        // album
        else if (4 == variableId) {
            setAlbum((com.brinelio.sovi.model.content.Album) variable);
        }
        // overflowClickListener
        else if (66 == variableId) {
            setOverflowClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayAllClickListener(@Nullable com.brinelio.sovi.browse.songcollection.SongCollectionPlayAllClickListener PlayAllClickListener) {
        this.mPlayAllClickListener = PlayAllClickListener;
        // The bit is set under the same lock that executeBindings uses to read and clear the
        // flags, so a set made during a pass stays for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are told of the change first; the rebind is then scheduled rather than run at
        // once, so several sets in a row lead to one pass.
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setAlbum(@Nullable com.brinelio.sovi.model.content.Album Album) {
        this.mAlbum = Album;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setOverflowClickListener(@Nullable android.view.View.OnClickListener OverflowClickListener) {
        this.mOverflowClickListener = OverflowClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one locked step, so the work below uses a fixed set of bits.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String albumName = null;
        java.lang.String albumImageURL = null;
        java.lang.String albumArtist = null;
        com.brinelio.sovi.model.content.Quality albumQuality = null;
        int albumExplicitValue = 0;
        int albumQualityIndicatorResource = 0;
        int playAllVisibility = 0;
        int explicitIndicatorVisibility = 0;
        int qualityIndicatorVisibility = 0;
        int overflowVisibility = 0;
        boolean playAllClickListenerJavaLangObjectNull = false;
        boolean overflowClickListenerJavaLangObjectNull = false;
        boolean albumExplicitValueIntZero = false;
        boolean albumQualityIndicatorIntZero = false;
        // Fields are copied to locals once, so each group below sees one consistent value even if
        // a setter runs meanwhile.
        com.brinelio.sovi.browse.songcollection.SongCollectionPlayAllClickListener playAllClickListener = mPlayAllClickListener;
        android.view.View.OnClickListener overflowClickListener = mOverflowClickListener;
        com.brinelio.sovi.model.content.Album album = mAlbum;

        // Mask 0x9 is the play-all bit plus the full-refresh bit. A null listener makes the
        // play-all button GONE, and any listener makes it VISIBLE.
        if ((dirtyFlags & 0x9L) != 0) {
            // read playAllClickListener == null
            playAllClickListenerJavaLangObjectNull = (playAllClickListener) == (null);
            if ((dirtyFlags & 0x9L) != 0) {
                if (playAllClickListenerJavaLangObjectNull) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }

            // read playAllClickListener == null ? View.GONE : View.VISIBLE
            playAllVisibility = ((playAllClickListenerJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0xa covers album changes. With a null album every value keeps its default: the
        // texts become null, explicitValue is 0 and both indicators end GONE.
        if ((dirtyFlags & 0xaL) != 0) {

                if (album != null) {
                    // read album.explicitValue()
                    albumExplicitValue = album.explicitValue();
                    // read album.artist
                    albumArtist = album.getArtist();
                    // read album.name
                    albumName = album.getName();
                    // read album.imageURL
                    albumImageURL = album.getImageURL();
                    // read album.quality
                    albumQuality = album.getQuality();
                }

            // read album.explicitValue() > 0
            albumExplicitValueIntZero = (albumExplicitValue) > (0);
            // An explicitValue above 0, say 1, shows the explicit image; 0 or a negative value
            // hides it.
            if ((dirtyFlags & 0xaL) != 0) {
                if (albumExplicitValueIntZero) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }

            // read album.quality.indicatorResource
            albumQualityIndicatorResource = ((albumQuality) != null) ? albumQuality.getIndicatorResource() : 0;
            // read album.explicitValue() > 0 ? View.VISIBLE : View.GONE
            explicitIndicatorVisibility = ((albumExplicitValueIntZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            // read (album.quality.indicatorResource) > (0)
            albumQualityIndicatorIntZero = (albumQualityIndicatorResource) > (0);
            // A quality whose indicator resource is a positive id shows the quality image; a null
            // quality or a resource of 0 hides it.
            if ((dirtyFlags & 0xaL) != 0) {
                if (albumQualityIndicatorIntZero) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }

            // read (album.quality.indicatorResource) > (0) ? View.VISIBLE : View.GONE
            qualityIndicatorVisibility = ((albumQualityIndicatorIntZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0xc covers the overflow listener; whether one is set is all that decides the
        // overflow button's visibility.
        if ((dirtyFlags & 0xcL) != 0) {

                // read overflowClickListener == null
                overflowClickListenerJavaLangObjectNull = (overflowClickListener) == (null);
            if ((dirtyFlags & 0xcL) != 0) {
                if (overflowClickListenerJavaLangObjectNull) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }

                // read overflowClickListener == null ? View.GONE : View.VISIBLE
                overflowVisibility = ((overflowClickListenerJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // All album-driven updates run together: indicator visibility, artwork from the image URL
        // with the album placeholder drawable, name, artist, and the artist view passed with the
        // artist to visibleWhenNotNull.
        if ((dirtyFlags & 0xaL) != 0) {

            this.explicitIndicator.setVisibility(explicitIndicatorVisibility);
            com.brinelio.sovi.ui.BindingAdapters.loadImageFromResourceOrUrl(this.mboundView1, albumImageURL, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView1.getContext(), R.drawable.ic_browse_artwork_placeholder_album), 0, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, albumName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, albumArtist);
            com.brinelio.sovi.ui.BindingAdapters.visibleWhenNotNull(this.mboundView4, albumArtist);
            this.qualityIndicator.setVisibility(qualityIndicatorVisibility);
        }
        // The click callback is attached only on a full refresh. It reads the listener and album
        // when clicked, so later setter calls need no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView2.setOnClickListener(mCallback14);
        }
        // The overflow listener goes straight to the button, so setting it to null removes the
        // earlier click listener.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView7.setOnClickListener(overflowClickListener);
            this.mboundView7.setVisibility(overflowVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView2.setVisibility(playAllVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // album
        com.brinelio.sovi.model.content.Album album = mAlbum;
        // playAllClickListener != null
        boolean playAllClickListenerJavaLangObjectNull = false;
        // playAllClickListener
        com.brinelio.sovi.browse.songcollection.SongCollectionPlayAllClickListener playAllClickListener = mPlayAllClickListener;

        // True when a listener is set; with none, a click does nothing. The album passed is the
        // one current at click time and may be null.
        playAllClickListenerJavaLangObjectNull = (playAllClickListener) != (null);
        if (playAllClickListenerJavaLangObjectNull) {

            playAllClickListener.onPlayAllClicked(album);
        }
    }
}
