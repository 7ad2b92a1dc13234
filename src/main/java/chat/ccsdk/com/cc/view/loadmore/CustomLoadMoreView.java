/*
 * Points the adapter library's load-more footer at one layout and at its three state views. The
 * library shows these one at a time as paging loads, fails or ends.
 */
package chat.ccsdk.com.cc.view.loadmore;

import chat.ccsdk.com.cc.R;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The order list's load-more row: loading, failed and end-of-list texts.
 */
public class CustomLoadMoreView extends LoadMoreView {

    /**
     * All three state view ids below must exist inside this layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.tv_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.tv_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.tv_load_more_end;
    }
}
