/*
 * A LinearLayoutManager with its default vertical orientation; it adds nothing to its parent.
 */
package chat.ccsdk.com.chat.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }
}
