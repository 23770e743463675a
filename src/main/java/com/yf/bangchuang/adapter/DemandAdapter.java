package com.yf.bangchuang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseListAdapter;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.DemandModel;
import com.yf.bangchuang.view.HandyTextView;
import com.yf.bangchuang.view.RoundImageView;

import java.util.List;

/**
 * Demand list adapter. inflater, getItem and context come from BaseListAdapter. demands is the
 * same list, kept so click listeners can look items up by position.
 */
public class DemandAdapter extends BaseListAdapter {
    List<DemandModel> demands;
    private DisplayImageOptions imageOptions;

    public DemandAdapter(BaseApplication application, Context context, List<DemandModel> demands) {

        super(application, context, demands);

        this.demands = demands;
        // Built once per adapter rather than per row. Loading, empty-uri and failure states all
        // show the same picture. RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_photo_sec) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.ic_photo_sec) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.ic_photo_sec) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build(); // 构建完成
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary
        // calls
        // to findViewById() on each row.
        DemandViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no
        // need
        // to re-inflate it. We only inflate a new View when the view supplied
        // by ListView is null.
        if (convertView == null) {
            // Inflated with a null parent, so layout params on the XML root are not applied.
            convertView = inflater.inflate(R.layout.demand_item, null);

            // Creates a ViewHolder and store references to the child views
            // we want to bind data to.
            holder = new DemandViewHolder(this);
            holder.titleView = (HandyTextView) convertView
                    .findViewById(R.id.title);
            holder.contentView = (HandyTextView) convertView.findViewById(R.id.content);
            holder.avatarView = (RoundImageView) convertView.findViewById(R.id.imgavater);
            holder.nameView = (HandyTextView) convertView.findViewById(R.id.txtname);
            holder.dateView = (HandyTextView) convertView.findViewById(R.id.txtdate);
            holder.viewCountView = (HandyTextView) convertView.findViewById(R.id.txtviewnum);
            holder.favoriteCountView = (HandyTextView) convertView.findViewById(R.id.txtfavoritenum);
            holder.favoriteView = (ImageView) convertView.findViewById(R.id.imgfavorite);
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (DemandViewHolder) convertView.getTag();
        }

        // Bind the data efficiently with the holder.
        DemandModel model = (DemandModel) getItem(position);
        // A new listener per bind captures the current position; a recycled row would otherwise
        // open the previous row's user.
        holder.avatarView.setOnClickListener(new DemandAvatarClickListener(this, position));
        holder.titleView.setText(model.getTitle());
        holder.contentView.setText(model.getContent());
        holder.nameView.setText(model.getName());
        holder.dateView.setText(model.getDate());
        holder.viewCountView.setText(model.getViewer());
        holder.favoriteCountView.setText(model.getFavoriteNum());
        // An empty avatar string uses a built-in picture: gender "1" gets the male one, anything
        // else the female one.
        if ("".equals(model.getAvater())) {
            ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
            if ("1".equals(model.getGender())) {
                holder.avatarView.setImageResource(R.drawable.ic_photo_man);
            } else {
                holder.avatarView.setImageResource(R.drawable.ic_photo_woman);
            }
        } else {
            ImageLoader.getInstance().displayImage(
                    model.getAvater(), holder.avatarView, imageOptions);
        }

        return convertView;
    }
}
