package com.yf.bangchuang.activity;

import android.os.Handler;
import android.view.View;

import com.yf.bangchuang.adapter.FolderImageGridAdapter;
import com.yf.bangchuang.utils.FileUtils;
import com.yf.bangchuang.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

class PublishClickListener implements View.OnClickListener {
    final LifeShartActivity activity;
    // Uploads started so far; DelayedRefreshTask waits until imagePaths holds as many replies.
    int uploadCount = 0;

    PublishClickListener(LifeShartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading("正在上传动态...");
        List<String> paths=new ArrayList<String>();
        for(int i=0;i<ImageUtils.SelectedImages.size();i++){
            // Takes the file name between the last "/" and the last ".". For example,
            // "/sdcard/DCIM/IMG_1.png" gives "IMG_1", which is then sent as tempDirPath +
            // "IMG_1.jpg".
            String imgname=ImageUtils.SelectedImages.get(i).substring(ImageUtils.SelectedImages.get(i).lastIndexOf("/")+1,ImageUtils.SelectedImages.get(i).lastIndexOf("."));
            paths.add(FileUtils.tempDirPath+imgname+".jpg");
            // Each upload carries its index i as a string.
            activity.uploadPhotoToServer(FileUtils.tempDirPath+imgname+".jpg",String.valueOf(i));
            uploadCount++;
        }

        // After a fixed delay, 1500 ms or 3000 ms for more than 5 images, the post is submitted
        // once every upload has reported back.
        int intTime = 1500;
        if(ImageUtils.SelectedImages.size() > 5){
            intTime = 3000;
        }else {
            intTime = 1500;
        }

        // The Handler is created on the click's thread, so submitPost also runs there.
        new Handler().postDelayed(new DelayedRefreshTask(this), intTime);
        FolderImageGridAdapter.selectedPaths.clear();
    }
}
