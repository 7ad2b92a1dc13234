/*
 * Posted to the activity handler after a scan error; running it only removes this same runnable
 * from that handler's queue.
 */
package com.bravinia;

class RemoveCallbackTask implements Runnable {
        final ScanErrorCallback owner;
        RemoveCallbackTask(ScanErrorCallback priv) {
            this.owner = priv;
        }

        @Override
        public void run() {
            owner.activity.handler.removeCallbacks(this);
        }
    }
