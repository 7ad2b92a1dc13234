/*
 * Passes each new quick-word list, which may be null, straight to the chat activity's
 * showQuickWords.
 */
package chat.ccsdk.com.chat.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import java.util.List;

class QuickWordsObserver implements Observer<List<String>> {
    final YsServiceActivity activity;

    QuickWordsObserver(YsServiceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable List<String> words) {
        activity.showQuickWords(words);
    }
}
