// Stand-in for XhsEmoticonsKeyBoard (sj.keyboard): pages the emoticon sets in a ViewPager, one
// page of the pager per page of each set.
package sj.keyboard.adpater;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;

public class PageSetAdapter extends PagerAdapter {
    private final List<EmoticonPageSetEntity> pageSetEntityList = new ArrayList<>();

    public void add(EmoticonPageSetEntity pageSetEntity) {
        pageSetEntityList.add(pageSetEntity);
        notifyDataSetChanged();
    }

    public List<EmoticonPageSetEntity> getPageSetEntityList() {
        return pageSetEntityList;
    }

    private EmoticonPageEntity getPageEntity(int position) {
        for (EmoticonPageSetEntity set : pageSetEntityList) {
            List<EmoticonPageEntity> pages = set.getPageEntityList();
            if (position < pages.size()) return pages.get(position);
            position -= pages.size();
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (EmoticonPageSetEntity set : pageSetEntityList) count += set.getPageEntityList().size();
        return count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getPageEntity(position).instantiateItem(container, position);
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
