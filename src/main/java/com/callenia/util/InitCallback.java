package com.callenia.util;

import app.cache.pay.SdkPayment;
import app.sdk.core.api.SdkManager;

/**
 * Once the account SDK is up, its payment is registered for the game's orders.
 */
class InitCallback implements SdkManager.Callback {
    @Override
    public void onInitSuccess() {
        // The new instance is not kept; only its construction matters here.
        new SdkPayment();
    }
}
