/*
 * Fetches images by URL through a disk cache keyed by the URL's last path segment. On a hit,
 * loadImage decodes the file and calls back at once on the calling thread. On a miss it submits an
 * HttpRequestManager request; the handler receives the bitmap under code 2, passes it to the
 * callback, then writes it to disk on a new thread. clearExpired deletes cached files older than
 * three days.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.velteren.basedata.BaseBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class ImageCache {
    private static String externalDir = Environment
            .getExternalStorageDirectory().getPath();
    /**
     * Set only by loadImage; getImageDir reads it when external storage is not mounted.
     */
    private static String cacheDir = null;

    public static interface BitmapCallback {
        public void onLoaded(Bitmap bitmap);
    }

    public static void loadImage(final Context context, final String imageUrl,
                                 final BitmapCallback callback) {
        if (cacheDir == null) {
            cacheDir = context.getCacheDir().getPath();
        }
        // getFileName keeps what follows the last slash, so ".../ads/banner.png" maps to
        // "banner.png"; two URLs ending in the same name share one cache file, and a URL with no
        // slash maps to itself.
        final String fileName = getFileName(imageUrl);
        if (isCached(fileName)) {
            AppUtils.logInfo(fileName + " 图片已经存在 ");
            callback.onLoaded(loadBitmap(fileName));
        } else {
            // new Handler() binds to the calling thread's Looper, so loadImage must run on a
            // thread that has one, and the callback runs on that thread.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 2) {
                        // The request layer wraps its result in a BaseBean, and the payload is
                        // cast straight to Bitmap.
                        final Bitmap bitmap = (Bitmap) ((BaseBean) msg.obj)
                                .getObj();

                        callback.onLoaded(bitmap);

                        // Saving on its own thread keeps compression off the handler's thread. A
                        // failed save is swallowed and only means the image is fetched again next
                        // time.
                        new Thread() {

                            @Override
                            public void run() {
                                try {
                                    saveBitmap(fileName, bitmap);
                                } catch (Exception e) {
                                }
                            }
                        }.start();

                    }
                }
            };
            // The 2 is the message code the handler above tests for.
            RequestParams params = new RequestParams(context, imageUrl, handler,
                    2);
            HttpRequestManager taskManager = new HttpRequestManager();
            taskManager.submit(params);
        }
    }

    public static String getFileName(String input){
        return input.substring(input.lastIndexOf("/") + 1);
    }

    private static String getImageDir() {
        String dir = "";
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            dir = externalDir + "/sinaacp/adimage/";
        } else {
            dir = cacheDir + "/sinaacp/adimage/";
        }
        return dir;
    }

    public static boolean saveBitmap(String fileName, Bitmap bitmap){
        boolean saved = false;
        if (bitmap != null) {
            String imageDir = getImageDir();
            FileOutputStream fout = null;
            File dirFile = new File(imageDir);
            if (!dirFile.exists()) {
                AppUtils.logInfo(String.valueOf(dirFile.mkdirs()));
            }

            File file = new File(imageDir + File.separator + fileName);
            // Written under a per-thread name and renamed once complete: isCached only checks that
            // the file exists, so a reader must never find a half-written image under the real name.
            File part = new File(file.getPath() + "." + Thread.currentThread().getId());
            try {
                part.createNewFile();
                fout = new FileOutputStream(part);
                // A name ending in "png" selects PNG and anything else JPEG; PNG ignores the
                // quality value of 100.
                if (fileName.endsWith("png"))
                    saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                else
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            } catch (IOException e) {
            } finally {
                if (fout != null) {
                    try {
                        fout.flush();
                        fout.close();
                    } catch (IOException e) {
                        saved = false;
                    }
                }
                // saved stays true only when compress, close and rename all succeed; in every
                // other case the partial file is removed.
                if (saved) {
                    saved = part.renameTo(file);
                }
                if (!saved) {
                    part.delete();
                }
            }
        }
        return saved;
    }

    public static Bitmap loadBitmap(String fileName){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4, so a 100×100 image takes 20,000 bytes
        // rather than 40,000, and has no alpha. decodeFile returns null for a missing or
        // undecodable file.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        String imageDir = getImageDir();
        Bitmap bitmap = BitmapFactory.decodeFile(imageDir + File.separator + fileName, options);
        return bitmap;
    }

    public static boolean isCached(String fileName) {
        File f = new File(getImageDir() + File.separator + fileName);
        return f.exists();
    }

    public static void clearExpired() {
        File dir = new File(getImageDir());
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            // 3 × 24 × 3600 × 1000 = 259,200,000 ms.
            final long threeDays = 3 * 24 * 3600 * 1000L;//三天
            long now = new Date().getTime();
            for (File f : files) {
                long delt = now - f.lastModified();
                if (delt > threeDays) {
                    f.delete();
                }
            }
        }
    }
}
