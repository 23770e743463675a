/*
 * Shows the images of one folder in a grid and lets a tap toggle each one in or out of a
 * selection. The selection lives in two static lists that every instance shares, so picks made in
 * one folder are still there after switching to another. convert builds the full path from dirPath
 * and the file name, draws the current state, and sets a click listener. That listener updates
 * both lists, redraws the cell and reports the new count to the CountListener, if one is set.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.yf.bangchuang.R;
import com.yf.bangchuang.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of one folder, given by file name; a tap selects or unselects one. The selection is
 * shared by every screen of the life-post flow: full paths in selectedPaths, file names in
 * selectedNames.
 */
public class FolderImageGridAdapter extends CommonAdapter<String> {

	/**
	 * Static, so entries outlive any one adapter and stay until some code clears the list.
	 */
	public static List<String> selectedPaths = new ArrayList<String>();
	public static List<String> selectedNames = new ArrayList<String>();

	private final String dirPath;
	private CountListener countListener;

	public FolderImageGridAdapter(Context context, List<String> items, int layoutId, String dirPath) {
		super(context, items, layoutId);
		this.dirPath = dirPath;
	}

	public void setTextCallback(CountListener listener) {
		countListener = listener;
	}

	@Override
	public void convert(ViewHolder holder, final String item) {
		// For example, folder "/sdcard/DCIM" and item "a.jpg" give "/sdcard/DCIM/a.jpg", which is
		// the key for every selection check.
		final String path = dirPath + "/" + item;
		holder.setImageByUrl(R.id.id_item_image, path);
		final ImageView image = (ImageView) holder.getConvertView().findViewById(R.id.id_item_image);
		final ImageView select = (ImageView) holder.getConvertView().findViewById(R.id.id_item_select);
		// Set on every bind because a recycled cell keeps the badge and tint of the image it
		// showed before.
		showState(image, select, selectedPaths.contains(path));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedPaths.contains(path)) {
					selectedPaths.remove(path);
					selectedNames.remove(item);
				} else {
					selectedPaths.add(path);
					selectedNames.add(item);
				}
				showState(image, select, selectedPaths.contains(path));
				if (countListener != null) {
					countListener.onListen(selectedPaths.size());
				}
			}
		});
	}

	private void showState(ImageView image, ImageView select, boolean selected) {
		select.setImageResource(selected ? R.drawable.pictures_selected : R.drawable.picture_unselected);
		if (selected) {
			// An alpha of 0x77 on black darkens a selected image by about 47% (119 of 255).
			image.setColorFilter(Color.parseColor("#77000000"));
		} else {
			image.setColorFilter(null);
		}
	}
}
