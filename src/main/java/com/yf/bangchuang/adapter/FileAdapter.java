/*
 * Lists FileModel entries in a file-chooser grid, one filechooser_gridview_item per entry with an
 * icon and a name. Directories get a folder icon and gray text. Files are classified by extension
 * substring into presentation, document, spreadsheet, PDF or other icons, with red text for the
 * first four and gray for the rest.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yf.bangchuang.R;
import com.yf.bangchuang.model.FileModel;

import java.util.ArrayList;

public class FileAdapter extends BaseAdapter {
	private ArrayList<FileModel> files;
	private LayoutInflater inflater = null;

	public FileAdapter(Context context, ArrayList<FileModel> files) {
		this.files = files;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public FileModel getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int postion) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileViewHolder holder;
		// A recycled view without a tag is re-inflated like a missing one, so the cast below is
		// never applied to an untagged view.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.filechooser_gridview_item,
					null);
			holder = new FileViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FileViewHolder) convertView.getTag();
		}

		FileModel fileModel = getItem(position);
		holder.nameView.setText(fileModel.getFileName());
		if (fileModel.isDirectory()) {
			holder.iconView.setImageResource(R.drawable.file_icon5);
			holder.nameView.setTextColor(Color.GRAY);//文件夹为灰色字体
		} else {
			// indexOf matches anywhere in the name, and the tests run in order. "a.pptx" already
			// matches ".ppt", and "report.doc.pdf" gets the document icon because .doc is tested
			// before .pdf.
			if (fileModel.getFileName().indexOf(".ppt") >= 0
					|| fileModel.getFileName().indexOf(".pptx") >= 0) {
				holder.iconView.setImageResource(R.drawable.file_icon3);
				holder.nameView.setTextColor(Color.RED);
			} else if (fileModel.getFileName().indexOf(".doc") >= 0
					|| fileModel.getFileName().indexOf(".docx") >= 0) {
				holder.iconView.setImageResource(R.drawable.file_icon1);
				holder.nameView.setTextColor(Color.RED);
			} else if (fileModel.getFileName().indexOf(".xls") >= 0
					|| fileModel.getFileName().indexOf(".xlsx") >= 0) {
				holder.iconView.setImageResource(R.drawable.file_icon2);
				holder.nameView.setTextColor(Color.RED);
			} else if(fileModel.getFileName().indexOf(".pdf") >= 0){
				holder.iconView.setImageResource(R.drawable.file_icon6);
				holder.nameView.setTextColor(Color.RED);
			}else {
				holder.iconView.setImageResource(R.drawable.file_icon4);
				holder.nameView.setTextColor(Color.GRAY);
			}
		}

		return convertView;
	}

}
