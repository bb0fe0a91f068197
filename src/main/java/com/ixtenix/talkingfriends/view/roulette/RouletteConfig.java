package com.ixtenix.talkingfriends.view.roulette;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.roulette.view.BaseSliceView;

import com.ixtenix.gingersbirthday.R;

import com.ixtenix.talkingfriends.view.roulette.view.O7RouletteView;

/**
 * The daily wheel's look and rewards: Main fills it, RouletteViewHelper hands it to the wheel
 * views, and the popups and slice factory read their resources from it.
 */
public class RouletteConfig {
    /** The wheel's slices in their configured order; RouletteViewHelper fills it from the grid data. */
    public LinkedList<BaseSliceView> rewards;
    public O7RouletteView.HighlightType highlightType = O7RouletteView.HighlightType.DARKEN_LIGHTEN;
    public boolean highlightOnlyNonEmpty;
    public boolean hasCustomIcons;
    public int playSoundOnSliceChange = -1;
    public boolean animateSlices;
    public RouletteConfig$RouletteMiddleOrientation pointerPosition = RouletteConfig$RouletteMiddleOrientation.UP;
    public RouletteConfig$RouletteMiddleOrientation pointerDirection = RouletteConfig$RouletteMiddleOrientation.UP;

    /**
     * The surface's backdrop and the wheel disc that the slices are drawn onto: the wheel's own art, which the
     * game keeps (Main sets neither; the wheel needs both).
     */
    public int surfaceBackgroundResId = R.drawable.roulette_background;
    public int wheelResId = R.drawable.roulette_wheel;
    /** An image laid over the wheel; 0 for none. */
    public int wheelOverlayResId;
    public int layerBottomResId;
    public int middleShineResId;
    public int spinSoundResId;
    public int frameRes;
    public int evenSliceRes;
    public int oddSliceRes;
    public int highlightSliceRes;
    public int needleRes;
    public int needleGlowRes;
    public int needleShadowRes;
    public int currencyIconRID;
    public int emptySliceBackground;
    /** Slice backgrounds by slice value; 0 keys the default one. */
    public Map<Integer, Integer> valueSliceBackgrounds;

    public int spinText;
    public int spinAgainText;
    public int noSpinsText;
    public int infoText;
    public int popupTextColor = -1;
    /** The win popup's frame, the wheel's own art (Main sets none; the popup sizes its frame to it). */
    public int winPopupBackgroundRID = R.drawable.roulette_win_popup;
    public int winPopupSound = -1;
    public int losePopupBackgroundRID;
    public int losePopupSound = -1;

    public boolean useBackgroundColor;
    public int backgroundColor;
}
