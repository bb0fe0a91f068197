/*
 * Named arrays of attribute ids, each listed in ascending order. Where an array is used to read
 * styled attributes, an attribute's position in the array is its index in the result. Inserting,
 * removing or reordering ids therefore shifts every later index, and the same id can sit at
 * different indices in different arrays.
 */
package app.styleable;

/**
 * Styleable attribute id arrays.
 */
public abstract class StyleableAttrs
{
    /**
     * Nine entries, so read indices run from 0 to 8.
     */
    public static final int[] attrsBaseProgressIndicator = {
            16843065, 2130969162, 2130969209, 2130969429, 2130969708, 2130969710, 2130969936,
            2130969939, 2130969942
    };

    /**
     * Eighteen entries; the last two are the same pair that forms attrsMaterialShape, at indices
     * 16 and 17 here but 0 and 1 there.
     */
    public static final int[] attrsBottomSheetBehavior = {
            16843039, 16843840, 2130968672, 2130968687, 2130968688, 2130968689, 2130968690,
            2130968691, 2130968693, 2130968694, 2130968695, 2130969085, 2130969513, 2130969515, 2130969516, 2130969519,
            2130969701, 2130969704
    };

    /**
     * Forty-two entries; 2130969701 sits at index 37 here but at index 0 in attrsMaterialShape, so
     * an index from one array can't be reused for another.
     */
    public static final int[] attrsChip = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968772,
            2130968773, 2130968776, 2130968777, 2130968779, 2130968780, 2130968781, 2130968783, 2130968784, 2130968785,
            2130968786, 2130968787, 2130968788, 2130968789, 2130968794, 2130968795, 2130968796, 2130968798, 2130968814,
            2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968997, 2130969163, 2130969182,
            2130969187, 2130969653, 2130969701, 2130969704, 2130969712, 2130969870, 2130969879
    };

    /**
     * Shares 2130969696 and 2130969734 with attrsMaterialButtonToggleGroup, at indices 4 and 6
     * here and 1 and 2 there.
     */
    public static final int[] attrsChipGroup = {
            2130968771, 2130968790, 2130968791, 2130968792, 2130969696, 2130969732, 2130969734
    };

    public static final int[] attrsCircularProgressIndicator = {
            2130969210, 2130969212, 2130969213
    };

    public static final int[] attrsClockFaceView = {
            2130968810, 2130968813
    };

    public static final int[] attrsClockHandView = {
            2130968811, 2130969407, 2130969697
    };

    /**
     * Index 0 holds the single id of attrsFabBehavior, so that index reads the same attribute in
     * both arrays.
     */
    public static final int[] attrsExtendedFabBehavior = {
            2130968685, 2130968686
    };

    public static final int[] attrsFabBehavior = {
            2130968685
    };

    public static final int[] attrsFlowLayout = {
            2130969240, 2130969342
    };

    public static final int[] attrsForegroundLinearLayout = {
            16843017, 16843264, 2130969079
    };

    public static final int[] attrsMaterialAutoCompleteTextView = {
            16843296
    };

    /**
     * Ends with the same four ids as attrsShapeableImageView, and contains 2130968672, 2130968673
     * and 2130968982, which attrsSnackbarLayout also holds.
     */
    public static final int[] attrsMaterialButton = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968672, 2130968673,
            2130968887, 2130968982, 2130969181, 2130969183, 2130969184, 2130969185, 2130969188, 2130969189, 2130969653,
            2130969701, 2130969704, 2130969780, 2130969781
    };

    public static final int[] attrsMaterialButtonToggleGroup = {
            2130968770, 2130969696, 2130969734
    };

    public static final int[] attrsMaterialCalendar = {
            16843277, 2130968916, 2130968917, 2130968918, 2130968919, 2130969480, 2130969625,
            2130969994, 2130969995, 2130969996
    };

    public static final int[] attrsMaterialCalendarItem = {
            16843191, 16843192, 16843193, 16843194, 2130969224, 2130969233, 2130969234,
            2130969241, 2130969242, 2130969246
    };

    /**
     * Holds the same two ids in the same order as attrsMaterialRadioButton, but as a separate
     * array, so editing one leaves the other unchanged.
     */
    public static final int[] attrsMaterialCheckBox = {
            2130968741, 2130969961
    };

    public static final int[] attrsMaterialRadioButton = {
            2130968741, 2130969961
    };

    public static final int[] attrsMaterialShape = {
            2130969701, 2130969704
    };

    /**
     * Shares its last two ids, at indices 1 and 2, with attrsMaterialTextView.
     */
    public static final int[] attrsMaterialTextAppearance = {
            16843958, 16844159, 2130969341
    };

    public static final int[] attrsMaterialTextView = {
            16842804, 16844159, 2130969341
    };

    public static final int[] attrsMaterialToolbar = {
            2130969473, 2130969785, 2130969912
    };

    /**
     * Its one id is also index 1 of attrsClockHandView.
     */
    public static final int[] attrsRadialViewGroup = {
            2130969407
    };

    public static final int[] attrsScrollingViewBehavior = {
            2130968692
    };

    public static final int[] attrsShapeAppearance = {
            2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130968888, 2130968889,
            2130968890, 2130968891, 2130968892
    };

    public static final int[] attrsShapeableImageView = {
            2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876,
            2130969701, 2130969704, 2130969780, 2130969781
    };

    public static final int[] attrsSnackbarLayout = {
            16843039, 2130968616, 2130968641, 2130968669, 2130968672, 2130968673, 2130968982,
            2130969413
    };

    /**
     * Sixteen entries; its ids at indices 0 and 3 are also at indices 1 and 2 of attrsChip.
     */
    public static final int[] attrsTextAppearance = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130969067, 2130969076, 2130969840, 2130969874
    };

    public static final int[] attrsTextInputEditText = {
            2130969872
    };

    /**
     * The longest array, with 65 entries at indices 0 to 64.
     */
    public static final int[] attrsTextInputLayout = {
            16842766, 16842906, 16843039, 16843071, 16843088, 2130968705, 2130968706, 2130968707,
            2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968893,
            2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968989, 2130968990, 2130968991, 2130968992,
            2130968993, 2130968994, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969007, 2130969008,
            2130969012, 2130969146, 2130969147, 2130969148, 2130969149, 2130969169, 2130969170, 2130969171, 2130969172,
            2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969545, 2130969546, 2130969547, 2130969599,
            2130969600, 2130969601, 2130969701, 2130969704, 2130969765, 2130969766, 2130969767, 2130969768, 2130969769,
            2130969791, 2130969792, 2130969793
    };

    /**
     * Its first id also opens attrsChip and attrsMaterialTextView.
     */
    public static final int[] attrsThemeEnforcement = {
            16842804, 2130968995, 2130968996
    };
}
