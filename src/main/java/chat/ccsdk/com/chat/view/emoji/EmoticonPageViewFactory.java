/*
 * Creates the view for each emoticon page on the first request and stores it on the page entity,
 * so later requests for that page return the stored view. The page's row value sets the grid's
 * column count. The adapter is built reflectively from the configured class, by calling its first
 * public constructor with the context, the page entity and the click listener.
 */
package chat.ccsdk.com.chat.view.emoji;

import android.view.View;
import android.view.ViewGroup;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.widget.EmoticonPageView;

final class EmoticonPageViewFactory implements sj.keyboard.interfaces.PageViewInstantiateListener<EmoticonPageEntity> {
    final Class adapterClass;
    final sj.keyboard.interfaces.EmoticonClickListener listener;
    final sj.keyboard.interfaces.EmoticonDisplayListener displayListener;

    EmoticonPageViewFactory(Class ec, sj.keyboard.interfaces.EmoticonClickListener emoticonClick, sj.keyboard.interfaces.EmoticonDisplayListener displayListener) {
        this.adapterClass = ec;
        this.listener = emoticonClick;
        this.displayListener = displayListener;
    }

    @Override
    public View instantiateItem(ViewGroup parent, int position, EmoticonPageEntity pageEntity) {
        // Builds the view only once per page entity. After that, the stored view is returned.
        if (pageEntity.getRootView() == null) {
            EmoticonPageView pageView = new EmoticonPageView(parent.getContext());
            pageView.setNumColumns(pageEntity.getRow());
            // Stored before the adapter is built. If building the adapter throws, the exception is
            // only printed, and the page keeps an empty grid that is returned on every later
            // request and never rebuilt.
            pageEntity.setRootView(pageView);
            try {
                EmoticonsAdapter adapter = (EmoticonsAdapter) EmojiUtils.createInstance(adapterClass, parent.getContext(), pageEntity, listener);
                if (displayListener != null) {
                    adapter.setOnDisPlayListener(displayListener);
                }
                pageView.getEmoticonsGridView().setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pageEntity.getRootView();
    }

}
