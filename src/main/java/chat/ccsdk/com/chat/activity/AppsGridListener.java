/*
 * Forwards the position tapped in the apps grid to the activity's requestMediaPermissions, which
 * receives the raw grid position unchanged.
 */
package chat.ccsdk.com.chat.activity;

import chat.ccsdk.com.chat.view.emoji.SimpleAppsGridView;

class AppsGridListener implements SimpleAppsGridView.AppSelectListener {
    final YsServiceActivity activity;

    AppsGridListener(YsServiceActivity ysServiceActivity) {
        this.activity = ysServiceActivity;
    }

    @Override
    public void onAppSelected(int position) {
        this.activity.requestMediaPermissions(position);
    }
}
