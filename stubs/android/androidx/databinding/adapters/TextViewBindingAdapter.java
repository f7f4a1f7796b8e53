// Stand-in for the data-binding runtime (androidx.databinding), which the registry does not serve.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * The text binding adapter: sets the text only when it differs, so the cursor is not reset.
 */
public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(text, view.getText())) {
            view.setText(text);
        }
    }
}
