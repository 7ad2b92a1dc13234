/*
 * Closes the work-order detail screen when the attached view is clicked, by finishing the activity
 * it was built with.
 */
package chat.ccsdk.com.cc.activity;

import android.view.View;

class DetailFinishClickListener implements View.OnClickListener {
    final WorkOrderDetailActivity activity;

    DetailFinishClickListener(WorkOrderDetailActivity workOrderDetailActivity) {
        this.activity = workOrderDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}
