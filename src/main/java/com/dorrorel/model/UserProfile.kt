/*
 * Plain profile value; id and picture stay private and mutable.
 */
package com.dorrorel.model

data class UserProfile(private var id: String?, val name: String, private var picture: String?)
