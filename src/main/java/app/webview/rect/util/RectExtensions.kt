package app.webview.rect.util

import android.graphics.Rect
import android.graphics.RectF

/**
 * Extension function for Rect that scales its dimensions (left, top, right, bottom) by a given
 * factor.
 *
 * @param density The scaling factor.
 */
@JvmName("scale")
internal fun Rect.scale(density: Float) {
    // Each edge is truncated separately. Example: 3 at density 2.75 gives 8.
    left = (left * density).toInt()
    top = (top * density).toInt()
    right = (right * density).toInt()
    bottom = (bottom * density).toInt()
}

/**
 * Computes the intersection of this Rect with another Rect.
 *
 * If the two Rects overlap, this function returns a new Rect representing the region of overlap.
 * If they don't overlap, this function returns null. If the other Rect is null, a copy of this
 * Rect is returned.
 *
 * @param other The Rect to intersect with this Rect.
 * @return The intersection of this Rect with the other Rect, or null if they don't overlap.
 */
@JvmName("intersect")
internal infix fun Rect.intersect(other: Rect?): Rect? {
    // Works on a copy because the platform intersect overwrites its receiver. A null other yields
    // that unchanged copy.
    val result = Rect(this)
    return if (other != null && !result.intersect(other)) {
        null
    } else result
}

/**
 * Converts this Rect to a RectF.
 *
 * @return The equivalent RectF object.
 */
@JvmName("toRectF")
fun Rect.toRectF() = RectF(this)

/**
 * Applies padding to a Rect.
 *
 * @param padding The Rect representing the padding to apply.
 */
@JvmName("applyPadding")
fun Rect.applyPadding(padding: Rect) {
    // Shrinks the rect inward with no clamping. Padding wider than the rect leaves right below
    // left.
    left += padding.left
    top += padding.top
    right -= padding.right
    bottom -= padding.bottom
}

/**
 * Applies insets to a Rect.
 *
 * @param left The left inset.
 * @param top The top inset.
 * @param right The right inset.
 * @param bottom The bottom inset.
 */
@JvmName("applyInsets")
fun Rect.applyInsets(left: Int, top: Int, right: Int, bottom: Int) {
    this.left += left
    this.top += top
    this.right -= right
    this.bottom -= bottom
}
