/*
 * Carries a message and a title to an error dialog fragment through its argument bundle, which
 * injectArguments later copies into the fragment's message and title fields.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.os.Bundle;

import androidx.annotation.NonNull;

public final class ErrorDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public ErrorDialogFragmentBuilder(@NonNull CharSequence message, @NonNull CharSequence title) {
    mArguments.putCharSequence("message", message);
    mArguments.putCharSequence("title", title);
  }

  public static ErrorDialogFragment newErrorDialogFragment(@NonNull CharSequence message,
      @NonNull CharSequence title) {
    return new ErrorDialogFragmentBuilder(message, title)
        .build();
  }

  /**
   * Keys are checked in order, and each field is assigned right after its check, so a bundle with
   * a message but no title throws only after message is already set on the fragment.
   */
  static final void injectArguments(ErrorDialogFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("message")) {
      throw new IllegalStateException("required argument message is not set");
    }
    fragment.message = args.getCharSequence("message");
    if (!args.containsKey("title")) {
      throw new IllegalStateException("required argument title is not set");
    }
    fragment.title = args.getCharSequence("title");
  }

  public ErrorDialogFragment build() {
    ErrorDialogFragment fragment = new ErrorDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Both build methods attach this builder's single Bundle instance, so fragments built from the
   * same builder share it.
   */
  public <F extends ErrorDialogFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
