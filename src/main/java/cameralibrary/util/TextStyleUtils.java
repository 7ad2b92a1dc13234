package cameralibrary.util;

import android.widget.TextView;

/**
 * The text style of messages from the customer-service (servant) team: their links are tappable.
 */
public class TextStyleUtils {
    /**
     * Reads the view's current text, so call it after the text is set.
     */
    public static void applyServantStyle(TextView textView) {
        TextViewUtils.formatText(textView);
    }
}
