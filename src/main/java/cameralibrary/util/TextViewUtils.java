/*
 * Finds each web address in a text view's text and wraps it in a LinkSpan. Only when at least one
 * address is found does it swap in the spanned text and a link movement method. A tap on a span
 * opens its address in a viewer app, and a long press copies it to the clipboard.
 */
package cameralibrary.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

import cameralibrary.span.LongClickableSpan;
import chat.ccsdk.com.chat.utils.ClickableLinkMovementMethod;

/**
 * Makes the web links in a text view's text tappable: a tap opens the link, a long press copies it.
 */
public class TextViewUtils {
    public static void formatText(TextView textView) {
        CharSequence text = textView.getText();
        // Null or empty text leaves the view untouched.
        if (text == null || text.length() == 0) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        boolean found = false;
        while (matcher.find()) {
            // Each match gets its own span holding just the matched text. Exclusive-exclusive
            // means text typed at either edge of a link does not join the span.
            spannable.setSpan(new LinkSpan(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        // With no match, the view keeps its original text and movement method.
        if (found) {
            textView.setText(spannable);
            // A clickable span only receives taps through a movement method, so without this the
            // links would stay inert.
            textView.setMovementMethod(new ClickableLinkMovementMethod());
        }
    }

    static class LinkSpan extends LongClickableSpan {
        final String url;

        LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            Uri uri = Uri.parse(url.contains("://") ? url : "http://" + url);
            // The new-task flag lets the start work even when the view's context is not an
            // activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With no app able to view the Uri, the tap does nothing instead of throwing.
            if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                view.getContext().startActivity(intent);
            }
        }

        @Override
        public void onLongClick(View view) {
            ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, url));
        }
    }
}
