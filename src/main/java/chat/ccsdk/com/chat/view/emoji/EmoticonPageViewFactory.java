package chat.ccsdk.com.chat.view.emoji;

import android.view.View;
import android.view.ViewGroup;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.widget.EmoticonPageView;

final class EmoticonPageViewFactory implements sj.keyboard.b.d_2<EmoticonPageEntity> {
    final Class adapterClass;
    final sj.keyboard.b.a_2 listener;
    final sj.keyboard.b.b_2 displayListener;

    EmoticonPageViewFactory(Class ec, sj.keyboard.b.a_2 emoticonClick, sj.keyboard.b.b_2 displayListener) {
        this.adapterClass = ec;
        this.listener = emoticonClick;
        this.displayListener = displayListener;
    }

    @Override
    public View a(ViewGroup parent, int position, EmoticonPageEntity pageEntity) {
        // The page view is built once and cached on the entity. Later calls return the cached
        // view.
        if (pageEntity.a() == null) {
            EmoticonPageView pageView = new EmoticonPageView(parent.getContext());
            pageView.setNumColumns(pageEntity.e());
            // Cached before the adapter is created, so if adapter creation fails, the empty page
            // stays cached and is not rebuilt.
            pageEntity.a(pageView);
            try {
                // The first public constructor of adapterClass must take (Context,
                // EmoticonPageEntity, listener) in that order.
                EmoticonsAdapter adapter = (EmoticonsAdapter) EmojiUtils.createInstance(adapterClass, parent.getContext(), pageEntity, listener);
                if (displayListener != null) {
                    adapter.setOnDisPlayListener(displayListener);
                }
                pageView.getEmoticonsGridView().setAdapter(adapter);
            } catch (Exception e) {
                // Reflection failures are only printed. The page is returned without an adapter.
                e.printStackTrace();
            }
        }
        return pageEntity.a();
    }

}
