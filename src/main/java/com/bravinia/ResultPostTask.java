package com.bravinia;

import com.bravinia.media.QrPicker;
import com.google.zxing.l;

class ResultPostTask implements Runnable {
        final ScanResultCallback2 owner;
        final l result;
        ResultPostTask(ScanResultCallback2 priv, l result) {
            this.owner = priv;
            this.result = result;
        }

        @Override
        public void run() {
            String code = result.f();
            code = QrPicker.repairEncoding(code);
            owner.activity.resultBundle.putString("QrCode",code);
            owner.activity.resultIntent.putExtras(owner.activity.resultBundle);
            owner.activity.showWarning(code+"");
            owner.activity.handler.removeCallbacks(this);
        }
    }
