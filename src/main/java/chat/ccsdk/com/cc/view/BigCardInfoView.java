package chat.ccsdk.com.cc.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import chat.Chat.ContentBlock;
import chat.Chat.CopyableContent;
import chat.ccsdk.com.cc.utils.Util;

import java.util.List;

/**
 * The big card's info block: the payment icon and one "key: value" row per copyable content; a
 * tap on a row copies its value.
 */
public class BigCardInfoView extends LinearLayout {
    public final ImageView iconImage;
    private ContentBlock contentBlock;

    public BigCardInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        iconImage = new ImageView(context);
        // The icon is added first, so the rows always come below it.
        addView(iconImage);
    }

    public void setContentBlock(ContentBlock contentBlock) {
        this.contentBlock = contentBlock;
    }

    /** The icon from its encoded image bytes; none when there are no bytes. */
    public void setImageUrl(byte[] icon) {
        // Bytes that don't decode also leave no icon, since decodeByteArray then returns null.
        iconImage.setImageBitmap(icon == null || icon.length == 0 ? null : BitmapFactory.decodeByteArray(icon, 0, icon.length));
    }

    public void setContents(List<CopyableContent> contents) {
        // Rows are appended: a second call adds another set below the first. A null list throws.
        for (final CopyableContent content : contents) {
            TextView row = new TextView(getContext());
            // A row reads "key: value", for example "Account: 123".
            row.setText(content.getKey() + ": " + content.getValue());
            // content is final, so each listener copies the value of its own row.
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.saveClipboard(getContext(), content.getValue());
                }
            });
            addView(row);
        }
    }
}
