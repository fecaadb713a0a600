package cn.brinelin.msm.ui;

/**
 * Directions T,TR,R,BR,B,BL,L,TL.
 * 
 */
public enum GradientDirection {

	/** The TOPBOTTOM rule. */
	TOP_BOTTOM,

	/** The TRBL rule. */
	TR_BL,

	/** The RIGHTLEFT rule. */
	RIGHT_LEFT,

	/** The BRTL rule. */
	BR_TL,

	/** The BOTTOMTOP rule. */
	BOTTOM_TOP,

	/** The BLTR rule. */
	BL_TR,

	/** The LEFTRIGHT rule. */
	LEFT_RIGHT,

	/** The TLBR rule. */
	TL_BR;
}
