/*
 * Runs a script in a web view by passing it, together with the view id and callback id stored in
 * the holder's EvaluateJsRunnable, to WebViewHelper.onEvaluateJavaScript.
 */
package com.callenia.controller;

class EvaluateScriptTask implements Runnable {
	final EvaluateJsCallback holder;
	final String script;
	
	EvaluateScriptTask(EvaluateJsCallback holder, String script){
		this.holder = holder;
		this.script = script;
	}
	
	@Override
	public void run() {
		EvaluateJsRunnable evaluateJsRunnable = holder.evaluateJsRunnable;
		WebViewHelper.onEvaluateJavaScript(evaluateJsRunnable.webViewId, evaluateJsRunnable.callbackId, script);
	}
}
