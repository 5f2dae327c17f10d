/*
 * Republishes, under identical names, id values read from the generated com.dorrorel.R.id class,
 * so other code can name views through ViewIds rather than R.id. The first part is grouped by
 * letter: each letter has an Upper and a Lower base id, each followed by numbered variants.
 * Letters A to O carry Upper suffixes 0 to 4 and Lower suffixes 0 to 5, while P to Z stop the
 * Lower suffixes at 4. The second part lists ids for other views, sorted by name. Each field is a
 * fixed int with no shared state, methods or required call order.
 */
package com.dorrorel;

public final class ViewIds
{	
	// Letter A
	public static final int viewUpperA = com.dorrorel.R.id.viewUpperA;
	/**
	 * Each field copies the value of the R.id field with the same name, so ViewIds.viewUpperA0 and
	 * R.id.viewUpperA0 always compare equal and either can be passed wherever a view id is
	 * expected.
	 */
	public static final int viewUpperA0 = com.dorrorel.R.id.viewUpperA0;
	/**
	 * If the R.id fields are compile-time constants, these fields are too, and callers compile the
	 * number straight into their own code; otherwise the value is read once, when ViewIds is first
	 * initialised, and cannot change afterwards.
	 */
	public static final int viewUpperA1 = com.dorrorel.R.id.viewUpperA1;
	/**
	 * Static initialisers run in declaration order, but every field here reads only R.id and never
	 * another ViewIds field, so moving lines around changes no value.
	 */
	public static final int viewUpperA2 = com.dorrorel.R.id.viewUpperA2;
	public static final int viewUpperA3 = com.dorrorel.R.id.viewUpperA3;
	/**
	 * Suffix 4 is the last numbered Upper entry for every letter in this class; no letter declares
	 * an Upper suffix 5, so code indexing Upper variants must stay within 0 to 4.
	 */
	public static final int viewUpperA4 = com.dorrorel.R.id.viewUpperA4;
	/**
	 * The Lower group opens with its own unsuffixed base id, mirroring the Upper group, so each
	 * letter has two entries without a digit.
	 */
	public static final int viewLowerA = com.dorrorel.R.id.viewLowerA;
	public static final int viewLowerA0 = com.dorrorel.R.id.viewLowerA0;
	public static final int viewLowerA1 = com.dorrorel.R.id.viewLowerA1;
	public static final int viewLowerA2 = com.dorrorel.R.id.viewLowerA2;
	public static final int viewLowerA3 = com.dorrorel.R.id.viewLowerA3;
	public static final int viewLowerA4 = com.dorrorel.R.id.viewLowerA4;
	/**
	 * Letters A through O have a Lower suffix 5, giving six numbered Lower ids against five
	 * numbered Upper ones; from P onward the Lower suffixes end at 4.
	 */
	public static final int viewLowerA5 = com.dorrorel.R.id.viewLowerA5;
	
	// Letter B
	public static final int viewUpperB = com.dorrorel.R.id.viewUpperB;
	/**
	 * Block B repeats the layout of block A exactly: Upper base, five numbered Upper ids, Lower
	 * base, six numbered Lower ids, thirteen constants in all.
	 */
	public static final int viewUpperB0 = com.dorrorel.R.id.viewUpperB0;
	public static final int viewUpperB1 = com.dorrorel.R.id.viewUpperB1;
	public static final int viewUpperB2 = com.dorrorel.R.id.viewUpperB2;
	public static final int viewUpperB3 = com.dorrorel.R.id.viewUpperB3;
	public static final int viewUpperB4 = com.dorrorel.R.id.viewUpperB4;
	/**
	 * Field names are the exact R.id names, so a text search for viewLowerB finds both this line
	 * and the generated R.id field it reads.
	 */
	public static final int viewLowerB = com.dorrorel.R.id.viewLowerB;
	public static final int viewLowerB0 = com.dorrorel.R.id.viewLowerB0;
	public static final int viewLowerB1 = com.dorrorel.R.id.viewLowerB1;
	public static final int viewLowerB2 = com.dorrorel.R.id.viewLowerB2;
	public static final int viewLowerB3 = com.dorrorel.R.id.viewLowerB3;
	public static final int viewLowerB4 = com.dorrorel.R.id.viewLowerB4;
	/**
	 * Renaming or deleting an id such as viewLowerB5 in the resources removes the matching R.id
	 * field and stops this file from compiling, so the resource and this line must change
	 * together.
	 */
	public static final int viewLowerB5 = com.dorrorel.R.id.viewLowerB5;
	
	// Letter C
	public static final int viewUpperC = com.dorrorel.R.id.viewUpperC;
	/**
	 * Each numbered name is the base name with one decimal digit appended, so viewUpperC followed
	 * by 3 spells viewUpperC3; a name built that way matches a field here only for digits this
	 * block declares.
	 */
	public static final int viewUpperC0 = com.dorrorel.R.id.viewUpperC0;
	public static final int viewUpperC1 = com.dorrorel.R.id.viewUpperC1;
	public static final int viewUpperC2 = com.dorrorel.R.id.viewUpperC2;
	public static final int viewUpperC3 = com.dorrorel.R.id.viewUpperC3;
	public static final int viewUpperC4 = com.dorrorel.R.id.viewUpperC4;
	public static final int viewLowerC = com.dorrorel.R.id.viewLowerC;
	public static final int viewLowerC0 = com.dorrorel.R.id.viewLowerC0;
	public static final int viewLowerC1 = com.dorrorel.R.id.viewLowerC1;
	public static final int viewLowerC2 = com.dorrorel.R.id.viewLowerC2;
	public static final int viewLowerC3 = com.dorrorel.R.id.viewLowerC3;
	public static final int viewLowerC4 = com.dorrorel.R.id.viewLowerC4;
	/**
	 * As in A and B, the sixth Lower entry exists for C, so a Lower index of 5 is valid here,
	 * though it is not for any letter from P to Z.
	 */
	public static final int viewLowerC5 = com.dorrorel.R.id.viewLowerC5;
	
	// Letter D
	public static final int viewUpperD = com.dorrorel.R.id.viewUpperD;
	/**
	 * Being final and assigned once, none of these values can be reassigned at run time; a
	 * different id for D has to come from somewhere other than this field.
	 */
	public static final int viewUpperD0 = com.dorrorel.R.id.viewUpperD0;
	public static final int viewUpperD1 = com.dorrorel.R.id.viewUpperD1;
	public static final int viewUpperD2 = com.dorrorel.R.id.viewUpperD2;
	public static final int viewUpperD3 = com.dorrorel.R.id.viewUpperD3;
	public static final int viewUpperD4 = com.dorrorel.R.id.viewUpperD4;
	public static final int viewLowerD = com.dorrorel.R.id.viewLowerD;
	public static final int viewLowerD0 = com.dorrorel.R.id.viewLowerD0;
	public static final int viewLowerD1 = com.dorrorel.R.id.viewLowerD1;
	public static final int viewLowerD2 = com.dorrorel.R.id.viewLowerD2;
	public static final int viewLowerD3 = com.dorrorel.R.id.viewLowerD3;
	public static final int viewLowerD4 = com.dorrorel.R.id.viewLowerD4;
	public static final int viewLowerD5 = com.dorrorel.R.id.viewLowerD5;
	
	// Letter E
	public static final int viewUpperE = com.dorrorel.R.id.viewUpperE;
	/**
	 * Reading ViewIds.viewUpperE0 needs no instance, because every field is static; the final
	 * class cannot be extended, so the set of names is fixed by this file.
	 */
	public static final int viewUpperE0 = com.dorrorel.R.id.viewUpperE0;
	public static final int viewUpperE1 = com.dorrorel.R.id.viewUpperE1;
	public static final int viewUpperE2 = com.dorrorel.R.id.viewUpperE2;
	public static final int viewUpperE3 = com.dorrorel.R.id.viewUpperE3;
	public static final int viewUpperE4 = com.dorrorel.R.id.viewUpperE4;
	public static final int viewLowerE = com.dorrorel.R.id.viewLowerE;
	public static final int viewLowerE0 = com.dorrorel.R.id.viewLowerE0;
	public static final int viewLowerE1 = com.dorrorel.R.id.viewLowerE1;
	public static final int viewLowerE2 = com.dorrorel.R.id.viewLowerE2;
	public static final int viewLowerE3 = com.dorrorel.R.id.viewLowerE3;
	public static final int viewLowerE4 = com.dorrorel.R.id.viewLowerE4;
	/**
	 * With viewLowerE5, E completes the same thirteen-field pattern; after five such blocks, A to
	 * E, the section has declared 65 constants.
	 */
	public static final int viewLowerE5 = com.dorrorel.R.id.viewLowerE5;
	
	// Letter F
	public static final int viewUpperF = com.dorrorel.R.id.viewUpperF;
	/**
	 * Upper ids for F run from the unsuffixed base through F4, five numbered entries, matching
	 * every other letter in the class.
	 */
	public static final int viewUpperF0 = com.dorrorel.R.id.viewUpperF0;
	public static final int viewUpperF1 = com.dorrorel.R.id.viewUpperF1;
	public static final int viewUpperF2 = com.dorrorel.R.id.viewUpperF2;
	public static final int viewUpperF3 = com.dorrorel.R.id.viewUpperF3;
	public static final int viewUpperF4 = com.dorrorel.R.id.viewUpperF4;
	public static final int viewLowerF = com.dorrorel.R.id.viewLowerF;
	public static final int viewLowerF0 = com.dorrorel.R.id.viewLowerF0;
	public static final int viewLowerF1 = com.dorrorel.R.id.viewLowerF1;
	public static final int viewLowerF2 = com.dorrorel.R.id.viewLowerF2;
	public static final int viewLowerF3 = com.dorrorel.R.id.viewLowerF3;
	public static final int viewLowerF4 = com.dorrorel.R.id.viewLowerF4;
	public static final int viewLowerF5 = com.dorrorel.R.id.viewLowerF5;
	
	// Letter G
	public static final int viewUpperG = com.dorrorel.R.id.viewUpperG;
	/**
	 * Block G keeps the A to O layout, so code that handles any of those letters can assume Lower
	 * suffixes 0 through 5 are all present.
	 */
	public static final int viewUpperG0 = com.dorrorel.R.id.viewUpperG0;
	public static final int viewUpperG1 = com.dorrorel.R.id.viewUpperG1;
	public static final int viewUpperG2 = com.dorrorel.R.id.viewUpperG2;
	public static final int viewUpperG3 = com.dorrorel.R.id.viewUpperG3;
	public static final int viewUpperG4 = com.dorrorel.R.id.viewUpperG4;
	public static final int viewLowerG = com.dorrorel.R.id.viewLowerG;
	public static final int viewLowerG0 = com.dorrorel.R.id.viewLowerG0;
	public static final int viewLowerG1 = com.dorrorel.R.id.viewLowerG1;
	public static final int viewLowerG2 = com.dorrorel.R.id.viewLowerG2;
	public static final int viewLowerG3 = com.dorrorel.R.id.viewLowerG3;
	public static final int viewLowerG4 = com.dorrorel.R.id.viewLowerG4;
	public static final int viewLowerG5 = com.dorrorel.R.id.viewLowerG5;
	
	// Letter H
	public static final int viewUpperH = com.dorrorel.R.id.viewUpperH;
	/**
	 * H follows the same thirteen-field shape; only the letter in each name changes between
	 * blocks, while the suffix ranges stay the same.
	 */
	public static final int viewUpperH0 = com.dorrorel.R.id.viewUpperH0;
	public static final int viewUpperH1 = com.dorrorel.R.id.viewUpperH1;
	public static final int viewUpperH2 = com.dorrorel.R.id.viewUpperH2;
	public static final int viewUpperH3 = com.dorrorel.R.id.viewUpperH3;
	public static final int viewUpperH4 = com.dorrorel.R.id.viewUpperH4;
	public static final int viewLowerH = com.dorrorel.R.id.viewLowerH;
	public static final int viewLowerH0 = com.dorrorel.R.id.viewLowerH0;
	public static final int viewLowerH1 = com.dorrorel.R.id.viewLowerH1;
	public static final int viewLowerH2 = com.dorrorel.R.id.viewLowerH2;
	public static final int viewLowerH3 = com.dorrorel.R.id.viewLowerH3;
	public static final int viewLowerH4 = com.dorrorel.R.id.viewLowerH4;
	public static final int viewLowerH5 = com.dorrorel.R.id.viewLowerH5;
	
	// Letter I
	public static final int viewUpperI = com.dorrorel.R.id.viewUpperI;
	public static final int viewUpperI0 = com.dorrorel.R.id.viewUpperI0;
	public static final int viewUpperI1 = com.dorrorel.R.id.viewUpperI1;
	public static final int viewUpperI2 = com.dorrorel.R.id.viewUpperI2;
	public static final int viewUpperI3 = com.dorrorel.R.id.viewUpperI3;
	public static final int viewUpperI4 = com.dorrorel.R.id.viewUpperI4;
	public static final int viewLowerI = com.dorrorel.R.id.viewLowerI;
	public static final int viewLowerI0 = com.dorrorel.R.id.viewLowerI0;
	public static final int viewLowerI1 = com.dorrorel.R.id.viewLowerI1;
	public static final int viewLowerI2 = com.dorrorel.R.id.viewLowerI2;
	public static final int viewLowerI3 = com.dorrorel.R.id.viewLowerI3;
	public static final int viewLowerI4 = com.dorrorel.R.id.viewLowerI4;
	public static final int viewLowerI5 = com.dorrorel.R.id.viewLowerI5;
	
	// Letter J
	public static final int viewUpperJ = com.dorrorel.R.id.viewUpperJ;
	/**
	 * J keeps thirteen constants, the shape shared by the first fifteen letters.
	 */
	public static final int viewUpperJ0 = com.dorrorel.R.id.viewUpperJ0;
	public static final int viewUpperJ1 = com.dorrorel.R.id.viewUpperJ1;
	public static final int viewUpperJ2 = com.dorrorel.R.id.viewUpperJ2;
	public static final int viewUpperJ3 = com.dorrorel.R.id.viewUpperJ3;
	public static final int viewUpperJ4 = com.dorrorel.R.id.viewUpperJ4;
	public static final int viewLowerJ = com.dorrorel.R.id.viewLowerJ;
	public static final int viewLowerJ0 = com.dorrorel.R.id.viewLowerJ0;
	public static final int viewLowerJ1 = com.dorrorel.R.id.viewLowerJ1;
	public static final int viewLowerJ2 = com.dorrorel.R.id.viewLowerJ2;
	public static final int viewLowerJ3 = com.dorrorel.R.id.viewLowerJ3;
	public static final int viewLowerJ4 = com.dorrorel.R.id.viewLowerJ4;
	public static final int viewLowerJ5 = com.dorrorel.R.id.viewLowerJ5;
	
	// Letter K
	public static final int viewUpperK = com.dorrorel.R.id.viewUpperK;
	/**
	 * K follows the same layout; a change to its Upper or Lower suffix range would break the
	 * uniform shape that the other A to O blocks keep.
	 */
	public static final int viewUpperK0 = com.dorrorel.R.id.viewUpperK0;
	public static final int viewUpperK1 = com.dorrorel.R.id.viewUpperK1;
	public static final int viewUpperK2 = com.dorrorel.R.id.viewUpperK2;
	public static final int viewUpperK3 = com.dorrorel.R.id.viewUpperK3;
	public static final int viewUpperK4 = com.dorrorel.R.id.viewUpperK4;
	public static final int viewLowerK = com.dorrorel.R.id.viewLowerK;
	public static final int viewLowerK0 = com.dorrorel.R.id.viewLowerK0;
	public static final int viewLowerK1 = com.dorrorel.R.id.viewLowerK1;
	public static final int viewLowerK2 = com.dorrorel.R.id.viewLowerK2;
	public static final int viewLowerK3 = com.dorrorel.R.id.viewLowerK3;
	public static final int viewLowerK4 = com.dorrorel.R.id.viewLowerK4;
	public static final int viewLowerK5 = com.dorrorel.R.id.viewLowerK5;
	
	// Letter L
	public static final int viewUpperL = com.dorrorel.R.id.viewUpperL;
	/**
	 * L follows the same pattern of an unsuffixed base followed by Upper suffixes 0 to 4.
	 */
	public static final int viewUpperL0 = com.dorrorel.R.id.viewUpperL0;
	public static final int viewUpperL1 = com.dorrorel.R.id.viewUpperL1;
	public static final int viewUpperL2 = com.dorrorel.R.id.viewUpperL2;
	public static final int viewUpperL3 = com.dorrorel.R.id.viewUpperL3;
	public static final int viewUpperL4 = com.dorrorel.R.id.viewUpperL4;
	public static final int viewLowerL = com.dorrorel.R.id.viewLowerL;
	public static final int viewLowerL0 = com.dorrorel.R.id.viewLowerL0;
	public static final int viewLowerL1 = com.dorrorel.R.id.viewLowerL1;
	public static final int viewLowerL2 = com.dorrorel.R.id.viewLowerL2;
	public static final int viewLowerL3 = com.dorrorel.R.id.viewLowerL3;
	public static final int viewLowerL4 = com.dorrorel.R.id.viewLowerL4;
	public static final int viewLowerL5 = com.dorrorel.R.id.viewLowerL5;
	
	// Letter M
	public static final int viewUpperM = com.dorrorel.R.id.viewUpperM;
	/**
	 * M keeps the thirteen-field layout, Upper base with five variants and Lower base with six.
	 */
	public static final int viewUpperM0 = com.dorrorel.R.id.viewUpperM0;
	public static final int viewUpperM1 = com.dorrorel.R.id.viewUpperM1;
	public static final int viewUpperM2 = com.dorrorel.R.id.viewUpperM2;
	public static final int viewUpperM3 = com.dorrorel.R.id.viewUpperM3;
	public static final int viewUpperM4 = com.dorrorel.R.id.viewUpperM4;
	public static final int viewLowerM = com.dorrorel.R.id.viewLowerM;
	public static final int viewLowerM0 = com.dorrorel.R.id.viewLowerM0;
	public static final int viewLowerM1 = com.dorrorel.R.id.viewLowerM1;
	public static final int viewLowerM2 = com.dorrorel.R.id.viewLowerM2;
	public static final int viewLowerM3 = com.dorrorel.R.id.viewLowerM3;
	public static final int viewLowerM4 = com.dorrorel.R.id.viewLowerM4;
	public static final int viewLowerM5 = com.dorrorel.R.id.viewLowerM5;
	
	// Letter N
	public static final int viewUpperN = com.dorrorel.R.id.viewUpperN;
	/**
	 * N is the second-to-last letter with a Lower suffix 5.
	 */
	public static final int viewUpperN0 = com.dorrorel.R.id.viewUpperN0;
	public static final int viewUpperN1 = com.dorrorel.R.id.viewUpperN1;
	public static final int viewUpperN2 = com.dorrorel.R.id.viewUpperN2;
	public static final int viewUpperN3 = com.dorrorel.R.id.viewUpperN3;
	public static final int viewUpperN4 = com.dorrorel.R.id.viewUpperN4;
	public static final int viewLowerN = com.dorrorel.R.id.viewLowerN;
	public static final int viewLowerN0 = com.dorrorel.R.id.viewLowerN0;
	public static final int viewLowerN1 = com.dorrorel.R.id.viewLowerN1;
	public static final int viewLowerN2 = com.dorrorel.R.id.viewLowerN2;
	public static final int viewLowerN3 = com.dorrorel.R.id.viewLowerN3;
	public static final int viewLowerN4 = com.dorrorel.R.id.viewLowerN4;
	public static final int viewLowerN5 = com.dorrorel.R.id.viewLowerN5;
	
	// Letter O
	public static final int viewUpperO = com.dorrorel.R.id.viewUpperO;
	public static final int viewUpperO0 = com.dorrorel.R.id.viewUpperO0;
	public static final int viewUpperO1 = com.dorrorel.R.id.viewUpperO1;
	public static final int viewUpperO2 = com.dorrorel.R.id.viewUpperO2;
	public static final int viewUpperO3 = com.dorrorel.R.id.viewUpperO3;
	public static final int viewUpperO4 = com.dorrorel.R.id.viewUpperO4;
	public static final int viewLowerO = com.dorrorel.R.id.viewLowerO;
	public static final int viewLowerO0 = com.dorrorel.R.id.viewLowerO0;
	public static final int viewLowerO1 = com.dorrorel.R.id.viewLowerO1;
	public static final int viewLowerO2 = com.dorrorel.R.id.viewLowerO2;
	public static final int viewLowerO3 = com.dorrorel.R.id.viewLowerO3;
	public static final int viewLowerO4 = com.dorrorel.R.id.viewLowerO4;
	/**
	 * O closes the run of thirteen-field blocks: fifteen letters, A to O, at 13 each give 195
	 * constants.
	 */
	public static final int viewLowerO5 = com.dorrorel.R.id.viewLowerO5;
	
	// Letter P
	public static final int viewUpperP = com.dorrorel.R.id.viewUpperP;
	/**
	 * P switches to the shorter layout; its Upper side is unchanged at base plus suffixes 0 to 4.
	 */
	public static final int viewUpperP0 = com.dorrorel.R.id.viewUpperP0;
	public static final int viewUpperP1 = com.dorrorel.R.id.viewUpperP1;
	public static final int viewUpperP2 = com.dorrorel.R.id.viewUpperP2;
	public static final int viewUpperP3 = com.dorrorel.R.id.viewUpperP3;
	public static final int viewUpperP4 = com.dorrorel.R.id.viewUpperP4;
	public static final int viewLowerP = com.dorrorel.R.id.viewLowerP;
	public static final int viewLowerP0 = com.dorrorel.R.id.viewLowerP0;
	public static final int viewLowerP1 = com.dorrorel.R.id.viewLowerP1;
	public static final int viewLowerP2 = com.dorrorel.R.id.viewLowerP2;
	public static final int viewLowerP3 = com.dorrorel.R.id.viewLowerP3;
	/**
	 * P is the first letter whose Lower group ends at suffix 4, so viewLowerP4 is its last entry
	 * and the block holds twelve constants rather than thirteen.
	 */
	public static final int viewLowerP4 = com.dorrorel.R.id.viewLowerP4;
	
	// Letter Q
	public static final int viewUpperQ = com.dorrorel.R.id.viewUpperQ;
	public static final int viewUpperQ0 = com.dorrorel.R.id.viewUpperQ0;
	public static final int viewUpperQ1 = com.dorrorel.R.id.viewUpperQ1;
	public static final int viewUpperQ2 = com.dorrorel.R.id.viewUpperQ2;
	public static final int viewUpperQ3 = com.dorrorel.R.id.viewUpperQ3;
	public static final int viewUpperQ4 = com.dorrorel.R.id.viewUpperQ4;
	public static final int viewLowerQ = com.dorrorel.R.id.viewLowerQ;
	public static final int viewLowerQ0 = com.dorrorel.R.id.viewLowerQ0;
	public static final int viewLowerQ1 = com.dorrorel.R.id.viewLowerQ1;
	public static final int viewLowerQ2 = com.dorrorel.R.id.viewLowerQ2;
	public static final int viewLowerQ3 = com.dorrorel.R.id.viewLowerQ3;
	/**
	 * Q keeps the twelve-field pattern begun at P, five numbered Upper and five numbered Lower
	 * ids, with no Lower suffix 5.
	 */
	public static final int viewLowerQ4 = com.dorrorel.R.id.viewLowerQ4;
	
	// Letter R
	public static final int viewUpperR = com.dorrorel.R.id.viewUpperR;
	public static final int viewUpperR0 = com.dorrorel.R.id.viewUpperR0;
	public static final int viewUpperR1 = com.dorrorel.R.id.viewUpperR1;
	public static final int viewUpperR2 = com.dorrorel.R.id.viewUpperR2;
	public static final int viewUpperR3 = com.dorrorel.R.id.viewUpperR3;
	public static final int viewUpperR4 = com.dorrorel.R.id.viewUpperR4;
	public static final int viewLowerR = com.dorrorel.R.id.viewLowerR;
	public static final int viewLowerR0 = com.dorrorel.R.id.viewLowerR0;
	public static final int viewLowerR1 = com.dorrorel.R.id.viewLowerR1;
	public static final int viewLowerR2 = com.dorrorel.R.id.viewLowerR2;
	public static final int viewLowerR3 = com.dorrorel.R.id.viewLowerR3;
	/**
	 * R also stops at viewLowerR4, so a Lower index of 5 has no matching field for this letter.
	 */
	public static final int viewLowerR4 = com.dorrorel.R.id.viewLowerR4;
	
	// Letter S
	public static final int viewUpperS = com.dorrorel.R.id.viewUpperS;
	public static final int viewUpperS0 = com.dorrorel.R.id.viewUpperS0;
	public static final int viewUpperS1 = com.dorrorel.R.id.viewUpperS1;
	public static final int viewUpperS2 = com.dorrorel.R.id.viewUpperS2;
	public static final int viewUpperS3 = com.dorrorel.R.id.viewUpperS3;
	public static final int viewUpperS4 = com.dorrorel.R.id.viewUpperS4;
	public static final int viewLowerS = com.dorrorel.R.id.viewLowerS;
	public static final int viewLowerS0 = com.dorrorel.R.id.viewLowerS0;
	public static final int viewLowerS1 = com.dorrorel.R.id.viewLowerS1;
	public static final int viewLowerS2 = com.dorrorel.R.id.viewLowerS2;
	public static final int viewLowerS3 = com.dorrorel.R.id.viewLowerS3;
	/**
	 * S ends its Lower group at suffix 4, like every letter from P to Z.
	 */
	public static final int viewLowerS4 = com.dorrorel.R.id.viewLowerS4;
	
	// Letter T
	public static final int viewUpperT = com.dorrorel.R.id.viewUpperT;
	public static final int viewUpperT0 = com.dorrorel.R.id.viewUpperT0;
	public static final int viewUpperT1 = com.dorrorel.R.id.viewUpperT1;
	public static final int viewUpperT2 = com.dorrorel.R.id.viewUpperT2;
	public static final int viewUpperT3 = com.dorrorel.R.id.viewUpperT3;
	public static final int viewUpperT4 = com.dorrorel.R.id.viewUpperT4;
	public static final int viewLowerT = com.dorrorel.R.id.viewLowerT;
	public static final int viewLowerT0 = com.dorrorel.R.id.viewLowerT0;
	public static final int viewLowerT1 = com.dorrorel.R.id.viewLowerT1;
	public static final int viewLowerT2 = com.dorrorel.R.id.viewLowerT2;
	public static final int viewLowerT3 = com.dorrorel.R.id.viewLowerT3;
	/**
	 * T has twelve constants: two unsuffixed bases and ten numbered variants.
	 */
	public static final int viewLowerT4 = com.dorrorel.R.id.viewLowerT4;
	
	// Letter U
	public static final int viewUpperU = com.dorrorel.R.id.viewUpperU;
	public static final int viewUpperU0 = com.dorrorel.R.id.viewUpperU0;
	public static final int viewUpperU1 = com.dorrorel.R.id.viewUpperU1;
	public static final int viewUpperU2 = com.dorrorel.R.id.viewUpperU2;
	public static final int viewUpperU3 = com.dorrorel.R.id.viewUpperU3;
	public static final int viewUpperU4 = com.dorrorel.R.id.viewUpperU4;
	public static final int viewLowerU = com.dorrorel.R.id.viewLowerU;
	public static final int viewLowerU0 = com.dorrorel.R.id.viewLowerU0;
	public static final int viewLowerU1 = com.dorrorel.R.id.viewLowerU1;
	public static final int viewLowerU2 = com.dorrorel.R.id.viewLowerU2;
	public static final int viewLowerU3 = com.dorrorel.R.id.viewLowerU3;
	/**
	 * U follows the P to Z layout, ending at viewLowerU4.
	 */
	public static final int viewLowerU4 = com.dorrorel.R.id.viewLowerU4;
	
	// Letter V
	public static final int viewUpperV = com.dorrorel.R.id.viewUpperV;
	public static final int viewUpperV0 = com.dorrorel.R.id.viewUpperV0;
	public static final int viewUpperV1 = com.dorrorel.R.id.viewUpperV1;
	public static final int viewUpperV2 = com.dorrorel.R.id.viewUpperV2;
	public static final int viewUpperV3 = com.dorrorel.R.id.viewUpperV3;
	public static final int viewUpperV4 = com.dorrorel.R.id.viewUpperV4;
	public static final int viewLowerV = com.dorrorel.R.id.viewLowerV;
	public static final int viewLowerV0 = com.dorrorel.R.id.viewLowerV0;
	public static final int viewLowerV1 = com.dorrorel.R.id.viewLowerV1;
	public static final int viewLowerV2 = com.dorrorel.R.id.viewLowerV2;
	public static final int viewLowerV3 = com.dorrorel.R.id.viewLowerV3;
	/**
	 * V keeps the same twelve-field shape as the letters around it.
	 */
	public static final int viewLowerV4 = com.dorrorel.R.id.viewLowerV4;
	
	// Letter W
	public static final int viewUpperW = com.dorrorel.R.id.viewUpperW;
	public static final int viewUpperW0 = com.dorrorel.R.id.viewUpperW0;
	public static final int viewUpperW1 = com.dorrorel.R.id.viewUpperW1;
	public static final int viewUpperW2 = com.dorrorel.R.id.viewUpperW2;
	public static final int viewUpperW3 = com.dorrorel.R.id.viewUpperW3;
	public static final int viewUpperW4 = com.dorrorel.R.id.viewUpperW4;
	public static final int viewLowerW = com.dorrorel.R.id.viewLowerW;
	public static final int viewLowerW0 = com.dorrorel.R.id.viewLowerW0;
	public static final int viewLowerW1 = com.dorrorel.R.id.viewLowerW1;
	public static final int viewLowerW2 = com.dorrorel.R.id.viewLowerW2;
	public static final int viewLowerW3 = com.dorrorel.R.id.viewLowerW3;
	/**
	 * W ends at viewLowerW4, with both groups numbered 0 to 4.
	 */
	public static final int viewLowerW4 = com.dorrorel.R.id.viewLowerW4;
	
	// Letter X
	public static final int viewUpperX = com.dorrorel.R.id.viewUpperX;
	public static final int viewUpperX0 = com.dorrorel.R.id.viewUpperX0;
	public static final int viewUpperX1 = com.dorrorel.R.id.viewUpperX1;
	public static final int viewUpperX2 = com.dorrorel.R.id.viewUpperX2;
	public static final int viewUpperX3 = com.dorrorel.R.id.viewUpperX3;
	public static final int viewUpperX4 = com.dorrorel.R.id.viewUpperX4;
	public static final int viewLowerX = com.dorrorel.R.id.viewLowerX;
	public static final int viewLowerX0 = com.dorrorel.R.id.viewLowerX0;
	public static final int viewLowerX1 = com.dorrorel.R.id.viewLowerX1;
	public static final int viewLowerX2 = com.dorrorel.R.id.viewLowerX2;
	public static final int viewLowerX3 = com.dorrorel.R.id.viewLowerX3;
	/**
	 * X has the same suffix ranges as every other letter from P onward.
	 */
	public static final int viewLowerX4 = com.dorrorel.R.id.viewLowerX4;
	
	// Letter Y
	public static final int viewUpperY = com.dorrorel.R.id.viewUpperY;
	public static final int viewUpperY0 = com.dorrorel.R.id.viewUpperY0;
	public static final int viewUpperY1 = com.dorrorel.R.id.viewUpperY1;
	public static final int viewUpperY2 = com.dorrorel.R.id.viewUpperY2;
	public static final int viewUpperY3 = com.dorrorel.R.id.viewUpperY3;
	public static final int viewUpperY4 = com.dorrorel.R.id.viewUpperY4;
	public static final int viewLowerY = com.dorrorel.R.id.viewLowerY;
	public static final int viewLowerY0 = com.dorrorel.R.id.viewLowerY0;
	public static final int viewLowerY1 = com.dorrorel.R.id.viewLowerY1;
	public static final int viewLowerY2 = com.dorrorel.R.id.viewLowerY2;
	public static final int viewLowerY3 = com.dorrorel.R.id.viewLowerY3;
	/**
	 * Y, like the other letters from P on, has no Lower suffix 5.
	 */
	public static final int viewLowerY4 = com.dorrorel.R.id.viewLowerY4;
	
	// Letter Z
	public static final int viewUpperZ = com.dorrorel.R.id.viewUpperZ;
	public static final int viewUpperZ0 = com.dorrorel.R.id.viewUpperZ0;
	public static final int viewUpperZ1 = com.dorrorel.R.id.viewUpperZ1;
	public static final int viewUpperZ2 = com.dorrorel.R.id.viewUpperZ2;
	public static final int viewUpperZ3 = com.dorrorel.R.id.viewUpperZ3;
	public static final int viewUpperZ4 = com.dorrorel.R.id.viewUpperZ4;
	public static final int viewLowerZ = com.dorrorel.R.id.viewLowerZ;
	public static final int viewLowerZ0 = com.dorrorel.R.id.viewLowerZ0;
	public static final int viewLowerZ1 = com.dorrorel.R.id.viewLowerZ1;
	public static final int viewLowerZ2 = com.dorrorel.R.id.viewLowerZ2;
	public static final int viewLowerZ3 = com.dorrorel.R.id.viewLowerZ3;
	/**
	 * Eleven letters, P to Z, at 12 each give 132 constants; with the 195 from A to O, the letter
	 * section declares 327.
	 */
	public static final int viewLowerZ4 = com.dorrorel.R.id.viewLowerZ4;

	// Screen views that callers read through this class
	public static final int action_belly = com.dorrorel.R.id.action_belly;
	/**
	 * The three action ids keep the exact R.id spelling, action_thihg included, and each field
	 * name must be written just as declared to compile.
	 */
	public static final int action_hips = com.dorrorel.R.id.action_hips;
	public static final int action_thihg = com.dorrorel.R.id.action_thihg;
	public static final int activityLevel = com.dorrorel.R.id.activityLevel;
	/**
	 * activityLevel and activityLevelLayout are separate fields read from separate R.id names, so
	 * one cannot stand in for the other.
	 */
	public static final int activityLevelLayout = com.dorrorel.R.id.activityLevelLayout;
	public static final int barChart = com.dorrorel.R.id.barChart;
	/**
	 * Size ids come in pairs, one plain and one with Compare in the name, for belly, hips and
	 * thigh; each pair is two separate fields, not two names for one value.
	 */
	public static final int bellyCompareSize = com.dorrorel.R.id.bellyCompareSize;
	public static final int bellySize = com.dorrorel.R.id.bellySize;
	/**
	 * Twelve constants share the bmr prefix, from bmrAgeField to bmrWoman; they sit together here
	 * only because the list is sorted by name.
	 */
	public static final int bmrAgeField = com.dorrorel.R.id.bmrAgeField;
	public static final int bmrBuildMuscle = com.dorrorel.R.id.bmrBuildMuscle;
	public static final int bmrCalculate = com.dorrorel.R.id.bmrCalculate;
	public static final int bmrContainer = com.dorrorel.R.id.bmrContainer;
	public static final int bmrHeightField = com.dorrorel.R.id.bmrHeightField;
	public static final int bmrKeepEffect = com.dorrorel.R.id.bmrKeepEffect;
	public static final int bmrLastResult = com.dorrorel.R.id.bmrLastResult;
	public static final int bmrMan = com.dorrorel.R.id.bmrMan;
	public static final int bmrReduction = com.dorrorel.R.id.bmrReduction;
	public static final int bmrTitle = com.dorrorel.R.id.bmrTitle;
	public static final int bmrWeightField = com.dorrorel.R.id.bmrWeightField;
	public static final int bmrWoman = com.dorrorel.R.id.bmrWoman;
	/**
	 * Field names keep the R.id spelling whatever its style, so snake_case names like this one sit
	 * beside camelCase ones; renaming a field here does not rename the resource.
	 */
	public static final int calendar_day_container = com.dorrorel.R.id.calendar_day_container;
	public static final int calendar_day_name = com.dorrorel.R.id.calendar_day_name;
	public static final int calendar_day_number = com.dorrorel.R.id.calendar_day_number;
	/**
	 * Four chat_ ids follow, for layout, message, time and username, each a separate field.
	 */
	public static final int chat_layout = com.dorrorel.R.id.chat_layout;
	public static final int chat_message = com.dorrorel.R.id.chat_message;
	public static final int chat_time = com.dorrorel.R.id.chat_time;
	public static final int chat_username = com.dorrorel.R.id.chat_username;
	public static final int clearFiltersButton = com.dorrorel.R.id.clearFiltersButton;
	/**
	 * closeFiltersButton and close_button are separate fields read from separate R.id names,
	 * despite their similar names.
	 */
	public static final int closeFiltersButton = com.dorrorel.R.id.closeFiltersButton;
	public static final int close_button = com.dorrorel.R.id.close_button;
	public static final int container = com.dorrorel.R.id.container;
	public static final int date = com.dorrorel.R.id.date;
	/**
	 * dateCompareText and dateText form another plain and Compare pair, placed apart from the size
	 * pairs only by name order.
	 */
	public static final int dateCompareText = com.dorrorel.R.id.dateCompareText;
	public static final int dateText = com.dorrorel.R.id.dateText;
	public static final int description = com.dorrorel.R.id.description;
	public static final int dietDashboardTitle = com.dorrorel.R.id.dietDashboardTitle;
	public static final int do_not_show_again = com.dorrorel.R.id.do_not_show_again;
	public static final int dorrorel_completed_button = com.dorrorel.R.id.dorrorel_completed_button;
	public static final int dorrorel_completed_message = com.dorrorel.R.id.dorrorel_completed_message;
	public static final int dorrorel_completed_title = com.dorrorel.R.id.dorrorel_completed_title;
	/**
	 * feedCompareContainer and feed_container use different naming styles yet form a plain and
	 * Compare pair like the size ids; each must be written exactly as declared.
	 */
	public static final int feedCompareContainer = com.dorrorel.R.id.feedCompareContainer;
	public static final int feed_container = com.dorrorel.R.id.feed_container;
	public static final int filtersButton = com.dorrorel.R.id.filtersButton;
	/**
	 * fitBar uses a capital B while the ten entries after it use fitbar in lower case, so the two
	 * spellings name different fields and cannot be swapped.
	 */
	public static final int fitBar = com.dorrorel.R.id.fitBar;
	public static final int fitbarBackButton = com.dorrorel.R.id.fitbarBackButton;
	public static final int fitbarCastButton = com.dorrorel.R.id.fitbarCastButton;
	public static final int fitbarConfigureDiet = com.dorrorel.R.id.fitbarConfigureDiet;
	public static final int fitbarContactButton = com.dorrorel.R.id.fitbarContactButton;
	public static final int fitbarCrossButton = com.dorrorel.R.id.fitbarCrossButton;
	public static final int fitbarDietCartButton = com.dorrorel.R.id.fitbarDietCartButton;
	public static final int fitbarInfoButton = com.dorrorel.R.id.fitbarInfoButton;
	public static final int fitbarMenuButton = com.dorrorel.R.id.fitbarMenuButton;
	public static final int fitbarStatusBar = com.dorrorel.R.id.fitbarStatusBar;
	public static final int fitbarTitle = com.dorrorel.R.id.fitbarTitle;
	public static final int hipsCompareSize = com.dorrorel.R.id.hipsCompareSize;
	public static final int hipsSize = com.dorrorel.R.id.hipsSize;
	public static final int imageButton_sendMessage = com.dorrorel.R.id.imageButton_sendMessage;
	/**
	 * imageCompareFeed and imageFeed are one more plain and Compare pair, kept as two separate
	 * fields.
	 */
	public static final int imageCompareFeed = com.dorrorel.R.id.imageCompareFeed;
	public static final int imageFeed = com.dorrorel.R.id.imageFeed;
	public static final int joinChatButton = com.dorrorel.R.id.joinChatButton;
	public static final int join_chat_container = com.dorrorel.R.id.join_chat_container;
	/**
	 * The kcalRange entries are sorted by name, so Fifth comes before First and the declaration
	 * order is not the order First to Fifth.
	 */
	public static final int kcalRangeFifth = com.dorrorel.R.id.kcalRangeFifth;
	public static final int kcalRangeFirst = com.dorrorel.R.id.kcalRangeFirst;
	public static final int kcalRangeFourth = com.dorrorel.R.id.kcalRangeFourth;
	public static final int kcalRangeSecond = com.dorrorel.R.id.kcalRangeSecond;
	public static final int kcalRangeThird = com.dorrorel.R.id.kcalRangeThird;
	public static final int left_time = com.dorrorel.R.id.left_time;
	public static final int loadingOverlay = com.dorrorel.R.id.loadingOverlay;
	/**
	 * loadingOverlay and loading_overlay are two separate fields read from two separate R.id
	 * names, so one cannot stand in for the other.
	 */
	public static final int loading_overlay = com.dorrorel.R.id.loading_overlay;
	/**
	 * Eight login ids follow, from loginButton to loginPassword, each read from its own R.id
	 * field.
	 */
	public static final int loginButton = com.dorrorel.R.id.loginButton;
	public static final int loginContainer = com.dorrorel.R.id.loginContainer;
	public static final int loginCreateAccount = com.dorrorel.R.id.loginCreateAccount;
	public static final int loginEmail = com.dorrorel.R.id.loginEmail;
	public static final int loginFacebook = com.dorrorel.R.id.loginFacebook;
	public static final int loginForgotPassword = com.dorrorel.R.id.loginForgotPassword;
	public static final int loginGoogle = com.dorrorel.R.id.loginGoogle;
	public static final int loginPassword = com.dorrorel.R.id.loginPassword;
	/**
	 * Ten ids share the meal prefix, mixing meal times with nutrient and name fields; three more
	 * with the meals prefix follow after them.
	 */
	public static final int mealBreakfast = com.dorrorel.R.id.mealBreakfast;
	public static final int mealCarbohydrates = com.dorrorel.R.id.mealCarbohydrates;
	public static final int mealDinner = com.dorrorel.R.id.mealDinner;
	public static final int mealFats = com.dorrorel.R.id.mealFats;
	public static final int mealKcal = com.dorrorel.R.id.mealKcal;
	public static final int mealLunch = com.dorrorel.R.id.mealLunch;
	public static final int mealName = com.dorrorel.R.id.mealName;
	public static final int mealProteins = com.dorrorel.R.id.mealProteins;
	/**
	 * mealSecondBreakfast sorts after mealProteins by name, so it does not sit next to
	 * mealBreakfast.
	 */
	public static final int mealSecondBreakfast = com.dorrorel.R.id.mealSecondBreakfast;
	public static final int mealSnack = com.dorrorel.R.id.mealSnack;
	public static final int mealsFilters = com.dorrorel.R.id.mealsFilters;
	public static final int mealsList = com.dorrorel.R.id.mealsList;
	public static final int mealsListContainer = com.dorrorel.R.id.mealsListContainer;
	public static final int messageField = com.dorrorel.R.id.messageField;
	public static final int messagesRecyclerView = com.dorrorel.R.id.messagesRecyclerView;
	public static final int noMeals = com.dorrorel.R.id.noMeals;
	public static final int open_website = com.dorrorel.R.id.open_website;
	public static final int overlay_tint = com.dorrorel.R.id.overlay_tint;
	/**
	 * Four player ids follow; playerControlView and playerControlViewNoForward are separate
	 * fields, not one id under two names.
	 */
	public static final int playerContainer = com.dorrorel.R.id.playerContainer;
	public static final int playerControlView = com.dorrorel.R.id.playerControlView;
	public static final int playerControlViewNoForward = com.dorrorel.R.id.playerControlViewNoForward;
	public static final int playerView = com.dorrorel.R.id.playerView;
	public static final int plus_action = com.dorrorel.R.id.plus_action;
	public static final int profileNameEditText = com.dorrorel.R.id.profileNameEditText;
	public static final int profileWarningInfo = com.dorrorel.R.id.profileWarningInfo;
	public static final int progressContainer = com.dorrorel.R.id.progressContainer;
	public static final int shareButton = com.dorrorel.R.id.shareButton;
	public static final int shoutbox_container = com.dorrorel.R.id.shoutbox_container;
	public static final int shoutbox_username = com.dorrorel.R.id.shoutbox_username;
	/**
	 * Short names such as size, date, time and title are still separate R.id entries; nothing in
	 * their names ties them to one screen, so check where each is used before changing it.
	 */
	public static final int size = com.dorrorel.R.id.size;
	public static final int small_image = com.dorrorel.R.id.small_image;
	public static final int small_text = com.dorrorel.R.id.small_text;
	public static final int started = com.dorrorel.R.id.started;
	public static final int step_description = com.dorrorel.R.id.step_description;
	public static final int step_number = com.dorrorel.R.id.step_number;
	public static final int text_1 = com.dorrorel.R.id.text_1;
	/**
	 * The thigh entries include a container and an edit text besides the plain and Compare size
	 * pair.
	 */
	public static final int thighCircumferenceContainer = com.dorrorel.R.id.thighCircumferenceContainer;
	public static final int thighCircumferenceEditText = com.dorrorel.R.id.thighCircumferenceEditText;
	public static final int thighCompareSize = com.dorrorel.R.id.thighCompareSize;
	public static final int thighSize = com.dorrorel.R.id.thighSize;
	public static final int thumbnail = com.dorrorel.R.id.thumbnail;
	public static final int time = com.dorrorel.R.id.time;
	public static final int title = com.dorrorel.R.id.title;
	public static final int toolbarContainer = com.dorrorel.R.id.toolbarContainer;
	public static final int training_done_icon = com.dorrorel.R.id.training_done_icon;
	public static final int unavailable = com.dorrorel.R.id.unavailable;
	/**
	 * The list from action_belly to watched holds 124 constants, giving 451 in the class when
	 * added to the 327 letter ids.
	 */
	public static final int watched = com.dorrorel.R.id.watched;
}
