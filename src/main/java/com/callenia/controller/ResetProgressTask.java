/*
 * Closes the progress dialog; DownloadHandler schedules it 200 ms after a download finishes.
 */
package com.callenia.controller;

class ResetProgressTask implements Runnable {
	final DownloadHandler handler;
	
	ResetProgressTask(DownloadHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void run() {
		ProgressDialogHelper.dismissProgressDialog();
	}
}
