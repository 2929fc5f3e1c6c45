/*
 * Shows a title-less dialog offering to take a photo with the camera or pick one from the gallery.
 * Each choice starts an activity for result on the given Activity and closes the dialog, so the
 * Activity's result handler must tell the cases apart by the request codes declared here. The
 * camera path asks the camera app to write into the Uri supplied to the constructor. Picking first
 * tries the media-store pick action; if starting it throws, it falls back to a document or content
 * chooser chosen by platform version.
 */
package com.jalvano.bodyguard.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.historyUtils.OnResultListener;

public class BabyHeadimageChooseDialog extends Dialog {
    /**
     * Request codes passed to startActivityForResult: 55 for the media-store pick, 2 and 4 for the
     * fallback choosers below and from KitKat, and 1 for the camera.
     */
    public static final int FOR_SELECT_PHOTO = 55;
    public static final int REQUEST_CODE_CHOOSE_PHOTO_KITKAT_LESS = 2;
    public static final int REQUEST_CODE_CHOOSE_PHOTO_KITKAT_ABOVE = 4;
    public static final int REQUEST_CODE_CAMERA = 1;
    private Uri fromFile;
    private Button babyhead_btn_back;
    private Button babyhead_btn_camera;
    private Button babyhead_btn_choosephoto;
    private View line_choosedefault;
    private PopupWindow popupWindow;
    private Activity activity;
    private OnResultListener resultListner;

    public BabyHeadimageChooseDialog(Context context, Activity activity, Uri fromFile) {
        super(context);
        this.activity = activity;
        this.fromFile = fromFile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_babyheadimage);


        babyhead_btn_back = (Button) findViewById(R.id.babyhead_btn_back);
        babyhead_btn_camera = (Button) findViewById(R.id.babyhead_btn_camera);
        babyhead_btn_choosephoto = (Button) findViewById(R.id.babyhead_btn_choosephoto);

        babyhead_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回
                dismiss();
            }
        });

        babyhead_btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT set, the camera app saves the full image to fromFile instead
                // of returning it in the result data.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fromFile);

                activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
                dismiss();
            }
        });
        babyhead_btn_choosephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("InlinedApi")
            public void onClick(View v) {
                // 选择图片
                try {
                    selectPhoto();
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE_PHOTO_KITKAT_LESS);
                    } else {
                        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                        activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE_PHOTO_KITKAT_ABOVE);
                    }

                }
                // The dialog closes after either the pick or the fallback has been started.
                dismiss();
            }
        });
    }

    /**
     * 相册
     */
    private void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, FOR_SELECT_PHOTO);
    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.e("Dialog ", "onStop ");
        // Releases the Activity reference once the dialog stops, so the dialog no longer holds it.
        activity = null;
    }
}
