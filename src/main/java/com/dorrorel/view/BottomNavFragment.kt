package com.dorrorel.view

/**
 * Marker interface for fragments that keep the bottom navigation visible
 */
interface BottomNavFragment
