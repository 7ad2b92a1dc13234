// Stand-in for FlycoDialog (com.flyco.dialog): the base dialog shown as a sheet at the bottom of
// the screen.
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.view.Gravity;

public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {
    public BottomBaseDialog(Context context) {
        super(context);
    }

    @Override
    protected int getGravity() {
        // This only sets the gravity, while FlycoDialog also slides the sheet in and out.
        return Gravity.BOTTOM;
    }
}
