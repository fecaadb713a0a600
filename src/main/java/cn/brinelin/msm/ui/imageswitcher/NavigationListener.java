/*
 * Callbacks for moving to the next or previous item. ImageGallery implements them and
 * ZoomableImageView holds one.
 */
package cn.brinelin.msm.ui.imageswitcher;

public interface NavigationListener {

	void onNext();

	void onPrevious();
}
