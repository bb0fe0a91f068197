package com.ixtenix.talkingfriends.view.roulette;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.roulette.view.BaseSliceView;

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

    public int surfaceBackgroundResId;
    public int wheelResId;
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
    public int winPopupBackgroundRID;
    public int winPopupSound = -1;
    public int losePopupBackgroundRID;
    public int losePopupSound = -1;

    public boolean useBackgroundColor;
    public int backgroundColor;
}
