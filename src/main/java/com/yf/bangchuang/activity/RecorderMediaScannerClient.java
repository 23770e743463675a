/*
 * Media scanner client for the recorder. Once the scanner connects, it scans videoPath as video.
 * When the scan completes, it disconnects, dismisses the progress dialog, returns the content uri
 * to the caller as the "uri" extra with RESULT_OK, and closes the activity.
 */
package com.yf.bangchuang.activity;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;

class RecorderMediaScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {
    final RecorderVideoActivity recorderVideoActivity;

    RecorderMediaScannerClient(RecorderVideoActivity recorderVideoActivity) {
        this.recorderVideoActivity = recorderVideoActivity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        com.easemob.util.EMLog.d("RecorderVideoActivity", "scanner completed");
        recorderVideoActivity.mediaScanner.disconnect();
        recorderVideoActivity.progressDialog.dismiss();
        recorderVideoActivity.setResult(Activity.RESULT_OK, recorderVideoActivity.getIntent().putExtra("uri", uri));
        recorderVideoActivity.finish();
    }

    @Override
    public void onMediaScannerConnected() {
        recorderVideoActivity.mediaScanner.scanFile(recorderVideoActivity.videoPath, "video/*");
    }
}
