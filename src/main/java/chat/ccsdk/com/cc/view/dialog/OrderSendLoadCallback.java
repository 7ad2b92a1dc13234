/*
 * Image-load failure callback tied to an order-send confirm dialog; onLoadFail does nothing, so a
 * failure leaves the dialog unchanged.
 */
package chat.ccsdk.com.cc.view.dialog;

import chat.ccsdk.com.chat.utils.ImageLoader;

class OrderSendLoadCallback implements ImageLoader.OnLoadFailListener {
    final OrderSendConfirmDialog dialog;

    OrderSendLoadCallback(OrderSendConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoadFail() {
    }
}
