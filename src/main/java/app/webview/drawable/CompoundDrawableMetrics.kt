package app.webview.drawable

import android.graphics.Rect

/**
 * Represents the metrics of a compound drawable.
 *
 * @property gravity The gravity of the compound drawable.
 * @property compoundRect The rectangle representing the compound drawable bounds.
 */
internal data class CompoundDrawableMetrics(
    val gravity: Int,
    val compoundRect: Rect
)
