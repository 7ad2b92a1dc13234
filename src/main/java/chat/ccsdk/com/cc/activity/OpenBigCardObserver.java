/*
 * Opens BigCardActivity whenever the observed event fires, passing the merchant, content type and
 * template ids that viewModel2 holds at that moment.
 */
package chat.ccsdk.com.cc.activity;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class OpenBigCardObserver implements Observer<Void> {
    final ChatActivity activity;

    OpenBigCardObserver(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(@Nullable Void value) {
        // The Void value carries nothing. Only the emission matters, and the three ids are read
        // fresh each time.
        Intent intent = new Intent(this.activity, BigCardActivity.class);
        intent.putExtra(BigCardActivity.MERCHANT_ID_EXTRA, this.activity.viewModel2.merchantId);
        intent.putExtra(BigCardActivity.TYPE_ID_EXTRA, this.activity.viewModel2.contentTypeId);
        intent.putExtra(BigCardActivity.TEMPLATE_ID_EXTRA, this.activity.viewModel2.templateId);
        this.activity.startActivity(intent);
    }
}
