/*
 * Image load-failure callback whose handler is empty, so this listener adds no fallback when a
 * load fails.
 */
package chat.ccsdk.com.cc.adapter;

import chat.ccsdk.com.chat.utils.ImageLoader;

class NoOpLoadFailListener implements ImageLoader.OnLoadFailListener {

    final ChatAdapter adapter;

    NoOpLoadFailListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadFail() {
        // Nothing to do when loading fails
    }
}
