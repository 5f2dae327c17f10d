package com.dorrorel.view;

import com.dorrorel.model.ChangeEvent;

/** Rodzaj zdarzenia na numer gałęzi wyboru. */
public final class EventSwitchMap {
  /**
   * Any ChangeEvent constant not listed below, or added later, reads 0 and matches no branch.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[ChangeEvent.values().length];

  static {
    // For the names both maps share, numbering matches NotificationSwitchMap, 1 through 9.
    $EnumSwitchMapping$0[ChangeEvent.PHOTO_ADDED.ordinal()] = 1;
    $EnumSwitchMapping$0[ChangeEvent.PHOTO_DELETED.ordinal()] = 2;
    $EnumSwitchMapping$0[ChangeEvent.FEED_ADDED.ordinal()] = 3;
    $EnumSwitchMapping$0[ChangeEvent.FEED_DELETED.ordinal()] = 4;
    $EnumSwitchMapping$0[ChangeEvent.NEW_TRAINING_PLAN_ADDED.ordinal()] = 5;
    $EnumSwitchMapping$0[ChangeEvent.TRAINING_AVAILABLE.ordinal()] = 6;
    $EnumSwitchMapping$0[ChangeEvent.NEW_HYDRATION_PLAN_ADDED.ordinal()] = 7;
    $EnumSwitchMapping$0[ChangeEvent.SESSION_EXPIRED.ordinal()] = 8;
    $EnumSwitchMapping$0[ChangeEvent.ACCOUNT_DELETED.ordinal()] = 9;
  }
}
