/*
 * Static helpers that connect the emoticon keyboard to text fields. populatePageSet builds one
 * page set from the default emoji array, laid out in 3 lines of 8 columns with the delete cell
 * last. EmoticonPageViewFactory creates its pages and EmoticonItemRenderer draws them, and taps go
 * back through the supplied click listener. createInsertListener can supply that listener to type
 * into an EditText. installWatcher and setTextWithEmoticons turn emoji characters into image
 * spans, while editing and when displaying. The reflective createInstance helpers let the page
 * factory build an adapter from a class by picking one of its public constructors.
 */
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
     * Checked first by getPageSetAdapter. When it is non-null, that adapter is returned and the
     * context and listener arguments are not used.
     */
    public static PageSetAdapter pageSetAdapter;

    public static void installWatcher(EmoticonsEditText editText) {
        editText.addEmoticonFilter(new EmoticonTextWatcher());
    }

    public static sj.keyboard.interfaces.EmoticonClickListener createInsertListener(EditText editText) {
        return new EmoticonInsertListener(editText);
    }

    public static PageSetAdapter getPageSetAdapter(Context context, sj.keyboard.interfaces.EmoticonClickListener emoticonClick) {
        if (pageSetAdapter != null) {
            return pageSetAdapter;
        }
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        populatePageSet(pageSetAdapter, context, emoticonClick);
        return pageSetAdapter;
    }

    public static void populatePageSet(PageSetAdapter parent, Context context, sj.keyboard.interfaces.EmoticonClickListener emoticonClick) {
        // A raw list holding every entry of the default emoji array, in array order.
        ArrayList emoticonPageEntityList = new ArrayList<>();
        Collections.addAll(emoticonPageEntityList, com.sj.emoji.DefEmoticons.sEmojiArray);
        // The factory gets the renderer but a null click listener, so the adapter has no click
        // listener of its own. Taps reach emoticonClick through the per-cell listeners that
        // EmoticonItemRenderer attaches.
        EmoticonPageSetEntity emoticonPageSetEntity
                = new EmoticonPageSetEntity.Builder()
                .setLine(3)
                .setRow(8)
                .setEmoticonList(emoticonPageEntityList)
                .setIPageViewInstantiateItem(createPageViewFactory(new EmoticonItemRenderer(emoticonClick)))
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST)
                .setIconUri(ImageBase.Scheme.DRAWABLE.toUri("icon_emoji"))
                .build();

        parent.add(emoticonPageSetEntity);

    }

    /**
     * Uses the library's EmoticonsAdapter class with no adapter-level click listener.
     */
    public static sj.keyboard.interfaces.PageViewInstantiateListener<EmoticonPageEntity> createPageViewFactory(sj.keyboard.interfaces.EmoticonDisplayListener<Object> displayListener) {
        return createPageViewFactory(EmoticonsAdapter.class, null, displayListener);
    }


    public static sj.keyboard.interfaces.PageViewInstantiateListener<EmoticonPageEntity> createPageViewFactory(Class ec, sj.keyboard.interfaces.EmoticonClickListener emoticonClick) {
        return createPageViewFactory(ec, emoticonClick, null);
    }

    public static sj.keyboard.interfaces.PageViewInstantiateListener<EmoticonPageEntity> createPageViewFactory(Class ec, sj.keyboard.interfaces.EmoticonClickListener emoticonClick, sj.keyboard.interfaces.EmoticonDisplayListener<Object> displayListener) {
        return new EmoticonPageViewFactory(ec, emoticonClick, displayListener);
    }

    public static sj.keyboard.interfaces.EmoticonDisplayListener<Object> createImageRenderer(sj.keyboard.interfaces.EmoticonClickListener emoticonClick, int index) {
        return new ImageEmoticonItemRenderer(emoticonClick, index);
    }

    /**
     * Sends a synthetic DEL key-down to the field, so the deletion follows the widget's own
     * backspace handling at the cursor instead of editing the text directly.
     */
    public static void deleteLastChar(EditText editText) {
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Always uses the constructor at position 0 of getConstructors.
     */
    public static Object createInstance(Class ec, Object... args) throws IllegalAccessException, java.lang.InstantiationException, InvocationTargetException {
        return createIndexedInstance(ec, 0, args);
    }

    /**
     * The index picks from getConstructors(), whose order Java does not specify. An index past the
     * end throws ArrayIndexOutOfBoundsException. Arguments that do not match that constructor's
     * parameters make newInstance throw IllegalArgumentException.
     */
    public static Object createIndexedInstance(Class ec, int index, Object... args) throws IllegalAccessException, java.lang.InstantiationException, InvocationTargetException {
        Constructor con = ec.getConstructors()[index];
        return con.newInstance(args);
    }

    public static void setTextWithEmoticons(TextView textView, String source) {
        // The spans are applied to a builder copy of the text before it is set. The TextView's
        // font height sizes the emoji images.
        SpannableStringBuilder sb = new SpannableStringBuilder(source);
        com.sj.emoji.EmojiDisplay.spannableFilter(textView.getContext(), sb, source, sj.keyboard.utils.EmoticonsKeyboardUtils.getFontHeight(textView));
        textView.setText(sb);
    }
}
