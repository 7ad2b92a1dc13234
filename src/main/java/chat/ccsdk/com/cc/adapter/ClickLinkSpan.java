/*
 * Clickable text span for chat messages: a tap opens the order choice dialog when linkType is 1,
 * and any other value asks the chat activity for media permissions with argument 1.
 */
package chat.ccsdk.com.cc.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

class ClickLinkSpan extends ClickableSpan {

    final ChatAdapter adapter;

    final int linkType;

    ClickLinkSpan(ChatAdapter adapter,
                  int linkType) {
        this.adapter = adapter;
        this.linkType = linkType;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (linkType == 1) {
            adapter.chatActivity.showOrderChoiceDialog();
        } else {
            adapter.chatActivity.requestMediaPermissions(1);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The link colour is applied and the underline that ClickableSpan draws by default is
        // turned off.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
