/*
 * Fills, once when the class loads, a table that turns AdClientTypeMapper positions into case
 * numbers 1 to 66. The class has no methods, so its static block is the only writer shown. That
 * block writes one slot per statement, in no sorted order. Of the positions 0 to 66, 66 receive a
 * number and position 44 is never written.
 */
package app.animation;

import j0.AdClientTypeMapper;

/** Maps enum ordinals to switch case labels. */
public abstract class SwitchMap {
  /**
   * Index is a position in the array returned by AdClientTypeMapper.values(67) and the element is
   * a case number; any slot not written keeps Java's default 0, which matches none of the numbers
   * 1 to 66 stored here.
   */
  public static final int[] ordinalMap;

  static {
    // The length comes from that values array, and the writes below reach index 66, so the array
    // must have at least 67 slots; the catch clauses below cover only NoSuchFieldError, not an
    // index out of range.
    ordinalMap = new int[AdClientTypeMapper.values(67).length];
    try {
      // Every assignment has its own try, so a NoSuchFieldError in one step leaves the later
      // entries still filled; numbering starts at positions 19, 21 and 20, which take 1, 2 and 3.
      ordinalMap[19] = 1;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinalMap[21] = 2;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinalMap[20] = 3;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinalMap[0] = 4;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[1] = 5;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[2] = 6;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[3] = 7;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      // Position 66 takes case 8, between positions 3 and 4, so case numbers do not follow
      // position order; for example, positions 3, 66 and 4 map to 7, 8 and 9.
      ordinalMap[66] = 8;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[4] = 9;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[5] = 10;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[6] = 11;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[7] = 12;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[8] = 13;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[9] = 14;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[10] = 15;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[11] = 16;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[12] = 17;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[13] = 18;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[14] = 19;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[15] = 20;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[16] = 21;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[17] = 22;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[18] = 23;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      // After positions 4 to 18 took 9 to 23, the run jumps to positions 45 to 65, which take 24
      // to 44 in order.
      ordinalMap[45] = 24;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[46] = 25;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[47] = 26;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[48] = 27;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[49] = 28;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[50] = 29;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[51] = 30;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[52] = 31;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[53] = 32;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[54] = 33;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[55] = 34;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[56] = 35;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[57] = 36;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[58] = 37;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[59] = 38;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[60] = 39;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[61] = 40;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[62] = 41;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[63] = 42;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[64] = 43;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[65] = 44;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      // Positions 24 to 28 then take 45 to 49, filling the gap left between 21 and 29.
      ordinalMap[24] = 45;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[25] = 46;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[26] = 47;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[27] = 48;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[28] = 49;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      // Here the order breaks again: 33 and 34 take 50 and 51 before 29, 30, 32 and 31 take 52 to
      // 55, so position 31 maps to 55 and 32 to 54.
      ordinalMap[33] = 50;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[34] = 51;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[29] = 52;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[30] = 53;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[32] = 54;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[31] = 55;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[35] = 56;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[36] = 57;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[37] = 58;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[38] = 59;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[39] = 60;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[40] = 61;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[41] = 62;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[42] = 63;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      // Positions 23 and 22 are written late and in reverse, giving 64 and 65.
      ordinalMap[23] = 64;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinalMap[22] = 65;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      // The last write gives position 43 the number 66; position 44 keeps 0.
      ordinalMap[43] = 66;
    } catch (NoSuchFieldError ignored) {
    }

  }
}
