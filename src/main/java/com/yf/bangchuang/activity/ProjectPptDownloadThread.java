/*
 * Downloads the file whose URL is the text of the activity's contentText into storageDir/fileName,
 * and reports progress through the activity's handler. Each chunk read updates downloadProgress
 * and sends message 1, and the end of the stream sends message 2. The activity's cancelled flag is
 * checked after each chunk is written. updateDialog is dismissed when run ends, whether the
 * download finished, was cancelled or hit a caught exception.
 */
package com.yf.bangchuang.activity;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ProjectPptDownloadThread extends Thread {
    final ProjectSubmitpptActivity activity;

    ProjectPptDownloadThread(ProjectSubmitpptActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        try {
            // Nothing is downloaded unless external storage is mounted; the dialog below is still
            // dismissed in that case.
            if (Environment.getExternalStorageState().equals("mounted")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(this.activity.contentText.getText().toString().trim()).openConnection();
                connection.connect();
                int length = connection.getContentLength();
                InputStream stream = connection.getInputStream();
                FileOutputStream fos = null;
                try {
                    File parent = new File(this.activity.storageDir);
                    if (!parent.exists()) {
                        // mkdir creates only the last path element, so the directory above
                        // storageDir must already exist.
                        parent.mkdir();
                    }
                    File file = new File(this.activity.storageDir, this.activity.fileName);
                    fos = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int total = 0;
                    // runs until the stream ends or the download is cancelled
                    do {
                        int len = stream.read(buffer);
                        total += len;
                        // The percentage is taken against getContentLength. With 51200 bytes
                        // expected and 25600 read so far, (25600 / 51200) * 100 gives 50.
                        this.activity.downloadProgress = (int) ((((float) total) / ((float) length)) * 100.0f);
                        this.activity.handler.sendEmptyMessage(1);
                        // A read of zero or less ends the loop, and message 2 tells the activity
                        // the download is complete.
                        if (len <= 0) {
                            this.activity.handler.sendEmptyMessage(2);
                            break;
                        }
                        fos.write(buffer, 0, len);
                    } while (!this.activity.cancelled);
                } finally {
                    // Closes the file, then the stream, then disconnects. The nested finally
                    // blocks make each later step run even if an earlier close throws.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } finally {
                        try {
                            stream.close();
                        } finally {
                            connection.disconnect();
                        }
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // This is reached after success, cancellation, a caught exception or unmounted storage, so
        // each of these ends with the dialog closed.
        this.activity.updateDialog.dismiss();
    }
}
