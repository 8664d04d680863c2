package com.brinelio.sovi.view.gif;

/**
 * Implemented by views that show an image given a file path.
 */
public interface IImageView {
    /**
     * Set gif image path
     *
     * @param img gif path
     */
    void setImagePath(String img);
}
