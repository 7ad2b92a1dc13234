/*
 * Wraps one centered ImageView that the caller fills after wiring it up. setActivity must come
 * before a long press, since the permission request, the save and the toasts all use that
 * activity. setPaymentTemplate must come before setImageUrl for the icon to be drawn. The
 * long-press listener is attached only once a QR bitmap has been set, so saving always starts from
 * a drawn code.
 */
package chat.ccsdk.com.cc.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;

import chat.Chat.ContentBlock;
import chat.Chat.ContentTemplateResponse;
import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.cc.activity.BigCardActivity;
import chat.ccsdk.com.cc.activity.vm.BigCardVM;
import chat.ccsdk.com.cc.utils.LogUtils;
import chat.ccsdk.com.cc.utils.Util;
import chat.ccsdk.com.chat.utils.FileUtils2;
import chat.ccsdk.com.chat.utils.QrCodeUtils;
import chat.ccsdk.com.chat.utils.ToastUtils;
import chat.ccsdk.com.chat.utils.permission.PermissionCallback;
import chat.ccsdk.com.chat.utils.permission.PermissionHelper;

import com.google.zxing.WriterException;

import java.io.File;
import java.util.List;

/**
 * The big card's QR-code block: the card's payment url drawn as a QR code, with the template's
 * icon in its middle. A long press saves the QR picture to the gallery; without the storage
 * permission it posts BigCardVM.loading, on which the activity shows the permission dialog.
 */
public class BigCardQRCodeView extends LinearLayout implements View.OnLongClickListener, PermissionCallback {
    public final ImageView qrCodeImage;
    /**
     * Host for the permission helper, the view model lookup, the media broadcast and the toasts;
     * null until setActivity is called.
     */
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
        // Without a template the icon is an empty array, so no decode is tried.
        byte[] icon = template == null ? new byte[0] : template.getContentIcon().toByteArray();
        // decodeByteArray gives null for bytes it cannot read; that null, like a missing icon,
        // yields a plain QR code because the last argument becomes false.
        Bitmap portrait = icon.length == 0 ? null : BitmapFactory.decodeByteArray(icon, 0, icon.length);
        try {
            // The side length is 200 dp run through Util.dpToPx; the cast drops any fraction.
            qrCodeImage.setImageBitmap(QrCodeUtils.createQRCode(url, (int) Util.dpToPx(getContext(), 200), portrait, portrait != null));
            qrCodeImage.setOnLongClickListener(this);
        } catch (WriterException | IllegalArgumentException e) {
            // A failure only logs, so the image keeps whatever it showed before and this call adds
            // no long-press listener.
            LogUtils.e("BigCardQRCodeView", "QR code of " + url + ": " + e);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Asks for both storage permissions together with this view as callback, so exactly one of
        // onGranted, onDenied or onNeverAskAgain follows, at once when both are already held.
        new PermissionHelper(activity).request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, this);
        // Returning true consumes the long press.
        return true;
    }

    /** Saves as the picture viewer does: into the public pictures folder, announced to the media scanner. */
    @Override
    public void onGranted() {
        // The cast holds because setImageBitmap stores a BitmapDrawable, and the listener that
        // leads here is only set after that.
        Bitmap bitmap = ((BitmapDrawable) qrCodeImage.getDrawable()).getBitmap();
        // FileUtils2 hands back the saved file's path, or null when saving failed.
        String path = FileUtils2.saveBitmapToDir(activity, bitmap, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
        if (path == null) {
            ToastUtils.showToast(activity, R.string.save_image_fail);
            return;
        }
        // The scan broadcast makes the new file show up in the gallery.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        ToastUtils.showToast(activity, R.string.save_image_success);
    }

    @Override
    public void onDenied(List<String> permissions) {
        // Posts through the activity's view model instead of showing a dialog here; postValue may
        // be called from any thread.
        ViewModelProviders.of(activity).get(BigCardVM.class).loading.postValue(true);
    }

    @Override
    public void onNeverAskAgain(List<String> permissions) {
        // A permanent refusal is handled exactly like a plain one.
        onDenied(permissions);
    }
}
