/*
 * Exposes one public static array holding eight fixed integer values.
 */
package com.dorrorel;

public final class IdArrays
{	
	public static final int [] idList = { 2130968653, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130969314};
}
