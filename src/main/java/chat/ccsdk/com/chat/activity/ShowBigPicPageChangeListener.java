package chat.ccsdk.com.chat.activity;

import androidx.viewpager.widget.ViewPager;

class ShowBigPicPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ShowBigPicActivity activity;

    ShowBigPicPageChangeListener(ShowBigPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        activity.onPageSelected(position);
    }
}
