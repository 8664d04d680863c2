package com.brinelio.sovi.view.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that holds one GifMovieView filling the whole frame, and forwards the image path to it.
 */
public class GifImageHolder extends FrameLayout implements IImageView {

    /**
     * Field initializers run after super(...), so getContext() already returns the constructor's
     * context. Every constructor must add this single child with addView, or the frame stays
     * empty.
     */
    private final GifMovieView movieView = new GifMovieView(getContext());

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public GifImageHolder(Context context) {
        super(context);
        addView(movieView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     * <p>
     * <p>
     * The method onFinishInflate() will be called after all children have been
     * added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public GifImageHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(movieView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Perform inflation from XML and apply a class-specific base style. This
     * constructor of View allows subclasses to use their own base style when
     * they are inflating. For example, a Button class's constructor would call
     * this version of the super class constructor and supply
     * <code>R.attr.buttonStyle</code> for <var>defStyle</var>; this allows the
     * theme's button style to modify all of the base view attributes (in
     * particular its background) as well as the Button class's attributes.
     *
     * @param context    The Context the view is running in, through which it can
     *                   access the current theme, resources, etc.
     * @param attrs      The attributes of the XML tag that is inflating the view.
     * @param defStyle   The default style to apply to this view. If 0, no style
     *                   will be applied (beyond what is included in the theme). This may
     *                   either be an attribute resource, whose value will be retrieved
     *                   from the current theme, or an explicit style resource.
     */
    public GifImageHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addView(movieView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setImagePath(String img) {
        // Delegates to the child, which ignores empty paths and keeps showing what it last loaded.
        movieView.setImagePath(img);
    }
}
