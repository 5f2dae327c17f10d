/*
 * Declares a marker type for views with no members.
 */
package com.dorrorel.base

interface BaseView
