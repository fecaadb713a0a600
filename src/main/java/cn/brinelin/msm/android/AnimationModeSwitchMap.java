/*
 * Lookup table from AnimationMode ordinal to a case number: ANIMATION gives 1, COVER gives 2, and
 * every other mode stays 0.
 */
package cn.brinelin.msm.android;

class AnimationModeSwitchMap {
	static final int[] $SwitchMap$cn$finalist$msm$android$AnimationMode = new int[AnimationMode.values().length];
	static {
		// Each NoSuchFieldError catch leaves that slot at 0 rather than failing class
		// initialisation.
		try {
			$SwitchMap$cn$finalist$msm$android$AnimationMode[AnimationMode.ANIMATION.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$cn$finalist$msm$android$AnimationMode[AnimationMode.COVER.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
	}
}
