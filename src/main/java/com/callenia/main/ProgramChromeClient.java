/*
 * WebChromeClient that replaces the page's JavaScript alert, confirm and prompt with native
 * AlertDialogs, and passes the file-chooser listener on to FileChooserClient. Each dialog cannot
 * be cancelled, and each button gets a listener object holding the pending JsResult, so the page's
 * script waits until a button is pressed. Every handler returns true, telling WebView the dialog
 * is handled here and it must not show its own.
 */
package com.callenia.main;

import android.app.AlertDialog;
import android.text.InputType;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;

import app.cache.webview.FileChooserClient;
import app.cache.webview.callback.FileChooserListener;

import com.callenia.controller.ProgramViewHelper;

class ProgramChromeClient extends FileChooserClient {
    final ProgramViewActivity activity;

    ProgramChromeClient(ProgramViewActivity activity, FileChooserListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // The alert uses ProgramViewHelper.pActivity as its context, which
        // ProgramViewActivity.onCreate sets, not the activity field used by confirm.
        AlertDialog.Builder dialog = new AlertDialog.Builder(ProgramViewHelper.pActivity)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new JsAlertConfirmListener(this, result, message));


        // With back and outside taps disabled, the dialog closes only through its buttons, whose
        // listeners hold the result.
        dialog.setCancelable(false); //ban回 返回键
        dialog.create();//创建对话框
        dialog.show();//显示对话框

        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setNegativeButton("取消", new JsConfirmCancelListener(this, result));
        builder.setPositiveButton("确定", new JsConfirmOkListener(this, result));

        builder.setCancelable(false); //ban回 返回键
        builder.create();
        builder.show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {

        //窗口配置
        final EditText et = new EditText(this.activity);
        et.setInputType(InputType.TYPE_CLASS_TEXT);
        // The field starts with defaultValue, so pressing OK without editing returns that value.
        et.setText(defaultValue);
        // The prompt dialog is built on MainGameActivity.instance, while its EditText was created
        // with the activity field.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainGameActivity.instance);
        builder.setTitle("提示").setView(et).setMessage(message)
                .setNegativeButton("取消", new JsPromptCancelListener(this, result))
                .setPositiveButton("确定", new JsPromptOkListener(this, result, et));
        builder.setCancelable(false); //ban回 返回键
        builder.create().show();
        return true;
    }
}
