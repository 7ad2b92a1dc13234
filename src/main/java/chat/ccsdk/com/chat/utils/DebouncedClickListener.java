/*
 * Click listener base that forwards to onSingleClick. It drops repeat clicks on the same view id
 * within minInterval ms, while a click on a different id always goes through.
 */
package chat.ccsdk.com.chat.utils;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener{
    //上次点击的View
    private int lastViewId=-1;
    //上次点击时间戳
    private long lastClickTime=0;
    //默认两次点击事件最小间隔1s
    private int minInterval=1*1000;//ms

    public DebouncedClickListener(){
    }

    public DebouncedClickListener(int minInterval) {
        this.minInterval = minInterval;
    }

    /**
     * Example with 1000 ms: A at 0 fires, A at 600 is dropped, A at 1001 fires. Dropped clicks do
     * not move lastClickTime, and a gap of exactly minInterval is still dropped.
     */
    @Override
    public void onClick(View v) {
        long curClickTime= Calendar.getInstance().getTimeInMillis();
        int id= v.getId();
        if(lastViewId != id){
            //不同的view允许连续点击
            lastViewId=id;
            lastClickTime=curClickTime;
            onSingleClick(v);
        }else if (((curClickTime-lastClickTime)>minInterval)){
            //同一个view只在间隔大于最小间隔时执行
            lastClickTime=curClickTime;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
