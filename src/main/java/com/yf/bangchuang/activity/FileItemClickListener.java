/*
 * Handles taps in the file chooser list. A directory is opened in place through
 * activity.loadDirectory. A file is returned to the caller as the file_chooser extra only when its
 * name contains one of the listed document extensions; otherwise a format error toast is shown.
 */
package com.yf.bangchuang.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.yf.bangchuang.adapter.FileAdapter;
import com.yf.bangchuang.model.FileModel;

class FileItemClickListener implements OnItemClickListener {
    final FileChoiceActivity activity;

    FileItemClickListener(FileChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position,
                            long id) {
        FileAdapter adapter = ((FileAdapter) listView.getAdapter());
        FileModel fileModel = adapter.getItem(position);
        if (fileModel.isDirectory()) {
            activity.loadDirectory(fileModel.getFilePath());
        } else {
            // indexOf matches the text anywhere in the name and is case-sensitive: notes.docx.bak
            // passes, while REPORT.PDF is rejected.
            if (fileModel.getFileName().indexOf(".ppt") < 0
                    && fileModel.getFileName().indexOf(".pptx") < 0
                    && fileModel.getFileName().indexOf(".doc") < 0
                    && fileModel.getFileName().indexOf(".docx") < 0
                    && fileModel.getFileName().indexOf(".xls") < 0
                    && fileModel.getFileName().indexOf(".xlsx") < 0
                    && fileModel.getFileName().indexOf(".pdf") < 0
                    ) {
                activity.showToast("文件格式不正确");
            } else {
                Intent data = new Intent();
                data.putExtra("file_chooser", fileModel.getFilePath());
                // RESULT_OK plus the path lets the calling activity read the chosen file from the
                // result Intent.
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        }
    }
}
