// Stand-in for XhsEmoticonsKeyBoard (sj.keyboard): a filter that EmoticonsEditText runs on each
// text change, e.g. to draw emoji characters as images.
package sj.keyboard.interfaces;

import android.widget.EditText;

public abstract class EmoticonFilter {
    public abstract void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);
}
