/*
 * Lookup table from a GradientDirection ordinal to a case number from 1 to 7, filled once when the
 * class initializes.
 */
package cn.brinelin.msm.ui;

/**
 * Switch table for GradientDirection values.
 * 
 */
class DirectionSwitchMap {
	/**
	 * Sized to the number of constants, and TL_BR gets no entry, so its slot stays 0. Example:
	 * RIGHT_LEFT has ordinal 2, so slot 2 holds 3.
	 */
	static final int[] $SwitchMap$cn$finalist$msm$ui$GradientDirection = new int[GradientDirection.values().length];
	static {
		// Each entry sits in its own try block, so a missing constant leaves only its own slot at
		// 0 instead of failing class initialization.
		try {
			$SwitchMap$cn$finalist$msm$ui$GradientDirection[GradientDirection.TOP_BOTTOM.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$cn$finalist$msm$ui$GradientDirection[GradientDirection.TR_BL.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$cn$finalist$msm$ui$GradientDirection[GradientDirection.RIGHT_LEFT.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$cn$finalist$msm$ui$GradientDirection[GradientDirection.BR_TL.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$cn$finalist$msm$ui$GradientDirection[GradientDirection.BOTTOM_TOP.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$cn$finalist$msm$ui$GradientDirection[GradientDirection.BL_TR.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$cn$finalist$msm$ui$GradientDirection[GradientDirection.LEFT_RIGHT.ordinal()] = 7;
		} catch (NoSuchFieldError ex) {
		}
	}
}
