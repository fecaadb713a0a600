/*
 * Six text modes, two of them shift variants, as plain constants that carry no data.
 */
package aztec;

enum AztecMode {

	ALPHA, LOWER, MIXED, PUNCT, ALPHA_SHIFT, PUNCT_SHIFT

}
