package chat.ccsdk.com.cc.activity;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

/**
 * The Void payload is ignored; every emission opens BigCardActivity with the payment ids held in
 * viewModel2.
 */
class OpenBigCardObserver implements Observer<Void> {
    final ChatActivity activity;

    OpenBigCardObserver(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(@Nullable Void value) {
        Intent intent = new Intent(this.activity, BigCardActivity.class);
        intent.putExtra("payment_merchant_id", this.activity.viewModel2.merchantId);
        intent.putExtra("payment_type_id", this.activity.viewModel2.contentTypeId);
        intent.putExtra("payment_template_id", this.activity.viewModel2.templateId);
        this.activity.startActivity(intent);
    }
}
