package com.yf.bangchuang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.ImageGridAdapter;
import com.yf.bangchuang.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The images of one album, to pick up to "can_add_image_size" of them for a life post. Extras:
 * "image_list" (the album's images), "buck_name" (its name). The picks go to LifeShartNewActivity.
 */
public class ImageChooseActivity extends Activity {

	List<ImageItem> imageList;
	/** Picked images by id, in the order they were picked. */
	Map<String, ImageItem> selectedImages = new LinkedHashMap<String, ImageItem>();
	int availableSize;
	Button finishButton;
	ImageGridAdapter imageAdapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_choose);
		imageList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
		if (imageList == null) {
			imageList = new ArrayList<ImageItem>();
		}
		availableSize = getIntent().getIntExtra("can_add_image_size", 9);
		for (ImageItem item : imageList) {
			if (item.isSelected) {
				selectedImages.put(item.imageId, item);
			}
		}

		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("buck_name"));
		GridView gridView = (GridView) findViewById(R.id.gridview);
		imageAdapter = new ImageGridAdapter(this, imageList);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new ImageItemClickListener(this));
		finishButton = (Button) findViewById(R.id.finish_btn);
		finishButton.setText("完成" + "(" + selectedImages.size() + "/" + availableSize + ")");
		finishButton.setOnClickListener(new SendImagesClickListener(this));
		((TextView) findViewById(R.id.action)).setOnClickListener(new CancelImageChooseListener(this));
	}
}
