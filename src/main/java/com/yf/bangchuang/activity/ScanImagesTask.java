/*
 * Scans the device's JPEG and PNG images through MediaStore on a worker thread and groups them by
 * folder into activity.dirList. Each folder seen for the first time gets one ImageBucket holding
 * its first image path and a count of image files listed in that folder, and that count is also
 * added to activity.imageCount. The folder with the most images becomes currentDir. When the scan
 * ends, selectedSet is dropped and message 272 goes to the activity's handler, so the results are
 * complete by the time that message is handled.
 */
package com.yf.bangchuang.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.yf.bangchuang.model.ImageBucket;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 利用ContentProvider扫描手机中的图片，此方法在运行在子线程中
 */
class ScanImagesTask implements Runnable {
    final LifeCreateNewActivity activity;

    ScanImagesTask(LifeCreateNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = activity.getContentResolver();

        // 只查询jpeg和png的图片
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[] { "image/jpeg", "image/png" },
                MediaStore.Images.Media.DATE_MODIFIED);

        String firstImage = null;

        while (mCursor.moveToNext()) {
            try {
                // 获取图片的路径
                String path = mCursor.getString(mCursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));

                // 拿到第一张图片的路径
                if (firstImage == null)
                    firstImage = path;

                // 获取该图片的父路径名
                File parentFile = new File(path).getParentFile();
                // A path with no parent directory is skipped.
                if (parentFile == null)
                    continue;
                String dirPath = parentFile.getAbsolutePath();
                ImageBucket imageFloder = null;
                // 防止多次扫描同一个文件夹（不加这个判断，图片多起来还是相当恐怖的~~）
                if (activity.selectedSet.contains(dirPath)) {
                    continue;
                } else {
                    // The folder is recorded before it is listed. If the listing below throws, the
                    // folder stays in selectedSet and is not tried again for later rows.
                    activity.selectedSet.add(dirPath);
                    imageFloder = new ImageBucket();
                    imageFloder.setDir(dirPath);
                    imageFloder.setFirstImagePath(path);
                }

                // The count comes from listing the folder on disk by extension, not from the query
                // rows. The check is case-sensitive, so a file such as "A.JPG" is not counted.
                int picSize = parentFile.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        if (filename.endsWith(".jpg") || filename.endsWith(".png")
                                || filename.endsWith(".jpeg"))
                            return true;
                        return false;
                    }
                }).length;
                activity.imageCount += picSize;

                imageFloder.setCount(picSize);
                activity.dirList.add(imageFloder);

                // The strict comparison keeps the first folder found on a tie. For example, if
                // folders with 5 and then 5 images are seen, currentDir stays the first one.
                if (picSize > activity.currentCount) {
                    activity.currentCount = picSize;
                    activity.currentDir = parentFile;
                }
            } catch (Exception e) {
            }

        }
        mCursor.close();

        // 扫描完成，辅助的集合也就可以释放内存了
        activity.selectedSet = null;

        // The scan reaches this point only after the cursor is fully read and closed.
        activity.handler.sendEmptyMessage(272);
    }
}
