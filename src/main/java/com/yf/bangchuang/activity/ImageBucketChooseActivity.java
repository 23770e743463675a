/*
 * Shows the phone's image albums from ImageManager as a list. Each tap selects one album through
 * selectBucket. The album list is loaded before initViews because the adapter is built over that
 * list. The action text and the list items get listeners that receive this activity.
 */
package com.yf.bangchuang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.ImageBucketAdapter;
import com.yf.bangchuang.model.ImageBucket;
import com.yf.bangchuang.utils.ImageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择相册
 */
public class ImageBucketChooseActivity extends Activity {
	// 显示手机里的所有图片的列表控件
    private ListView listView;
	// 图片展示Adapter
	private ImageBucketAdapter adapter;
	// 相册列表
	List<ImageBucket> buckets = new ArrayList<ImageBucket>();

    ImageManager imageManager;
    int canAddImageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image_bucket_choose);
        imageManager = ImageManager.getInstance(getApplicationContext());
        loadBuckets();
        initViews();
    }

    private void loadBuckets() {
        // Replaces the initial empty list with the manager's list before the adapter is created.
        buckets = imageManager.getImagesBucketList(false);
        // Falls back to 9 when the caller passes no limit.
        canAddImageSize = getIntent().getIntExtra("can_add_image_size", 9);
    }

    private void initViews() {

        listView = (ListView) findViewById(R.id.listview);
        adapter = new ImageBucketAdapter(this, buckets);
        listView.setAdapter(adapter);
        ((TextView) findViewById(R.id.title)).setText("相册");

        listView.setOnItemClickListener(new ImageBucketItemClickListener(this));
        ((TextView) findViewById(R.id.action)).setOnClickListener(new BackToLifeShareListener(this));
    }

    /**
     * 选择相册
     * 
     * @param index
     */
    final void selectBucket(int index) {
        // Single selection: only the album at index stays selected. With 4 albums and index 2,
        // only album 2 is true. An index outside 0..size-1 clears every album.
        int size = buckets.size();
        for (int i = 0; i != size; i++) {
            if (i == index) buckets.get(i).selected = true;
            else buckets.get(i).selected = false;
        }
        adapter.notifyDataSetChanged();
    }
}
