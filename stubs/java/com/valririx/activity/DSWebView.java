/*
 * Stand-in for DSBridge-Android's DWebView (published on JitPack only), written from its callers.
 * Native to page: callHandler(name, args, onReturn) runs the page's function window.name(args...)
 * and hands its value to onReturn. Page to native: app.call("[namespace.]method", argJson) calls
 * the public @JavascriptInterface method(Object) of the object added under that namespace with the
 * argument parsed from its JSON text, and answers the method's value as text (an unknown method
 * throws to the page); app.closePage() asks the close listener, and closes the activity when there
 * is none or it answers true.
 */
package com.valririx.activity;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONTokener;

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
        addJavascriptInterface(new Bridge(), "app");
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    public void setJavascriptCloseWindowListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void callHandler(String method, Object[] args, OnReturnValue handler) {
        String list = new JSONArray(Arrays.asList(args)).toString();
        // This calls a global window function, while DSBridge calls handlers that the page
        // registered with dsBridge.register.
        evaluateJavascript("window." + method + "(" + list.substring(1, list.length() - 1) + ")",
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
        public String call(String name, String argJson) throws Exception {
            int dot = name.lastIndexOf('.');
            Object target = objects.get(dot < 0 ? "" : name.substring(0, dot));
            // Only methods taking one Object are found, while DSBridge also calls async methods
            // taking (Object, CompletionHandler).
            Method method = target == null ? null : target.getClass().getMethod(name.substring(dot + 1), Object.class);
            if (method == null || !method.isAnnotationPresent(JavascriptInterface.class)) {
                throw new NoSuchMethodException(name);
            }
            Object result = method.invoke(target, argJson == null ? null : new JSONTokener(argJson).nextValue());
            return result == null ? null : String.valueOf(result);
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
