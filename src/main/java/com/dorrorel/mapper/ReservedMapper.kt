/*
 * Declares an empty class with no members, state or behavior.
 */
package com.dorrorel.mapper

class ReservedMapper
