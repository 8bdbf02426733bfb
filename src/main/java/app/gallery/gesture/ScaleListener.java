/*
 * Declares a method-less listener type that GalleryTouchHandler accepts and casts to a drag-scale
 * handler.
 */
package app.gallery.gesture;

public interface ScaleListener {
}
