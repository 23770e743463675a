/*
 * Drives the start of an outgoing video call from the surface's lifecycle. Every size change is
 * forwarded to the video view, and the first change on an outgoing call places the call.
 */
package com.yf.bangchuang.activity;

import android.view.SurfaceHolder;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.yf.bangchuang.R;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final VideoCallActivity activity;

    VideoSurfaceCallback(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {


        activity.surfaceView.onWindowResize(width, height, format);


        // The start flag is set only after makeVideoCall returns, so later size changes do not
        // dial again; incoming calls are never dialled here.
        if (!activity.startHelper.isStarted() && !activity.isComingCall) {

            try {
                EMChatManager.getInstance().makeVideoCall(activity.username);
                activity.startHelper.setStartFlag(true);

            } catch (com.easemob.exceptions.EMServiceNotReadyException e) {

                // The flag stays false in this case, so the next surfaceChanged will try to place
                // the call again.
                Toast.makeText(activity, R.string.Is_not_yet_connected_to_the_server, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
