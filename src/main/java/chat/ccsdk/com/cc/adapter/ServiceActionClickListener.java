/*
 * Click handler for service action buttons. Action 2 sets viewModel3.pageCount to 2 and observes
 * the network session, and action 3 sets it to 3 and loads the extract-money list with true. Any
 * other value, or a null or finishing activity, does nothing.
 */
package chat.ccsdk.com.cc.adapter;

import android.view.View;

class ServiceActionClickListener implements View.OnClickListener {

    final ChatAdapter adapter;

    final int action;

    ServiceActionClickListener(ChatAdapter adapter,
                               int action) {
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (adapter.chatActivity != null &&
                !adapter.chatActivity.isFinishing()) {

            switch (action) {
                case 2:
                    // pageCount is set before the call so that later handling can see which
                    // action started it.
                    adapter.viewModel3.pageCount = 2;
                    adapter.chatActivity.observeNetworkSession();
                    break;

                case 3:
                    adapter.viewModel3.pageCount = 3;
                    adapter.viewModel3.loadExtractMoneyList(true);
                    break;

                default:
                    break;
            }
        }
    }
}
