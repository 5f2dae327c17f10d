package com.dorrorel.view.training

/**
 * Marker type returned by TrainingSummaryFragment's getOwnerClass; it declares no members.
 */
interface TrainingSummaryView
