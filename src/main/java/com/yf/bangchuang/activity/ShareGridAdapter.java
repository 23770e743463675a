/*
 * Feeds LifeShartActivity's photo grid from the static ImageUtils.selectedBitmaps, with one extra
 * trailing cell that shows the add-picture icon. Cell views are recycled through PhotoViewHolder
 * objects stored as view tags. update and loading both start a BitmapSaveTask on a new thread.
 * handler is a PhotoGridHandler bound to this adapter. shape and selectedPosition are only stored
 * and returned here.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yf.bangchuang.R;
import com.yf.bangchuang.utils.ImageUtils;

@SuppressLint("HandlerLeak")
public class ShareGridAdapter extends BaseAdapter {
    final LifeShartActivity activity;

    private boolean shape;
    /**
     * -1 means no cell is selected.
     */
    private int selectedPosition = -1;
    Handler handler = new PhotoGridHandler(this);
    private LayoutInflater inflater;

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }
    public ShareGridAdapter(LifeShartActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }
    public void update() {
        loading();
    }

    @Override
    public int getCount() {
        // The extra cell is the add button, so 3 bitmaps give 4 cells.
        return ImageUtils.selectedBitmaps.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PhotoViewHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(
                    R.layout.item_published_grida,
                    parent, false);
            holder = new PhotoViewHolder(this);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        // Visibility is reset on every call, because a recycled view may have been hidden earlier
        // as the add cell.
        holder.image.setVisibility(View.VISIBLE);
        if(position == ImageUtils.selectedBitmaps.size()){
            holder.image.setImageBitmap(BitmapFactory.decodeResource(
                    activity.getResources(), R.drawable.icon_addpic_unfocused));
            // With 9 bitmaps the add cell sits at position 9 and is hidden, so the grid offers no
            // way to add a tenth image.
            if(position == 9){
                holder.image.setVisibility(View.GONE);
            }

        }else{
            holder.image.setImageBitmap(ImageUtils.selectedBitmaps.get(position));
        }

        return convertView;
    }

    public void loading() {
        // Each call starts a separate thread, and BitmapSaveTask receives this adapter.
        new Thread(new BitmapSaveTask(this)).start();
    }

}
