package cn.brinelin.msm.ui;

/**
 * Holds transform values only; nothing here changes a view.
 */
public class ViewTransform {

	private String name;
	@SuppressWarnings("unused")
	final PageController owner;

	/** translation by x dimension */
	private float translateX;

	/** translation by y dimension */
	private float translateY;

	/** scale factor in x dimension */
	private float scaleX;

	/** scale factor in y dimension */
	private float scaleY;

	/** skew along x */
	private float skewX;

	/** rotation about x dimension */
	private float rotationX;

	/** rotation about y dimension */
	private float rotationY;

	/** rotation about z dimension */
	private float rotationZ;

	/** view transparency */
	private float alpha;

	/** skew along y */
	private float skewY;

	/** rotation in the view plane */
	private float rotate;

	private float scale;

	/**
	 * Instantiates a new view transform.
	 * 
	 * @param owner
	 *            the owner
	 */
	public ViewTransform(PageController owner) {
		// owner is stored and not read by this class.
		this.owner = owner;

		// Starts with no translation or rotation, scaleX, scaleY and scale at 1, alpha 0, rotate 0
		// and skew (1, 0).
		this.translateX = 0;
		this.translateY = 0;
		this.scaleX = 1;
		this.scaleY = 1;
		this.skewX = 1;
		this.rotationX = 0;
		this.rotationY = 0;
		this.rotationZ = 0;
		this.alpha = 0;
		this.skewY = 0;
		this.rotate = 0;
		this.scale = 1;
	}

	/**
	 * Gets the translate x.
	 * 
	 * @return the translate x
	 */
	public float getTranslateX() {
		return translateX;
	}

	/**
	 * Sets the translate x.
	 * 
	 * @param translateX
	 *            the new translate x
	 */
	public void setTranslateX(float translateX) {
		this.translateX = translateX;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            the new name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the translate y.
	 * 
	 * @return the translate y
	 */
	public float getTranslateY() {
		return translateY;
	}

	/**
	 * Sets the translate y.
	 * 
	 * @param translateY
	 *            the new translate y
	 */
	public void setTranslateY(float translateY) {
		this.translateY = translateY;
	}

	/**
	 * Gets the scale x.
	 * 
	 * @return the scale x
	 */
	public float getScaleX() {
		return scaleX;
	}

	/**
	 * Sets the scale x.
	 * 
	 * @param scaleX
	 *            the new scale x
	 */
	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	/**
	 * Gets the rotation x.
	 * 
	 * @return the rotation x
	 */
	public float getRotationX() {
		return rotationX;
	}

	/**
	 * Sets the rotation x.
	 * 
	 * @param rotationX
	 *            the new rotation x
	 */
	public void setRotationX(float rotationX) {
		this.rotationX = rotationX;
	}

	/**
	 * Gets the rotation y.
	 * 
	 * @return the rotation y
	 */
	public float getRotationY() {
		return rotationY;
	}

	/**
	 * Sets the rotation y.
	 * 
	 * @param rotationY
	 *            the new rotation y
	 */
	public void setRotationY(float rotationY) {
		this.rotationY = rotationY;
	}

	/**
	 * Gets the rotation z.
	 * 
	 * @return the rotation z
	 */
	public float getRotationZ() {
		return rotationZ;
	}

	/**
	 * Sets the rotation z.
	 * 
	 * @param rotationZ
	 *            the new rotation z
	 */
	public void setRotationZ(float rotationZ) {
		this.rotationZ = rotationZ;
	}

	/**
	 * Gets the alpha.
	 * 
	 * @return the alpha
	 */
	public float getAlpha() {
		return alpha;
	}

	/**
	 * Sets the alpha.
	 * 
	 * @param alpha
	 *            the new alpha
	 */
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	/**
	 * Gets the skew y.
	 * 
	 * @return the skew y
	 */
	public float getSkewY() {
		return skewY;
	}

	/**
	 * Sets the scale.
	 * 
	 * @param scale
	 *            the new scale
	 */
	public void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * Gets the rotation.
	 * 
	 * @return the rotation
	 */
	public float getRotate() {
		return rotate;
	}

	public void setRotate(float rotate) {
		this.rotate = rotate;
	}

	/**
	 * Gets the scale.
	 * 
	 * @return the scale
	 */
	public float getScale() {
		return scale;
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the scale y.
	 * 
	 * @return the scale y
	 */
	public float getScaleY() {
		return scaleY;
	}

	/**
	 * Gets the skew x.
	 * 
	 * @return the skew x
	 */
	public float getSkewX() {
		return skewX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public void setSkewX(float skewX) {
		this.skewX = skewX;
	}

	public void setSkewY(float skewY) {
		this.skewY = skewY;
	}

}
