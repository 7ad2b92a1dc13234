/*
 * Closes the all-work-orders screen when the attached view is clicked, by finishing the activity
 * passed in.
 */
package chat.ccsdk.com.cc.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final WorkOrderAllActivity activity;

    FinishClickListener(WorkOrderAllActivity workOrderAllActivity) {
        this.activity = workOrderAllActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}
