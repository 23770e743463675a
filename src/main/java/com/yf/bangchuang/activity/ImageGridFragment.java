/*
 * Lists the device's videos from MediaStore and returns the one picked to the host activity.
 * onCreate reads all rows into items before building the adapter; in the grid, position 0 opens
 * the recorder and position p stands for items[p - 1]. A pick over MAX_SIZE only shows a toast;
 * otherwise returnVideo sets RESULT_OK with the path and duration and finishes the host. A
 * recording comes back through onActivityResult and is resolved to a path, either straight from a
 * file uri or through the content resolver.
 */
package com.yf.bangchuang.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.yf.bangchuang.R;
import com.yf.bangchuang.domain.ItemInfo;
import com.yf.bangchuang.utils.BitmapCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's videos in a grid, with a first cell that records a new one (RecorderVideoActivity).
 * A chosen video goes back to the caller as "path" and "dur" (ms). Each item's url is the file,
 * height its length in ms and width its size in bytes.
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {
	private static final int REQUEST_CODE_RECORD = 100;
	/**
	 * 10 * 1024 * 1024 = 10,485,760 bytes; a video of exactly that size is still accepted, one
	 * byte more is refused.
	 */
	private static final long MAX_SIZE = 10 * 1024 * 1024;

	/** Loads video thumbnails into the cells, each decoded once and then taken from BitmapCache. */
	static class ThumbFetcher {

		/** The cell size: the micro thumbnail fits every size the grid uses. */
		void setImageSize(int size) {
		}

		/** Scrolling needs no pause: each thumbnail is decoded once. */
		void setPauseWork(boolean pause) {
		}

		/**
		 * The tag records which path the cell wants now; a cached bitmap is shown at once,
		 * otherwise the micro thumbnail is decoded in a background task.
		 */
		void loadImage(final String path, final ImageView imageView) {
			imageView.setTag(path);
			Bitmap cached = BitmapCache.getInstance().get(path);
			if (cached != null) {
				imageView.setImageBitmap(cached);
				return;
			}
			new AsyncTask<Void, Void, Bitmap>() {
				protected Bitmap doInBackground(Void... params) {
					return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
				}

				protected void onPostExecute(Bitmap bitmap) {
					BitmapCache.getInstance().put(path, bitmap);
					// Grid cells are reused while scrolling, so the bitmap is shown only if the
					// view's tag still names this path; the result is put in the cache before this
					// check.
					if (bitmap != null && path.equals(imageView.getTag())) {
						imageView.setImageBitmap(bitmap);
					}
				}
			}.execute();
		}
	}

	List<ItemInfo> items = new ArrayList<ItemInfo>();
	ThumbFetcher imageFetcher = new ThumbFetcher();
	/**
	 * Same object under a second name; both fields refer to one ThumbFetcher.
	 */
	ThumbFetcher imageWorker = imageFetcher;
	ImageGridAdapter imageAdapter;
	int imageThumbSize;
	int imageThumbSpacing;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageThumbSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
		imageThumbSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
		loadVideos();
		imageAdapter = new ImageGridAdapter(this, getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_grid_fragment, container, false);
		GridView gridView = (GridView) view.findViewById(R.id.gridView);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnScrollListener(new ImageGridScrollListener(this));
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ImageGridLayoutListener(this, gridView));
		return view;
	}

	private void loadVideos() {
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
						MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DISPLAY_NAME }, null, null,
				MediaStore.Video.Media.DEFAULT_SORT_ORDER);
		if (cursor == null) {
			return;
		}
		// Column indexes 0 to 3 follow the projection order: data path, duration, size, display
		// name.
		while (cursor.moveToNext()) {
			ItemInfo item = new ItemInfo();
			item.url = cursor.getString(0);
			item.duration = cursor.getInt(1);
			item.size = cursor.getInt(2);
			item.name = cursor.getString(3);
			items.add(item);
		}
		cursor.close();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			startActivityForResult(new Intent(getActivity(), RecorderVideoActivity.class), REQUEST_CODE_RECORD);
			return;
		}
		// Shifts by one because position 0 is the record cell.
		ItemInfo item = items.get(position - 1);
		if (item.size > MAX_SIZE) {
			Toast.makeText(getActivity(), R.string.temporary_does_not, Toast.LENGTH_SHORT).show();
			return;
		}
		returnVideo(item.url, item.duration);
	}

	private void returnVideo(String path, int duration) {
		getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("path", path).putExtra("dur", duration));
		getActivity().finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CODE_RECORD || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		Uri uri = data.getParcelableExtra("uri");
		if (uri == null) {
			return;
		}
		// A file uri already carries the path; its duration is not known here and goes back as 0.
		if ("file".equals(uri.getScheme())) {
			returnVideo(uri.getPath(), 0);
			return;
		}
		Cursor cursor = getActivity().getContentResolver().query(uri,
				new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION }, null, null, null);
		if (cursor != null) {
			// Only the first row is read, and the cursor is closed before returnVideo finishes the
			// host; an empty result returns nothing and leaves the grid open.
			if (cursor.moveToFirst()) {
				String path = cursor.getString(0);
				int duration = cursor.getInt(1);
				cursor.close();
				returnVideo(path, duration);
				return;
			}
			cursor.close();
		}
	}
}
