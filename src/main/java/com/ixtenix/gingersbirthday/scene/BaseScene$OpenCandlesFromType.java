/*
 * Defines three enum constants, kept through code shrinking by @Keep.
 */
package com.ixtenix.gingersbirthday.scene;

import androidx.annotation.Keep;

@Keep
public enum BaseScene$OpenCandlesFromType {
	CANDLE_GAME,
	WHISTLE,
	SNACK_GAME
}
