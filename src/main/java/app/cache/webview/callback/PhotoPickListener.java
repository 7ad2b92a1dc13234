/*
 * Callback that receives the ActionSheetItem chosen when a photo is picked.
 */
package app.cache.webview.callback;

import com.callenia.photo.widget.ActionSheetItem;

public interface PhotoPickListener {
    void onPhotoPicked(ActionSheetItem actionSheetItem);
}
