package com.yf.bangchuang.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.MainHandler;
import com.yf.bangchuang.R;
import com.yf.bangchuang.utils.PhotoSavedEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SelectPicPopupWindow extends BaseActivity implements View.OnClickListener {  
    private static final String tempPhotoPath = Environment.getExternalStorageDirectory() +"/temp.jpg";  
    /**
     * Static and shared by every instance; it names only the files directory until onCreate
     * appends the file name, and getLastPickImage reads the same value.
     */
    private static String avatarPath = BaseApplication.getApp().getFilesDir() + "/";
	public static boolean visible = true;
    private Button takePhotoButton;
	private Button pickPhotoButton;
	private Button cancelButton;
	private LinearLayout popLayout;
	/**
	 * The caller's request code from the launching intent; the onActivityResult parameter of the
	 * same name shadows it, but setPicToView reads this field for the saved-photo event.
	 */
	int requestCode = 0;
	int uploadStatus = 0;
	MainHandler handler = null;
	
	final int takePhotoRequest = 0x01;
	final int pickPhotoRequest = 0x02;
	final int setPhotoRequest = 0x03;
	final int cropResultRequest = 0x04;
	

	@SuppressLint("NewApi") 
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)  
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.u_choicephoto);
		// the path is static, so the file name is appended only once
		if (!avatarPath.endsWith("avater.jpg")) {
			avatarPath +="avater.jpg";
		}
		handler = BaseApplication.getApp().getHandler();
		
		takePhotoButton = (Button) findViewById(R.id.btn_take_photo);
		pickPhotoButton = (Button) findViewById(R.id.btn_pick_photo);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		requestCode = this.getIntent().getIntExtra("requestCode", 0);
		
		
		popLayout=(LinearLayout)findViewById(R.id.pop_layout);
		
		popLayout.setOnClickListener(new BackClickListener(this));
        // 添加选择窗口范围监听可以优先获取触点，即不再执行onTouchEvent()函数，点击其他地方时执行onTouchEvent()函数销毁Activity  
        cancelButton.setOnClickListener(this);
		pickPhotoButton.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
	}
	
	/**
	 * The same requestCode is the result code of the launch and the extra that onCreate reads back
	 * and later puts into PhotoSavedEvent.
	 */
	public static void pickImage(Activity act,int requestCode){
		Intent intent = new Intent(act, SelectPicPopupWindow.class);
		intent.putExtra("TOSAVEFILENAME", "");
		intent.putExtra("requestCode", requestCode);
		act.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Any touch that no child view consumes closes the activity as if back were pressed.
	 */
	@Override  
	public boolean onTouchEvent(MotionEvent event) {  
		onBackPressed();  
		return true;
	}  
	
	@Override  
	public void onClick(View v) {  
	    Intent intent = null;  
	    switch (v.getId()) {  
	        case R.id.btn_take_photo:  
	            try {  
	            	intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
	                // EXTRA_OUTPUT makes the camera write the full image to tempPhotoPath instead
	                // of returning it, which is why the camera result later crops that file rather
	                // than the returned intent.
	                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempPhotoPath)));
	                startActivityForResult(intent,takePhotoRequest);  
	            } catch (Exception e) {  
	                e.printStackTrace();  
	            }  
	            break;
	        case R.id.btn_pick_photo:
	            try {  
	                intent = new Intent(Intent.ACTION_PICK, null);  
	                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
	                startActivityForResult(intent, pickPhotoRequest);  
	            } catch (ActivityNotFoundException e) {  
	                e.printStackTrace();  
	            }  
	            break;  
	        case R.id.btn_cancel:  
	            finish();  
	            break;  
	        default:  
	            break;  
	    }  
	}
	
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data){  
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    // Canceled or failed results are ignored and the activity stays open; only a successful
	    // crop result finishes it, and it does so even when the crop returned no data.
	    if(resultCode == RESULT_OK) {
	    	if (requestCode == takePhotoRequest) {  
	    		try {
					cropPhoto(Uri.fromFile(new File(tempPhotoPath)));
				} catch (Exception e) {
					e.printStackTrace();
				}
	    	}else if(requestCode == pickPhotoRequest) {  
	    		if (data != null) {  
	    			Uri takedUri = data.getData();
	    			if(takedUri!=null){
	    				cropPhoto(takedUri);
	    			}
	    		}
	        }else if(requestCode == cropResultRequest) {
	        	 if (data != null)
	        		try {
						setPicToView(data);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}  
	        	 finish();
	        }
	    }
	}
	
	/**  
     * 剪切图片功能  
     * @param uri  
     */  
    public void cropPhoto(Uri uri) {  
        // 启动裁剪  
        Intent intent = new Intent("com.android.camera.action.CROP");  
        // The extras ask for a 1:1 crop scaled to 300 by 300 pixels and, through return-data, for
        // the bitmap in the result's extras, which setPicToView reads under the key data.
        intent.setDataAndType(uri, "image/*");  
        // 下列这些设置是设置剪切后图片显示的格式  
        intent.putExtra("crop", "true");  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
        intent.putExtra("outputX", 300);  
        intent.putExtra("outputY", 300);  
        intent.putExtra("return-data", true); // 是否将数据保留在Bitmap中返回  
        startActivityForResult(intent, cropResultRequest);  
    }  
  
    /** 
     * 保存剪切后的图片 
     * @param picdata 
     * @throws FileNotFoundException 
     */  
    public void setPicToView(Intent picdata) throws FileNotFoundException {  
        // The bitmap is written before the event is posted and the upload thread started, so both
        // see the finished file; the stream is closed in finally even if compress throws.
        Bundle bundle = picdata.getExtras();  
        if (bundle != null) {  
            Bitmap photo = bundle.getParcelable("data");  
            File file = new File(avatarPath);  
            String filePath = file.getAbsolutePath();// 获取相片的保存路径  
            FileOutputStream fOut = new FileOutputStream(file);  
            try {
                photo.compress(Bitmap.CompressFormat.PNG, 100, fOut);  
            } finally {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(!TextUtils.isEmpty(filePath)){  
                de.greenrobot.event.EventBus.getDefault().post(new PhotoSavedEvent(filePath,requestCode));
            }else{  
            	showToast("err when pick a photo！");  
            }  
            Thread thread = new PicUploadThread(this,filePath);
			thread.start();
        }  
    }  
	
	/**
	 * Both halves of the first condition require width > reqWidth, so that alone picks
	 * width/reqWidth; else an oversized height picks height/reqHeight; else 1, and ratios below 2
	 * truncate to 1. For 300x300, 1200x800 gives 4, 200x900 gives 3 and 400x200 gives 1. A
	 * reqWidth of 0 with positive width divides to Infinity, which the int cast turns into
	 * Integer.MAX_VALUE.
	 */
	public static int reckonThumbnail(int width, int height,int reqWidth,int reqHeight){  
		int inSampleSize = 1;  
        if(height > reqHeight && width > reqWidth || height <= reqHeight && width > reqWidth){  
            inSampleSize = (int) ((float)width / (float)reqWidth);  
            if(inSampleSize <= 1){  
                return 1;  
            }  
        }else if(height > reqHeight && width <= reqWidth){  
            inSampleSize = (int) ((float)height/ (float)reqHeight);  
            if(inSampleSize <= 1){  
                return 1;  
            }  
        }  
        return inSampleSize;  
    }  
  
    /**
     * Scales each axis on its own to reach exactly width by height, so the aspect ratio can
     * change: 600x400 to 300x300 uses factors 0.5 and 0.75. The final true turns on filtering.
     */
    public static Bitmap PicZoom(Bitmap bmp,int width,int height){  
        int bmpWidth = bmp.getWidth();  
        int bmpHeght = bmp.getHeight();  
        Matrix matrix = new Matrix();  
        matrix.postScale((float)width/bmpWidth, (float)height/bmpHeght);  
        return Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeght, matrix, true);  
    }  
    
    
    /**
     * Writes the bitmap as PNG to avatarPath, replacing any earlier avatar, starts an upload of
     * that path and returns it; write errors are only logged.
     */
    public String savaPhotoToLocal(Bitmap bitmap){		
		
		File file = new File(avatarPath);
		String filePath =file.getAbsolutePath();//获取相片的保存路径 
		
		
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The upload thread starts after the bitmap is written to the file.
		Thread thread = new PicUploadThread(this,filePath);
		thread.start();
		
		return filePath;
	}
    
    /**
     * Decodes the avatar file saved last, returning null when no file exists at avatarPath.
     */
    public static Bitmap getLastPickImage(){
    	
    	File file = new File(avatarPath);
		if(!file.exists()) return null;
		else
			return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
