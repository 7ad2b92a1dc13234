package chat.ccsdk.com.chat.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.view.photo.PhotoView;

/** One page per picture, tagged with its position; a tap on a picture closes the viewer. */
class ShowBigPicPagerAdapter extends PagerAdapter {
    final ShowBigPicActivity activity;

    ShowBigPicPagerAdapter(ShowBigPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.imageUrls == null ? 0 : activity.imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.item_big_pic, container, false);
        page.setTag(position);
        PhotoView photoView = page.findViewById(R.id.pv_image);
        photoView.setOnClickListener(activity);
        activity.displayImage(photoView, activity.imageUrls.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
