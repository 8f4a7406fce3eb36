/*
 * Builds a form for creating a payment-collection entry. The user enters an amount or switches the
 * amount mode, a project name, a remark and a deadline picked in a bottom date-time popup, and can
 * attach a picture from the camera or the gallery. A picture goes from the capture or pick result
 * into a system crop activity, is compressed and sent by requestUploadImageOss, and the returned
 * image URL is kept in imgurl. The bottom button checks the inputs, merges payer-prompt settings
 * held on the application object, and crpayco sends the whole form. Both network callbacks post
 * numbered messages to mHandler, which runs the matching success or failure handler on the main
 * thread.
 */
package com.quasarel.simple.mantransaction.payacode.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.presenter.SHMSCreatePresentor.LOCAL_PHOTO_REQUEST;
import com.quasarel.simple.mantransaction.membership.request.UploadimageossRequest;
import com.quasarel.simple.mantransaction.membership.response.UploadimageossResponse;
import com.quasarel.simple.mantransaction.membership.utils.ClubarFileOperator;
import com.quasarel.simple.mantransaction.membership.utils.ImageTools;
import com.quasarel.simple.mantransaction.payacode.request.AcitslistResponse;
import com.quasarel.simple.mantransaction.payacode.request.CrpaycoRequest;
import com.quasarel.simple.mantransaction.payacode.request.CrpaycoResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.IFLTimeUtil;
import com.quasarel.simple.utils.PhotoCommonUtil;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.DateTimePicker;
import com.quasarel.simple.view.PermissionDialog;
import com.quasarel.simple.view.PublicDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Implements View.OnClickListener only for the back button; every other control gets its own
 * anonymous listener in initView.
 */
public class AcceptPayCreateActivity extends BaseActivity implements View.OnClickListener {
   private static final String tag = "AcceptPayCreateActivity";

   private ImageView naviBack;
   private TextView naviTitle;
   private TextView naviRight;
   /**
    * Read-only amount label; shown in place of the amount editor when ptype is "2".
    */
   TextView acceptpay_create_money;

   EditText acceptpay_create_money_et;

   TextView acceptpay_create_money_indi;

   EditText acceptpay_create_project_et;

   LinearLayout acceptpay_create_upload_pending_ll;

   ImageView acceptpay_create_upload_iv;

   EditText acceptpay_create_upload_et;

   LinearLayout acceptpay_create_payinfo_ll;

   LinearLayout acceptpay_create_paytime_ll;

   TextView acceptpay_create_paytime;

   TextView acceptpay_create_bottom_btn;


   //底部弹窗
   private PopupWindow mTimePopup;
   View acceptpay_create_cover;
   private DateTimePicker mDpicker;

   /**
    * 相机拍照录像,拍照后 原始图片的uri
    */
   private File outputImageFile;
   /**
    * 经过截取后的图片的保存的uri
    */
   private Uri mCutUri;
   /**
    * Shop id taken from the launching intent in onCreate and sent unchanged with the create
    * request; it becomes null if the intent lacks the extra.
    */
   private String mshopid = "";

   /**
    * "1" means an amount must be entered in acceptpay_create_money_et and is checked on submit;
    * "2" hides the editor and skips the amount check. The indicator click toggles between the two.
    */
   private String ptype = "1";
   private String pmoney = "";
   /**
    * Human-readable deadline shown in acceptpay_create_paytime; only pendMSecondsStr is sent to
    * the server, so the two must be updated together, as the popup's OK button does.
    */
   private String pend = IFLTimeUtil.getDateTimeStr9();
   /**
    * Deadline as epoch milliseconds in a string, starting at the moment the screen is built, so
    * the deadline check passes unless a time is never parsed. It also seeds the picker each time
    * the popup opens.
    */
   private String pendMSecondsStr = "" + new Date().getTime();
   private String projectname = "";
   /**
    * Stays empty until an upload succeeds; it is then sent as the image URL of the entry and
    * loaded back into the preview.
    */
   private String imgurl = "";
   private String remark = "";
   /**
    * Six payer-prompt values default to "0" and are overwritten on submit from the application's
    * settings list by item id.
    */
   private String goods = "0";
   private String address = "0";
   private String phone = "0";
   private String uname = "0";
   private String gender = "0";
   private String mark = "0";

   /**
    * Kept in a field because Picasso holds targets only weakly; without this strong reference the
    * download callback could be collected before it fires.
    */
   private Target mUploadTarget;

   public static final int REQUEST_CODE = 1310;

   /**
    * Created on the main thread, so handleMessage runs there even though the network listeners
    * post from their callbacks. Codes: 0 create ok, 1 create failed with "msg", 2 upload ok, 3
    * upload failed with "msg".
    */
   Handler mHandler = new Handler() {
      public void handleMessage(Message msg) {
         switch (msg.what) {
            case 0:
               crpaycoSuccess();
               break;
            case 1:
               String msgpayco = msg.getData().getString("msg");
               AcceptPayCreateActivity.this.crpaycoFailed(msgpayco);
               break;
            case 2:
               uploadSuccess();
               break;
            case 3:
               String msgupload = msg.getData().getString("msg");
               uploadFailed(msgupload);
               break;

         }
      }
   };


   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_acceptpay_create);

      // getStringExtra returns null when the caller did not supply "mshopid", replacing the ""
      // default.
      mshopid = getIntent().getStringExtra("mshopid");
      initNaviBar();
      initView();
   }


   @Override
   protected void onDestroy() {
      super.onDestroy();
   }

   @Override
   protected void onPause() {
      super.onPause();
   }

   @Override
   protected void onResume() {
      super.onResume();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                          int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Request code 1 is the one used by showFetchPicActionSheet when asking for camera and
      // storage access. Only the first result, the camera permission, is checked before opening
      // the camera.
      if (requestCode == 1) {
         if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //允许
            WoApplication application = (WoApplication) getApplication();

            getPhotosFromCarmera(application);
         } else {
            Tools.toast(this, "获取摄像头权限失败");
         }
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // The three request codes are ordinals of LOCAL_PHOTO_REQUEST, so each branch matches the
      // startActivityForResult call that used the same enum constant.
      if (requestCode == LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_TAKEPHOTO
              .ordinal()) { // 照相
         // A cancelled capture is treated as a possible permission problem and shows a settings
         // hint, not a plain toast as for the other two requests.
         if (resultCode == RESULT_CANCELED) {
            final PermissionDialog dialog = new PermissionDialog(this);
            dialog.setTitle("权限设置");
            dialog.setMessage("请确保您的拍照权限是允许状态，您可以通过设置 -> 权限管理去设置");
            dialog.setRightBtn("确定", new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                  dialog.dismiss();
               }
            });
            dialog.show();
         } else {
            // The camera wrote to outputImageFile through EXTRA_OUTPUT, so the result intent is
            // passed along but the photo itself is found through that field.
            finishGetPhotoFromCarmar(data);
         }
      } else if (requestCode == LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_GALLERY
              .ordinal()) {
         if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, "取消图库选择照片成功", Toast.LENGTH_SHORT).show();
         } else {
            // A gallery or crop result without an intent is ignored silently.
            if (data != null) {
               finishGetPhotoFromLibrary(data);
            }
         }
      } else if (requestCode == LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_CUT
              .ordinal()) {
         if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplication(), "取消裁切图片", Toast.LENGTH_SHORT).show();
         } else {
            if (data != null) {
               finishGetPictureFromCrop(data);
            }
         }
      }
      super.onActivityResult(requestCode, resultCode, data);
   }


   @Override
   public void onClick(View view) {
      int id_view = view.getId();
      // Only the back button is registered with this listener.
      if (id_view == R.id.btn_back) {
         finish();
      }
   }


   private void finishGetPhotoFromCarmar(Intent data) {// 照相
      WoApplication app = (WoApplication) getApplication();
      // outputImageFile is set only in getPhotosFromCarmera; if the activity was recreated since,
      // the field is null and the capture is dropped.
      if (app == null || outputImageFile == null) {
         return;
      }
      Uri imageUri;
      // Below API 24 a file URI is passed to the crop app; from 24 on a FileProvider content URI
      // is used, with the same authority as in getPhotosFromCarmera, so the crop app gets a URI it
      // can open.
      if (Build.VERSION.SDK_INT < 24) {
         imageUri = Uri.fromFile(outputImageFile);
      } else {
         imageUri = FileProvider.getUriForFile(this,
                 "com.mblmobileproject.devuser.maibaole.mblpostproject.fileprovider", outputImageFile);
      }

      gotoCutPicture(imageUri, true);
   }

   private void finishGetPhotoFromLibrary(Intent data) {// 图库
      Uri srcImageUri = data.getData();
      if (srcImageUri == null) {
         return;
      }
      gotoCutPicture(srcImageUri, false);
   }

   /**
    * Asks the system crop activity for a 300 by 240 image and, through return-data, for the
    * cropped bitmap itself in the result's "data" extra, which finishGetPictureFromCrop reads. The
    * read and write grants let the crop app open content URIs from this app.
    */
   private void gotoCutPicture(Uri imageUri, boolean fromCarmar) {
      final Intent i = new Intent("com.android.camera.action.CROP");
      i.setDataAndType(imageUri, "image/*");
      i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      i.putExtra("crop", "true");
      i.putExtra("outputX", 300);
      i.putExtra("outputY", 240);
      i.putExtra("return-data", true);
      startActivityForResult(i, LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_CUT
              .ordinal());// 截取完返回到CROP
   }


   private void finishGetPictureFromCrop(Intent data) {// ----PHOTO_REQUEST_CUT回调
      // Two ways to get the picture: the bitmap returned inline by the crop activity, or, when it
      // is absent, a file on disk that is compressed and shown.
      Bitmap bitmap = data.getParcelableExtra("data");
      if (bitmap != null) {
         final byte[] bytes = ImageTools.bitmapToBytes(bitmap);
         WoApplication application = (WoApplication) getApplication();
         // Saves the cropped bytes under the current generated picture name; the callback shows a
         // storage-permission hint.
         application
                 .getShareFileOperator()
                 .savePortraits(
                         bytes,
                         application.getPicNameLocalFetch(),
                         new ClubarFileOperator.ClubarFileOperatorCallBack() {

                            @Override
                            public void operatorCallback() {
                               final PermissionDialog dialog = new PermissionDialog(
                                       AcceptPayCreateActivity.this);
                               dialog.setTitle("权限设置");
                               dialog.setMessage("请确保您的读取储存卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
                               dialog.setRightBtn("确定",
                                       new View.OnClickListener() {

                                          @Override
                                          public void onClick(View v) {
                                             dialog.dismiss();
                                          }
                                       });
                               dialog.show();
                            }
                         });

         //请求上传图片
         requestUploadImageOss(bitmap, null);

         // Hides the upload placeholder and shows the crop right away, before the upload result
         // arrives.
         acceptpay_create_upload_pending_ll.setVisibility(View.GONE);

         acceptpay_create_upload_iv.setVisibility(View.VISIBLE);
         acceptpay_create_upload_iv.setImageBitmap(bitmap);
      } else {
         // Without an inline bitmap, the cropped file path is taken from mCutUri, or failing that
         // from the portraits path plus the current picture name, the same rule
         // requestUploadImageOss applies.
         String photopath = mCutUri != null ? mCutUri.getPath() : null;
         if (TextUtils.isEmpty(photopath)) {
            photopath = ((WoApplication) getApplication()).getShareFileOperator().getPortraitsPath() + ((WoApplication) getApplication()).getPicNameLocalFetch();
         }
         Bitmap bitmapfour = null;
         try {
            bitmapfour = PhotoCommonUtil.compressImage(this, photopath);

            acceptpay_create_upload_pending_ll.setVisibility(View.GONE);

            acceptpay_create_upload_iv.setVisibility(View.VISIBLE);
            acceptpay_create_upload_iv.setImageBitmap(bitmapfour);

         } catch (FileNotFoundException e) {
            e.printStackTrace();
         }
         requestUploadImageOss(null, photopath);
      }
   }


   private void initNaviBar() {
      naviBack = (ImageView) findViewById(R.id.btn_back);
      naviBack.setOnClickListener(this);

      naviTitle = (TextView) findViewById(R.id.title);
      // Equal 66dp padding on both sides of the title.
      naviTitle.setPadding(Config.dip2px(66F), 0, Config.dip2px(66F), 0);
      naviTitle.setText("创建收款单");

      naviRight = (TextView) findViewById(R.id.btn_right);
      naviRight.setVisibility(View.GONE);
   }


   private void initView() {
      acceptpay_create_money = (TextView) findViewById(R.id.acceptpay_create_money);
      acceptpay_create_money_et = (EditText) findViewById(R.id.acceptpay_create_money_et);

      // Keeps pmoney in step with the editor; the submit handler reads the editor again anyway, so
      // the value sent is the final text.
      acceptpay_create_money_et.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            pmoney = s.toString();
         }

         @Override
         public void afterTextChanged(Editable s) {
            pmoney = s.toString();
         }
      });

      acceptpay_create_money_indi = (TextView) findViewById(R.id.acceptpay_create_money_indi);
      acceptpay_create_money_indi.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

            // Switching to "2" hides the amount editor and closes the keyboard; switching back to
            // "1" shows the editor again without clearing it.
            if (ptype.equals("2")) {
               ptype = "1";

               acceptpay_create_money.setVisibility(View.GONE);
               acceptpay_create_money_et.setVisibility(View.VISIBLE);

            } else {
               ptype = "2";

               acceptpay_create_money.setVisibility(View.VISIBLE);
               acceptpay_create_money_et.setVisibility(View.GONE);

               Tools.hidenKeyBoard(AcceptPayCreateActivity.this, acceptpay_create_money_et);

            }

         }
      });

      acceptpay_create_project_et = (EditText) findViewById(R.id.acceptpay_create_project_et);
      // projectname mirrors the editor and is read again on submit before validation.
      acceptpay_create_project_et.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            projectname = s.toString();
         }

         @Override
         public void afterTextChanged(Editable s) {
            projectname = s.toString();
         }
      });


      acceptpay_create_upload_pending_ll = (LinearLayout) findViewById(R.id.acceptpay_create_upload_pending_ll);
      // Both the empty placeholder and the preview image open the same source picker, so a picture
      // can be replaced after upload.
      acceptpay_create_upload_pending_ll.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            showFetchPicActionSheet();
         }
      });
      acceptpay_create_upload_iv = (ImageView) findViewById(R.id.acceptpay_create_upload_iv);
      acceptpay_create_upload_iv.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            showFetchPicActionSheet();

         }
      });

      acceptpay_create_upload_et = (EditText) findViewById(R.id.acceptpay_create_upload_et);
      // The remark is updated only after each edit completes; it is optional and never validated.
      acceptpay_create_upload_et.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {

         }

         @Override
         public void afterTextChanged(Editable s) {
            remark = s.toString();
         }
      });

      acceptpay_create_payinfo_ll = (LinearLayout) findViewById(R.id.acceptpay_create_payinfo_ll);
      acceptpay_create_payinfo_ll.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Opens the payer-prompt settings screen; its choices are read on submit from
            // WoApplication.acceptPaySetItemEntityList.
            Intent intent = new Intent(AcceptPayCreateActivity.this, AcceptCreateSiwitchSettingActivity.class);
            startActivity(intent);
         }
      });

      //活动结束时间
      acceptpay_create_paytime_ll = (LinearLayout) findViewById(R.id.acceptpay_create_paytime_ll);
      acceptpay_create_paytime_ll.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            showTimeWindow();
         }
      });

      acceptpay_create_paytime = (TextView) findViewById(R.id.acceptpay_create_paytime);
      acceptpay_create_paytime.setText(pend);


      acceptpay_create_bottom_btn = (TextView) findViewById(R.id.acceptpay_create_bottom_btn);
      acceptpay_create_bottom_btn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

            // Checks run in order (amount only when ptype is "1", then deadline, then project
            // name) and the first failure shows a toast and stops the submit.
            if (ptype.equals("1")) {
               Config.Log(tag, " ****** pmoney = " + pmoney);
               pmoney = acceptpay_create_money_et.getText().toString();
               if (pmoney.equals("")) {
                  //没有输入收款金额
                  Toast.makeText(AcceptPayCreateActivity.this, "请设置收款金额", Toast.LENGTH_SHORT).show();
                  return;
               }
            }

            if (pendMSecondsStr.equals("")) {
               Toast.makeText(AcceptPayCreateActivity.this, "请设置收款截止时间", Toast.LENGTH_SHORT).show();
               return;
            }

            Config.Log(tag, " ****** projectname = " + projectname);
            projectname = acceptpay_create_project_et.getText().toString();
            if (projectname.equals("")) {
               Toast.makeText(AcceptPayCreateActivity.this, "请设置项目名", Toast.LENGTH_SHORT).show();
               return;
            }


            List<AcitslistResponse.AcitslistItem> acceptPaySetItemEntityList = WoApplication.getWoApplication().acceptPaySetItemEntityList;
            // An empty or missing settings list resets all six prompt fields to "0".
            if (acceptPaySetItemEntityList == null || acceptPaySetItemEntityList.size() == 0) {
               //没有设置付款提示备注
               goods = "0";
               address = "0";
               phone = "0";
               uname = "0";
               gender = "0";
               mark = "0";
            } else {
               // Items are matched by id "1" to "6" onto uname, phone, goods, gender, address and
               // mark. Unmatched ids are ignored, and a field whose id is absent keeps its
               // previous value, "0" or whatever an earlier submit set. If an id occurs twice, the
               // last item wins.
               for (AcitslistResponse.AcitslistItem acceptPaySetItemEntity : acceptPaySetItemEntityList) {
                  if (acceptPaySetItemEntity.getId().equals("1")) {
                     uname = acceptPaySetItemEntity.getValue();
                  }
                  if (acceptPaySetItemEntity.getId().equals("2")) {
                     phone = acceptPaySetItemEntity.getValue();
                  }
                  if (acceptPaySetItemEntity.getId().equals("3")) {
                     goods = acceptPaySetItemEntity.getValue();
                  }
                  if (acceptPaySetItemEntity.getId().equals("4")) {
                     gender = acceptPaySetItemEntity.getValue();
                  }
                  if (acceptPaySetItemEntity.getId().equals("5")) {
                     address = acceptPaySetItemEntity.getValue();
                  }
                  if (acceptPaySetItemEntity.getId().equals("6")) {
                     mark = acceptPaySetItemEntity.getValue();
                  }
               }
            }

            crpayco();

         }
      });
      acceptpay_create_cover = findViewById(R.id.acceptpay_create_cover);
   }

   //时间选择窗口
   private void showTimeWindow() {
      // The cover view is shown behind the popup while it is open and hidden again by the dismiss
      // listener set below.
      acceptpay_create_cover.setVisibility(View.VISIBLE);

      // The popup and its picker are built only once; later calls reuse them and only reset the
      // displayed time.
      if (mTimePopup == null) {
         LayoutInflater inflater = (LayoutInflater) WoApplication.instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         View view = inflater.inflate(R.layout.order_filter_time_pop_layout,
                 null);
         mTimePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                 LayoutParams.WRAP_CONTENT);
         mDpicker = (DateTimePicker) view.findViewById(R.id.timepicker_layout);
         mDpicker.initTime(0, new Date());
         TextView cancelBtn = (TextView) view.findViewById(R.id.tv_cancel);
         TextView okBtn = (TextView) view.findViewById(R.id.tv_ok);
         cancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
               mTimePopup.dismiss();
            }
         });
         okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               Config.Log(" AcceptPayCreateActivity",
                       "private void showTimeWindow(), mDpicker.getSlashTime() = " + mDpicker.getSlashTime());

               // Both deadline forms come from the picker on OK: the slash-formatted text for
               // display and the parsed full time as epoch milliseconds for the request. Cancel
               // leaves both unchanged.
               pend = mDpicker.getSlashTime();

               Date date = IFLTimeUtil.getDateByFullDashStr(mDpicker.getTime());

               acceptpay_create_paytime.setText(pend);

               pendMSecondsStr = date.getTime() + "";

               mTimePopup.dismiss();
            }
         });
      }

      // 显示默认时间
      mDpicker.setTimeDate(IFLTimeUtil.getDateByMillSecondsStr(pendMSecondsStr));
      mTimePopup.setOutsideTouchable(false);
      mTimePopup.setFocusable(true);
      mTimePopup.showAtLocation(acceptpay_create_cover, Gravity.BOTTOM, 0, 0);

      // Re-registered on every open, replacing the previous listener; it restores the cover
      // however the popup closes.
      mTimePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
         @Override
         public void onDismiss() {
            acceptpay_create_cover.setVisibility(View.GONE);
         }
      });
   }


   /**
    * Sends the form as it stands when called: imgurl is empty unless an upload has already
    * succeeded, and pend carries the millisecond string, not the displayed text.
    */
   private void crpayco() {
      final CrpaycoRequest request = new CrpaycoRequest(WoApplication.getContext());
      request.setMshopid(mshopid);

      request.setPtype(ptype);
      request.setPmoney(pmoney);
      request.setPend(pendMSecondsStr);
      request.setProjectname(projectname);

      request.setImgurl(imgurl);
      request.setRemark(remark);

      request.setGoods(goods);
      request.setAddress(address);
      request.setPhone(phone);
      request.setUname(uname);
      request.setGender(gender);
      request.setMark(mark);

      RequestManager.getInstance().doRequest(WoApplication.getContext(), request,
              new ResponseListener<CrpaycoResponse>() {
                 @Override
                 public void onResponse(CrpaycoResponse response) {

                    if (response != null) {
                       String retstring = response.getRet();
                       // Only a ret of exactly "0" counts as success; a null or other ret sends
                       // code 1 with the server text, or a generic data-error message when that
                       // text is null or empty.
                       if (retstring == null || !retstring.equals("0")) {
                          String msg = response.getTxt();
                          if (msg == null || msg.equals("")) {
                             msg = "数据异常";
                          }

                          Message mmsg = new Message();
                          mmsg.what = 1;
                          Bundle bdata = new Bundle();
                          bdata.putString("msg", msg);
                          mmsg.setData(bdata);
                          mHandler.sendMessage(mmsg);
                       } else {
                          Message mmsg = new Message();
                          mmsg.what = 0;
                          mHandler.sendMessage(mmsg);
                       }
                    } else {
                       Message mmsg = new Message();
                       mmsg.what = 1;
                       Bundle bdata = new Bundle();
                       bdata.putString("msg", "请求出错");
                       mmsg.setData(bdata);
                       mHandler.sendMessage(mmsg);
                    }

                 }
              });
   }


   private void requestUploadImageOss(final Bitmap mtempbitmap, String photopath) {
      // A null or empty path falls back to the portraits path plus the current picture name, which
      // is where a cropped bitmap was saved.
      if (TextUtils.isEmpty(photopath)) {
         photopath = ((WoApplication) getApplication()).getShareFileOperator().getPortraitsPath() + ((WoApplication) getApplication()).getPicNameLocalFetch();
      }
      Bitmap bitmapfour = null;
      try {
         bitmapfour = PhotoCommonUtil.compressImage(this, photopath);
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      }
      // If compression fails or throws FileNotFoundException, no request is sent.
      if (bitmapfour == null) {
         uploadFailed("上传图片异常");
         return;
      }
      // The compressed bitmap is encoded into a string by Tools.bitmaptoString and sent in the
      // image-source field, with the generated picture name as the image name.
      String photostring = "";
      if (bitmapfour != null) {
         photostring = Tools.bitmaptoString(bitmapfour);
      }


      final UploadimageossRequest request = new UploadimageossRequest(this);
      request.setImgname(((WoApplication) getApplication()).getPicNameLocalFetch());
      request.setImgsrc(photostring);

      RequestManager.getInstance().doRequest(this, request, new ResponseListener<UploadimageossResponse>() {
         @Override
         public void onResponse(UploadimageossResponse response) {

            if (response != null) {
               String retstring = response.getRet();
               if ("0".equals(retstring)) {
                  // imgurl is set before message 2 is posted, so uploadSuccess and any later
                  // crpayco see the new URL.
                  imgurl = response.getImgurl();
                  Message mmsg = new Message();
                  mmsg.what = 2;
                  mHandler.sendMessage(mmsg);

               } else {
                  String msg = response.getTxt();
                  if (msg == null || msg.equals("")) {
                     msg = "上传图片异常";
                  }

                  Message mmsg = new Message();
                  mmsg.what = 3;
                  Bundle bdata = new Bundle();
                  bdata.putString("msg", msg);
                  mmsg.setData(bdata);
                  mHandler.sendMessage(mmsg);
               }
            } else {
               Message mmsg = new Message();
               mmsg.what = 3;
               Bundle bdata = new Bundle();
               bdata.putString("msg", "上传图片请求出错");
               mmsg.setData(bdata);
               mHandler.sendMessage(mmsg);
            }

         }
      });
   }

   /**
    * Tells the caller through the "refresh" extra set to "1" and RESULT_OK that a new entry
    * exists, then closes the screen.
    */
   private void crpaycoSuccess() {
      Intent intent = new Intent();
      intent.putExtra("refresh", "1");
      setResult(RESULT_OK, intent);
      finish();
   }

   private void crpaycoFailed(String msg) {

      Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
   }

   private void uploadSuccess() {
      // Reloads the uploaded image from its returned URL into the preview; a failed load leaves
      // the locally shown crop in place.
      Picasso.with(WoApplication.getContext()).load(imgurl).into(mUploadTarget = new Target() {
         @Override
         public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Set it in the ImageView

            acceptpay_create_upload_pending_ll.setVisibility(View.GONE);

            acceptpay_create_upload_iv.setVisibility(View.VISIBLE);
            acceptpay_create_upload_iv.setImageBitmap(bitmap);
         }

         @Override
         public void onBitmapFailed(Drawable drawable) {

         }

         @Override
         public void onPrepareLoad(Drawable drawable) {

         }
      });

   }

   private void uploadFailed(String msg) {
      Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
   }

   public void showFetchPicActionSheet() {
      final PublicDialog dialog = new PublicDialog(this);
      dialog.setMessage("请选择:");
      dialog.VisibileLine();
      dialog.VisibileLine_center();
      // The right button opens the gallery and the left the camera; the dialog is dismissed before
      // either starts.
      dialog.setRightBtn("相册", new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            dialog.dismiss();
            getPhotosFromLibrary((WoApplication) getApplication());
         }
      });
      dialog.setLeftBtn("照相机", new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            dialog.dismiss();
            // From API 23 both camera and external-storage write access must be granted. If either
            // is missing, both are requested with code 1, and onRequestPermissionsResult opens the
            // camera once the camera permission is granted.
            if (Build.VERSION.SDK_INT >= 23) {
               int checkCallPhonePermission = checkSelfPermission(Manifest.permission.CAMERA);
               int checkCallPhonePermission1 = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
               if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED
                       || checkCallPhonePermission1 != PackageManager.PERMISSION_GRANTED) {
                  requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                  return;
               } else {
                  getPhotosFromCarmera((WoApplication) getApplication());
               }
            } else {
               getPhotosFromCarmera((WoApplication) getApplication());
            }
         }
      });
      dialog.show();
   }

   public void getPhotosFromLibrary(WoApplication app) {
      // A new file name is generated and stored on the application object with the source type;
      // the crop, save and upload steps later read it back through getPicNameLocalFetch.
      String fileName = getPhotoFileName();
      app.setPicNameLocalFetch(fileName);
      app.setPicLocalFetchType(LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_GALLERY);
      File filePath = Environment.getExternalStorageDirectory();
      Uri imageUri;
      if (filePath == null || !filePath.exists() || !filePath.canWrite()) {
         imageUri = Media.INTERNAL_CONTENT_URI;
      } else {
         imageUri = Media.EXTERNAL_CONTENT_URI;
      }
      // The picker is limited to JPEG images and its result comes back under the gallery request
      // code.
      Intent intent = new Intent(Intent.ACTION_PICK, null);
      intent.setType("image/jpeg");
      startActivityForResult(intent,
              LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_GALLERY.ordinal());
   }

   public void getPhotosFromCarmera(WoApplication app) {
      String fileName = getPhotoFileName();
      app.setPicNameLocalFetch(fileName);
      app.setPicLocalFetchType(LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_TAKEPHOTO);

      String tempPicUrl = Environment.getExternalStorageState();

      // The camera is started only when external storage is mounted; otherwise a
      // storage-permission hint is shown.
      if (tempPicUrl.equals(Environment.MEDIA_MOUNTED)) {
         try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The photo is written to the root of external storage under the generated name;
            // finishGetPhotoFromCarmar later reads the same file through this field.
            outputImageFile = new File(Environment.getExternalStorageDirectory(), app.getPicNameLocalFetch());
            if (Build.VERSION.SDK_INT < 24) {
               Uri imageUri = Uri.fromFile(outputImageFile);
               Config.Log(tag, "7.0之前的系统,拍照的照片: imageUri路径imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), app.getPicNameLocalFetch())); " + imageUri);
               intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); //将拍取的照片保存到指定URI
            } else {
               //7.0之后的系统
               Uri contentUri = FileProvider.getUriForFile(this,
                       "com.mblmobileproject.devuser.maibaole.mblpostproject.fileprovider", outputImageFile);
               intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
               // From API 24 the camera app gets a content URI with a read grant instead of a file
               // URI.
               intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
               Config.Log(tag, "*********android7.0 动态权限添加");
            }
            startActivityForResult(intent, LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_TAKEPHOTO
                    .ordinal());
         } catch (Exception e) {
            final PermissionDialog dialog = new PermissionDialog(this);
            dialog.setTitle("权限设置");
            dialog.setMessage("请确保您的读取存储卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
            dialog.setRightBtn("确定", new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                  dialog.dismiss();
               }
            });
            dialog.show();
            e.printStackTrace();
         }
      } else {
         final PermissionDialog dialog = new PermissionDialog(this);
         dialog.setTitle("权限设置");
         dialog.setMessage("请确保您的读取存储卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
         dialog.setRightBtn("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
         });
         dialog.show();
      }
   }

   private String getPhotoFileName() {
      Date date = new java.sql.Date(System.currentTimeMillis());
      String timemillis = Calendar.getInstance().getTimeInMillis() + "";
      // The name is "p", then the random number, then the current epoch milliseconds, then ".jpg";
      // for example random 14999 at millis 1000 gives "p149991000.jpg".
      return "p" + getRandomNum() + timemillis + ".jpg";
   }

   private String getRandomNum() {
      Random rand = new Random();
      // nextInt(100000) gives 0 to 99999; taking it modulo 90001 and adding 10000 keeps the result
      // between 10000 and 100000, e.g. 95000 gives 4999 + 10000 = 14999.
      int num = rand.nextInt(100000) % (100000 - 10000 + 1) + 10000;
      return "" + num;
   }
}
