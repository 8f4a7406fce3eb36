package com.quasarel.simple.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 外部存储上的文件操作。createDirectory、deleteDirectory、deleteFile 的路径相对于存储根目录，
 * writeFile 与 read*、write* 用完整路径。
 */
public class FileUtils {
	private static FileUtils sInstance;

	public interface FileUtilsCallBack {
		void callback();
	}

	public static FileUtils getInstance() {
		if (sInstance == null)
			sInstance = new FileUtils();
		return sInstance;
	}

	private FileUtils() {
	}

	/** 外部存储是否可用 */
	public static boolean checkSdcardIsPlugIn() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSDCardRoot() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String concatPath(String parent, String child) {
		if (parent.endsWith(File.separator) || child.startsWith(File.separator)) {
			return parent + child;
		}
		return parent + File.separator + child;
	}

	public static boolean createDirectory(String path) {
		File dir = new File(getSDCardRoot() + path);
		return dir.isDirectory() || dir.mkdirs();
	}

	public static void deleteDirectory(String path) {
		deleteRecursively(new File(getSDCardRoot() + path));
	}

	public static void deleteFile(String path) {
		File file = new File(getSDCardRoot() + path);
		if (file.isFile()) {
			file.delete();
		}
	}

	public static boolean writeFile(byte[] data, String path) {
		if (data == null) {
			return false;
		}
		OutputStream out = null;
		try {
			File file = new File(path);
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			out = new FileOutputStream(file);
			out.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	/** 写入失败（如没有存储权限）时调用 callBack */
	public static boolean writeFile(byte[] data, String path, FileUtilsCallBack callBack) {
		boolean ok = writeFile(data, path);
		if (!ok && callBack != null) {
			callBack.callback();
		}
		return ok;
	}

	/** 文件不存在或读取失败时返回 null */
	public static byte[] readBytesFromFile(File file) {
		if (file == null || !file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	/** 文件不存在或读取失败时返回 null */
	public static String readStringFromFile(File file) {
		byte[] data = readBytesFromFile(file);
		if (data == null) {
			return null;
		}
		try {
			return new String(data, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean writeStringToFile(String content, File file) {
		if (content == null || file == null) {
			return false;
		}
		try {
			return writeFile(content.getBytes("UTF-8"), file.getAbsolutePath());
		} catch (IOException e) {
			return false;
		}
	}

	/** 外部存储根目录 */
	public StringBuffer getRootDir() {
		return new StringBuffer(getSDCardRoot());
	}

	/** 在外部存储根目录下建目录，path 以 "/" 开头 */
	public boolean createExternalFilesDir(StringBuffer path) {
		return createDirectory(path.toString());
	}

	/** 删除目录及其中的所有文件 */
	public void deleteExternalFilesDir(File dir) {
		deleteRecursively(dir);
	}

	/** 地址中最后一个 "/" 之后、"?" 之前的文件名 */
	public String getFileName(String url) {
		String name = url;
		int q = name.indexOf('?');
		if (q >= 0) {
			name = name.substring(0, q);
		}
		int slash = name.lastIndexOf('/');
		return slash >= 0 ? name.substring(slash + 1) : name;
	}

	private static void deleteRecursively(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		file.delete();
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
