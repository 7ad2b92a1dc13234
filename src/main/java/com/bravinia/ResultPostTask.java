/*
 * Runs on the activity handler with one CodeScanner decode result. It repairs the text's encoding
 * through QrPicker, stores it in the activity's result bundle under QR_CODE_LABEL, copies the
 * bundle into the result intent and shows the code as a warning.
 */
package com.bravinia;

import com.bravinia.media.QrPicker;
import com.google.zxing.Result;

class ResultPostTask implements Runnable {
        final ScanResultCallback2 owner;
        final Result result;
        ResultPostTask(ScanResultCallback2 priv, Result result) {
            this.owner = priv;
            this.result = result;
        }

        @Override
        public void run() {
            String code = result.getText();
            code = QrPicker.repairEncoding(code);
            owner.activity.resultBundle.putString(CodeScanAutoActivity.QR_CODE_LABEL,code);
            owner.activity.resultIntent.putExtras(owner.activity.resultBundle);
            // Appending an empty string turns a null code into the text "null" rather than passing
            // null on.
            owner.activity.showWarning(code+"");
            owner.activity.handler.removeCallbacks(this);
        }
    }
