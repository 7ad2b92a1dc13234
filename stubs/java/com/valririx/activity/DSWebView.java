/*
 * Stand-in for DSBridge-Android's DWebView (published on JitPack only), written from its callers.
 * Native to page: callHandler(name, args, onReturn) runs window._handleMessageFromNative({method, data}).
 * Page to native: window._dsbridge.call("[namespace.]method", '{"data":arg}') calls the public
 * @JavascriptInterface method(Object) of the object added under that namespace and answers
 * '{"code":0,"data":result}'; window._dsbridge.closePage() asks the close listener, and closes the
 * activity when there is none or it answers true.
 */
package com.valririx.activity;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DSWebView extends WebView {
    private final Map<String, Object> objects = new HashMap<>();
    private OnCloseListener closeListener;

    public DSWebView(Context context) {
        this(context, null);
    }

    public DSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    public void setJavascriptCloseWindowListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void callHandler(String method, Object[] args, OnReturnValue handler) {
        String call;
        try {
            call = new JSONObject().put("method", method).put("data", new JSONArray(Arrays.asList(args))).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        evaluateJavascript("window._handleMessageFromNative(" + call + ")",
                handler == null ? null : handler::onValue);
    }

    public interface OnReturnValue {
        void onValue(String value);
    }

    public interface OnCloseListener {
        boolean onClose();
    }

    final class Bridge {
        @JavascriptInterface
        public String call(String name, String argJson) {
            int dot = name.lastIndexOf('.');
            Object target = objects.get(dot < 0 ? "" : name.substring(0, dot));
            try {
                Method method = target == null ? null : target.getClass().getMethod(name.substring(dot + 1), Object.class);
                if (method == null || !method.isAnnotationPresent(JavascriptInterface.class)) {
                    return new JSONObject().put("code", -1).put("data", "no method " + name).toString();
                }
                Object result = method.invoke(target, new JSONObject(argJson).opt("data"));
                return new JSONObject().put("code", 0).put("data", result == null ? JSONObject.NULL : result).toString();
            } catch (Exception e) {
                return "{\"code\":-1,\"data\":" + JSONObject.quote(String.valueOf(e)) + "}";
            }
        }

        @JavascriptInterface
        public void closePage() {
            post(() -> {
                if ((closeListener == null || closeListener.onClose()) && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            });
        }
    }
}
