package com.jalvano.bodyguard.runnable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.utils.BitmapUtil;
import com.jalvano.bodyguard.utils.ConstantParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton that holds a single-thread event pool, a lazily built single-thread pool
 * on its own queue, two general executors, and an LRU cache of image bytes keyed by name.
 */
public class EventHandlingPoolUtils {

    /**The Constant KEEP_ALIVE_TIME.
     * 线程池中超过corePoolSize数目的空闲线程最大存活时间；可以allowCoreThreadTimeOut(true)使得核心线程有效时间
     */	
    private static final int KEEP_ALIVE_TIME = 1;
    /**
     *
     *mEventHandleQueue.
     * 待处理任务队列（无界的LinkedBlockingQueue）
     *阻塞队列  Blocking 阻塞
     */
    private final BlockingQueue<Runnable> mEventHandleQueue;
    private final BlockingQueue<Runnable> mAudioQueue;

    /**
     * The Constant KEEP_ALIVE_TIME_UNIT.
     * 表示时间单位
     */
    private final TimeUnit KEEP_ALIVE_TIME_UNIT;
    private ThreadPoolExecutor threadQueue;
    /**
     * 单例实例
     */
    private static EventHandlingPoolUtils instance;
    private ThreadPoolExecutor threadPoolExecutor;


    ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /**
     * Image cache for the already downloaded images.
     */
    private final LruCache<String, byte[]> mPhotoCache;

    /**
     *
     * 图片缓存存储空间的大小
     */
    private final int IMAGE_CACHE_SIZE ;
    /**
     * 生成的图片最大宽度和最大高度
     *
     */
    private  final int  mMaxWidth =100 ;
    private final int  mMaxHeight =100;

    private EventHandlingPoolUtils() {
        //获取系统分配给虚拟机的内存
        int maxMemory = (int) (Runtime.getRuntime().maxMemory()/1024);
        // maxMemory is in bytes, so dividing by 1024 gives kilobytes, and one eighth of that is
        // kept. For example, a 64 MB heap gives 65536 KB, so the limit is 8192.
        IMAGE_CACHE_SIZE =  maxMemory / 8 ;
        mEventHandleQueue = new LinkedBlockingQueue<>();
        mAudioQueue = new LinkedBlockingQueue<>();
        KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
        // sizeOf counts each entry in kilobytes, the unit of this limit.
        mPhotoCache = new LruCache<String, byte[]>(IMAGE_CACHE_SIZE) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                return value.length / 1024;
            }
        };
        //单线程处理任务
        threadPoolExecutor = new ThreadPoolExecutor(1,1,KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, mEventHandleQueue);
    }


    /**
     * Synchronized so that concurrent first calls cannot each build an instance.
     */
    public synchronized static EventHandlingPoolUtils newInstance() {
        if (instance == null) {
            instance = new EventHandlingPoolUtils();
        }
        return instance;
    }

    /**
     * Built on the first call and reused afterwards. It drains mAudioQueue one task at a time,
     * separately from the event pool.
     */
    public ThreadPoolExecutor newQueue() {
        if (threadQueue == null) {
            threadQueue = new ThreadPoolExecutor(1, 1,
                    KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT,
                    mAudioQueue);
        }
        return threadQueue;
    }

    /**
     * Encodes the bitmap as JPEG, with quality 0 to 100 as Bitmap.compress takes it, and returns
     * the bytes.
     */
    public byte[] encodeImage(Bitmap bitmap,int quality) {
        byte[] imageBuffer;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        imageBuffer = baos.toByteArray();
        Log.e("imageBuffer.length",imageBuffer.length+" ");
        try {

            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageBuffer;
    }

    /**
     * Returns null when the file for this device id is absent or cannot be decoded.
     */
    public Bitmap downloadBitmapFrom() {
        return BitmapUtil.getBitmapFromSdCard(DemoApplication.getInstance().deviceId);
    }

    /**
     * Writes lossless PNG (quality is ignored for PNG) to the per-device path, creating parent
     * folders and overwriting any earlier file.
     */
    public void saveBitmap(Bitmap btmap) {
        BitmapUtil.saveBitmap(btmap, DemoApplication.getInstance().deviceId);
    }

    /**
     * Decodes to fit inside mMaxWidth x mMaxHeight while keeping the aspect ratio. A 400x300 image
     * gives a target of 100x75 and an inSampleSize of 4, so it decodes straight to 100x75 with no
     * extra scaling.
     */
    public Bitmap parseByteArray(byte[] imageData) {

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // In this pass only outWidth and outHeight are filled. No pixels are allocated and the
        // call returns null.
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageData, 0, imageData.length,
                decodeOptions);

        int actualWidth = decodeOptions.outWidth;
        int actualHeight = decodeOptions.outHeight;

        // Then compute the dimensions we would ideally like to decode to.
        int desiredWidth = getResizedDimension(mMaxWidth, mMaxHeight,
                actualWidth, actualHeight);
        int desiredHeight = getResizedDimension(mMaxHeight, mMaxWidth,
                actualHeight, actualWidth);

        // Decode to the nearest power of two scaling factor.
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inSampleSize =
                findBestSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
        Bitmap tempBitmap =
                BitmapFactory.decodeByteArray(imageData, 0, imageData.length, decodeOptions);

        // If necessary, scale down to the maximal acceptable size.
        if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth ||
                tempBitmap.getHeight() > desiredHeight)) {
            Bitmap bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth,
                    desiredHeight, true);
            // Only reached when the decoded image is larger than the target, so the scaled copy is
            // a different bitmap and the intermediate can be freed.
            tempBitmap.recycle();
            tempBitmap = bitmap;
        }
        return tempBitmap;
    }

    /**
     * Finds the best sample size.
     *
     * @param actualWidth   the actual width
     * @param actualHeight  the actual height
     * @param desiredWidth  the desired width
     * @param desiredHeight the desired height
     * @return the int
     */
    static int findBestSampleSize(int actualWidth, int actualHeight, int desiredWidth,
                                  int desiredHeight) {
        // Picks the largest power of two not above the smaller ratio, so the decode stays at least
        // the desired size on both sides. For 1000x500 down to 100x50, both ratios are 10, which
        // gives 8.
        double wr = (double) actualWidth / desiredWidth;
        double hr = (double) actualHeight / desiredHeight;
        double ratio = Math.min(wr, hr);
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }

        return (int) n;
    }
    /**
     * Scales one side of a rectangle to fit aspect ratio.
     *
     * @param maxPrimary      Maximum size of the primary dimension (i.e. width for
     *                        max width), or zero to maintain aspect ratio with secondary
     *                        dimension
     * @param maxSecondary    Maximum size of the secondary dimension, or zero to
     *                        maintain aspect ratio with primary dimension
     * @param actualPrimary   Actual size of the primary dimension
     * @param actualSecondary Actual size of the secondary dimension
     * @return the resized dimension
     */
    private static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary,
                                           int actualSecondary) {
        // If no dominant value at all, just return the actual.
        if ((maxPrimary == 0) && (maxSecondary == 0)) {
            return actualPrimary;
        }

        // If primary is unspecified, scale primary to match secondary's scaling
        // ratio.
        if (maxPrimary == 0) {
            // Not reached with the fixed 100 limits here; zero limits only matter for other
            // callers.
            double ratio = (double) maxSecondary / (double) actualSecondary;
            return (int) (actualPrimary * ratio);
        }

        if (maxSecondary == 0) {
            return maxPrimary;
        }

        // Fits the rectangle into the box. For primary 300 and secondary 400, ratio = 1.333 and
        // 100 * 1.333 > 100, so the result is 100 / 1.333 = 75.
        double ratio = (double) actualSecondary / (double) actualPrimary;
        int resized = maxPrimary;
        if (resized * ratio > maxSecondary) {
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }

    /**
     * Returns null when nothing is cached under the name.
     */
    public byte[] getCachedImage(String btmapName) {
        return mPhotoCache.get(btmapName);
    }

    public void cacheImage(String btmpName,byte[] imageBuffer) {
        mPhotoCache.put(btmpName,imageBuffer);
    }

    public void execute(Runnable runnable) {
        threadPoolExecutor.execute(runnable);
    }

    public void shutDown() {
        // Interrupts the running task and drops queued ones. The singleton keeps this executor, so
        // later execute calls are rejected.
        threadPoolExecutor.shutdownNow();
    }


    public void executeSingleThreadExecutor(Runnable runn) {
        singleThreadExecutor.execute(runn);
    }

    public void executeCachedThreadPool(Runnable runn) {
        cachedThreadPool.execute(runn);
    }
}
