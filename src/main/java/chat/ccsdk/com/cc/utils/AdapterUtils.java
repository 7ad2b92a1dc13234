package chat.ccsdk.com.cc.utils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Puts one page of a paged list into its adapter and tells the caller how the paging stands.
 */
public class AdapterUtils {

    /** The first page was empty: nothing to show. */
    public static final int STATE_EMPTY = 2;
    /** A full page came in; more may follow. */
    public static final int STATE_MORE = 3;
    /** A later page ended the list. */
    public static final int STATE_END = 1;
    /** The first page was the whole list. */
    public static final int STATE_ONE_PAGE = 5;

    public interface AdapterState {
        void adapterState(int state);
    }

    /**
     * A refresh replaces the data, a later page is added to it. A page shorter than pageSize ends
     * the paging (loadMoreEnd, hiding the end row when endGone).
     */
    @SuppressWarnings("unchecked")
    public static void setData(BaseQuickAdapter adapter, List list, int pageSize, boolean isRefresh, boolean endGone, AdapterState state) {
        // A null list counts as an empty page.
        int size = list == null ? 0 : list.size();
        if (isRefresh) {
            // A refresh always replaces the data, even when it is empty, so the old rows go.
            adapter.setNewData(list);
        } else if (size > 0) {
            adapter.addData(list);
        }
        int result;
        // An empty first page always hides the end row, whatever endGone says.
        if (isRefresh && size == 0) {
            adapter.loadMoreEnd(true);
            result = STATE_EMPTY;
        } else if (size < pageSize) {
            adapter.loadMoreEnd(endGone);
            result = isRefresh ? STATE_ONE_PAGE : STATE_END;
        } else {
            // Only a full page leaves load-more open for the next page.
            adapter.loadMoreComplete();
            result = STATE_MORE;
        }
        // state may be null when the caller doesn't need the outcome.
        if (state != null) {
            state.adapterState(result);
        }
    }
}
