package app.webview.rect

import android.content.res.Resources
import android.graphics.Rect
import android.util.Log
import android.webkit.WebView
import app.webview.rect.util.scale
import org.json.JSONArray
import java.util.concurrent.CountDownLatch

object WebRectScanner {

    private val TAG = javaClass.simpleName
    private val density by lazy { Resources.getSystem().displayMetrics.density }

    /**
     * Captures the bounding client rects of the elements of the given WebView, scaled by the
     * display density and offset by the view's position in its window.
     *
     * Blocks until the WebView has delivered the result.
     */
    fun getRectsOf(view: WebView): List<Rect> {
        // Must not be called on the view's UI thread: the posted runnable and its callback run
        // there, so await would never return.
        val latch = CountDownLatch(1)
        // Stays empty if the script result cannot be parsed, because the catch only logs.
        var result: List<Rect> = emptyList()

        view.post(object : Runnable {
            override fun run() {
                view.evaluateJavascript(
                    "Array.from(document.querySelectorAll('*')).map(el => { let rect = el.getBoundingClientRect(); return [rect.x, rect.y, rect.width, rect.height]; })"
                ) {
                    try {
                        val json = JSONArray(it)
                        val arr = List(json.length()) { index ->
                            BoundingClientRect.fromJsonArray(json.getJSONArray(index))
                        }
                        val clientPos =
                            IntArray(2).also(view::getLocationInWindow)

                        result = arr.map { element ->
                            element.toRect().apply {
                                // Values arrive in CSS pixels, so they are scaled before the
                                // window offset, which is already in device pixels. Example: x 10
                                // at density 2.5 becomes 25, then an offset of 100 gives 125.
                                scale(density)
                                offset(clientPos[0], clientPos[1])
                            }
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "Unexpected error: ${e.message}", e)
                    } finally {
                        // Counted down in finally so the waiting caller is released on both
                        // success and failure.
                        latch.countDown()
                    }
                }
            }
        })

        latch.await()
        return result
    }

    /**
     * Represents the bounding client rect of a DOM element.
     *
     * @property x The x-coordinate of the rect's origin.
     * @property y The y-coordinate of the rect's origin.
     * @property width The width of the rect.
     * @property height The height of the rect.
     * @property left The x-coordinate of the rect's left edge.
     * @property top The y-coordinate of the rect's top edge.
     * @property right The x-coordinate of the rect's right edge.
     * @property bottom the y-coordinate of the rect's bottom edge.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    internal data class BoundingClientRect(
        val x: Double,
        val y: Double,
        val width: Double,
        val height: Double,
        val left: Double,
        val top: Double,
        val right: Double,
        val bottom: Double
    ) {
        /**
         * Truncates toward zero before any scaling, so 10.7 becomes 10.
         */
        fun toRect() = Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())

        companion object {

            /**
             * Parses a JSON array of the form [x, y, width, height] into a BoundingClientRect.
             *
             * @param jsonArray The JSON array containing the rect data.
             * @return The BoundingClientRect parsed from the JSON array.
             * @throws org.json.JSONException if the JSON array structure is invalid or any required fields
             * are missing.
             */
            fun fromJsonArray(jsonArray: JSONArray): BoundingClientRect {
                val x = jsonArray.getDouble(0)
                val y = jsonArray.getDouble(1)
                val width = jsonArray.getDouble(2)
                val height = jsonArray.getDouble(3)
                // Edges are derived from the origin and size. Example: x 10, width 30 gives left
                // 10, right 40.
                return BoundingClientRect(
                    x = x,
                    y = y,
                    width = width,
                    height = height,
                    left = x,
                    top = y,
                    right = x + width,
                    bottom = y + height
                )
            }
        }
    }
}
