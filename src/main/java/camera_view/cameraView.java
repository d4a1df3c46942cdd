/*
 * A camera preview surface that opens the device camera when its surface appears, sizes and starts
 * the preview, takes pictures and stores them as the current page's photo background, and later
 * combines that photo with an actor image and drawn lines into a PNG in a DCIM folder. The camera
 * handle mCamera is shared by the surface callbacks: surfaceCreated opens it, surfaceChanged
 * configures it and surfaceDestroyed releases it, so startPreview and getPicture only act between
 * those events. getPicture writes photo.png in the page path and then either renames it to
 * photode.png or passes it to AES.encryptFile. photosave later reads photode.png back for
 * composing.
 */
package camera_view;

import Bluepin.lib.AES;
import Bluepin.lib.BmaBitmap;
import Bluepin.lib.FileWriteRead;
import Bluepin.lib.NDKActivity;
import Bluepin.lib.NativeMethod;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class cameraView extends SurfaceView implements SurfaceHolder.Callback {
	public SurfaceHolder mHolder;
	public String SPLIT_KEY = "&&";
	public Camera mCamera;
	public int cfacing;
	public Context mCtx;
	public static final int CAMERA_TYPE = 14;

	/**
	 * Re-registers this view for surface events on any message; surfaceCreated posts one 100 ms
	 * after releasing a camera whose preview display could not be set.
	 */
	Handler AddCallBack = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
		    AddCallBack();
		}
	};
	/* 촬영 이벤트 */
	public Camera.ShutterCallback shutterCallback;
	public boolean is_drawmode = false;
	
	public cameraView(Context context , int camerafacing) {
		
		super(context);
		mCtx = context;
		// On capture, unmutes the system stream and plays a click, so the shutter sound is heard
		// even if that stream was muted.
		shutterCallback = new Camera.ShutterCallback(){
          public void onShutter(){
              AudioManager mgr = (AudioManager)mCtx.getSystemService(Context.AUDIO_SERVICE);
              mgr.setStreamMute(AudioManager.STREAM_SYSTEM, false);
              mgr.playSoundEffect(AudioManager.FLAG_PLAY_SOUND);
          }
		};
	
		cfacing = camerafacing;
		// Older Android versions need push buffers for a camera preview surface; newer ones set
		// this themselves.
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

	}
	
	/**
	 * 액터 사진 생성
	 * @param path
	 * @param Title
	 * @param objpos
	 * @param drawrect
	 */
	public void photosave(String path , String Title ,ArrayList<Integer> objpos , ArrayList<Integer> drawrect)
	{		
		/** 촬영한 사진 */
		Bitmap BgBitmap = BmaBitmap.CreateBitmap_UseEncodeFile(NativeMethod.getCurrentPagePath()+"/photode.png");		
		/** 드로잉된 액터 */
		Bitmap ObjBitmap = BmaBitmap.CreateBitmap_UseEncodeFile(path);		
		/** 액터 X축 위치 */
		int objx =0;
		/** 액터 Y축 위치 */
		int objy =0;		 
		/** 드로잉된 선 */
		Bitmap renderBitmap = null;		
		/** 드로잉된 선 X축 위치 */
		int renderx =0;
		/** 드로잉된 선 Y축 위치 */
		int rendery=0;		
		if(new File(NativeMethod.getCurrentPagePath()+"/render_img.bma").exists()){
			renderBitmap = BitmapFactory.decodeFile(NativeMethod.getCurrentPagePath()+"/render_img.bma");
		
		}		
		
		Bitmap MergeBitmap;
		if(ObjBitmap!=null)
		{
			// objpos holds the actor's centre with Y counted from the bottom, so it is converted
			// to a top-left corner with Y from the top: a 768-high photo, objpos (500, 300) and a
			// 100x80 actor give objx 450 and objy 768-300-40 = 428.
			objx =objpos.get(0)-ObjBitmap.getWidth()/2 ;
			objy =BgBitmap.getHeight()-objpos.get(1)-ObjBitmap.getHeight()/2 ;		
			
			MergeBitmap = BmaBitmap.MergeBitmap(BgBitmap, ObjBitmap, objx, objy);
		}else
		{
			MergeBitmap = BgBitmap;
		}
		if(renderBitmap!=null)
		{			
			// The drawn-lines layer covers the whole photo, so it is merged at the origin.
			MergeBitmap = BmaBitmap.MergeBitmap(MergeBitmap, renderBitmap, renderx, rendery);
		}
		//사진에서 그려진 선까지 합쳐진 이미지의 일부분만 캡쳐하는 기능
		if(drawrect.size()>0)
		{
			// drawrect is read as x, y, width and height; the rectangle must lie inside the merged
			// bitmap or createBitmap throws.
			MergeBitmap = Bitmap.createBitmap(MergeBitmap, drawrect.get(0), drawrect.get(1) , drawrect.get(2), drawrect.get(3));
		}


		String SavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/" + FileWriteRead.photosavefolderpath;
		File SaveFile = new File(SavePath);	
		if(!SaveFile.exists())
		{
			SaveFile.mkdirs();
		}

		// Names are unique only to the second, so the loop below adds a counter on a clash: the
		// first clash tries today_0.png, the next today_1.png, and so on.
		Date d = new Date();
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_hhmmss", Locale.getDefault());
	    String today = sdf.format(d);
		int i=0;
		SavePath =SavePath +"/"+ today+".png";
		while(new File(SavePath).exists()){
			String Count = "_"+i;
			i++;
			SavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/" + FileWriteRead.photosavefolderpath;
			SavePath =SavePath +"/"+ today+Count+".png";
		}
		BmaBitmap.SaveBitmapBit_OnFile(SavePath, MergeBitmap);
		if(MergeBitmap!=null)
			MergeBitmap.recycle();
		if(BgBitmap!=null)
			BgBitmap.recycle();
		if(ObjBitmap!=null)
			ObjBitmap.recycle();
		BmaBitmap.refreshSd(SavePath);		
		NDKActivity.ShowDialog("Photo_saved", 4 ,  -1);

	}
 
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// cfacing is passed as the camera id and later compared with the CameraInfo facing
			// constants, so back and front are expected at ids 0 and 1.
			mCamera = Camera.open(cfacing);
		}catch(Exception e)
		{
			Toast.makeText(mCtx, "Can not connect camera", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			int rotation = NDKActivity.BSC_Activity.getWindowManager().getDefaultDisplay()
					.getRotation();
			int degrees = 0;
			// Only the two upside-down display rotations turn the preview by 180 degrees; 0 and 90
			// both leave it at 0.
			switch (rotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 0;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 180;
				break;
			}
			if(mCamera!=null)
			{
				mCamera.setDisplayOrientation(degrees);
				mCamera.setPreviewDisplay(holder);
			}
			
		} catch (IOException mE) {
			// The callback is removed so no surface events reach the view while it has no camera,
			// and the handler adds it back after 100 ms; mCamera is null meanwhile, so
			// surfaceChanged and startPreview do nothing.
			if(mCamera!=null)
			{
				this.getHolder().removeCallback(this);
				mCamera.release();
				mCamera =null;
				AddCallBack.sendEmptyMessageDelayed(0, 100);
			}
			 
		}	 
		
	}
	public void startPreview()
	{
		if(mCamera != null )
		{
			try
			{
				mCamera.startPreview();
			}catch (RuntimeException e) {
				Toast.makeText(mCtx, "Can not connect camera", Toast.LENGTH_SHORT).show();
			} catch (Exception e)
			{
				Toast.makeText(mCtx, "Can not connect camera", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

		try {
			if(mCamera!=null)
			{
				Camera.Parameters parameters =mCamera.getParameters(); 	
				// The surface size is set first and setSize may replace it with a supported size
				// of the picture's ratio; if none matches, the surface size is kept and a value
				// the camera rejects ends in the catch below.
				parameters.setPreviewSize(w, h);
				mCamera.setParameters(setSize(parameters));
				// The flag is cleared before starting, so the preview is started once per request
				// and not again on later size changes.
				if(NDKActivity.IsNeedStartPreview)
				{
					NDKActivity.IsNeedStartPreview =false;					
					mCamera.startPreview();
				}
			}			
		}catch (RuntimeException e) {
			Toast.makeText(mCtx, "Can not connect camera", Toast.LENGTH_SHORT).show();
		} catch (Exception e)
		{
			Toast.makeText(mCtx, "Can not connect camera", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		if(mCamera!=null)
		{
			// Stopping and releasing here frees the camera for the next surfaceCreated, which
			// opens it again.
			mCamera.stopPreview();
			mCamera.release();
			mCamera =null;
		}
	}
	public void AddCallBack()
	{		
		mHolder.addCallback(this);		
	}	
	/**
	 * Reduces the picture size to its smallest width:height ratio by dividing out shared factors,
	 * then picks the first supported preview size that reduces to the same pair. For example,
	 * 1600x1200 reduces through 800x600 and 100x75 to 4x3. If width and height share no factor,
	 * both reduced sides stay 0, so the first preview size that also shares none is chosen. If nothing
	 * matches, the preview size set by the caller stays.
	 */
	private Camera.Parameters setSize(Camera.Parameters parameters) {

		FileWriteRead.Log("d", "<<picture>>","W:"+parameters.getPictureSize().width+"H:"+parameters.getPictureSize().height);
		FileWriteRead.Log("d", "<<preview>>","W:"+parameters.getPreviewSize().width+"H:"+parameters.getPreviewSize().height);
		
		int picRatioWidth=0;
		int picRatioHeight=0;
		int tempWidth = parameters.getPictureSize().width;
		int tempHeight = parameters.getPictureSize().height;
		int factor = 2;
		int widthRest;
		int heightRest;
		// 사진 크기를 소인수로 나누어 가장 작은 비율을 구한다
		while(true)
		{
			// The loop ends once either side is smaller than the trial factor, so it always
			// terminates.
			if(tempWidth<factor)
				break;
			if(tempHeight<factor)
				break;
			widthRest = tempWidth%factor;
			heightRest = tempHeight%factor;
			// factor is not advanced after a division, so repeated prime factors are divided out
			// in turn; a composite factor never divides because its primes were already removed.
			if(widthRest==0&&heightRest==0)
			{
				picRatioWidth=tempWidth/factor;
				picRatioHeight=tempHeight/factor;
				tempWidth=picRatioWidth;
				tempHeight=picRatioHeight;
			}else{
				factor=factor+1;
			}
			
		}
		

		 List<Camera.Size> previewSizeList =
		parameters.getSupportedPreviewSizes();
		 for(Camera.Size size :previewSizeList)
		 {
			 // Each supported size is reduced the same way from factor 2, and the first one in
			 // list order whose reduced pair matches the picture's is chosen.
			 factor=2;
			 int previewRatioWidth=0;
			 int previewRatioHeight=0;
			 tempWidth=size.width;
			 tempHeight=size.height;
			while(true)
			{
				if(tempWidth<factor)
					break;
				if(tempHeight<factor)
					break;
				widthRest = tempWidth%factor;
				heightRest = tempHeight%factor;
				if(widthRest==0&&heightRest==0)
				{
					previewRatioWidth=tempWidth/factor;
					previewRatioHeight=tempHeight/factor;
					tempWidth=previewRatioWidth;
					tempHeight=previewRatioHeight;
				}else{
					factor=factor+1;
				}
				
			}
			if(picRatioWidth==previewRatioWidth&&picRatioHeight==previewRatioHeight)
			{
				parameters.setPreviewSize(size.width, size.height);

				break;
			}
		}
		return parameters;
	}
	/**
	 * 사진 찍기
	 * 사진 결과는 onPictureTaken() 메소드쪽에서 받는다.
	 */
	public void getPicture() {

		// Without a camera, setphotobg is still called so the page gets a background.
		if(mCamera==null)
		{
			
			Toast.makeText(mCtx, "Not support Camera", Toast.LENGTH_SHORT).show();
			Log.e("BMA", "Camera device is null");
			//임의로 배경 사진을 하나 만들기
			NativeMethod.setphotobg();
		}else
		{
			// Only the JPEG callback is given; the raw-data callback is null.
			mCamera.takePicture(shutterCallback, null, new Camera.PictureCallback() {
				@Override
				public void onPictureTaken(byte[] data, Camera camera) {
					// -1 marks a rotation that could not be read; in that case nothing is saved
					// and setphotobg is not called.
					int rotation =-1;
					try {
						rotation = NDKActivity.BSC_Activity.getWindowManager().getDefaultDisplay()
								.getRotation();
					} catch (Exception ex) {

					}
					if(rotation!= -1)
					{
						int degrees = 0;
						switch (rotation) {
							case Surface.ROTATION_0:
								degrees = 0;
								break;
							case Surface.ROTATION_90:
								degrees = 0;
								break;
							case Surface.ROTATION_180:
								degrees = 180;
								break;
							case Surface.ROTATION_270:
								degrees = 180;
								break;
						}
						try
						{
							Bitmap picture = BitmapFactory.decodeByteArray(data ,  0, data.length);
							// Every photo is scaled to 1024x768 whatever its aspect, and the flips
							// below rely on those exact sizes.
							picture = Bitmap.createScaledBitmap(picture, 1024, 768, true);
							Bitmap temp = null;
							// Scaling by -1 on both axes turns the back camera's picture 180
							// degrees when the display is upside down.
							if(degrees == 180 && cfacing == Camera.CameraInfo.CAMERA_FACING_BACK )
							{
								Matrix mat = new Matrix();
								mat.postScale(-1, -1);
								temp = Bitmap.createBitmap(picture, 0, 0, 1024, 768, mat, false);
								picture.recycle();
								picture =temp;
							}
							// Front-camera pictures are mirrored left-right when the display is
							// upright, and flipped top-bottom when it is upside down, which equals
							// a mirror plus a 180-degree turn.
							if(cfacing == Camera.CameraInfo.CAMERA_FACING_FRONT)
							{
								
								if(degrees == 0 )
								{
									Matrix mat = new Matrix();
									mat.postScale(-1, 1);
									temp = Bitmap.createBitmap(picture, 0, 0, 1024, 768, mat, false);
									picture.recycle();
									picture =temp;									
								}else
								{
									Matrix mat = new Matrix();
									mat.postScale(1, -1);
									temp = Bitmap.createBitmap(picture, 0, 0, 1024, 768, mat, false);
									picture.recycle();
									picture =temp;
								}
							}

							File fileCacheItem = new File(NativeMethod.getCurrentPagePath()
									+ "/photo.png");							
							FileWriteRead.Log("i","!!!!!!!","!!!!!!!! PHOTO SAVE : "+fileCacheItem.getAbsolutePath());
							if (fileCacheItem.exists()) {
								fileCacheItem.delete();
							}
							// A photo that can't be written goes to the failure dialog below.
							fileCacheItem.createNewFile();
							OutputStream out = new FileOutputStream(fileCacheItem);
							picture.compress(Bitmap.CompressFormat.PNG, 100, out);
							out.close();
							

							// Without AES the plain file is renamed to photode.png, the name
							// photosave reads; with AES it is handed to AES.encryptFile with the
							// names photo and photode.
							if(!FileWriteRead.aesstatus)
							{
								File file = new File(NativeMethod.getCurrentPagePath() + "/photode.png");
								fileCacheItem.renameTo(file);

							}else
							{
								AES.encryptFile(fileCacheItem, "photo", "photode", true);
							}
							File RenderImg = new File(NativeMethod.getCurrentPagePath()
									+ "/render_img.bma");
							
							FileWriteRead.Log("i","!!!!!!!","!!!!!!!! PHOTO SAVE5 : "+RenderImg.getAbsolutePath());
							// Deleting the drawn-lines layer keeps photosave from merging strokes
							// made over the previous photo.
							if(RenderImg.exists())
							{
								RenderImg.delete();
							}

							NativeMethod.setphotobg();
							picture.recycle();
							System.gc();
							Log.e("BMA", "## end onPictureTaken ##");
						}catch(OutOfMemoryError es)
						{
							NDKActivity.ShowDialog("Low_memory", 4 ,  -1);
							NativeMethod.setphotobg();
						}catch(Exception ee)
						{
							NDKActivity.ShowDialog("Low_memory", 4 ,  -1);
							NativeMethod.setphotobg();
						} 
					}
						
				}
			});			  
			
		}
		
	}
}
