/*
 * Drives an expert-help chat screen: it inflates the layout, polls for new messages every three
 * seconds, and sends text, voice and photo messages through a ChatPresenter. A java.util.Timer
 * posts what=0 messages to uiHandler, which calls loadChatHistory with lastMsgId, and the ChatView
 * methods implemented here update the adapter, the input box and that poll cursor. Most sends
 * first pass through nested runtime permission requests, and CommonUtils.isImeiRestricted() picks
 * which chain is used. Camera and gallery results arrive in onActivityResult and are rewritten as
 * a scaled PNG at photoPath inside a location callback, shown in the list, uploaded with the
 * WGS-84 location, and then announced as an image message carrying the upload id.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.ExpertActivity;
import com.belnolio.activity.ScoreActivity;
import com.belnolio.activity.VoiceWindow;
import com.belnolio.adapter.ChatMessageAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionCallback;
import com.belnolio.common.PermissionHelper.RequestCallback;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.BitmapUtil;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.IoUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.ChatMsg;
import com.belnolio.obj.pic.PicInfoCallBack;

import app.callback.ChatView;
import app.presenter.ChatPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import com.belnolio.R;

/**
 * The context is cast to BaseActivity for permission checks and to ExpertActivity for
 * startActivityForResult, setResult and finish, so the panel works only when it is built with an
 * ExpertActivity.
 */
public class ExpertChatPanel extends BaseMessageView implements ChatView {
   private View rootView;
   private ChatMessageAdapter chatAdapter;
   private ListView messageList;
   private EditText messageInput;
   private ImageView photoButton;
   private ImageView voiceButton;
   private TextView sendButton;
   /**
    * Target file of the current photo. takePhoto sets it before the camera opens and the gallery
    * branch of onActivityResult sets it too. compressAndSavePhoto reads the field again when its
    * callback runs, so whichever value was set last receives the output.
    */
   private String photoPath;
   /**
    * Path taken from the "voice" extra of the voice activity's result; it is sent as the message
    * body.
    */
   private String voicePath;
   /**
    * Together with taskCode it identifies the conversation in every poll and every send; both stay
    * null until their setters run.
    */
   private String expertNumber;
   private String taskCode;
   /**
    * Starts empty, so the first poll passes "" and later polls pass whatever id setLastMsgId last
    * stored.
    */
   private String lastMsgId = "";
   private ChatPresenter chatSender;
   /**
    * Command passed on every poll; all sends use the literal "wlbclientsendmsg" instead.
    */
   String chatMsgCommand = "wlbgetchatmsg";
   /**
    * Read once from EncryptedPreferences in the constructor, so a later change to the stored phone
    * number is not seen by this panel.
    */
   String userCode;
   /**
    * Created once per panel. After openScoreScreen cancels it, java.util.Timer rejects further
    * schedule calls, so polling cannot restart on the same instance.
    */
   Timer pollTimer;
   LocationClient locationClient;
   /**
    * Last accepted location in WGS-84 degrees, together with address. requestLocation resets all
    * three to 0.0, 0.0 and "" when it starts, and they are reset again whenever a fix is rejected.
    */
   double longitude;
   double latitude;
   String address;
   private View.OnClickListener clickListener;
   private Handler uiHandler;

   public ExpertChatPanel(Context context) {
      super(context);
      this.userCode = EncryptedPreferences.getInstance(this.context).getString(CommonUtils.phoneNumberKey);
      this.pollTimer = new Timer();
      this.longitude = 0.0D;
      this.latitude = 0.0D;
      this.address = "";
      new EncryptedPreferences(this.context);
      // One listener serves four views and branches on the clicked view's id. The numeric ids
      // match the ones initViews looks up for the send, photo and voice views.
      this.clickListener = new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            int id = view.getId();
            // Send button. The text is read once into a final local here, so edits made while
            // permission dialogs are open do not change what is sent.
            if (2131232562 == id) {
               final String content = ExpertChatPanel.this.messageInput.getText().toString();
               // Empty input shows an alert and sends nothing. Whitespace-only text is not empty
               // for TextUtils.isEmpty, so it is sent.
               if (TextUtils.isEmpty(content)) {
                  ExpertChatPanel.this.showAlert("发送内容不能为空");
                  return;
               }

               // When restricted, READ_PHONE_STATE is skipped and the chain is CAMERA, then
               // READ_EXTERNAL_STORAGE. Each request runs only after the previous one is granted,
               // and every onDenied is empty, so a denial anywhere ends the send with no message.
               if (CommonUtils.isImeiRestricted()) {
                  ((BaseActivity)ExpertChatPanel.this.context).checkAndLoad("android.permission.CAMERA", new RequestCallback() {
                     @Override
                     public void onGranted() {
                        ((BaseActivity)ExpertChatPanel.this.context).checkAndLoad("android.permission.READ_EXTERNAL_STORAGE", new RequestCallback() {
                           @Override
                           public void onGranted() {
                              ChatPresenter sender = ExpertChatPanel.this.chatSender;
                              String user = ExpertChatPanel.this.userCode;
                              String task = ExpertChatPanel.this.taskCode;
                              String expert = ExpertChatPanel.this.expertNumber;
                              String text = content;
                              String deviceId = (new CommonUtils()).getUniqueDeviceId(ExpertChatPanel.this.context);
                              // Text messages pass the device id in the sixth slot and "0" as the
                              // last argument. uploadImage fills the same slots with the upload id
                              // and "1".
                              sender.sendChatMessage("wlbclientsendmsg", user, task, expert, text, deviceId, "0");
                           }

                           @Override
                           public void onDenied(List<String> denied) {
                           }
                        });
                     }

                     @Override
                     public void onDenied(List<String> denied) {
                     }
                  });
                  // Without this return the unrestricted chain below would also run and could send
                  // the same text a second time.
                  return;
               }

               ((BaseActivity)ExpertChatPanel.this.context).checkAndLoad("android.permission.READ_PHONE_STATE", new RequestCallback() {
                  @Override
                  public void onGranted() {
                     ((BaseActivity)ExpertChatPanel.this.context).checkAndLoad("android.permission.CAMERA", new RequestCallback() {
                        @Override
                        public void onGranted() {
                           ((BaseActivity)ExpertChatPanel.this.context).checkAndLoad("android.permission.READ_EXTERNAL_STORAGE", new RequestCallback() {
                              @Override
                              public void onGranted() {
                                 ChatPresenter sender = ExpertChatPanel.this.chatSender;
                                 String user = ExpertChatPanel.this.userCode;
                                 String task = ExpertChatPanel.this.taskCode;
                                 String expert = ExpertChatPanel.this.expertNumber;
                                 String text = content;
                                 String deviceId = (new CommonUtils()).getUniqueDeviceId(ExpertChatPanel.this.context);
                                 sender.sendChatMessage("wlbclientsendmsg", user, task, expert, text, deviceId, "0");
                              }

                              @Override
                              public void onDenied(List<String> denied) {
                              }
                           });
                        }

                        @Override
                        public void onDenied(List<String> denied) {
                        }
                     });
                  }

                  @Override
                  public void onDenied(List<String> denied) {
                  }
               });
            } else if (2131231481 == id) {
               if (CommonUtils.isImeiRestricted()) {
                  ((BaseActivity)ExpertChatPanel.this.context).checkAndLoad("android.permission.CAMERA", new RequestCallback() {
                     @Override
                     public void onGranted() {
                        ((BaseActivity)ExpertChatPanel.this.context).checkAndLoad("android.permission.READ_EXTERNAL_STORAGE", new RequestCallback() {
                           @Override
                           public void onGranted() {
                              // The menu's onError callback starts the camera through takePhoto,
                              // and onRejected opens the gallery picker with request code 2018;
                              // onAllowed does nothing.
                              DialogUtils.showBottomMenuDialog(ExpertChatPanel.this.context, new PermissionCallback() {
                                 @Override
                                 public void onError() {
                                    ExpertChatPanel.this.takePhoto();
                                 }

                                 @Override
                                 public void onAllowed() {
                                 }

                                 @Override
                                 public void onRejected() {
                                    // The picked image comes back in the 2018 branch of
                                    // onActivityResult, which looks up its file path through the
                                    // content resolver.
                                    Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    ((ExpertActivity)ExpertChatPanel.this.context).startActivityForResult(pickIntent, 2018);
                                 }
                              });
                           }

                           @Override
                           public void onDenied(List<String> denied) {
                           }
                        });
                     }

                     @Override
                     public void onDenied(List<String> denied) {
                     }
                  });
                  // Stops here so the unrestricted chain below does not open the menu a second
                  // time.
                  return;
               }

               ((BaseActivity)ExpertChatPanel.this.context).checkAndLoad("android.permission.READ_PHONE_STATE", new RequestCallback() {
                  @Override
                  public void onGranted() {
                     ((BaseActivity)ExpertChatPanel.this.context).checkAndLoad("android.permission.CAMERA", new RequestCallback() {
                        @Override
                        public void onGranted() {
                           ((BaseActivity)ExpertChatPanel.this.context).checkAndLoad("android.permission.READ_EXTERNAL_STORAGE", new RequestCallback() {
                              @Override
                              public void onGranted() {
                                 DialogUtils.showBottomMenuDialog(ExpertChatPanel.this.context, new PermissionCallback() {
                                    @Override
                                    public void onError() {
                                       ExpertChatPanel.this.takePhoto();
                                    }

                                    @Override
                                    public void onAllowed() {
                                    }

                                    @Override
                                    public void onRejected() {
                                       Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                       ((ExpertActivity)ExpertChatPanel.this.context).startActivityForResult(pickIntent, 2018);
                                    }
                                 });
                              }

                              @Override
                              public void onDenied(List<String> denied) {
                              }
                           });
                        }

                        @Override
                        public void onDenied(List<String> denied) {
                        }
                     });
                  }

                  @Override
                  public void onDenied(List<String> denied) {
                  }
               });
            } else if (2131233321 == id) {
               // Voice button. Nothing is checked here; the result from VoiceWindow comes back
               // under request code 11 and is handled in onActivityResult.
               Intent voiceIntent = new Intent();
               voiceIntent.setClass(ExpertChatPanel.this.context, VoiceWindow.class);
               ((ExpertActivity)ExpertChatPanel.this.context).startActivityForResult(voiceIntent, 11);
            } else if (R.id.title_back == id) {
               // The back button in the title bar asks for confirmation before leaving.
               ExpertChatPanel.this.confirmExit();
            }

         }
      };
      // The no-argument Handler binds to the looper of the thread running the constructor. When
      // the panel is built on the main thread, ticks from the Timer's own thread therefore reach
      // loadChatHistory on the main thread.
      this.uiHandler = new Handler() {
         @Override
         public void handleMessage(Message message) {
            // Only what == 0 is handled, which is the value the timer task sends. Each tick passes
            // the current lastMsgId, so the cursor moves only when setLastMsgId is called between
            // ticks.
            if (message.what == 0) {
               ExpertChatPanel.this.chatSender.loadChatHistory(ExpertChatPanel.this.chatMsgCommand, ExpertChatPanel.this.userCode, ExpertChatPanel.this.taskCode, ExpertChatPanel.this.expertNumber, ExpertChatPanel.this.lastMsgId);
            }

         }
      };
   }

   public void setExpertNumber(String expertNumber) {
      this.expertNumber = expertNumber;
   }

   public void setTaskCode(String taskCode) {
      this.taskCode = taskCode;
   }

   /**
    * This only records msgId as lastMsgId. The next poll passes it to
    * loadChatHistory.
    */
   @Override
   public void setLastMsgId(String msgId) {
      this.lastMsgId = msgId;
   }

   private void initViews() {
      // Needs rootView, which createView assigns just before calling this method.
      ViewFinder.findView(this.rootView, R.id.title_back).setOnClickListener(this.clickListener);
      ((TextView)ViewFinder.findView(this.rootView, R.id.title_text)).setText("专家在线");
      this.messageList = (ListView)ViewFinder.findView(this.rootView, 2131231800);
      // The adapter starts empty and is filled only through showMessages and addMessage.
      this.chatAdapter = new ChatMessageAdapter(this.context);
      this.messageList.setAdapter(this.chatAdapter);
      this.sendButton = (TextView)ViewFinder.findView(this.rootView, 2131232562);
      this.messageInput = (EditText)ViewFinder.findView(this.rootView, 2131231202);
      this.photoButton = (ImageView)ViewFinder.findView(this.rootView, 2131231481);
      this.voiceButton = (ImageView)ViewFinder.findView(this.rootView, 2131233321);
      this.photoButton.setOnClickListener(this.clickListener);
      this.voiceButton.setOnClickListener(this.clickListener);
      this.sendButton.setOnClickListener(this.clickListener);
      // polls the chat history every 3 seconds
      this.pollTimer.schedule(new TimerTask() {
         @Override
         public void run() {
            // A new Message is built for each tick because a Message already queued with
            // sendMessage cannot be sent again. The initial delay of 0 makes the first poll fire
            // at once with lastMsgId still empty, and later polls follow every 3000 ms.
            Message message = new Message();
            message.what = 0;
            ExpertChatPanel.this.uiHandler.sendMessage(message);
         }
      }, 0L, 3000L);
   }

   /**
    * The file name is "Yddw" plus a 14-digit yyyyMMddHHmmss stamp plus ".png", under
    * CommonUtils.rootDir. Two shots within the same second get the same path.
    */
   private void takePhoto() {
      // Any exception is printed and swallowed, so the camera does not open but photoPath keeps
      // its new value.
      try {
         Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
         DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
         this.photoPath = CommonUtils.rootDir +  "/Yddw" + format.format(new Date()) + ".png";
         File photoFile = new File(this.photoPath);
         Uri outputUri;
         if (Build.VERSION.SDK_INT >= 24) {
            outputUri = FileProvider.getUriForFile(this.context.getApplicationContext(), "com.elmerex.ict4.fileprovider", photoFile);
         } else {
            outputUri = Uri.fromFile(photoFile);
         }

         // "output" is the value of MediaStore.EXTRA_OUTPUT, so the camera writes the full image
         // to photoPath rather than returning a thumbnail.
         captureIntent.putExtra("output", outputUri);
         ((ExpertActivity)this.context).startActivityForResult(captureIntent, 200);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void confirmExit() {
      // Confirming finishes the activity with result code 2018; cancelling only closes the dialog.
      DialogUtils.showDefaultCancelDialog(this.context, "是否确定退出在线协助？", 5, null, new DialogCallback() {
         @Override
         public void onConfirm() {
            ((ExpertActivity)ExpertChatPanel.this.context).setResult(2018);
            ((ExpertActivity)ExpertChatPanel.this.context).finish();
         }

         @Override
         public void onCancel() {
         }
      });
   }

   public View createView() {
      // Inflates with no parent and then starts polling through initViews. Each call schedules
      // another task on the same Timer.
      this.rootView = LayoutInflater.from(this.context).inflate(2131427407, null);
      this.initViews();
      return this.rootView;
   }

   /**
    * Stops polling, then opens ScoreActivity with "taskcode" and "expertnumber" extras; the
    * current activity stays open.
    */
   public void openScoreScreen() {
      this.pollTimer.cancel();
      Intent scoreIntent = new Intent();
      scoreIntent.setClass(this.context, ScoreActivity.class);
      scoreIntent.putExtra("taskcode", this.taskCode);
      scoreIntent.putExtra("expertnumber", this.expertNumber);
      this.context.startActivity(scoreIntent);
   }

   @Override
   public void showMessages(List<ChatMsg> messages) {
      // Appends the batch to what the adapter already holds, and notifyDataSetChanged redraws the
      // list.
      this.chatAdapter.addMessages(messages);
      this.chatAdapter.notifyDataSetChanged();
   }

   @Override
   public void clearInput() {
      this.messageInput.setText("");
   }

   @Override
   public void showAlert(String text) {
      DialogUtils.showSingleButtonDialog(this.context, text, 5, null, null);
   }

   @Override
   public void addMessage(ChatMsg message) {
      // compressAndSavePhoto calls this to show a picture in the list before its upload finishes.
      this.chatAdapter.addMessage(message);
      this.chatAdapter.notifyDataSetChanged();
   }

   /**
    * Clears the stored fix before asking for permission. If permission is denied, the callback is
    * never invoked and the fields stay 0.0, 0.0 and "".
    */
   public void requestLocation(final PicInfoCallBack callback) {
      this.latitude = 0.0D;
      this.longitude = 0.0D;
      this.address = "";
      ((BaseActivity)this.context).checkAndLoad("android.permission.ACCESS_FINE_LOCATION", new RequestCallback() {
         @Override
         public void onGranted() {
            ExpertChatPanel.this.showMessage("定位中");
            // The client is created on the first call and reused on later calls.
            if (ExpertChatPanel.this.locationClient == null) {
               ExpertChatPanel.this.locationClient = new LocationClient(ExpertChatPanel.this.context);
            }

            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setProdName("LocationDw");
            option.setIsNeedAddress(true);
            option.setAddrType("all");
            // A scan span of 1000 ms requests repeated fixes. The listener below keeps only the
            // first one and stops the client.
            option.setScanSpan(1000);
            ExpertChatPanel.this.locationClient.setLocOption(option);
            ExpertChatPanel.this.locationClient.start();
            // Registered after start. Each call adds a new listener, and each listener removes
            // itself when its first fix arrives.
            ExpertChatPanel.this.locationClient.registerLocationListener(new BDLocationListener() {
               private boolean hasReceived = false;

               @Override
               public void onReceiveLocation(BDLocation location) {
                  // The flag makes each listener act at most once, even if more callbacks were
                  // already queued before it unregistered.
                  if (!this.hasReceived) {
                     this.hasReceived = true;
                     LoadingDialog.dismissLoading();
                     ExpertChatPanel.this.locationClient.unRegisterLocationListener(this);
                     // only GPS (61), network (161) and offline (66) fixes count as success
                     if (location.getLocType() != 61 && location.getLocType() != 161 && location.getLocType() != 66) {
                        ExpertChatPanel.this.longitude = 0.0D;
                        ExpertChatPanel.this.latitude = 0.0D;
                        ExpertChatPanel.this.address = "";
                        ToastUtils.showToast(ExpertChatPanel.this.context, "定位失败，请检查位置信息权限、GPS是否开启");
                        ExpertChatPanel.this.locationClient.stop();
                     } else {
                        // The client reports BD-09 coordinates, as set by "bd09ll" above. They are
                        // converted to WGS-84 with longitude first before being stored and
                        // uploaded.
                        double[] coords = CoordTransform.bd09ToWgs84(location.getLongitude(), location.getLatitude());
                        ExpertChatPanel.this.longitude = coords[0];
                        ExpertChatPanel.this.latitude = coords[1];
                        ExpertChatPanel.this.address = CommonUtils2.nullToEmpty(location.getAddrStr());
                        // coordinates below 5 are treated as an invalid fix
                        if ((double)0 + ExpertChatPanel.this.longitude < 5.0D || (double)0 + ExpertChatPanel.this.latitude < 5.0D) {
                           // For example, 116.40 and 39.90 pass this check. A result of 0.0, or
                           // any negative value such as a western longitude, fails it and is
                           // cleared.
                           ExpertChatPanel.this.longitude = 0.0D;
                           ExpertChatPanel.this.latitude = 0.0D;
                           ExpertChatPanel.this.address = "";
                           ToastUtils.showToast(ExpertChatPanel.this.context, "定位失败，请检查位置信息权限、GPS是否开启");
                        }

                        ExpertChatPanel.this.locationClient.stop();
                     }

                     // Runs for rejected fixes as well as accepted ones. A rejected fix reaches
                     // the caller as "0.0", "0.0" and "", and an accepted one as strings like
                     // "116.4" from Double concatenation.
                     PicInfoCallBack back = callback;
                     if (back != null) {
                        back.locationComplete(ExpertChatPanel.this.longitude + "", ExpertChatPanel.this.latitude + "", ExpertChatPanel.this.address);
                     }
                  }

               }
            });
         }

         @Override
         public void onDenied(List<String> denied) {
         }
      });
   }

   /**
    * Must be called before createView, because the first poll fires at once and dereferences
    * chatSender.
    */
   public void setChatSender(ChatPresenter chatSender) {
      this.chatSender = chatSender;
   }

   /**
    * Code 11 is voice, 200 is camera and 2018 is the gallery pick. A voice result is handled
    * whatever its resultCode, as long as it carries a non-empty
    * "voice" extra.
    */
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Anything other than 11 goes to the camera or gallery branches; the final else handles
      // voice.
      if (requestCode != 11) {
         if (requestCode != 200) {
            // A gallery result with any resultCode other than RESULT_OK is ignored, as are unknown
            // request codes.
            if (requestCode == 2018 && resultCode == Activity.RESULT_OK) {
               try {
                  Uri imageUri = data.getData();
                  // "_data" is the MediaStore column that holds the file path, so the picked image
                  // is read straight from that path.
                  String[] projection = new String[]{"_data"};
                  Cursor cursor = this.context.getContentResolver().query(imageUri, projection, null, null, null);
                  cursor.moveToFirst();
                  int columnIndex = cursor.getColumnIndex(projection[0]);
                  String imagePath = cursor.getString(columnIndex);
                  cursor.close();
                  DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                  // A fresh photoPath is generated so the scaled copy goes under rootDir and the
                  // picked original is left untouched.
                  this.photoPath = CommonUtils.rootDir +  "/Yddw" + format.format(new Date()) + ".png";
                  this.compressAndSavePhoto(imagePath, false);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         } else if (resultCode == Activity.RESULT_OK) {
            // The camera wrote to photoPath, so source and destination are the same file, and the
            // scaled PNG replaces the full-size shot.
            this.compressAndSavePhoto(this.photoPath, true);
         }
      } else {
         try {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("voice"))) {
               this.voicePath = data.getStringExtra("voice");
               // On restricted devices the voice path is sent at once with no permission prompt.
               // On other devices CAMERA and then READ_EXTERNAL_STORAGE must be granted first.
               if (CommonUtils.isImeiRestricted()) {
                  this.chatSender.sendChatMessage("wlbclientsendmsg", this.userCode, this.taskCode, this.expertNumber, this.voicePath, (new CommonUtils()).getUniqueDeviceId(this.context), "0");
                  return;
               }

               ((BaseActivity)this.context).checkAndLoad("android.permission.CAMERA", new RequestCallback() {
                  @Override
                  public void onGranted() {
                     ((BaseActivity)ExpertChatPanel.this.context).checkAndLoad("android.permission.READ_EXTERNAL_STORAGE", new RequestCallback() {
                        @Override
                        public void onGranted() {
                           ChatPresenter sender = ExpertChatPanel.this.chatSender;
                           String user = ExpertChatPanel.this.userCode;
                           String task = ExpertChatPanel.this.taskCode;
                           String expert = ExpertChatPanel.this.expertNumber;
                           // Read from the field when the grant arrives, so a newer voice result
                           // that arrives first is the one sent.
                           String voice = ExpertChatPanel.this.voicePath;
                           String deviceId = (new CommonUtils()).getUniqueDeviceId(ExpertChatPanel.this.context);
                           sender.sendChatMessage("wlbclientsendmsg", user, task, expert, voice, deviceId, "0");
                        }

                        @Override
                        public void onDenied(List<String> denied) {
                        }
                     });
                  }

                  @Override
                  public void onDenied(List<String> denied) {
                  }
               });
            }
         } catch (Exception e) {
            // Any exception is printed and dropped, and nothing is sent.
            e.printStackTrace();
         }
      }

   }

   private void compressAndSavePhoto(final String sourcePath, final boolean fromCamera) {
      this.requestLocation(new PicInfoCallBack() {
         @Override
         public void locationComplete(String lon, String lat, String address, String createTime) {
            // If loading or scaling returns null, the callback ends with no file, message, upload
            // or gallery save.
            Bitmap original = BitmapUtil.loadBitmap(sourcePath);
            if (original != null) {
               Bitmap scaled = BitmapUtil.compressBitmap(original, 160.0D);
               if (scaled != null) {
                  FileOutputStream stream = null;
                  try {
                     // The destination is the photoPath field as it stands when this callback
                     // runs.
                     File photoFile = new File(ExpertChatPanel.this.photoPath);
                     stream = new FileOutputStream(photoFile);
                     // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
                     scaled.compress(Bitmap.CompressFormat.PNG, 100, stream);
                     Context ctx = ExpertChatPanel.this.context;
                     // Asks the media scanner to index the new file so gallery apps can see it.
                     Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(photoFile));
                     ctx.sendBroadcast(scanIntent);
                     // Type 2 with picLocal puts the picture in the list right away from the local
                     // file, before the upload completes.
                     ChatMsg chatMsg = new ChatMsg();
                     chatMsg.type = 2;
                     chatMsg.picLocal = photoFile.getPath();
                     ExpertChatPanel.this.addMessage(chatMsg);
                     ExpertChatPanel.this.showMessage("");
                     // The current time in milliseconds, as a string of digits, becomes the upload
                     // id. uploadImage later sends that same string as the image message's id.
                     ExpertChatPanel.this.uploadImage(photoFile, "" + System.currentTimeMillis(), lon, lat, address, createTime);
                  } catch (Exception e) {
                     e.printStackTrace();
                  } finally {
                     // Closing in finally releases the stream even when writing or uploading
                     // throws.
                     IoUtils.closeQuietly(stream);
                  }

                  // Runs after the try block whether or not the block succeeded, provided a scaled
                  // bitmap was produced.
                  DeviceUtils.saveImageToGallery(ExpertChatPanel.this.context, ExpertChatPanel.this.photoPath);
               }
            }

         }
      });
   }

   // uploads the picture, then sends its id as an image chat message
   private void uploadImage(File file, final String fileId, String lon, String lat, String address, String createTime) {
      // All values are strings. When no fix was accepted they are "0.0" coordinates and an empty
      // address, and markid is always empty.
      Map<String, String> params = new HashMap<>();
      params.put("filetype", "IMAGE");
      params.put("address", address);
      params.put("lon", lon);
      params.put("lat", lat);
      params.put("createTime", createTime);
      params.put("id", fileId);
      params.put("markid", "");
      params.put("interfaceMainType", "5");
      params.put("usercode", this.userCode);
      params.put("uploadFileName", file.getName());
      // The file is sent under the form field name "file" to CommonUtils.fileUploadUrl2, with
      // params as the remaining fields.
      ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, params, new StringCallback() {
         @Override
         public void onFailure(Throwable error) {
            // On failure only the loading dialog closes. No chat message is sent, and the local
            // picture added earlier stays in the list.
            LoadingDialog.dismissLoading();
         }

         @Override
         public void onSuccess(String response) {
            // The response body is not inspected, so any success callback goes on to send the
            // image message.
            LoadingDialog.dismissLoading();
            // On restricted devices the message is sent at once; elsewhere READ_PHONE_STATE must
            // be granted first.
            if (CommonUtils.isImeiRestricted()) {
               ChatPresenter sender = ExpertChatPanel.this.chatSender;
               String user = ExpertChatPanel.this.userCode;
               String task = ExpertChatPanel.this.taskCode;
               String expert = ExpertChatPanel.this.expertNumber;
               String id = fileId;
               // An empty text, the upload id and "1" tie this message to the file uploaded just
               // before.
               sender.sendChatMessage("wlbclientsendmsg", user, task, expert, "", id, "1");
            } else {
               ((BaseActivity)ExpertChatPanel.this.context).checkAndLoad("android.permission.READ_PHONE_STATE", new RequestCallback() {
                  @Override
                  public void onGranted() {
                     ChatPresenter sender = ExpertChatPanel.this.chatSender;
                     String user = ExpertChatPanel.this.userCode;
                     String task = ExpertChatPanel.this.taskCode;
                     String expert = ExpertChatPanel.this.expertNumber;
                     String id = fileId;
                     sender.sendChatMessage("wlbclientsendmsg", user, task, expert, "", id, "1");
                  }

                  @Override
                  public void onDenied(List<String> denied) {
                  }
               });
            }
         }
      });
   }
}
