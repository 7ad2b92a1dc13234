package chat.ccsdk.com.chat.view.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.utils.imageloader.ImageBase;
import sj.keyboard.widget.EmoticonsEditText;

public class EmojiUtils {
    /**
     * When non-null, getPageSetAdapter returns it and ignores its context and emoticonClick
     * arguments.
     */
    public static PageSetAdapter pageSetAdapter;

    public static void installWatcher(EmoticonsEditText editText) {
        editText.a(new EmoticonTextWatcher());
    }

    public static sj.keyboard.b.a_2 createInsertListener(EditText editText) {
        return new EmoticonInsertListener(editText);
    }

    public static PageSetAdapter getPageSetAdapter(Context context, sj.keyboard.b.a_2 emoticonClick) {
        if (pageSetAdapter != null) {
            return pageSetAdapter;
        }
        // A new adapter on each call. This local is separate from the static field and is never
        // stored in it.
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        populatePageSet(pageSetAdapter, context, emoticonClick);
        return pageSetAdapter;
    }

    public static void populatePageSet(PageSetAdapter parent, Context context, sj.keyboard.b.a_2 emoticonClick) {
        ArrayList emoticonPageEntityList = new ArrayList<>();
        Collections.addAll(emoticonPageEntityList, sj.keyboard.a.a_2.a);
        EmoticonPageSetEntity emoticonPageSetEntity
                = new EmoticonPageSetEntity.a_2()
                .c(3)
                .d(8)
                .a(emoticonPageEntityList)
                .a(createPageViewFactory(new EmoticonItemRenderer(emoticonClick)))
                .a(EmoticonPageEntity.DelBtnStatus.LAST)
                .a(ImageBase.Scheme.DRAWABLE.toUri("icon_emoji"))
                .a();

        parent.add(emoticonPageSetEntity);

    }

    public static sj.keyboard.b.d_2<EmoticonPageEntity> createPageViewFactory(sj.keyboard.b.b_2<Object> displayListener) {
        // No click listener is given to the adapter. Clicks come from the listener each renderer
        // sets on its cells.
        return createPageViewFactory(EmoticonsAdapter.class, null, displayListener);
    }


    public static sj.keyboard.b.d_2<EmoticonPageEntity> createPageViewFactory(Class ec, sj.keyboard.b.a_2 emoticonClick) {
        return createPageViewFactory(ec, emoticonClick, null);
    }

    public static sj.keyboard.b.d_2<EmoticonPageEntity> createPageViewFactory(Class ec, sj.keyboard.b.a_2 emoticonClick, sj.keyboard.b.b_2<Object> displayListener) {
        return new EmoticonPageViewFactory(ec, emoticonClick, displayListener);
    }

    public static sj.keyboard.b.b_2<Object> createImageRenderer(sj.keyboard.b.a_2 emoticonClick, int index) {
        return new ImageEmoticonItemRenderer(emoticonClick, index);
    }

    public static void deleteLastChar(EditText editText) {
        // Acts like one press of the delete key, going through the EditText's own key handling.
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    public static Object createInstance(Class ec, Object... args) throws IllegalAccessException, java.lang.InstantiationException, InvocationTargetException {
        return createIndexedInstance(ec, 0, args);
    }

    public static Object createIndexedInstance(Class ec, int index, Object... args) throws IllegalAccessException, java.lang.InstantiationException, InvocationTargetException {
        // The order of getConstructors() is not fixed by Java. args must match the chosen
        // constructor, or newInstance throws IllegalArgumentException.
        Constructor con = ec.getConstructors()[index];
        return con.newInstance(args);
    }

    public static void setTextWithEmoticons(TextView textView, String source) {
        // source must not be null. SpannableStringBuilder throws on null.
        SpannableStringBuilder sb = new SpannableStringBuilder(source);
        sj.keyboard.a.c_2.a(textView.getContext(), sb, source, sj.keyboard.c.a_2.a(textView));
        textView.setText(sb);
    }
}
