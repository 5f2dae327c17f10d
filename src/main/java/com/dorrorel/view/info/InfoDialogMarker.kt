package com.dorrorel.view.info

/**
 * Marker type passed as the type parameter of [InfoDialogFragment]'s base class.
 */
interface InfoDialogMarker
