/*
 * Stores fixed int ids in arrays and pairs each array with int constants that name positions
 * inside it, letting callers fetch an entry by constant. The index constants are compile-time
 * constants, so the compiler copies their values into any code that uses them, while the arrays
 * are built once by the static initializer. An index only has meaning against the array declared
 * just above it, since one id can sit at different positions in different arrays. A few arrays
 * leave some positions without a constant.
 */
package app.res.ids;

// Each index constant is the position of an attribute within the array declared above it.
public final class StyleableIds {
  /**
   * Two entries, fully covered by the constants 0 and 1 that follow; a third element added here
   * would need a third constant to be reachable by name.
   */
  public static final int[] colorAttrIds;
  public static final int colorAttrIdsIndex0 = 0;
  public static final int colorAttrIdsIndex1 = 1;
  /**
   * Seven entries, and the seven constants 0 through 6 name every one of them, so the highest
   * valid index equals length minus one.
   */
  public static final int[] boolAttrIds;
  public static final int boolAttrIdsIndex0 = 0;
  public static final int boolAttrIdsIndex1 = 1;
  public static final int boolAttrIdsIndex2 = 2;
  public static final int boolAttrIdsIndex3 = 3;
  public static final int boolAttrIdsIndex4 = 4;
  public static final int boolAttrIdsIndex5 = 5;
  public static final int boolAttrIdsIndex6 = 6;
  /**
   * Twelve entries, all named. Its position 0 holds 2130968646, which viewAttrIds keeps at
   * position 1, attrSet11 at position 5 and attrSet23 at position 4, so dimenAttrIdsIndex0 used on
   * any of those arrays reads a different id.
   */
  public static final int[] dimenAttrIds;
  public static final int dimenAttrIdsIndex0 = 0;
  public static final int dimenAttrIdsIndex1 = 1;
  public static final int dimenAttrIdsIndex2 = 2;
  public static final int dimenAttrIdsIndex3 = 3;
  public static final int dimenAttrIdsIndex4 = 4;
  public static final int dimenAttrIdsIndex5 = 5;
  public static final int dimenAttrIdsIndex6 = 6;
  public static final int dimenAttrIdsIndex7 = 7;
  public static final int dimenAttrIdsIndex8 = 8;
  public static final int dimenAttrIdsIndex9 = 9;
  public static final int dimenAttrIdsIndex10 = 10;
  public static final int dimenAttrIdsIndex11 = 11;
  /**
   * Eleven entries, but the constants stop at 9, so the last element, 2130969270 at position 10,
   * has no name and is reachable only by a literal offset.
   */
  public static final int[] viewAttrIds;
  public static final int viewAttrIdsIndex0 = 0;
  public static final int viewAttrIdsIndex1 = 1;
  public static final int viewAttrIdsIndex2 = 2;
  public static final int viewAttrIdsIndex3 = 3;
  public static final int viewAttrIdsIndex4 = 4;
  public static final int viewAttrIdsIndex5 = 5;
  public static final int viewAttrIdsIndex6 = 6;
  public static final int viewAttrIdsIndex7 = 7;
  public static final int viewAttrIdsIndex8 = 8;
  public static final int viewAttrIdsIndex9 = 9;
  /**
   * Forty entries. Constants cover 0 to 35 and 37 to 39; position 36 holds 2130969270, right after
   * 2130969267 at 35, and has none. Inserting an id before the end shifts every later position,
   * and each constant from that point on would then point one slot off.
   */
  public static final int[] layoutAttrIds;
  public static final int layoutAttrIdsIndex0 = 0;
  public static final int layoutAttrIdsIndex1 = 1;
  public static final int layoutAttrIdsIndex2 = 2;
  public static final int layoutAttrIdsIndex3 = 3;
  public static final int layoutAttrIdsIndex4 = 4;
  public static final int layoutAttrIdsIndex5 = 5;
  public static final int layoutAttrIdsIndex6 = 6;
  public static final int layoutAttrIdsIndex7 = 7;
  public static final int layoutAttrIdsIndex8 = 8;
  public static final int layoutAttrIdsIndex9 = 9;
  public static final int layoutAttrIdsIndex10 = 10;
  public static final int layoutAttrIdsIndex11 = 11;
  public static final int layoutAttrIdsIndex12 = 12;
  public static final int layoutAttrIdsIndex13 = 13;
  public static final int layoutAttrIdsIndex14 = 14;
  public static final int layoutAttrIdsIndex15 = 15;
  public static final int layoutAttrIdsIndex16 = 16;
  public static final int layoutAttrIdsIndex17 = 17;
  public static final int layoutAttrIdsIndex18 = 18;
  public static final int layoutAttrIdsIndex19 = 19;
  public static final int layoutAttrIdsIndex20 = 20;
  public static final int layoutAttrIdsIndex21 = 21;
  public static final int layoutAttrIdsIndex22 = 22;
  public static final int layoutAttrIdsIndex23 = 23;
  public static final int layoutAttrIdsIndex24 = 24;
  public static final int layoutAttrIdsIndex25 = 25;
  public static final int layoutAttrIdsIndex26 = 26;
  public static final int layoutAttrIdsIndex27 = 27;
  public static final int layoutAttrIdsIndex28 = 28;
  public static final int layoutAttrIdsIndex29 = 29;
  public static final int layoutAttrIdsIndex30 = 30;
  public static final int layoutAttrIdsIndex31 = 31;
  public static final int layoutAttrIdsIndex32 = 32;
  public static final int layoutAttrIdsIndex33 = 33;
  public static final int layoutAttrIdsIndex34 = 34;
  public static final int layoutAttrIdsIndex35 = 35;
  public static final int layoutAttrIdsIndex37 = 37;
  public static final int layoutAttrIdsIndex38 = 38;
  public static final int layoutAttrIdsIndex39 = 39;
  /**
   * Seven entries with constants 0 through 6, one per element.
   */
  public static final int[] attrSet6;
  public static final int attrSet6Index0 = 0;
  public static final int attrSet6Index1 = 1;
  public static final int attrSet6Index2 = 2;
  public static final int attrSet6Index3 = 3;
  public static final int attrSet6Index4 = 4;
  public static final int attrSet6Index5 = 5;
  public static final int attrSet6Index6 = 6;
  /**
   * Two entries; its position 0 holds 2130968656, the single id that also makes up attrSet8.
   */
  public static final int[] attrSet7;
  public static final int attrSet7Index0 = 0;
  public static final int attrSet7Index1 = 1;
  /**
   * Only one entry, so 0 is its sole valid index; using attrSet7Index1 here would throw
   * ArrayIndexOutOfBoundsException.
   */
  public static final int[] attrSet8;
  public static final int attrSet8Index0 = 0;
  /**
   * Two entries, named by constants 0 and 1.
   */
  public static final int[] attrSet9;
  public static final int attrSet9Index0 = 0;
  public static final int attrSet9Index1 = 1;
  /**
   * Three entries named 0 to 2, all of them covered.
   */
  public static final int[] attrSet10;
  public static final int attrSet10Index0 = 0;
  public static final int attrSet10Index1 = 1;
  public static final int attrSet10Index2 = 2;
  /**
   * Twenty entries, named at positions 0 to 15 plus 18 and 19. Positions 16 and 17 hold 2130969267
   * and 2130969270, the same pair that forms all of attrSet16, and get no constant here, so
   * attrSet11Index18 is the nineteenth element.
   */
  public static final int[] attrSet11;
  public static final int attrSet11Index0 = 0;
  public static final int attrSet11Index1 = 1;
  public static final int attrSet11Index2 = 2;
  public static final int attrSet11Index3 = 3;
  public static final int attrSet11Index4 = 4;
  public static final int attrSet11Index5 = 5;
  public static final int attrSet11Index6 = 6;
  public static final int attrSet11Index7 = 7;
  public static final int attrSet11Index8 = 8;
  public static final int attrSet11Index9 = 9;
  public static final int attrSet11Index10 = 10;
  public static final int attrSet11Index11 = 11;
  public static final int attrSet11Index12 = 12;
  public static final int attrSet11Index13 = 13;
  public static final int attrSet11Index14 = 14;
  public static final int attrSet11Index15 = 15;
  public static final int attrSet11Index18 = 18;
  public static final int attrSet11Index19 = 19;
  /**
   * Nine entries, with constants only for 1 through 8; position 0, holding 16843277, the smallest
   * value, has no name, so the first named constant is not the first element.
   */
  public static final int[] attrSet12;
  public static final int attrSet12Index1 = 1;
  public static final int attrSet12Index2 = 2;
  public static final int attrSet12Index3 = 3;
  public static final int attrSet12Index4 = 4;
  public static final int attrSet12Index5 = 5;
  public static final int attrSet12Index6 = 6;
  public static final int attrSet12Index7 = 7;
  public static final int attrSet12Index8 = 8;
  /**
   * Ten entries, all named. Its first four ids equal attrSet11 positions 0 to 3, so those indexes
   * agree between the two arrays, but from position 4 on they diverge: attrSet13[4] is 2130969016
   * while attrSet11[4] is 16843237.
   */
  public static final int[] attrSet13;
  public static final int attrSet13Index0 = 0;
  public static final int attrSet13Index1 = 1;
  public static final int attrSet13Index2 = 2;
  public static final int attrSet13Index3 = 3;
  public static final int attrSet13Index4 = 4;
  public static final int attrSet13Index5 = 5;
  public static final int attrSet13Index6 = 6;
  public static final int attrSet13Index7 = 7;
  public static final int attrSet13Index8 = 8;
  public static final int attrSet13Index9 = 9;
  /**
   * Two entries; position 1 holds 2130969430, the same id that is the sole entry of attrSet15,
   * where it sits at position 0 instead.
   */
  public static final int[] attrSet14;
  public static final int attrSet14Index0 = 0;
  public static final int attrSet14Index1 = 1;
  /**
   * Single entry; its only valid index is 0.
   */
  public static final int[] attrSet15;
  public static final int attrSet15Index0 = 0;
  /**
   * Two entries, 2130969267 then 2130969270; the same pair ends viewAttrIds and fills positions 35
   * and 36 of layoutAttrIds.
   */
  public static final int[] attrSet16;
  public static final int attrSet16Index0 = 0;
  public static final int attrSet16Index1 = 1;
  /**
   * Two entries that reappear as positions 1 and 2 of attrSet18, so attrSet17Index0 and
   * attrSet18Index1 pick the same id from their own arrays.
   */
  public static final int[] attrSet17;
  public static final int attrSet17Index0 = 0;
  public static final int attrSet17Index1 = 1;
  /**
   * Three entries; its position 0 value, 16842804, is also at position 0 in layoutAttrIds and
   * attrSet27.
   */
  public static final int[] attrSet18;
  public static final int attrSet18Index0 = 0;
  public static final int attrSet18Index1 = 1;
  public static final int attrSet18Index2 = 2;
  /**
   * Twenty-one entries, each named by a constant from 0 to 20, with no gaps.
   */
  public static final int[] attrSet19;
  public static final int attrSet19Index0 = 0;
  public static final int attrSet19Index1 = 1;
  public static final int attrSet19Index2 = 2;
  public static final int attrSet19Index3 = 3;
  public static final int attrSet19Index4 = 4;
  public static final int attrSet19Index5 = 5;
  public static final int attrSet19Index6 = 6;
  public static final int attrSet19Index7 = 7;
  public static final int attrSet19Index8 = 8;
  public static final int attrSet19Index9 = 9;
  public static final int attrSet19Index10 = 10;
  public static final int attrSet19Index11 = 11;
  public static final int attrSet19Index12 = 12;
  public static final int attrSet19Index13 = 13;
  public static final int attrSet19Index14 = 14;
  public static final int attrSet19Index15 = 15;
  public static final int attrSet19Index16 = 16;
  public static final int attrSet19Index17 = 17;
  public static final int attrSet19Index18 = 18;
  public static final int attrSet19Index19 = 19;
  public static final int attrSet19Index20 = 20;
  /**
   * One entry, so only index 0 is valid.
   */
  public static final int[] attrSet20;
  public static final int attrSet20Index0 = 0;
  public static final int[] attrSet21;
  public static final int attrSet21Index0 = 0;
  /**
   * Ten entries, all named from 0 to 9.
   */
  public static final int[] attrSet22;
  public static final int attrSet22Index0 = 0;
  public static final int attrSet22Index1 = 1;
  public static final int attrSet22Index2 = 2;
  public static final int attrSet22Index3 = 3;
  public static final int attrSet22Index4 = 4;
  public static final int attrSet22Index5 = 5;
  public static final int attrSet22Index6 = 6;
  public static final int attrSet22Index7 = 7;
  public static final int attrSet22Index8 = 8;
  public static final int attrSet22Index9 = 9;
  /**
   * Eight entries with constants 0 to 7 covering every element.
   */
  public static final int[] attrSet23;
  public static final int attrSet23Index0 = 0;
  public static final int attrSet23Index1 = 1;
  public static final int attrSet23Index2 = 2;
  public static final int attrSet23Index3 = 3;
  public static final int attrSet23Index4 = 4;
  public static final int attrSet23Index5 = 5;
  public static final int attrSet23Index6 = 6;
  public static final int attrSet23Index7 = 7;
  /**
   * Twenty-five entries, all named. Its ids climb by one except between positions 21 and 22, where
   * 2130969353 is followed by 2130969355, so past that point a position can't be found by
   * subtracting the first id from a later one.
   */
  public static final int[] attrSet24;
  public static final int attrSet24Index0 = 0;
  public static final int attrSet24Index1 = 1;
  public static final int attrSet24Index2 = 2;
  public static final int attrSet24Index3 = 3;
  public static final int attrSet24Index4 = 4;
  public static final int attrSet24Index5 = 5;
  public static final int attrSet24Index6 = 6;
  public static final int attrSet24Index7 = 7;
  public static final int attrSet24Index8 = 8;
  public static final int attrSet24Index9 = 9;
  public static final int attrSet24Index10 = 10;
  public static final int attrSet24Index11 = 11;
  public static final int attrSet24Index12 = 12;
  public static final int attrSet24Index13 = 13;
  public static final int attrSet24Index14 = 14;
  public static final int attrSet24Index15 = 15;
  public static final int attrSet24Index16 = 16;
  public static final int attrSet24Index17 = 17;
  public static final int attrSet24Index18 = 18;
  public static final int attrSet24Index19 = 19;
  public static final int attrSet24Index20 = 20;
  public static final int attrSet24Index21 = 21;
  public static final int attrSet24Index22 = 22;
  public static final int attrSet24Index23 = 23;
  public static final int attrSet24Index24 = 24;
  /**
   * Sixteen entries with constants for 0 to 10, 12 and 14 only; positions 11, 13 and 15 stay
   * unnamed, so the named indexes are not consecutive near the end.
   */
  public static final int[] attrSet25;
  public static final int attrSet25Index0 = 0;
  public static final int attrSet25Index1 = 1;
  public static final int attrSet25Index2 = 2;
  public static final int attrSet25Index3 = 3;
  public static final int attrSet25Index4 = 4;
  public static final int attrSet25Index5 = 5;
  public static final int attrSet25Index6 = 6;
  public static final int attrSet25Index7 = 7;
  public static final int attrSet25Index8 = 8;
  public static final int attrSet25Index9 = 9;
  public static final int attrSet25Index10 = 10;
  public static final int attrSet25Index12 = 12;
  public static final int attrSet25Index14 = 14;
  /**
   * Fifty-nine entries, named 0 to 48 and 51 to 58. Positions 49 and 50 hold 2130969267 and
   * 2130969270 and get no constant, so attrSet26Index51 reads the fifty-second element, which is
   * 2130969300.
   */
  public static final int[] attrSet26;
  public static final int attrSet26Index0 = 0;
  public static final int attrSet26Index1 = 1;
  public static final int attrSet26Index2 = 2;
  public static final int attrSet26Index3 = 3;
  public static final int attrSet26Index4 = 4;
  public static final int attrSet26Index5 = 5;
  public static final int attrSet26Index6 = 6;
  public static final int attrSet26Index7 = 7;
  public static final int attrSet26Index8 = 8;
  public static final int attrSet26Index9 = 9;
  public static final int attrSet26Index10 = 10;
  public static final int attrSet26Index11 = 11;
  public static final int attrSet26Index12 = 12;
  public static final int attrSet26Index13 = 13;
  public static final int attrSet26Index14 = 14;
  public static final int attrSet26Index15 = 15;
  public static final int attrSet26Index16 = 16;
  public static final int attrSet26Index17 = 17;
  public static final int attrSet26Index18 = 18;
  public static final int attrSet26Index19 = 19;
  public static final int attrSet26Index20 = 20;
  public static final int attrSet26Index21 = 21;
  public static final int attrSet26Index22 = 22;
  public static final int attrSet26Index23 = 23;
  public static final int attrSet26Index24 = 24;
  public static final int attrSet26Index25 = 25;
  public static final int attrSet26Index26 = 26;
  public static final int attrSet26Index27 = 27;
  public static final int attrSet26Index28 = 28;
  public static final int attrSet26Index29 = 29;
  public static final int attrSet26Index30 = 30;
  public static final int attrSet26Index31 = 31;
  public static final int attrSet26Index32 = 32;
  public static final int attrSet26Index33 = 33;
  public static final int attrSet26Index34 = 34;
  public static final int attrSet26Index35 = 35;
  public static final int attrSet26Index36 = 36;
  public static final int attrSet26Index37 = 37;
  public static final int attrSet26Index38 = 38;
  public static final int attrSet26Index39 = 39;
  public static final int attrSet26Index40 = 40;
  public static final int attrSet26Index41 = 41;
  public static final int attrSet26Index42 = 42;
  public static final int attrSet26Index43 = 43;
  public static final int attrSet26Index44 = 44;
  public static final int attrSet26Index45 = 45;
  public static final int attrSet26Index46 = 46;
  public static final int attrSet26Index47 = 47;
  public static final int attrSet26Index48 = 48;
  public static final int attrSet26Index51 = 51;
  public static final int attrSet26Index52 = 52;
  public static final int attrSet26Index53 = 53;
  public static final int attrSet26Index54 = 54;
  public static final int attrSet26Index55 = 55;
  public static final int attrSet26Index56 = 56;
  public static final int attrSet26Index57 = 57;
  public static final int attrSet26Index58 = 58;
  /**
   * Three entries, all named from 0 to 2.
   */
  public static final int[] attrSet27;
  public static final int attrSet27Index0 = 0;
  public static final int attrSet27Index1 = 1;
  public static final int attrSet27Index2 = 2;

  static {
    // Executes once, when the class is initialized; reading an index constant never triggers it,
    // because those constants are inlined, but the first read of any array field does. Each
    // literal's element order is what the index constants above rely on.
    colorAttrIds = new int[]{2130969115, 2130969116};
    boolAttrIds = new int[]{2130968638, 2130968648, 2130968650, 2130968994, 2130969178, 2130969204, 2130969433};
    dimenAttrIds = new int[]{2130968646, 2130968902, 2130969015, 2130969018, 2130969020, 2130969021, 2130969024, 2130969036, 2130969037, 2130969038, 2130969043, 2130969195};
    viewAttrIds = new int[]{16843840, 2130968646, 2130968658, 2130968659, 2130968660, 2130968661, 2130968663, 2130968664, 2130968665, 2130969267, 2130969270};
    // Every literal in this block lists its ids in ascending order, so inserting an id in order
    // moves each later element, and the constant naming it, up by one.
    layoutAttrIds = new int[]{16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968755, 2130968756, 2130968758, 2130968760, 2130968761, 2130968762, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968775, 2130968776, 2130968777, 2130968779, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968914, 2130968983, 2130968997, 2130969001, 2130969250, 2130969267, 2130969270, 2130969277, 2130969384, 2130969387};
    attrSet6 = new int[]{2130968754, 2130968771, 2130968772, 2130968773, 2130969266, 2130969286, 2130969287};
    attrSet7 = new int[]{2130968656, 2130968657};
    attrSet8 = new int[]{2130968656};
    attrSet9 = new int[]{2130969032, 2130969121};
    attrSet10 = new int[]{16843017, 16843264, 2130968971};
    // Trace: attrSet11[attrSet11Index15] gives 2130969250 and attrSet11[attrSet11Index18] gives
    // 2130969315, with the unnamed pair at 16 and 17 between them.
    attrSet11 = new int[]{16843191, 16843192, 16843193, 16843194, 16843237, 2130968646, 2130968647, 2130968853, 2130968902, 2130968996, 2130968998, 2130968999, 2130969000, 2130969002, 2130969003, 2130969250, 2130969267, 2130969270, 2130969315, 2130969316};
    attrSet12 = new int[]{16843277, 2130968868, 2130968869, 2130968870, 2130968871, 2130969241, 2130969446, 2130969447, 2130969448};
    attrSet13 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969016, 2130969025, 2130969026, 2130969033, 2130969034, 2130969038};
    attrSet14 = new int[]{2130968696, 2130969430};
    attrSet15 = new int[]{2130969430};
    attrSet16 = new int[]{2130969267, 2130969270};
    attrSet17 = new int[]{16844159, 2130969120};
    attrSet18 = new int[]{16842804, 16844159, 2130969120};
    // Three small values come first, then eighteen larger ones, giving the 21 elements its
    // constants 0 to 20 expect.
    attrSet19 = new int[]{16842964, 16842973, 16843039, 2130968902, 2130968977, 2130969015, 2130969017, 2130969019, 2130969020, 2130969021, 2130969022, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969035, 2130969038, 2130969195};
    attrSet20 = new int[]{2130969012};
    attrSet21 = new int[]{2130968662};
    attrSet22 = new int[]{2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858};
    attrSet23 = new int[]{16843039, 2130968609, 2130968625, 2130968643, 2130968646, 2130968647, 2130968902, 2130969176};
    attrSet24 = new int[]{2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969355, 2130969356, 2130969357};
    attrSet25 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968961, 2130968969, 2130969359, 2130969386};
    // Counting this literal: 3 values, then runs of 11, 6, 6, 7, 4, 4, 5, 3, 2, 5 and 3 make 59
    // elements, matching a top constant of 58.
    attrSet26 = new int[]{16842766, 16842906, 16843088, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968979, 2130968980, 2130968981, 2130968982, 2130968988, 2130968989, 2130968990, 2130968991, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969231, 2130969232, 2130969233, 2130969267, 2130969270, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969323, 2130969324, 2130969325};
    attrSet27 = new int[]{16842804, 2130968912, 2130968913};
  }
}
