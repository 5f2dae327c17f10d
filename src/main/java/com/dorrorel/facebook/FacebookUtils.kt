/*
 * Declares an empty class with no members or behaviour.
 */
package com.dorrorel.facebook

class FacebookUtils
