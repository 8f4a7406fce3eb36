package com.quasarel.simple.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;

/**
 * 上传图片页的拍照与相册选择。选择结果回到页面的 onActivityResult：相册为请求码 201（图片在返回的
 * Intent 中），拍照为 202（图片写在 getFile() 的文件里）。
 */
public class PhotoCommonUtil {

	public static final int REQUEST_CODE_ALBUM = 201;
	public static final int REQUEST_CODE_CAMERA = 202;

	/** 需要识别（OCR）的上传类型：营业执照、身份证正面、银行卡 */
	private static final String[] OCR_UPLOAD_TYPES = {"1", "2", "12"};

	/** 压缩后图片的最长边与 JPEG 大小上限 */
	private static final int MAX_SIDE = 1280;
	private static final int MAX_BYTES = 300 * 1024;

	private final Activity activity;
	private final Runnable onCancel;
	private final Runnable onPermissionDenied;
	private String uploadType;
	private File file;

	/**
	 * @param onCancel           选择框取消时调用
	 * @param onPermissionDenied 没有拍照或读取存储的权限时调用
	 */
	public PhotoCommonUtil(Activity activity, Runnable onCancel, Runnable onPermissionDenied) {
		this.activity = activity;
		this.onCancel = onCancel;
		this.onPermissionDenied = onPermissionDenied;
	}

	public void setUploadType(String uploadType) {
		this.uploadType = uploadType;
	}

	public boolean isUploadForOcr() {
		for (String type : OCR_UPLOAD_TYPES) {
			if (type.equals(uploadType)) {
				return true;
			}
		}
		return false;
	}

	/** 拍照所写的文件 */
	public File getFile() {
		return file;
	}

	/** 弹出“拍照 / 从相册选择”选择框 */
	public void popupWindowShow() {
		new AlertDialog.Builder(activity)
				.setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							takePhoto();
						} else {
							pickFromAlbum();
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (onCancel != null) {
							onCancel.run();
						}
					}
				})
				.show();
	}

	private void takePhoto() {
		if (!granted(Manifest.permission.CAMERA)) {
			denied();
			return;
		}
		File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
		file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile(file));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		start(intent, REQUEST_CODE_CAMERA);
	}

	private void pickFromAlbum() {
		if (!granted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
			denied();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		start(intent, REQUEST_CODE_ALBUM);
	}

	private void start(Intent intent, int requestCode) {
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			denied();
		}
	}

	private boolean granted(String permission) {
		return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
	}

	private void denied() {
		if (onPermissionDenied != null) {
			onPermissionDenied.run();
		}
	}

	/** 应用声明了 FileProvider（authority 为包名 + ".fileprovider"）时用它，否则用 file:// 地址 */
	private Uri uriForFile(File f) {
		try {
			return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", f);
		} catch (IllegalArgumentException e) {
			return Uri.fromFile(f);
		}
	}

	/**
	 * 读入 path 处的图片，按比例缩到最长边不超过 1280 像素，再以 JPEG 压缩到 300KB 以内。
	 * 文件不存在时抛出 FileNotFoundException，无法解码时返回 null。
	 */
	public static Bitmap compressImage(Context context, String path) throws FileNotFoundException {
		if (path == null || !new File(path).isFile()) {
			throw new FileNotFoundException(path);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		int quality = 90;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > MAX_BYTES && quality > 10) {
			quality -= 10;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		byte[] data = out.toByteArray();
		Bitmap compressed = BitmapFactory.decodeByteArray(data, 0, data.length);
		return compressed != null ? compressed : bitmap;
	}
}
