/*
 * Runs the shake screen. onCreate wires the views and the list listener, then attaches a
 * ShakeDetector whose ShakeActionListener receives shakes. Network work is handed to task objects
 * through executeTask, and one runnable on a plain thread. These share the package-private fields
 * here, such as users, userAdapter, rowPosition and the target ids. A pull-down refresh takes a
 * new number from a static counter, clears users and reloads the list. The shake detector is
 * stopped on back and on destroy.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.AttentionAdapter;
import com.yf.bangchuang.model.GetLoginJson;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.model.UserListRet;
import com.yf.bangchuang.shake.ShakeDetector;
import com.yf.bangchuang.view.XListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class ShakeActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{

    Vibrator vibrator;

    ImageView shakeBackground;
    RelativeLayout titleLayout;

    ShakeDetector shakeDetector = null;

    XListView userList;
    AttentionAdapter userAdapter;

    /**
     * One Gson instance is kept for parsing the JSON replies.
     */
    com.google.gson.Gson gson = new com.google.gson.Gson();

    String shakeReply = "";
    private ImageView backButton;
    private TextView titleText;
    private TextView othersText;

    UserListRet userListRet = null;
    List<User> users = new ArrayList<User>();

    int rowPosition = 0;
    String isAttention = "";
    /**
     * Static, so the count is shared across every instance of this screen. Refreshes on any
     * instance number 1, 2, 3 and so on, and currentRequest keeps the number of this instance's
     * latest refresh.
     */
    private static int requestSeq = 0;
    String targetUid = "";
    String targetHxId = "";
    String newHxId;

    GetLoginJson replyRet = null;

    private int currentRequest = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);

        // The vibrator service is taken from the application context, not the activity.
        vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);

        shakeBackground = ((ImageView) findViewById(R.id.shakeBg));
        titleLayout = ((RelativeLayout) findViewById(R.id.rl_title));

        userList = (XListView) findViewById(R.id.userls);

        backButton = (ImageView) findViewById(R.id.other_intitle).findViewById(R.id.imgback);
        titleText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txttitle);
        othersText = (TextView) findViewById(R.id.other_intitle).findViewById(R.id.txtothers);

        othersText.setVisibility(View.GONE);
        titleText.setText("摇一摇");

        setListeners();

        shakeDetector = new ShakeDetector(this);
        shakeDetector.setOnShakeListener(new ShakeActionListener(this));
    }

    final void loadUsers(){
        executeTask(new ShakeListTask(this));
    }

    /**
     * Builds a tag such as "bangc" followed by the nanoTime reading; two calls differ as long as
     * that clock has advanced between them.
     */
    final String generateTag() {
        return "bangc" + System.nanoTime();
    }

    /**
     * Unlike the other operations, this one runs on a new plain Thread instead of going through
     * executeTask.
     */
    final void startHxAccountThread() {
        new Thread(new ShakeHxAccountRunnable(this)).start();
    }

    final void insertHxId(){
        executeTask(new RegisterHxTask(this));
    }

    final void toggleAttention(String uid){
        executeTask(new ShakeAttentionTask(this, uid));
    }
    
    final void uploadShake(){
    	executeTask(new ShakeUploadTask(this));
    }

    /**
     * Prefixes the URL with the server address and runs a GET on the shared client; it returns
     * null on a protocol or I/O error.
     */
    final HttpResponse fetchResponse(String url) {
        HttpResponse resp = null;
        HttpGet httpGet = new HttpGet(BaseApplication.getApp().getServerUrl() + url);
        try {
            resp = BaseApplication.getApp().getHttpClient().execute(httpGet);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return resp;
    }
    
    /**
     * reset() lets the loaded animation start from its beginning, and setFillAfter keeps the
     * background at the final frame.
     */
    public void startAnim() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.button_shake);
        shake.reset();
        shake.setFillAfter(true);
        shakeBackground.startAnimation(shake);

    }

    /**
     * Plays the shake sound once and releases each player in its completion callback. The
     * vibration pattern waits 500 ms, buzzes 200 ms, waits 500 ms, then buzzes 200 ms: 1400 ms in
     * all, with repeat -1 meaning no repeat.
     */
    public void startVibrato() {

        MediaPlayer mp = MediaPlayer.create(this, R.raw.yaon);
        mp.setLooping(false);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();

        vibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
    }

    /**
     * Ends both the refresh and load-more indicators and labels the refresh time with a fixed
     * string.
     */
    private void stopLoading(){
        userList.stopRefresh();
        userList.stopLoadMore();
        userList.setRefreshTime("刚刚");
    }

    @Override
    protected void setListeners() {

        backButton.setOnClickListener(this);

        // Pull-up loading is turned off; only pull-down refresh is enabled on this list.
        userList.setPullLoadEnable(false);
        userList.setXListViewListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guards against onCreate having ended before the detector was created.
        if (shakeDetector != null) {
            shakeDetector.stop();
        }
    }

    @SuppressLint("HandlerLeak") public Handler handler = new ShakeHandler(this);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgback:
                // The detector is stopped before finish(), so it no longer reports shakes while
                // the screen closes.
                if (shakeDetector != null) {
                    shakeDetector.stop();
                }

                finish();

                break;
            default:
                break;
        }

    }

    @Override
    public void onRefresh() {
        // The indicators are stopped right after the task is handed off, not when it finishes.
        currentRequest = ++requestSeq;
        users.clear();
        loadUsers();

        stopLoading();
    }

    @Override
    public void onLoadMore() {
        // Unlike onRefresh, this keeps the existing users and does not take a new request number.
        loadUsers();
        userAdapter.notifyDataSetChanged();
        
        stopLoading();
    }
}
