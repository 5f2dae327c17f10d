/*
 * A marker interface with no members, implemented by FacebookProfileTrackerImpl.
 */
package com.dorrorel.facebook2

interface FacebookProfileTracker {
}
