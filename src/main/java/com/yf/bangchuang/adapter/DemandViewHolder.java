package com.yf.bangchuang.adapter;

import android.widget.ImageView;

import com.yf.bangchuang.view.HandyTextView;
import com.yf.bangchuang.view.RoundImageView;

/**
 * Caches a demand_item row's child views. DemandAdapter.getView fills it and stores it as the
 * row's tag, so recycled rows skip findViewById.
 */
class DemandViewHolder {
    final  DemandAdapter adapter;
    RoundImageView avatarView; //头像
    HandyTextView titleView; //标题
    HandyTextView contentView; //内容
    HandyTextView nameView; //姓名
    HandyTextView dateView;
    ImageView  favoriteView; //收藏图标
    HandyTextView viewCountView; //浏览数
    HandyTextView favoriteCountView; //收藏数

    DemandViewHolder(DemandAdapter adapter) {
        this.adapter = adapter;
    }
}
