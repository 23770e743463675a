/*
 * Downloads the update package from apkUrl into the download folder on external storage, saving it
 * under apkFileName. Each chunk updates downloadProgress and sends message 1 to updateHandler, and
 * the loop ends at end of stream or when downloadCancelled is set. A complete file is kept only if
 * its package name matches this app, and then message 2 asks for installation.
 */
package com.yf.bangchuang.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {
    final SettingActivity outer;

    DownloadThread(SettingActivity outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            if (Environment.getExternalStorageState().equals("mounted")) {
                String sdFlash = new StringBuilder(String.valueOf(
                        Environment.getExternalStorageDirectory())).append("/")
                        .toString();
                outer.apkDir = new StringBuilder(String.valueOf(sdFlash))
                        .append("download").toString();
                HttpURLConnection myHttpURLConnection = (HttpURLConnection) new URL(
                        outer.apkUrl).openConnection();
                myHttpURLConnection.connect();
                int length = myHttpURLConnection.getContentLength();
                InputStream is = myHttpURLConnection.getInputStream();
                File apkDirContent = new File(outer.apkDir);
                if (!apkDirContent.exists()) {
                    apkDirContent.mkdir();
                }
                File apkFile = new File(outer.apkDir, outer.apkFileName);
                // The canonical path check rejects a server-supplied file name that would resolve
                // outside the download folder, such as one containing ../ segments.
                if (!apkFile.getCanonicalPath().startsWith(
                        apkDirContent.getCanonicalPath() + File.separator)) {
                    is.close();
                    throw new IOException("Invalid file name: " + outer.apkFileName);
                }
                FileOutputStream myFileOutputStream = null;
                // complete turns true only when read reports end of stream; a cancelled loop
                // leaves it false, so the partial file is neither installed nor deleted.
                boolean complete = false;
                try {
                myFileOutputStream = new FileOutputStream(
                        apkFile);
                byte[] buf = new byte[1024];
                int writeSize = 0;
                do {
                    int numRead = is.read(buf);
                    if (numRead <= 0) {
                        complete = true;
                        break;
                    }
                    writeSize += numRead;
                    // Example: 512000 of 1024000 bytes gives 512000f / 1024000 * 100 = 50. The
                    // float cast keeps integer division from yielding 0 until the last byte.
                    outer.downloadProgress = ((int) ((((float) writeSize)
                            / length * 100)));
                    outer.updateHandler.sendEmptyMessage(1);
                    myFileOutputStream.write(buf, 0, numRead);
                } while (outer.downloadCancelled != true);
                } finally {
                    // The nested finally blocks close the input stream and release the connection
                    // even if closing the file throws.
                    try {
                        if (myFileOutputStream != null) {
                            myFileOutputStream.close();
                        }
                    } finally {
                        is.close();
                        myHttpURLConnection.disconnect();
                    }
                }
                if (complete) {
                    // download complete: install the package if it is an update of this app
                    if (isPackageOfThisApp(apkFile)) {
                        outer.updateHandler.sendEmptyMessage(2);
                    } else {
                        // An archive with another package name, or one that cannot be parsed, is
                        // deleted instead of installed.
                        apkFile.delete();
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This line is reached after success, after cancellation, when storage is unmounted, and
        // after a caught I/O or URL error, so the dialog closes in each of those cases.
        outer.updateDialog.dismiss();
    }

    private boolean isPackageOfThisApp(File apkFile) {
        PackageManager pm = outer.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), 0);
        return archive != null && outer.getPackageName().equals(archive.packageName);
    }
}
