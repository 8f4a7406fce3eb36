/*
 * Builds and uses a fixed folder tree on external storage under APP_ROOT_DICT, with images (logos,
 * chat, goods, portraits), caches (event) and files branches. Constructing an instance creates the
 * tree when FileUtils.checkSdcardIsPlugIn() reports a card, so later writes land in existing
 * folders. Path getters and save methods build absolute paths as FileUtils.getSDCardRoot() plus
 * the joined constants, while the directory create and delete calls and deleteFile pass paths that
 * start at APP_ROOT_DICT. The delete-all methods remove a folder and recreate it empty, and
 * readFileData is the reader used by readEventCachePic.
 */
package com.quasarel.simple.mantransaction.membership.utils;

import com.quasarel.simple.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;

/**
 * 客户端文件管理 ,文件保存在SDcard统一目录下
 */
public class ClubarFileOperator {
    /**
     * Every directory constant starts with a slash so they join directly. For example,
     * APP_ROOT_DICT + IMAGE_ROOT_DICT + IMAGE_SUB_LOGO gives "/com.quasarel.simple/images/logos".
     */
    public final static String APP_ROOT_DICT = "/com.quasarel.simple";
    public final static String IMAGE_ROOT_DICT = "/images";
    public final static String CACHE_ROOT_DICT = "/caches";
    public final static String FILE_ROOT_DICT = "/files";
    /**
     * These image subfolders are only used appended after IMAGE_ROOT_DICT.
     */
    public final static String IMAGE_SUB_PORTRAIT = "/portraits";
    public final static String IMAGE_SUB_LOGO = "/logos";
    public final static String IMAGE_SUB_CHAT = "/chat";
    public final static String IMAGE_SUB_GOODS = "/goods";
    /**
     * Subfolder of CACHE_ROOT_DICT that holds the event picture cache used by the event cache
     * methods.
     */
    public final static String CACHE_SUB_EVENT = "/event";

    public ClubarFileOperator() {
        // Every new instance touches storage here, and does nothing when no card is reported.
        createWWTDirectorySystem();
    }

    /**
     * 创建文件系统架构
     */
    public void createWWTDirectorySystem() {

        // Without a card nothing is created and no error is raised, so later writes may find no
        // folders.
        if (FileUtils.checkSdcardIsPlugIn()) {
            String rActCategory = APP_ROOT_DICT;

            // Parents are created before their children: the root first, then the three branches,
            // then the image and cache subfolders.
            FileUtils.createDirectory(rActCategory);
            FileUtils.createDirectory(rActCategory + IMAGE_ROOT_DICT);
            FileUtils.createDirectory(rActCategory + CACHE_ROOT_DICT);
            FileUtils.createDirectory(rActCategory + FILE_ROOT_DICT);
            FileUtils.createDirectory(rActCategory + IMAGE_ROOT_DICT + IMAGE_SUB_LOGO);
            FileUtils.createDirectory(rActCategory + IMAGE_ROOT_DICT + IMAGE_SUB_LOGO);
            FileUtils.createDirectory(rActCategory + IMAGE_ROOT_DICT + IMAGE_SUB_CHAT);
            FileUtils.createDirectory(rActCategory + IMAGE_ROOT_DICT + IMAGE_SUB_GOODS);
            FileUtils.createDirectory(rActCategory + IMAGE_ROOT_DICT + IMAGE_SUB_PORTRAIT);

            // Cache categories
            FileUtils.createDirectory(rActCategory + CACHE_ROOT_DICT + CACHE_SUB_EVENT);
        }
    }

    public void clearCache() {
        if (FileUtils.checkSdcardIsPlugIn()) {
            String rActCategory = APP_ROOT_DICT;
            // Deleting the whole cache branch also removes /event below it, and only the branch
            // root is recreated here. /event comes back through createWWTDirectorySystem or
            // deleteEventPicCache.
            FileUtils.deleteDirectory(rActCategory + CACHE_ROOT_DICT);
            FileUtils.createDirectory(rActCategory + CACHE_ROOT_DICT);
        }
    }

    /**
     * 获取Cache目录
     */
    public String getCachePath() {
        // There is no trailing slash, unlike the image path getters, so callers must add one
        // before a file name.
        return FileUtils.getSDCardRoot() + APP_ROOT_DICT + CACHE_ROOT_DICT;
    }

    public String getCachePath(String subdir) {
        // subdir is appended as is, so it needs a leading slash: getCachePath(CACHE_SUB_EVENT)
        // gives the card root plus "/com.quasarel.simple/caches/event".
        return FileUtils.getSDCardRoot() + APP_ROOT_DICT + CACHE_ROOT_DICT + subdir;
    }

    /**
     * caches/images/files/根目录/goods下构建文件夹
     *
     * @param subdict 文件夹名
     * @param type    0:caches 1:images 2:files 3:根目录 4:images/goods
     */
    public void createDictionary(String subdict, int type) {
        // Each case adds the slash before subdict itself, so createDictionary("12", 4) creates
        // "/com.quasarel.simple/images/goods/12", the folder getGoodsPath("12") points to. Any
        // type outside 0 to 4 does nothing, and unlike createWWTDirectorySystem there is no card
        // check.
        switch (type) {
            case 0:
                FileUtils.createDirectory(APP_ROOT_DICT + CACHE_ROOT_DICT + "/" + subdict);
                break;
            case 1:
                FileUtils.createDirectory(APP_ROOT_DICT + IMAGE_ROOT_DICT + "/" + subdict);
                break;
            case 2:
                FileUtils.createDirectory(APP_ROOT_DICT + FILE_ROOT_DICT + "/" + subdict);
                break;
            case 3:
                FileUtils.createDirectory(APP_ROOT_DICT + "/" + subdict);
                break;
            case 4:
                FileUtils.createDirectory(APP_ROOT_DICT + IMAGE_ROOT_DICT + IMAGE_SUB_GOODS + "/" + subdict);
                break;
            default:
        }
    }

    /**
     * 获取人像存储的目录
     */
    public String getPortraitsPath() {
        // The image getters end with a slash so a file name can be appended directly.
        return FileUtils.getSDCardRoot() + APP_ROOT_DICT + IMAGE_ROOT_DICT + IMAGE_SUB_PORTRAIT + "/";
    }

    /**
     * 获取图标存储的目录
     */
    public String getLogosPath() {
        return FileUtils.getSDCardRoot() + APP_ROOT_DICT + IMAGE_ROOT_DICT + IMAGE_SUB_LOGO + "/";
    }

    /**
     * 获取商品图标存储的目录
     */
    public String getGoodsPath() {
        return FileUtils.getSDCardRoot() + APP_ROOT_DICT + IMAGE_ROOT_DICT + IMAGE_SUB_GOODS + "/";
    }

    /**
     * 获取某商品图标存储的目录
     */
    public String getGoodsPath(String goodsId) {
        // For example, goodsId "12" gives the card root plus
        // "/com.quasarel.simple/images/goods/12/"; createDictionary(goodsId, 4) makes that folder.
        return FileUtils.getSDCardRoot() + APP_ROOT_DICT + IMAGE_ROOT_DICT + IMAGE_SUB_GOODS + "/" + goodsId + "/";
    }

    /**
     * 获取聊天存储的目录
     */
    public String getChatPath() {
        return FileUtils.getSDCardRoot() + APP_ROOT_DICT + IMAGE_ROOT_DICT + IMAGE_SUB_CHAT + "/";
    }

    /**
     * 获取图片数据缓存目录
     */
    public String getEventCache() {
        return FileUtils.getSDCardRoot() + APP_ROOT_DICT + CACHE_ROOT_DICT + CACHE_SUB_EVENT + "/";
    }

    /**
     * 保存图片到SD卡缓存
     *
     * @param b
     * @param filename
     */
    public boolean saveEventCachePic(byte[] b, String filename) {
        // Returns FileUtils.writeFile's result unchanged, whereas the other save methods drop it.
        return FileUtils.writeFile(b, FileUtils.getSDCardRoot() + APP_ROOT_DICT + CACHE_ROOT_DICT + CACHE_SUB_EVENT + "/" + filename);
    }

    /**
     * 判断图片缓存是否存在
     *
     * @param filename
     */
    public byte[] readEventCachePic(String filename) {
        // Returns null when the file cannot be opened, because readFileData catches the exception.
        return readFileData(FileUtils.getSDCardRoot() + APP_ROOT_DICT + CACHE_ROOT_DICT + CACHE_SUB_EVENT + "/" + filename);
    }

    /**
     * 删除部分缓存图片
     */
    public void deleteEventPicCache() {
        // Deleting and then recreating leaves an empty event folder, so later saveEventCachePic
        // calls still have a target.
        FileUtils.deleteDirectory(APP_ROOT_DICT + CACHE_ROOT_DICT + CACHE_SUB_EVENT);
        FileUtils.createDirectory(APP_ROOT_DICT + CACHE_ROOT_DICT + CACHE_SUB_EVENT);
    }

    // 单个图标缓存
    public long downloadMerchandiseCachePic(byte[] b, String picCode, String PicUrl) {
        return 0;
    }

    /**
     * 保存商品图片
     *
     * @param path
     * @param goodsId
     */
    public void saveMerchandiseCachePic(byte[] d, String goodsId, String path) {
        // path goes after the slash that getGoodsPath adds, so it should be a bare file name such
        // as "a.jpg".
        FileUtils.writeFile(d, getGoodsPath(goodsId) + path);
    }

    public void savePortraits(byte[] d, String filename) {
        FileUtils.writeFile(d, FileUtils.getSDCardRoot() + APP_ROOT_DICT + IMAGE_ROOT_DICT + IMAGE_SUB_PORTRAIT + "/" + filename);
    }

    /**
     * Lets callers of the three-argument savePortraits hear back when FileUtils runs its write
     * callback.
     */
    public interface ClubarFileOperatorCallBack {
        public void operatorCallback();
    }

    public void savePortraits(byte[] d, String filename, final ClubarFileOperatorCallBack clubarFileOperatorCallBack) {
        // The anonymous FileUtils callback only forwards to the given one; that callback is not
        // checked for null, so a null one throws when FileUtils invokes it.
        FileUtils.writeFile(d, FileUtils.getSDCardRoot() + APP_ROOT_DICT + IMAGE_ROOT_DICT + IMAGE_SUB_PORTRAIT + "/" + filename, new FileUtils.FileUtilsCallBack() {
            @Override
            public void callback() {
                clubarFileOperatorCallBack.operatorCallback();
            }
        });
    }

    public byte[] readPortraits(String name) {
        return null;
    }

    public void deletePortraits(String filename) {
        // Like the other FileUtils delete calls, the path has no card root in front, unlike
        // savePortraits.
        FileUtils.deleteFile(APP_ROOT_DICT + IMAGE_ROOT_DICT + IMAGE_SUB_PORTRAIT + "/" + filename);
    }

    public void deleteAllPortraits() {
        // Uses the same delete-then-recreate pattern as the other delete-all methods, leaving an
        // empty portraits folder.
        FileUtils.deleteDirectory(APP_ROOT_DICT + IMAGE_ROOT_DICT + IMAGE_SUB_PORTRAIT);
        FileUtils.createDirectory(APP_ROOT_DICT + IMAGE_ROOT_DICT + IMAGE_SUB_PORTRAIT);
    }

    public void saveLogo(byte[] d, String filename) {
        FileUtils.writeFile(d, FileUtils.getSDCardRoot() + APP_ROOT_DICT + IMAGE_ROOT_DICT + IMAGE_SUB_LOGO + "/" + filename);
    }

    public byte[] readLogo(String name) {
        return null;
    }

    public void deleteLogo(String filename) {
        FileUtils.deleteFile(APP_ROOT_DICT + IMAGE_ROOT_DICT + IMAGE_SUB_LOGO + "/" + filename);
    }

    public void deleteAllLogo() {
        FileUtils.deleteDirectory(APP_ROOT_DICT + IMAGE_ROOT_DICT + IMAGE_SUB_LOGO);
        FileUtils.createDirectory(APP_ROOT_DICT + IMAGE_ROOT_DICT + IMAGE_SUB_LOGO);
    }

    public void saveChatPic(byte[] d, String filename) {
        FileUtils.writeFile(d, FileUtils.getSDCardRoot() + APP_ROOT_DICT + IMAGE_ROOT_DICT + IMAGE_SUB_CHAT + "/" + filename);
    }

    public byte[] readChatPic() {
        return null;
    }

    public void deleteChatPic(String filename) {
        FileUtils.deleteFile(APP_ROOT_DICT + IMAGE_ROOT_DICT + IMAGE_SUB_CHAT + "/" + filename);
    }

    public void deleteAllChatPic() {
        FileUtils.deleteDirectory(APP_ROOT_DICT + IMAGE_ROOT_DICT + IMAGE_SUB_CHAT);
        FileUtils.createDirectory(APP_ROOT_DICT + IMAGE_ROOT_DICT + IMAGE_SUB_CHAT);
    }

    public void saveFile(byte[] d, String filename) {
        FileUtils.writeFile(d, FileUtils.getSDCardRoot() + APP_ROOT_DICT + FILE_ROOT_DICT + "/" + filename);
    }

    public byte[] readFile() {
        return null;
    }

    public void deleteFile(String filename) {
        FileUtils.deleteFile(APP_ROOT_DICT + FILE_ROOT_DICT + "/" + filename);
    }

    public void deleteAllFiles() {
        FileUtils.deleteDirectory(APP_ROOT_DICT + FILE_ROOT_DICT);
        FileUtils.createDirectory(APP_ROOT_DICT + FILE_ROOT_DICT);
    }

    public void saveCache(byte[] d, String filename) {
        FileUtils.writeFile(d, FileUtils.getSDCardRoot() + APP_ROOT_DICT + CACHE_ROOT_DICT + "/" + filename);
    }

    public byte[] readCache() {
        return null;
    }

    public void deleteCache(String filename) {
    }

    public void clearAll() {
    }

    public byte[] readGoodsIcon() {
        return null;
    }

    ;

    public void deleteGoodsIcon(String filename) {
    }

    ;

    /**
     * Reads a whole file into a new array. On any exception it prints the stack trace and returns
     * data as it stands, which is null if the file could not be opened.
     */
    public byte[] readFileData(String path) {
        byte[] data = null;
        try {
            File file = new File(path);
            FileInputStream in = new FileInputStream(file);
            try {
                // The array is sized by available(), which for a local file is its remaining
                // length; an empty file gives a zero-length array and the loop never runs.
                data = new byte[in.available()];
                int off = 0;
                int n;
                // read may return fewer bytes than asked, so the loop continues from off until the
                // array is full or the stream ends; a 10-byte file read in chunks of 4 and 6 ends
                // with off at 10.
                while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                    off += n;
                }
            } finally {
                // Closing in finally releases the stream even when read throws.
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
