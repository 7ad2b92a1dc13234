/*
 * Process-wide singleton, created lazily through a holder class, that tracks which swipe rows are
 * open so others can be closed when one opens. The list holds each row at most once.
 */
package chat.ccsdk.com.cc.view.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeManager {
    private List<SwipeDeleteLayout> openLayouts;

    private static class SingletonHolder {
        private static final SwipeManager INSTANCE = new SwipeManager();
    }

    public static SwipeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SwipeManager() {
        this.openLayouts = new ArrayList<>();
    }

    public void addLayout(SwipeDeleteLayout swipeLayout) {
        if (!this.openLayouts.contains(swipeLayout)) {
            this.openLayouts.add(swipeLayout);
        }

    }

    public boolean close(SwipeDeleteLayout swipeLayout) {
        // Rows not in the list are left untouched and report false.
        if (this.openLayouts.contains(swipeLayout)) {
            swipeLayout.close();
            this.openLayouts.remove(swipeLayout);
            return true;
        } else {
            return false;
        }
    }

    public boolean closeAllExcept(SwipeDeleteLayout exceptLayout) {
        boolean hasExceptView = false;

        // Every listed row except the excepted one is closed. The list is then rebuilt to hold
        // only that row if it was listed, and the return value says whether it was.
        for (SwipeDeleteLayout layout : this.openLayouts) {
            if (layout != exceptLayout) {
                layout.close();
            } else {
                hasExceptView = true;
            }
        }


        this.openLayouts.clear();
        if (hasExceptView) {
            this.openLayouts.add(exceptLayout);
        }

        return hasExceptView;
    }

    public boolean isOpen(SwipeDeleteLayout layout) {
        return this.openLayouts.contains(layout);
    }
}
