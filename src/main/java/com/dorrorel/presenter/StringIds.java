/*
 * Holds two Android string resource ids, for a title and a message, read from R.
 */
package com.dorrorel.presenter;

import com.dorrorel.R;

public final class StringIds {
  public static final int titleResId;
  public static final int messageResId;

  static {
    titleResId = R.string.title;
    messageResId = R.string.message;
  }
}
