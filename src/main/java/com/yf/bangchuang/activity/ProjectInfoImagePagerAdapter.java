/*
 * Pages the project's banner images for ProjectInfoActivity. Both the page count and each page's
 * image are read live from activity.pictureList, and each page is inflated from viewpager_item and
 * loaded through ImageLoader with activity.imageOptions.
 */
package com.yf.bangchuang.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.PictrueModel;

import java.util.List;

class ProjectInfoImagePagerAdapter extends PagerAdapter{
        private Context context;


        public ProjectInfoImagePagerAdapter(ProjectInfoActivity outerActivity, Context context,List<PictrueModel> pictrues) {
            this.activity = outerActivity;
         this.context = context;
        }

        @Override
        public int getCount() {
            return  activity.pictureList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views are removed from, and added to, activity.bannerPager rather than the container
            // argument, so this adapter must be the one set on that pager.
            activity.bannerPager.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)  {
            // Each page shows ic_bg_load as its background until ImageLoader draws the picture
            // from picpath over it.
            View view = View.inflate(activity, R.layout.viewpager_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            imageView.setBackgroundResource(R.drawable.ic_bg_load);
            if(activity.pictureList.size()>=position) {
                ImageLoader.getInstance().displayImage(activity.pictureList.get(position).getPicpath(), imageView, activity.imageOptions);
            }
            activity.bannerPager.addView(view);
            return view;

        }

        final ProjectInfoActivity activity;

    }
