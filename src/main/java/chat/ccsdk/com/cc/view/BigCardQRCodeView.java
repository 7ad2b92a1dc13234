package chat.ccsdk.com.cc.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import chat.Chat.ContentBlock;
import chat.Chat.ContentTemplateResponse;
import chat.ccsdk.com.cc.activity.BigCardActivity;
import chat.ccsdk.com.cc.utils.LogUtils;
import chat.ccsdk.com.cc.utils.Util;
import chat.ccsdk.com.chat.utils.QrCodeUtils;

import com.google.zxing.WriterException;

/**
 * The big card's QR-code block: the card's payment url drawn as a QR code, with the template's
 * icon in its middle.
 */
public class BigCardQRCodeView extends LinearLayout {
    public final ImageView qrCodeImage;
    private BigCardActivity activity;
    private ContentTemplateResponse template;
    private ContentBlock contentBlock;

    public BigCardQRCodeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        qrCodeImage = new ImageView(context);
        addView(qrCodeImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setActivity(BigCardActivity activity) {
        this.activity = activity;
    }

    public void setPaymentTemplate(ContentTemplateResponse template) {
        this.template = template;
    }

    public void setContentBlock(ContentBlock contentBlock) {
        this.contentBlock = contentBlock;
    }

    /** Draws url as a QR code; the template's icon, when it has one, sits in the middle. */
    public void setImageUrl(String url) {
        byte[] icon = template == null ? new byte[0] : template.getContentIcon().toByteArray();
        Bitmap portrait = icon.length == 0 ? null : BitmapFactory.decodeByteArray(icon, 0, icon.length);
        try {
            qrCodeImage.setImageBitmap(QrCodeUtils.createQRCode(url, (int) Util.dpToPx(getContext(), 200), portrait, portrait != null));
        } catch (WriterException | IllegalArgumentException e) {
            LogUtils.e("BigCardQRCodeView", "QR code of " + url + ": " + e);
        }
    }
}
