/*
 * Lets the user edit a device's name, guardian relation (alias), group and head image, then
 * uploads the changes. Outside follow mode, saving shows a progress dialog and runs a chain: an
 * optional image upload, then the alias upload, then the Devices record is built, saved to the
 * database and uploaded on pool threads. The Handler receives each step's result by message code
 * and moves the chain on or ends it. In follow mode only the relation can be edited, and saving
 * just sends the alias. A new image goes from the camera or a picker to the system crop, then back
 * as a bitmap that is marked for upload.
 */
package com.jalvano.bodyguard.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.DeviceInfo;
import com.jalvano.bodyguard.bean.Devices;
import com.jalvano.bodyguard.dialog.BabyHeadimageChooseDialog;
import com.jalvano.bodyguard.runnable.DownLoadHeadImgAsync;
import com.jalvano.bodyguard.runnable.EventHandlingPoolUtils;
import com.jalvano.bodyguard.runnable.UploadDeviceInfoRunn;
import com.jalvano.bodyguard.runnable.UploadDeviceNameRunn;
import com.jalvano.bodyguard.runnable.UploadImageRunnable;
import com.jalvano.bodyguard.task.GetAliasAsyncTask;
import com.jalvano.bodyguard.utils.BitmapUtil;
import com.jalvano.bodyguard.utils.ConstantParams;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.PathUtils;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.jalvano.bodyguard.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 修改设备信息界面
 *
 */
public class ChangeDevInfoActivity extends BaseActivity {

  @BindView(R.id.title_back) View mTitleBack;
  @BindView(R.id.title_name) TextView mTitleName;
  @BindView(R.id.iv_headimg) ImageView mImgHead;
  @BindView(R.id.editText1) EditText etName;
  @BindView(R.id.et_relation) EditText etRelation;
  @BindView(R.id.choosegroup) View chooseGroup;
  @BindView(R.id.group) View group;
  @BindView(R.id.textView2) TextView tvChooseGroup;
  @BindView(R.id.imageView1) ImageView imgState;
  @BindView(R.id.textView3) TextView tvNext;
  @BindView(R.id.tv_persons) TextView tvPersons;
  @BindView(R.id.tv_pets) TextView tvPets;
  @BindView(R.id.tv_things) TextView tvThings;

  /**
   * Comes from the "isUnfollow" extra. When true, name, group and image are locked and saving only
   * sends the alias.
   */
  private boolean isFollow;//是否來自follow
  /**
   * True while the group list is open. chooseGroup flips it.
   */
  private boolean isState;//选择组状态
  /**
   * Becomes true only when a crop returns a bitmap. next() then uploads the image first, and
   * getDevices reads the head-image receipt again.
   */
  private boolean is_chgImg = false;
  /**
   * The watcher is attached after the stored relation is filled in, so that first setText does not
   * count as an edit.
   */
  private boolean is_chg_alias = false;
  /**
   * Set in onDestroy so the handler ignores results that worker threads post after the screen has
   * closed.
   */
  private boolean isExit = false;
  private String headImgName, devName;
  private ProgressDialog progressDialog;
  /**
   * The crop writes its result here, and the crop branch of onActivityResult reads the bitmap back
   * from here.
   */
  private Uri outPutUri;//改变设备头像截图用
  protected Bitmap chgImgBitmap;
  /**
   * The camera writes to this file. On N and above it is a FileProvider content URI, because file
   * URIs can't be shared with other apps there.
   */
  public Uri fromFileTemp;
  public int REQUEST_CODE_CROP = 3;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_devinfo);
    DemoApplication.getInstance().activities.add(this);
    initTitleAndIntent();
    // The crop target file is created up front. If createNewFile fails, the error is only logged
    // and outPutUri is still set.
    File file = new File(ConstantParams.tempPath, "temp.jpg");
    if (!file.getParentFile().exists()) {
      file.getParentFile().mkdirs();
    }
    if (!file.exists()) {
      try {
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    outPutUri = Uri.fromFile(file);
    ShowKeyboard(etName);
  }

  private void initTitleAndIntent() {
    Intent i = getIntent();
    isFollow = i.getBooleanExtra("isUnfollow", false);
    String name = i.getStringExtra("name");
    String group = i.getStringExtra("group");
    headImgName = i.getStringExtra("headImgName");
    Log.e("changedevinfo", "headImgName:" + headImgName);

    if (headImgName != null) {
      // If an earlier head-image update succeeded, the copy on the SD card for this device id is
      // used. The image is downloaded only when that copy is missing.
      if (DemoApplication.getInstance().isGetHeadImg) {//如果更新的headimg成功，从本地读取
        Bitmap bitmapFromSdCard = BitmapUtil.getBitmapFromSdCard(DemoApplication.getInstance().deviceId);
        if (bitmapFromSdCard != null) {
          mImgHead.setImageBitmap(BitmapUtil.getOvalBitmap(bitmapFromSdCard));
        } else {
          new DownLoadHeadImgAsync(this, DemoApplication.getInstance().deviceId, headImgName, mImgHead).execute("");
        }
      } else {
        new DownLoadHeadImgAsync(this, DemoApplication.getInstance().deviceId, headImgName, mImgHead).execute("");
      }
    }

    // The alias is fetched in the background into etRelation. The relation saved in preferences is
    // shown at once if it is not empty.
    new GetAliasAsyncTask(this,etRelation).execute("");
    String relation = SharepreUtils.getInstance(this).getRelation(DemoApplication.getInstance().deviceId);
    if(!TextUtils.isEmpty(relation)){
      etRelation.setText(relation);
    }

    mTitleBack.setVisibility(View.VISIBLE);
    mTitleName.setText(R.string.devInfo);
    etName.setText(name);
    tvChooseGroup.setText(group);

    // Follow mode locks the group picker, the head image and the name, and the button reads
    // "done".
    if (isFollow) {
      chooseGroup.setClickable(false);
      mImgHead.setClickable(false);
      etName.setEnabled(false);
      tvNext.setText(R.string.done);
      tvChooseGroup.setTextColor(Color.GRAY);
    }

    etRelation.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        is_chg_alias = true;
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Going over 15 characters only shows a warning. next() does not enforce this length.
        if(s.length() > 15){
          ToastUtil.show(ChangeDevInfoActivity.this,R.string.relation_long);
        }
      }
    });
  }

  @OnClick(R.id.title_back)
  public void titleBack(){
    finish();
  }

  @OnClick(R.id.choosegroup)
  public void chooseGroup(){
    if (isState) {
      isState = false;
      imgState.setImageResource(R.drawable.close_view);
      group.setVisibility(View.GONE);
    } else {
      isState = true;
      imgState.setImageResource(R.drawable.open_view);
      group.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The text of the tapped label is what getDevices later saves as the device's group.
   */
  @OnClick({R.id.tv_persons, R.id.tv_pets, R.id.tv_things})
  public void chooseGroupItem(TextView choice) {
    // The chosen group is shown, and the panel closes.
    tvChooseGroup.setText(choice.getText());
    chooseGroup();
  }

  private void ShowKeyboard(View v)
  {
    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // SHOW_FORCED keeps the keyboard open for the name field until it is closed on purpose.
    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
  }

  /**
   * 初始化设备信息及上传数据
   */
  @OnClick(R.id.textView3)
  public void next() {
    // Read before branching because the success path of updateRelation passes devName to
    // getDevices.
    devName = etName.getText().toString();
    // In follow mode the alias is sent only if the relation text changed. Otherwise the screen
    // just closes.
    if (isFollow) {//來自follow
      if (is_chg_alias) {
        updateRelation();
      } else {
        finish();
      }
    } else {
      // An empty relation blocks saving, but only outside follow mode.
      if("".equals(etRelation.getText().toString())){
        ToastUtil.show(ChangeDevInfoActivity.this, R.string.empty_relation);
        return;
      }

      // The name must be 1 to 10 characters. For example, "GrandmaWatch" has 12 characters, so it
      // is rejected with a toast.
      if (devName != null && !"".equals(devName) && devName.length() <= 10) {
        group.setVisibility(View.GONE);
        isState = false;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.uploading));
        progressDialog.show();
        // With a new image, that upload goes first. Its UPLOAD_IMG_HANDLER_SUC message calls
        // updateRelation, so the alias and info are sent only after the image succeeds.
        if (is_chgImg) {//重設頭像
          new Thread(new UploadImageRunnable(this, chgImgBitmap, handler)).start();
        } else {
          updateRelation();
        }
      }else{
        ToastUtil.show(ChangeDevInfoActivity.this, R.string.watch_name_format_fail);
      }
    }
  }

  /**
   * 更新保护人关系
   */
  private void updateRelation() {
    // The text is read on the UI thread before the worker starts. The worker then does only the
    // network call.
    final String relation = etRelation.getText().toString();
    new Thread(new Runnable() {
      @Override
      public void run() {
        HashMap<String, String> dict = new HashMap<>();
        dict.put("id", DemoApplication.getInstance().deviceId);
        dict.put("alias", relation);
        final CSSResult<Integer, String> sendAlias = HttpUtils.newInstance(ChangeDevInfoActivity.this).sendAlias(dict);
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // Only a non-null result with status 200 counts as success. Outside follow mode,
            // success moves on to building and uploading the Devices record.
            if(sendAlias != null && sendAlias.getStatus() == 200){
              if(isFollow){
                ToastUtil.show(ChangeDevInfoActivity.this, R.string.setAliasSuccess);
                finish();
              }else{
                uploadDevInfo(getDevices(devName));
              }
            }else{
              ToastUtil.show(ChangeDevInfoActivity.this, R.string.setAliasFail);
              // progressDialog can be null in follow mode, since next() creates it only on the
              // other path.
              if (progressDialog != null) {
                progressDialog.dismiss();
              }
            }
          }
        });
      }
    }).start();
  }

  /**
   * 上传设备信息
   */
  private void uploadDevInfo(Devices devices) {
    // The name upload gets no handler, so only the info upload's message decides the success or
    // failure toast. That upload runs on a single-thread executor.
    EventHandlingPoolUtils.newInstance().executeCachedThreadPool(new UploadDeviceNameRunn(this, devices));
    EventHandlingPoolUtils.newInstance().executeSingleThreadExecutor(new UploadDeviceInfoRunn(this, devices, handler));
  }

  /**
   * 初始化立的对象
   */
  private Devices getDevices(String name) {
    String devid = DemoApplication.getInstance().deviceId;
    // The stored device info supplies simCode and qrCode for the new record.
    DeviceInfo deviceInfo = new Devices.Builder(this).devId(devid).build().queryDeviceInfo();
    String chooseGroup = tvChooseGroup.getText().toString();
    // After an image upload, headImgName is replaced with the receipt read back from the database.
    if (is_chgImg) {//本地圖片重新上傳過
      headImgName = new Devices.Builder(this).devId(DemoApplication.getInstance().deviceId).build()
          .queryHeadImgReceipt();
    }
    Devices devices = new Devices.Builder(this).devId(devid).devName(name).simCode(deviceInfo.simCode)
        .qrCode(deviceInfo.qrCode).admin(DemoApplication.getInstance().curUser).devGroup(chooseGroup)
        .hadHeadImgFile(headImgName).build();
    // The record is saved locally before the upload, whatever the upload's result turns out to be.
    devices.saveToDB();// 存到数据库
    return devices;
  }

  /**
   * This Handler is created while the activity is being built on the main thread, so messages and
   * the delayed recycle in onActivityResult run on the UI thread.
   */
  Handler handler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      if (!isExit) {
        switch (msg.what) {
          case ConstantParams.UPLOAD_DEV_HANDLER_SUC:// 上传成功
            if (progressDialog != null) {
              progressDialog.dismiss();
            }
            ToastUtil.show(ChangeDevInfoActivity.this, R.string.uploaddeviceinfo_success);
            // After a successful upload, the activities in the shared list are finished and the
            // background chooser opens. Then this screen closes.
            DemoApplication.getInstance().finishActivities();
            startActivity(new Intent(ChangeDevInfoActivity.this, ChooseBGActivity.class));
            finish();
            break;
          case ConstantParams.UPLOAD_DEV_HANDLER_FAIL:// 上传失败
            if (progressDialog != null) {
              progressDialog.dismiss();
            }
            ToastUtil.show(ChangeDevInfoActivity.this, R.string.uploaddeviceinfo_fail);
            break;
          case ConstantParams.UPLOAD_IMG_HANDLER_SUC:
            updateRelation();
            break;
          case ConstantParams.UPLOAD_IMG_HANDLER_FAIL://上传图片失败
            if (progressDialog != null) {
              progressDialog.dismiss();
            }
            ToastUtil.show(ChangeDevInfoActivity.this, R.string.upimgfail);
            break;
          default:
            break;
        }
      }
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    isExit = true;
  }

  @OnClick(R.id.rl_headimg)
  public void chgHeadImg() {
    // Builds the camera's output URI for temp.jpg at the root of external storage. This is a
    // different file from outPutUri, which is where the crop writes.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      fromFileTemp = FileProvider.getUriForFile(this,
          getPackageName() + ".provider",
          new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
    } else {
      fromFileTemp = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
    }
    BabyHeadimageChooseDialog babyheaddialog = new BabyHeadimageChooseDialog(this,
        ChangeDevInfoActivity.this, fromFileTemp);
    babyheaddialog.show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Log.e("", "BabyInfo onActivityResult:" + requestCode + "  data:" + data);
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored, and the current head image stays.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == BabyHeadimageChooseDialog.REQUEST_CODE_CAMERA) {// 照相完成后缩放图片
        Log.e("", "outPutUri=" + outPutUri);
        Log.e("", "fromFileTemp uri=" + fromFileTemp);
        if (fromFileTemp != null) {
          startPhotoZoom(fromFileTemp, outPutUri);
        }
      } else if (requestCode == BabyHeadimageChooseDialog.REQUEST_CODE_CHOOSE_PHOTO_KITKAT_LESS) {// 从相册选取图片
        Log.e("", "uri=" + data.getData() + "   outPutUri=" + outPutUri);
        startPhotoZoom(data.getData(), outPutUri);
      } else if (requestCode == BabyHeadimageChooseDialog.REQUEST_CODE_CHOOSE_PHOTO_KITKAT_ABOVE) {// photo picked
        // The picker's URI is resolved to a file path and wrapped again for the crop. If the path
        // can't be resolved, the original URI is passed on.
        android.net.Uri uri = data.getData();
        final String thePath = PathUtils.getPath(this, uri);
        if (thePath != null) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(thePath));
          } else {
            uri = Uri.fromFile(new File(thePath));
          }
        }
        Log.e("", "uri=" + uri + "   outPutUri=" + outPutUri);
        startPhotoZoom(uri, outPutUri);
      } else if (requestCode == REQUEST_CODE_CROP) {// update view with cropper image
        Log.e("", "outPutUri=" + outPutUri);
        // return-data is false, so the crop result is read from outPutUri instead of from the
        // intent.
        final Bitmap bitmap = BitmapUtil.getBitmapFromUri(this, outPutUri);
        if (bitmap != null) {
          is_chgImg = true;
          // The rounded copy is the one shown and later uploaded. The source bitmap is recycled
          // 300 ms later.
          chgImgBitmap = BitmapUtil.getRoundedCornerBitmap(bitmap);
          mImgHead.setImageBitmap(chgImgBitmap);
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              if (!bitmap.isRecycled()) {
                bitmap.recycle();
              }
            }
          }, 300);
        }
      } else if (requestCode == BabyHeadimageChooseDialog.FOR_SELECT_PHOTO) {
        // Same path conversion as the KitKat-and-above picker branch.
        Uri originalUri = data.getData();
        final String thePath = PathUtils.getPath(this, originalUri);
        if (thePath != null) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            originalUri = FileProvider.getUriForFile(this,
                getPackageName() + ".provider",
                new File(thePath));
          } else {
            originalUri = Uri.fromFile(new File(thePath));
          }
        }
        Log.e("", "uri=" + originalUri + "   outPutUri=" + outPutUri);
        startPhotoZoom(originalUri, outPutUri);
      }
    }
  }

  public void startPhotoZoom(Uri uri, Uri outPutUri) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

      // On N and above, the camera package is granted read and write access so the crop app can
      // open the content URI. The intent also carries the same flags.
      grantUriPermission("com.android.camera", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
          | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
          | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
      );
    }
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(uri, "image/*");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
          | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
          | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
      );
    }
    // crop为true是设置在开启的intent中设置显示的view可以剪裁
    intent.putExtra("crop", "true");

    // aspectX aspectY 是宽高的比例
    intent.putExtra("aspectX", 1);
    intent.putExtra("aspectY", 1);

    // outputX outputY 是剪裁图片的宽高
    intent.putExtra("outputX", 400);
    intent.putExtra("outputY", 400);
    // The crop returns a 400×400 square JPEG written to outPutUri, not a bitmap in the result.
    intent.putExtra("return-data", false);
    intent.putExtra("output", outPutUri);
    intent.putExtra("scale", true);
    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    // The result comes back to onActivityResult with REQUEST_CODE_CROP, which is 3.
    startActivityForResult(intent, REQUEST_CODE_CROP);
  }

}
