/*
 * Each run adds 1000 to the adapter's timeOffset, refreshes every registered holder with it, and
 * reposts itself one second later until its callbacks are removed.
 */
package chat.ccsdk.com.cc.adapter;

class CountdownTicker implements Runnable {

    final OrderListAdapter adapter;

    CountdownTicker(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.timeOffset += 1000;
        for (int i = 0; i < adapter.viewHolders.size(); i++) {
            adapter.refreshCountdown(adapter.viewHolders.valueAt(i), adapter.timeOffset);
        }
        adapter.handler.postDelayed(this, 1000);
    }
}
