/*
 * Opens the full-screen picture viewer from the all-work-orders screen, starting at the given
 * index into the image array it was built with.
 */
package chat.ccsdk.com.cc.activity;

import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.chat.activity.ShowBigPicActivity;

import java.util.ArrayList;

class ShowBigPicRunnable implements Runnable {
    final WorkOrderAllActivity activity;
    final String[] images;
    final int position;

    ShowBigPicRunnable(WorkOrderAllActivity workOrderAllActivity, String[] strArr, int i) {
        this.activity = workOrderAllActivity;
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
        // The position is passed on unchecked, so for images {a, b} and position 0 the viewer
        // starts on a.
        ShowBigPicActivity.launch(this.activity, arrayList, this.position, this.activity.findViewById(R.id.v_location));
    }
}
