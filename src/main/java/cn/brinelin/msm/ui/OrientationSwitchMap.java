/*
 * Table indexed by LayoutType ordinal: NINEPATCH holds 1, HORIZONAL 2 and VERTICAL 3. A slot left
 * unset stays 0, and each NoSuchFieldError is caught so a missing constant only leaves its slot at
 * 0.
 */
package cn.brinelin.msm.ui;

class OrientationSwitchMap {
	static final int[] $SwitchMap$cn$finalist$msm$ui$LayoutType = new int[LayoutType.values().length];

	static {
		try {
			$SwitchMap$cn$finalist$msm$ui$LayoutType[LayoutType.NINEPATCH
					.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$cn$finalist$msm$ui$LayoutType[LayoutType.HORIZONAL
					.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$cn$finalist$msm$ui$LayoutType[LayoutType.VERTICAL
					.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
