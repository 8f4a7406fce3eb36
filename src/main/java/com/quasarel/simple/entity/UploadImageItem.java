package com.quasarel.simple.entity;

import android.graphics.Bitmap;

/**
 * 上传图片列表的一格。type 1 为服务器上已有的图片（image），2 为本地待上传的图片（bitmap），
 * 3 为“添加”占位。statusCode 为 0 表示已上传完成，本地图片在上传成功前为 -1。
 */
public class UploadImageItem {

	private int type;
	private Image image;
	private Bitmap bitmap;
	public int statusCode = 0;

	public static UploadImageItem fromUrl(Image image) {
		UploadImageItem item = new UploadImageItem();
		item.type = 1;
		item.image = image;
		return item;
	}

	public static UploadImageItem fromFile(Bitmap bitmap) {
		UploadImageItem item = new UploadImageItem();
		item.type = 2;
		item.bitmap = bitmap;
		item.statusCode = -1;
		return item;
	}

	public static UploadImageItem fromAdd() {
		UploadImageItem item = new UploadImageItem();
		item.type = 3;
		return item;
	}

	public int getType() {
		return type;
	}

	public Image getImage() {
		return image;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
