/*
 * Holds three tables: two from PhotoAngle ordinal (F 1, S 2, B 3) and one from EntryMode ordinal
 * (FIRST 1, NEW 2, EDIT 3), with unset entries reading 0.
 */
package com.dorrorel.photo.preview;

import com.dorrorel.model.EntryMode;
import com.dorrorel.model.PhotoAngle;

/** Strona zdjęcia i tryb formularza na numery gałęzi wyboru. */
public final class StageAndFormSwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[PhotoAngle.values().length];
  public static final int[] $EnumSwitchMapping$1;
  public static final int[] $EnumSwitchMapping$2;

  static {
    // The angle order here is F, S, B, so S gives 2 and B gives 3, whereas the angle tables in the
    // other packages give B 2 and S 3.
    PhotoAngle front = PhotoAngle.F;
    $EnumSwitchMapping$0[front.ordinal()] = 1;
    PhotoAngle side = PhotoAngle.S;
    $EnumSwitchMapping$0[side.ordinal()] = 2;
    PhotoAngle back = PhotoAngle.B;
    $EnumSwitchMapping$0[back.ordinal()] = 3;
    // The second angle table repeats the first exactly but is its own array.
    $EnumSwitchMapping$1 = new int[PhotoAngle.values().length];
    $EnumSwitchMapping$1[front.ordinal()] = 1;
    $EnumSwitchMapping$1[side.ordinal()] = 2;
    $EnumSwitchMapping$1[back.ordinal()] = 3;
    // This table is sized by EntryMode, not PhotoAngle, and any mode other than the three listed
    // stays 0.
    $EnumSwitchMapping$2 = new int[EntryMode.values().length];
    $EnumSwitchMapping$2[EntryMode.FIRST.ordinal()] = 1;
    $EnumSwitchMapping$2[EntryMode.NEW.ordinal()] = 2;
    $EnumSwitchMapping$2[EntryMode.EDIT.ordinal()] = 3;
  }
}
