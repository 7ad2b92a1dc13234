/*
 * Sets the order page from the type field of triggerJson and loads the matching list.
 */
package chat.ccsdk.com.cc.activity;

class OrderTypeRunnable implements Runnable {
    final ChatActivity activity;

    OrderTypeRunnable(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // optInt yields 0 when type is missing or not a number, so pageCount becomes 0 and neither
        // load below runs.
        this.activity.viewModel2.pageCount = this.activity.triggerJson.optInt("type");
        if (this.activity.viewModel2.pageCount == 2) {
            this.activity.observeNetworkSession();
        } else if (this.activity.viewModel2.pageCount == 3) {
            this.activity.viewModel2.loadExtractMoneyList(true);
        }
    }
}
