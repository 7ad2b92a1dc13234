package chat.ccsdk.com.cc.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.cc.activity.vm.ChatVM;
import chat.ccsdk.com.cc.adapter.OrderListAdapter;
import chat.ccsdk.com.cc.bean.OrderBean;
import chat.ccsdk.com.cc.view.loadmore.CustomLoadMoreView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Bottom-sheet style dialog listing orders; list paging is driven through the shared ChatVM, whose
 * pageCount picks between the order list and the extract-money list.
 */
public class OrderSelectDialog extends com.flyco.dialog.widget.base.BottomBaseDialog<OrderSelectDialog> implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private FragmentActivity activity;
    private ChatVM chatVM;
    private OnOrderItemClickListener itemClickListener;
    public OrderListAdapter adapter;
    public RecyclerView rv_orders;
    private TextView tv_dialog_title;
    LinearLayoutManager linearLayoutManager;

    public void setItemClickListener(OnOrderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public OrderSelectDialog(FragmentActivity context) {
        super(context);
        this.activity = context;
        // Scoped to the activity, so this dialog reads the same pageCount and list state as the
        // rest of the chat screen.
        chatVM = ViewModelProviders.of(context).get(ChatVM.class);
        adapter = new OrderListAdapter(context);
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView() {
        // Runs before the view is built; the content view is inflated fresh each time onCreateView() is
        // called.
        widthScale(1.0f);
        View view = View.inflate(activity, R.layout.dialog_operate_order, null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        tv_dialog_title = view.findViewById(R.id.tv_dialog_tilte);
        rv_orders = view.findViewById(R.id.rv_orders);
        setupRecyclerView(rv_orders);
        iv_close.setOnClickListener(this);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // Fewer than four rows passes 0 to heightScale(), while longer lists pass 0.77f.
        if(adapter.getData().size()<4){
            heightScale(0);
        }else{
            heightScale(0.77f);
        }
        // pageCount 2 selects the order title; any other value shows the extract title.
        tv_dialog_title.setText(activity.getString(chatVM.pageCount == 2 ? R.string.dialog_order_select_order_title : R.string.dialog_order_select_order_extract_title));
        // Reopening keeps the old list position, so jump back to the first row; skipped on an
        // empty list.
        if(adapter.getData().size()>0)linearLayoutManager.scrollToPositionWithOffset(0, 0);//回到顶部


    }

    @Override
    public void dismiss() {
        // The adapter is torn down after dismissal, so a dismissed instance should not be shown
        // again with the same adapter.
        super.dismiss();
        if (adapter != null) {
            adapter.onDestory();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing the root click listener stops taps on the sheet itself from reaching a listener
        // on getCreateView() set by the superclass.
        getCreateView().setOnClickListener(null);
        getCreateView().setBackgroundResource(R.drawable.shape_top_13_radius_white_bg);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (itemClickListener != null) {
            // Reads from this dialog's own adapter, not the parameter, so position must index
            // OrderListAdapter's data.
            OrderBean orderBean = this.adapter.getData().get(position);
            itemClickListener.onOrderItemClick(view, orderBean);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Must mirror the title choice in setUiBeforShow(): pageCount 2 pages orders, everything else pages
        // extract-money records; false is passed to load the next page.
        if (chatVM.pageCount == 2) {
            chatVM.loadOrderList(false);
        } else {
            chatVM.loadExtractMoneyList(false);
        }
    }


    public interface OnOrderItemClickListener {
        void onOrderItemClick(View view, OrderBean orderBean);
    }
}
