package app.webview.drawable

import android.graphics.drawable.Drawable

/**
 * Represents an extracted drawable.
 *
 * @property drawable The extracted drawable.
 * @property isImageViewDrawable Whether the drawable is an ImageView's drawable, default is false
 */
internal data class ExtractedDrawable(
    val drawable: Drawable,
    val isImageViewDrawable: Boolean = false
)
