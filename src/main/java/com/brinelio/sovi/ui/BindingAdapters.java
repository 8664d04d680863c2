/*
 * Static helpers that set an image, text, visibility, margins or text appearance on a view from
 * plain values. Each one writes directly to the view it is given and keeps no state. The
 * visibility helpers treat a Boolean as its own truth value and any other object by whether it is
 * null.
 */
package com.brinelio.sovi.ui;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.TextViewCompat;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.brinelio.sovi.glide.GlideApp;

/**
 * Static binding adapters that bind values to views.
 */
public class BindingAdapters {

	/**
	 * The first matching source wins: a non-zero placeholderResource, then an android.resource
	 * URL, then a Glide load with a placeholder, then a plain Glide load, then the placeholder
	 * drawable. With a null URL and null drawable the view is left unchanged.
	 */
	public static void loadImageFromResourceOrUrl(ImageView imageView, String imageUrl,
	                                              Drawable placeholderDrawable, int placeholderResource, String scaleType) {
		if (placeholderResource != 0) {
			imageView.setImageResource(placeholderResource);
		} else if (imageUrl != null && imageUrl.startsWith("android.resource://")) {
			Uri resourceUri = Uri.parse(imageUrl);

			// Looks up the drawable named by the URL's last path segment in the fixed package
			// "com.brinelio.sovi.bluesound".
			int resourceId = imageView.getContext().getResources().getIdentifier(resourceUri.getLastPathSegment(), "drawable", "com.brinelio.sovi.bluesound");
			imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(), resourceId));
		} else if (imageUrl != null && placeholderDrawable != null) {
			// The placeholder also serves as the error image, so a failed load looks the same as
			// one still loading.
			RequestOptions requestOptions = new RequestOptions()
					.placeholder(placeholderDrawable)
					.error(placeholderDrawable)
					.fitCenter();

			// A substring test, so any scaleType text that contains "circleCrop" adds the circular
			// crop on top of fitCenter.
			if (scaleType != null && scaleType.contains("circleCrop")) {
				requestOptions = requestOptions.circleCrop();
			}

			GlideApp.with(imageView.getContext())
					.load(imageUrl)
					.transition(GenericTransitionOptions.with(android.R.anim.fade_in))
					.apply(requestOptions)
					.into(imageView);
		} else if (imageUrl != null) {
			GlideApp.with(imageView.getContext())
					.load(imageUrl)
					.transition(GenericTransitionOptions.with(android.R.anim.fade_in))
					.into(imageView);
		} else if (placeholderDrawable != null) {
			imageView.setImageDrawable(placeholderDrawable);
		}
	}

	/**
	 * A resource id of 0 means "none", so the string is used, including when it is null.
	 */
	public static void titleResourceOrString(TextView view, int resource, String string) {
		if (resource != 0) {
			view.setText(resource);
		} else {
			view.setText(string);
		}
	}

	public static void visibleWhenNotNull(View view, Object value) {
		// A Boolean counts as its own value, not as null. For example, false gives GONE, true
		// gives VISIBLE, null gives GONE and "x" gives VISIBLE.
		boolean isNull = value == null;
		if (value instanceof Boolean) {
			Boolean booleanValue = (Boolean) value;
			isNull = !booleanValue;
		}
		view.setVisibility(isNull ? View.GONE : View.VISIBLE);
	}

	public static void hideWhenNotNull(View view, Object value) {
		boolean isNotNull = value != null;
		if (value instanceof Boolean) {
			Boolean booleanValue = (Boolean) value;
			isNotNull = booleanValue;
		}
		// The inverse of visibleWhenNotNull: true or any non-null non-Boolean gives GONE, and
		// false or null gives VISIBLE.
		view.setVisibility(isNotNull ? View.GONE : View.VISIBLE);
	}

	public static void invisibleWhenNotNull(View view, Object value) {
		boolean isNotNull = value != null;
		if (value instanceof Boolean) {
			Boolean booleanValue = (Boolean) value;
			isNotNull = booleanValue;
		}
		// INVISIBLE keeps the view's layout space, unlike hideWhenNotNull.
		view.setVisibility(isNotNull ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Codes local to these helpers, not the View visibility constants.
	 */
	private static final int VISIBILITY_GONE = 0;
	private static final int VISIBILITY_INVISIBLE = 1;
	private static final int VISIBILITY_VISIBLE = 2;

	public static void ternaryVisibility(View view, Object value) {
		int visibility = VISIBILITY_VISIBLE;
		// A non-Integer value, or any Integer other than 0 or 1, leaves the view VISIBLE. For
		// example, 5 gives VISIBLE.
		if (value instanceof Integer) {
			visibility = (Integer) value;
		}
		view.setVisibility(
				visibility == VISIBILITY_GONE ? View.GONE :
						visibility == VISIBILITY_INVISIBLE ? View.INVISIBLE :
								View.VISIBLE);
	}

	public static void setLayoutMarginLeft(ViewGroup viewGroup, float marginLeft) {
		// The parent must supply MarginLayoutParams, or the cast throws ClassCastException.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
		// The cast truncates toward zero, so 12.7 becomes 12. Setting the params again makes the
		// change take effect in layout.
		layoutParams.leftMargin = (int) marginLeft;
		viewGroup.setLayoutParams(layoutParams);
	}

	public static void setLayoutMarginBottom(ViewGroup viewGroup, float marginBottom) {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
		layoutParams.bottomMargin = (int) marginBottom;
		viewGroup.setLayoutParams(layoutParams);
	}

	public static void textAppearanceStyle(TextView textView, int styleResId) {
		TextViewCompat.setTextAppearance(textView, styleResId);
	}
}
