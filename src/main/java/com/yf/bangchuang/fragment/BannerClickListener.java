/*
 * Opens the tapped banner's webip in PublicWebActivity, or shows a notice toast when webip is the
 * empty string. The title extra packs four banner fields into one "#"-joined string in a fixed
 * order: title, share photo, did, share content. For example, "A", "p.jpg", "7" and "text" give
 * "A#p.jpg#7#text".
 */
package com.yf.bangchuang.fragment;

import android.content.Intent;

import com.yf.bangchuang.activity.PublicWebActivity;
import com.yf.bangchuang.view.AutoScrollViewPager;

/**
 * @title 轮播图单击事件
 */
class BannerClickListener implements AutoScrollViewPager.OnPageClickListener {

    /**
     * The fragment and its banners list are reached through the task that installed this listener.
     */
    final BannerLoadTask bannerTask;

    BannerClickListener(final BannerLoadTask task) {
        bannerTask = task;
    }

    /**
     * position indexes fragment.banners, so it must be within the list the task loaded.
     */
    public void onPageClick(AutoScrollViewPager pager, int position) {
        // Only an exact empty string takes the toast branch; a null webip goes on to build the
        // intent.
        if (!"".equals(bannerTask.fragment.banners.get(position).getWebip())) {
            final Intent intent = new Intent(bannerTask.fragment.getActivity(), PublicWebActivity.class);
            intent.putExtra("url", bannerTask.fragment.banners.get(position).getWebip());
            intent.putExtra("type", "12");
            intent.putExtra("title", bannerTask.fragment.banners.get(position).getTitle() +
                    "#" + bannerTask.fragment.banners.get(position).getSharephoto() +
                    "#" + bannerTask.fragment.banners.get(position).getDid() +
                    "#" + bannerTask.fragment.banners.get(position).getSharecontent());
            bannerTask.fragment.startActivity(intent);
        } else {
            bannerTask.fragment.showToast("敬请期待！");
        }
    }
}
