/*
 * Declares an internal class, with an empty body, that implements FacebookSession.Listener.
 */
package com.dorrorel

import com.dorrorel.facebook.FacebookSession

internal class FitnessAppApplicationHelper : FacebookSession.Listener
