package com.jalvano.bodyguard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Device head images: stored at ConstantParams.imagePath + deviceId, and shaped for display.
 * EventHandlingPoolUtils.saveBitmap/downloadBitmapFrom hand on to this class for the current
 * device.
 */
public class BitmapUtil {

    private static File deviceFile(String deviceId) {
        return new File(ConstantParams.imagePath + deviceId);
    }

    /**
     * The stored image of the device, or null when there is none or it cannot be decoded.
     */
    public static Bitmap getBitmapFromSdCard(String deviceId) {
        File file = deviceFile(deviceId);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Stores the downloaded image bytes as they are, replacing any earlier image.
     */
    public static void saveBitmap(byte[] data, String deviceId) {
        writeFile(deviceId, data, null);
    }

    /**
     * Stores the bitmap as lossless PNG, replacing any earlier image.
     */
    public static void saveBitmap(Bitmap bitmap, String deviceId) {
        writeFile(deviceId, null, bitmap);
    }

    private static void writeFile(String deviceId, byte[] data, Bitmap bitmap) {
        File file = deviceFile(deviceId);
        FileOutputStream out = null;
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            if (data != null) {
                out.write(data);
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void deleteDeviceBitmap(String deviceId) {
        File file = deviceFile(deviceId);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Decodes the image behind a content or file URI, or returns null.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A copy of the bitmap cut to the ellipse that fills it.
     */
    public static Bitmap getOvalBitmap(Bitmap bitmap) {
        return clip(bitmap, true);
    }

    /**
     * A copy of the bitmap with its corners rounded (radius one eighth of the shorter side).
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        return clip(bitmap, false);
    }

    private static Bitmap clip(Bitmap bitmap, boolean oval) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, w, h);
        RectF rectF = new RectF(rect);
        canvas.drawARGB(0, 0, 0, 0);
        if (oval) {
            canvas.drawOval(rectF, paint);
        } else {
            float radius = Math.min(w, h) / 8f;
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }
        // Only the pixels inside the shape drawn above keep the source image.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
