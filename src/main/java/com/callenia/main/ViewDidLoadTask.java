/*
 * Runnable that tells the helper the view has loaded and passes it the callback the helper stores
 * in its static field.
 */
package com.callenia.main;

import com.callenia.controller.ProgramViewHelper;

class ViewDidLoadTask implements Runnable
{
    final ProgramViewActivity activity;

    ViewDidLoadTask(ProgramViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        ProgramViewHelper.viewDidLoad(ProgramViewHelper.viewDidLoadCallback);
    }
}
