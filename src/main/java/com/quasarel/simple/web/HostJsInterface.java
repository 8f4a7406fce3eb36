/*
 * Turns page commands into native navigation. Each method taking a url looks up its parameters
 * with Tools.getQueryParam, then starts an activity, finishes the host activity, or both. The
 * upload methods and shopimage start activities for a result under the request codes below. The
 * host activity must forward its onActivityResult here, where returned images, OCR data or a
 * picked point become callback objects built on the stored WebView whose callback() is then
 * invoked. The only state is the activity and WebView given to the constructor.
 * REQUEST_CODE_SHOPPOI is handled on return, but no method here launches with it.
 */
package com.quasarel.simple.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.quasarel.simple.entity.Image;
import com.quasarel.simple.entity.OcrClientData;
import com.quasarel.simple.entity.ShopschPointItem;
import com.quasarel.simple.mantransaction.main.LoginUserActivity;
import com.quasarel.simple.mantransaction.main.MyCodeActivity;
import com.quasarel.simple.mantransaction.main.PhotosActivity;
import com.quasarel.simple.mantransaction.main.SupplierInfoInputActivity;
import com.quasarel.simple.mantransaction.main.SupplierInfoPersonActivity;
import com.quasarel.simple.mantransaction.main.UploadCommonImageActivity;
import com.quasarel.simple.mantransaction.main.UploadImageActivity;
import com.quasarel.simple.mantransaction.main.UploadMultiImageActivity;
import com.quasarel.simple.utils.CloseActivityStack;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.web.callback.ShopschPointCallBack;
import com.quasarel.simple.web.callback.UploadImageCallBack;
import com.quasarel.simple.web.callback.UploadImageOcrCallBack;

import java.util.ArrayList;
import java.util.List;

public class HostJsInterface {
	/**
	 * onActivityResult picks its branch by these codes, so they must stay distinct from each other
	 * and from any other request code the host activity uses.
	 */
	public static final int REQUEST_CODE_UPLOADIMAGE = 1001;
	public static final int REQUEST_CODE_SHOPPOI = 1002;
	public static final int REQUEST_CODE_SHOPIMAGE = 1003;
	public static final int REQUEST_CODE_UPLOADMULTIIMAGE = 1004;
	public static final int REQUEST_CODE_UPLOADIMAGECOMMON = 1005;
	
	Activity context;
	WebView webview;
	
	public HostJsInterface(Activity ctx, WebView wv) {
		this.context = ctx;
		this.webview = wv;
	}
	
	/**
	 * A type of "6" goes to the multi-image screen under REQUEST_CODE_UPLOADMULTIIMAGE, and any
	 * other type goes to the single-image screen under REQUEST_CODE_UPLOADIMAGE. Both get the same
	 * type, shopid and wapsessionid extras, so only the request code decides how the result is
	 * returned.
	 */
	public void uploadimage(String url){
		String type = Tools.getQueryParam(url, "type");
		String shopid = Tools.getQueryParam(url, "shopid");
		Tools.getQueryParam(url, "huname");
		Tools.getQueryParam(url, "hcontent");
		String wapSessionId = Tools.getQueryParam(url, "wapsessionid");
		if("6".equals(type)){
			Intent intent = new Intent(context, UploadMultiImageActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("shopid", shopid);
			intent.putExtra("wapsessionid", wapSessionId);
			context.startActivityForResult(intent, REQUEST_CODE_UPLOADMULTIIMAGE);
		}else{
			Intent intent = new Intent(context, UploadImageActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("shopid", shopid);
			intent.putExtra("wapsessionid", wapSessionId);
			context.startActivityForResult(intent, REQUEST_CODE_UPLOADIMAGE);
		}
	}
	
	/**
	 * onActivityResult copies elementid from the result intent, not from this request, so the
	 * launched screen has to hand it back for it to reach the callback.
	 */
	public void uploadimagecommon(String url){
		String type = Tools.getQueryParam(url, "type");
		String wapsessionid = Tools.getQueryParam(url, "wapsessionid");
		String elementid = Tools.getQueryParam(url, "elementid");
		
		Intent intent = new Intent(context, UploadCommonImageActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("wapsessionid", wapsessionid);
		intent.putExtra("elementid", elementid);
		context.startActivityForResult(intent, REQUEST_CODE_UPLOADIMAGECOMMON);
	}
	
	/**
	 * No branch in onActivityResult matches REQUEST_CODE_SHOPIMAGE, so what this screen returns is
	 * not passed on to the page.
	 */
	public void shopimage(String url){
		String shopid = Tools.getQueryParam(url, "shopid");
		String type = Tools.getQueryParam(url, "type");
		String shopimg = Tools.getQueryParam(url, "shopimg");
				
		Intent intent = new Intent(context, PhotosActivity.class);
		intent.putExtra("from", "from_web");
		intent.putExtra("shopid", shopid);
		intent.putExtra("type", type);
		intent.putExtra("shopimg", shopimg);
	
		context.startActivityForResult(intent, REQUEST_CODE_SHOPIMAGE);
	}
	
	/**
	 * Unlike the other commands, these keys are camelCase. The stored QR base URL gets shopId,
	 * cashierId and cashierName added one after another through Tools.genUrlWithParam, and
	 * cashierName also serves as the screen title. The screen is started without a result.
	 */
	public void shopdetailqrcodeurl(String url){
		String shopid = Tools.getQueryParam(url, "shopId");
		String cashierId = Tools.getQueryParam(url, "cashierId");
		String cashierName = Tools.getQueryParam(url, "cashierName");
		
		String qrurl = Prefs.from(context).sp().getString("prefs_str_shopqrcodeurl", "");
		qrurl = Tools.genUrlWithParam(qrurl, "shopId", shopid);
		qrurl = Tools.genUrlWithParam(qrurl, "cashierId", cashierId);
		qrurl = Tools.genUrlWithParam(qrurl, "cashierName", cashierName);
		
		Intent intent = new Intent(context, MyCodeActivity.class);
		intent.putExtra("title", cashierName);
		intent.putExtra("url", qrurl);
		
		context.startActivity(intent);
	}
	
	/**
	 * setResult is called before finish so the caller gets RESULT_OK. If WoApplication.isOpened is
	 * false, the login screen is opened with logout=true before this activity closes, and
	 * otherwise the activity just closes.
	 */
	public void addshopsuccess(String url){
		context.setResult(Activity.RESULT_OK);
		if(!WoApplication.isOpened){
			WoApplication.isOpened = false;
			
			Intent intent = new Intent(context, LoginUserActivity.class);
			intent.putExtra("logout", true);
			context.startActivity(intent);
		}
		context.finish();
	}
	
	/**
	 * Same flow as addshopsuccess without setting a result, and shtoper and returnmyurl below
	 * repeat it.
	 */
	public void shlogout(String url){
		if(!WoApplication.isOpened){
			WoApplication.isOpened = false;
			
			Intent intent = new Intent(context, LoginUserActivity.class);
			intent.putExtra("logout", true);
			context.startActivity(intent);
		}
		context.finish();
	}
	
	/**
	 * Asks CloseActivityStack to closeAll before opening the login screen, here without the logout
	 * extra, and then finishes this activity.
	 */
	public void gomain(String url){
		CloseActivityStack.from(context).closeAll();
		Intent intent = new Intent(context, LoginUserActivity.class);
		context.startActivity(intent);
		context.finish();
	}
	
	public void shtoper(String url){
		if(!WoApplication.isOpened){
			WoApplication.isOpened = false;
			
			Intent intent = new Intent(context, LoginUserActivity.class);
			intent.putExtra("logout", true);
			context.startActivity(intent);
		}
		context.finish();
	}
	
	public void returnmyurl(String url){
		if(!WoApplication.isOpened){
			WoApplication.isOpened = false;
			
			Intent intent = new Intent(context, LoginUserActivity.class);
			intent.putExtra("logout", true);
			context.startActivity(intent);
		}
		context.finish();
	}
	
	/**
	 * Reopens SupplierInfoInputActivity with type "modify" and closes this page, and
	 * persupplierfail does the same with SupplierInfoPersonActivity.
	 */
	public void supplierfail(String url){
		Intent intent = new Intent(context, SupplierInfoInputActivity.class);
		intent.putExtra("type", "modify");
		context.startActivity(intent);
		context.finish();
	}
	
	public void persupplierfail(String url){
		Intent intent = new Intent(context, SupplierInfoPersonActivity.class);
		intent.putExtra("type", "modify");
		context.startActivity(intent);
		context.finish();
	}
	
	/**
	 * The url is ignored, and the host activity only finishes.
	 */
	public void turntosettingbanklist(String url){
		context.finish();
	}
	

	/**
	 * Each branch acts only on RESULT_OK with non-null data, so a cancelled or empty result sends
	 * nothing back to the page. Every callback sent here carries ret "0".
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(REQUEST_CODE_UPLOADIMAGE == requestCode){
			if(Activity.RESULT_OK == resultCode && data != null){
				// A non-empty "ocr" extra selects the OCR callback, which is sent even when no img
				// is returned (setImgs is then skipped) and takes clientdata as given, possibly
				// null. Without that extra, a plain image callback is sent only if img is present.
				if(!TextUtils.isEmpty(data.getStringExtra("ocr"))){
					UploadImageOcrCallBack callback = new UploadImageOcrCallBack(webview);
					callback.setRet("0");
					callback.setType(data.getStringExtra("type"));
					Image img = data.getParcelableExtra("img");
					if(img != null){
						List<Image> imgs = new ArrayList<Image>();
						imgs.add(img);
						callback.setImgs(imgs);
					}
					
					OcrClientData clientdata = data.getParcelableExtra("clientdata");
					callback.setClientdata(clientdata);
					
					callback.callback();
				}else{
					Image img = data.getParcelableExtra("img");
					if(img != null){
						UploadImageCallBack callback = new UploadImageCallBack(webview);
						callback.setRet("0");
						callback.setType(data.getStringExtra("type"));
						List<Image> imgs = new ArrayList<Image>();
						imgs.add(img);
						callback.setImgs(imgs);
						callback.callback();
					}
				}
			}
		}else if(REQUEST_CODE_SHOPPOI == requestCode){
			if(Activity.RESULT_OK == resultCode && data != null){
				// The picked item's getLola value is sent as the location, along with its name and
				// address, and a missing item sends nothing.
				ShopschPointItem item = (ShopschPointItem) data.getParcelableExtra("item");
				if(item != null){
					ShopschPointCallBack callback = new ShopschPointCallBack(webview);
					callback.setName(item.getName());
					callback.setAddr(item.getAddr());
					callback.setLocation(item.getLola());
					callback.callback();
				}
			}
		}else if(REQUEST_CODE_UPLOADMULTIIMAGE == requestCode){
			if(Activity.RESULT_OK == resultCode && data != null){
				// The raw list goes straight to setImgs, and its elements are whatever the screen
				// stored under img_list.
				ArrayList imglist= data.getParcelableArrayListExtra("img_list");
				if(imglist != null){
					UploadImageCallBack callback = new UploadImageCallBack(webview);
					callback.setRet("0");
					callback.setType(data.getStringExtra("type"));
					callback.setImgs(imglist);
					callback.callback();
				}
			}
		}else if(REQUEST_CODE_UPLOADIMAGECOMMON == requestCode){
			// Mirrors the single-image branch above, adding the elementid taken from the result
			// intent to either callback.
			if(Activity.RESULT_OK == resultCode && data != null){
				if(!TextUtils.isEmpty(data.getStringExtra("ocr"))){
					UploadImageOcrCallBack callback = new UploadImageOcrCallBack(webview);
					callback.setRet("0");
					callback.setType(data.getStringExtra("type"));
					
					callback.setElementid(data.getStringExtra("elementid"));
					
					Image img = data.getParcelableExtra("img");
					if(img != null){
						List<Image> imgs = new ArrayList<Image>();
						imgs.add(img);
						callback.setImgs(imgs);
					}
					
					OcrClientData clientdata = data.getParcelableExtra("clientdata");
					callback.setClientdata(clientdata);
					
					callback.callback();
				}else{
					Image img = data.getParcelableExtra("img");
					if(img != null){
						UploadImageCallBack callback = new UploadImageCallBack(webview);
						callback.setRet("0");
						callback.setType(data.getStringExtra("type"));
						
						callback.setElementid(data.getStringExtra("elementid"));
						
						List<Image> imgs = new ArrayList<Image>();
						imgs.add(img);
						callback.setImgs(imgs);
						callback.callback();
					}
				}
			}
		}
	}
}
