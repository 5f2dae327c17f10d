package com.dorrorel.view.training

/**
 * Marker type returned by DorrorelCompletedFragment's getOwnerClass; it declares no members.
 */
interface DorrorelCompletedPresenter
