/*
 * Maps NotificationType ordinals to branch numbers 1 through 11, from PHOTO_ADDED up to
 * DORROREL_DONE; any type not listed reads 0.
 */
package com.dorrorel.mapper;

import com.dorrorel.data.model.NotificationType;

/** Rodzaj powiadomienia na numer gałęzi wyboru. */
public final class NotificationSwitchMap {
  /**
   * Each slot is set by constant name, so reordering NotificationType changes which index holds a
   * number but not the number a name receives; SESSION_EXPIRED always yields 8.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[NotificationType.values().length];

  static {
    $EnumSwitchMapping$0[NotificationType.PHOTO_ADDED.ordinal()] = 1;
    $EnumSwitchMapping$0[NotificationType.PHOTO_DELETED.ordinal()] = 2;
    $EnumSwitchMapping$0[NotificationType.FEED_ADDED.ordinal()] = 3;
    $EnumSwitchMapping$0[NotificationType.FEED_DELETED.ordinal()] = 4;
    $EnumSwitchMapping$0[NotificationType.NEW_TRAINING_PLAN_ADDED.ordinal()] = 5;
    $EnumSwitchMapping$0[NotificationType.TRAINING_AVAILABLE.ordinal()] = 6;
    $EnumSwitchMapping$0[NotificationType.NEW_HYDRATION_PLAN_ADDED.ordinal()] = 7;
    $EnumSwitchMapping$0[NotificationType.SESSION_EXPIRED.ordinal()] = 8;
    $EnumSwitchMapping$0[NotificationType.ACCOUNT_DELETED.ordinal()] = 9;
    // TRAINING_FINISHED and DORROREL_DONE take 10 and 11, the last two numbers in this table.
    $EnumSwitchMapping$0[NotificationType.TRAINING_FINISHED.ordinal()] = 10;
    $EnumSwitchMapping$0[NotificationType.DORROREL_DONE.ordinal()] = 11;
  }
}
