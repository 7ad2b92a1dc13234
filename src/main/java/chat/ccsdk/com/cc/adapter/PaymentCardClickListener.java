/*
 * Click handler built on OnClickFastListener for a small payment card. When the network is
 * available it asks viewModel3 to load the full card for the card's payment_type_id and the stored
 * key.
 */
package chat.ccsdk.com.cc.adapter;

import android.view.View;

import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.cc.bean.PaymentSmallCard;
import chat.ccsdk.com.cc.utils.OnClickFastListener;
import chat.ccsdk.com.chat.utils.net.NetWorkUtils;

class PaymentCardClickListener extends OnClickFastListener {

    final ChatAdapter adapter;

    final PaymentSmallCard card;

    final String key;

    PaymentCardClickListener(ChatAdapter adapter,
                             PaymentSmallCard card,
                             String key) {
        this.adapter = adapter;
        this.card = card;
        this.key = key;
    }

    @Override
    public void onFastClick(View v) {

        // Connectivity is checked at click time against activity2, so a card bound while offline
        // still loads once the network is back.
        if (NetWorkUtils.isNetworkAvailable(adapter.activity2)) {
            adapter.viewModel3.loadBigCard(card.payment_type_id, key);
        } else {
            // When offline, a warning is sent through the view model's errorMessage and no request
            // is made.
            adapter.viewModel.errorMessage.setValue(adapter.activity2.getResources().getString(R.string.dialog_warning_message));
        }
    }
}
