/*
 * Opens the full-screen picture viewer from the work-order detail screen, starting at the given
 * index into the image array it was built with.
 */
package chat.ccsdk.com.cc.activity;

import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.chat.activity.ShowBigPicActivity;

import java.util.ArrayList;

class DetailShowBigPicRunnable implements Runnable {
    final WorkOrderDetailActivity activity;
    final String[] images;
    final int position;

    DetailShowBigPicRunnable(WorkOrderDetailActivity workOrderDetailActivity, String[] strArr, int i) {
        this.activity = workOrderDetailActivity;
        this.images = strArr;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The array is copied into a new list because the viewer launch takes an ArrayList. A null
        // array throws here.
        ArrayList<String> arrayList = new ArrayList<>();
        for (String str : this.images) {
            arrayList.add(str);
        }
        // The position is passed on unchecked, so for images {a, b, c} and position 1 the viewer
        // starts on b.
        ShowBigPicActivity.launch(this.activity, arrayList, this.position, this.activity.findViewById(R.id.v_location));
    }
}
