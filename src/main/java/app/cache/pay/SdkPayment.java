package app.cache.pay;

import app.sdk.core.api.SdkManager;

/**
 * Pays every order through the account SDK's billing, then logs the order with its outcome and
 * reports it to the game.
 */
public class SdkPayment extends BasePayment {
    /**
     * Every pay type is accepted, since every order goes through the SDK's billing.
     */
    @Override
    public boolean isPayTypeSupported(int payType) {
        return true;
    }

    @Override
    public void onOrderReady(String orderId) {
        boolean paid = SdkManager.getInstance(activity).pay(orderId, orderInfo.getMoney());
        // The order is logged with its outcome before it is reported.
        logOrder(orderId, paid);
        reportOrder(orderId);
    }
}
