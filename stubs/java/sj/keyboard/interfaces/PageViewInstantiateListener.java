// Stand-in for XhsEmoticonsKeyBoard (sj.keyboard): builds the view of one page of emoticons.
package sj.keyboard.interfaces;

import android.view.View;
import android.view.ViewGroup;

public interface PageViewInstantiateListener<T> {
    View instantiateItem(ViewGroup container, int position, T pageEntity);
}
