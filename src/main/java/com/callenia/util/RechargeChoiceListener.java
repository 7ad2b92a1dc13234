/*
 * Holds the payment list and extra given at construction and acts on one dialog click.
 */
package com.callenia.util;

import android.content.DialogInterface;

import java.util.ArrayList;

import app.cache.pay.BasePayment;

/**
 * Starts the order with the payment chosen in the recharge dialog.
 */
class RechargeChoiceListener implements DialogInterface.OnClickListener {
    final ArrayList<BasePayment> payments;
    final String extra;

    RechargeChoiceListener(ArrayList<BasePayment> payments, String extra) {
        this.payments = payments;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Which indexes payments directly, so the list must follow the order of the dialog's rows.
        payments.get(which).initOrder(extra);
    }
}
