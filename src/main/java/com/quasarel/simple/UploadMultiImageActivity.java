/*
 * Screen for a grid of several shop-interior pictures. On creation it asks the server for the
 * images stored for the shop and type and shows a loading panel; gallery or camera picks are
 * appended to items, which UploadImageAdapter draws. startUpload hands items and selectedImages to
 * a MultiImageUploader on a new thread. handleUploadResponse hides the panel and then returns the
 * uploaded list, shows a toast, or lists the failed positions in a dialog. The back key goes
 * through confirmExit, which asks for confirmation when any item is a type-2 picture and otherwise
 * finishes with resultImages.
 */
package com.quasarel.simple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.adapter.UploadImageAdapter;
import com.quasarel.simple.dataservice.request.DownloadImageRequest;
import com.quasarel.simple.dataservice.response.GetUploadImageResponse;
import com.quasarel.simple.entity.Image;
import com.quasarel.simple.entity.UploadImageItem;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.utils.ImageFileHelper;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.ConfirmDialog;
import com.quasarel.simple.view.OnItemDeleteListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店内景图片录入界面
 *
 */
public class UploadMultiImageActivity extends BaseActivity implements OnItemDeleteListener {
	Context context;
	String shopId;
	String imageType;
	String wapSessionId;
	LinearLayout loadingLayout;
	TextView statusView;
	
	private ImageView backButton;
	private TextView titleView;
	private TextView hintView;
	private TextView subtitleView;

	private GridView gridView;
	private Button doneButton;
	UploadImageAdapter adapter;
	/**
	 * The adapter holds this same list instance, so each change needs notifyDataSetChanged.
	 * Entries whose getType() is 2 count as pictures in both dialogs.
	 */
	List<UploadImageItem> items;
	//只存储图像的list
	List<Image> selectedImages;
	
	ImageFileHelper fileHelper;
	
	//从界面上返回的数据
	List<Image> resultImages;
	
	/**
	 * Becomes true only through markExitWarning; until then confirmExit shows the generic message
	 * even when uploads failed.
	 */
	boolean exitWarningShown=false;
	
	//处理上传结果
	static void handleUploadResponse(UploadMultiImageActivity activity, GetUploadImageResponse response){
		// Hiding the panel first means it closes on every outcome, including a null response.
		activity.loadingLayout.setVisibility(View.GONE);
		if(response!=null){
			// ret "0" with a non-empty imgs list returns it under "img_list" with the type and
			// finishes; "0" with an empty list only shows a toast; any other ret opens the
			// failed-items dialog.
			if("0".equals(response.getRet())){
				if(response.getImgs()!=null&&response.getImgs().size()>0){
					Toast.makeText(activity.context, StringRes.upload_success, Toast.LENGTH_SHORT).show();
					Intent intent=new Intent();
					intent.putParcelableArrayListExtra("img_list", (ArrayList) response.getImgs());
					intent.putExtra("type", activity.imageType);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}else{
					Toast.makeText(activity.context, StringRes.upload_failed, Toast.LENGTH_SHORT).show();
				}
			}else{
				activity.showUploadFailedDialog();
			}
		}else{
			Toast.makeText(activity.context, StringRes.upload_failed, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 添加到上传列表中
	 */
	private void addImage(String fileName,Bitmap photo){
		try{
			photo=ImageFileHelper.loadBitmap(fileName);
		}catch(FileNotFoundException e){
			 e.printStackTrace();
		}
		if(photo!=null){
			UploadImageItem imageItem=UploadImageItem.fromFile(photo);
			items.add(imageItem);
			adapter.notifyDataSetChanged();
		}
	}
	
	static void takePhoto(UploadMultiImageActivity activity){
		activity.fileHelper.openCamera();
	}
	
	static boolean markExitWarning(UploadMultiImageActivity activity){
		// The flag only ever moves to true, and the method always returns true.
		activity.exitWarningShown=true;
		return true;
	}
	
	//在后台线程中上传已选择的图片
	static void startUpload(UploadMultiImageActivity activity){
		// With an empty grid only a toast appears; otherwise the panel switches to the uploading
		// text before the worker thread starts.
		if(activity.items.size()<=0){
			NetworkUtils.showToast(activity, "请选择图片");
		}else{
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.statusView.setText(StringRes.uploading);
			MultiImageUploader uploader=new MultiImageUploader(activity, activity.items, activity.selectedImages);
			// A plain new Thread keeps the upload off the main thread.
			new Thread(new MultiImageUploadRunnable(uploader)).start();
		}
	}
	
	/**
	 * 显示上传失败的图片
	 */
	final void showUploadFailedDialog(){
		// Positions are 1-based: if items 0 and 2 are failed pictures, the text reads 第1、3张. With
		// no failures the position part is left empty. An exception stops the scan, and the dialog
		// then lists only the positions gathered so far.
		List<Integer> ids=new ArrayList<Integer>();
		try{
			for(int i=0;i<items.size();i++){
				UploadImageItem item=items.get(i);
				if(2==item.getType()&&item.statusCode!=0){
					ids.add(i+1);
				}
			}
		}catch(Exception e){
		}
		String message="";
		if(ids.size()>0){
			message="第";
			for(int i=0;i<ids.size();i++){
				message+=ids.get(i).toString();
				if(i<ids.size()-1){
					message+="、";
				}
			}
			message+="张";
		}
		message="您有"+message+"图片上传失败，请重新上传";
		final ConfirmDialog dialog=new ConfirmDialog(this);
		dialog.setMessageText(message);
		dialog.prepareMessage();
		dialog.prepareButtons();
		dialog.setConfirmButton(StringRes.dialog_reupload, new ReuploadConfirmListener(this,dialog));
		dialog.setCancelButton(StringRes.dialog_cancel, new ReuploadCancelListener(this,dialog));
		dialog.show();
	}
	
	public final void confirmExit(){
		List<Integer> ids=new ArrayList<Integer>();
		String msg="";
		// Any type-2 item sets hasImage, even one whose upload succeeded.
		boolean hasImage=false;
		try{
			for(int i=0;i<items.size();i++){
				UploadImageItem item=items.get(i);
				if(2==item.getType()){
					hasImage=true;
					if(item.statusCode!=0)
						ids.add(i+1);
				}
			}
		}catch(Exception e){
		}
		// Failed positions are named only after exitWarningShown is set; for example, failures at
		// 2 and 4 give （第2、4张).
		if(ids.size()>0&&exitWarningShown){
			msg="离开后，上传失败的图片（第";
			for(int i=0;i<ids.size();i++){
				msg+=ids.get(i).toString();
				if(i<ids.size()-1){
					msg+="、";
				}
			}
			msg+="张)将不做保存";
		}else{
			msg="离开后，已选择图片将不做保存";	
		}
		//如果有上传图片,提示退出，放弃保存图片，否则直接退出
		if(hasImage){
			final ConfirmDialog dialog=new ConfirmDialog(this);
			dialog.setMessageText(msg);
			dialog.prepareMessage();
			dialog.prepareButtons();
			dialog.setConfirmButton(StringRes.dialog_leave, new MultiDiscardConfirmListener(this,dialog));
			dialog.setCancelButton(StringRes.dialog_cancel, new MultiDiscardCancelListener(this,dialog));
			dialog.show();
		}else{
			// With no type-2 items the screen closes without a dialog.
			finishWithResult();
		}
	}

	@Override
	public final void onItemAction(int position, int action) {
		//动作1001：从列表中移除图片
		if(1001==action&&position<items.size()){
			UploadImageItem item=items.get(position);
			selectedImages.add(item.getImage());
			items.remove(position);
			adapter.notifyDataSetChanged();
		}
	}
	
	public final void finishWithResult(){
		// RESULT_OK and the "img_list" extra are set only when resultImages has entries; otherwise
		// the screen just finishes.
		if(resultImages.size()>0){
			Intent intent=new Intent();
			intent.putParcelableArrayListExtra("img_list", (ArrayList<? extends Parcelable>) resultImages);
			intent.putExtra("type", imageType);
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 201:
			if (data != null) {
				// A failure while resolving the URI is caught and ignored, so no picture is added.
				try{
					Uri uri = data.getData();
					if (uri != null) {
	    				String filePath=NetworkUtils.getPathFromUri(this,uri);
	    				addImage(filePath,null);
					}
				}catch(Exception e){
				}
			}
			break;
		case 202:
			File fileTemp = fileHelper.getPhotoFile();
			addImage(fileTemp.getPath(),null);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_upload_multi_image);
		context=this;
		
		fileHelper=new ImageFileHelper(context);
		imageType=getIntent().getStringExtra("type");
		shopId=getIntent().getStringExtra("shopid");
		wapSessionId=getIntent().getStringExtra("wapsessionid");
		
		titleView=(TextView)findViewById(IdRes.title_text);
		titleView.setText("门店内景");
	
		backButton=(ImageView)findViewById(IdRes.back_button);
		backButton.setOnClickListener(new UploadMultiImageBackListener(this));
		hintView=(TextView)findViewById(IdRes.tip_text);
		// Only type 6 gets the tip and subtitle text; every other type blanks both.
		if("6".equals(imageType)){
			hintView.setText(StringRes.hint_type6_tip);
		}else{
			hintView.setText("");
		}
		
		subtitleView=(TextView)findViewById(IdRes.hint_text);
		if("6".equals(imageType)){
			subtitleView.setText(StringRes.hint_type6);
		}else{
			subtitleView.setText("");
		}
		
		loadingLayout=(LinearLayout)findViewById(IdRes.loading_layout);
		statusView=(TextView)findViewById(IdRes.loading_text);
		this.gridView=(GridView)findViewById(IdRes.image_grid);
		items=new ArrayList<UploadImageItem>();
		selectedImages=new ArrayList<Image>();
		resultImages=new ArrayList<Image>();
		adapter=new UploadImageAdapter(this,items);
		int width=NetworkUtils.getScreenWidth(this);
		int space=NetworkUtils.dipToPx(activityContext, 10);	
		// The 10dp gap is taken from the screen width and the rest split into three columns; for
		// example, a 1080 px screen at 3x density gives (1080-30)/3 = 350 px per cell.
		int singleWidth=(width-space)/3;
		adapter.setItemWidth(singleWidth);
		adapter.setOnItemDeleteListener(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new UploadMultiImageItemClickListener(this));
		doneButton=(Button)findViewById(IdRes.action_button);
		doneButton.setOnClickListener(new UploadMultiImageDoneListener(this));
		
		//从服务器上获取图片
		DownloadImageRequest request=new DownloadImageRequest(context);
		request.setType(imageType);
		request.setStoreid(shopId);
		request.setWapsessionid(wapSessionId);
		RequestManager.getInstance().sendRequest(context, request, new UploadMultiImageDownloadCallback(this));
		// The loading panel shows while the stored images are being fetched.
		loadingLayout.setVisibility(View.VISIBLE);
		statusView.setText(StringRes.loading);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// The back key always goes through confirmExit and is consumed here.
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

}
