/*
 * Runs a one-to-one consultation chat screen: it opens a Socket.IO connection, loads the history
 * over HTTP, shows messages in a RecyclerView and sends new text, image and voice messages.
 * initViews reads the peer id, booking id and student type from the intent, connects the socket,
 * binds the input widgets and builds the timeout popup; getInitialRequest then loads the history,
 * whose success replaces the message list and starts a one-second inactivity timer. Outgoing
 * messages arrive as MessageInfo events on the main thread and are emitted as "consultation"
 * events, images and voice only after upload. Incoming "new_msg" events are appended when they
 * come from the current peer, and after 180 idle ticks the socket is closed and a popup offers to
 * reconnect or leave.
 */
package com.valderen.teacher.module.consult.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rance.chatui.adapter.ChatAdapter;
import com.rance.chatui.adapter.CommonFragmentPagerAdapter;
import com.rance.chatui.enity.FullImageInfo;
import com.rance.chatui.enity.Link;
import com.rance.chatui.enity.MessageInfo;
import com.rance.chatui.ui.activity.FullImageActivity;
import com.rance.chatui.ui.fragment.ChatEmotionFragment;
import com.rance.chatui.ui.fragment.ChatFunctionFragment;
import com.rance.chatui.util.GlobalOnItemClickManagerUtils;
import com.rance.chatui.util.MediaManager;
import com.rance.chatui.util.MessageCenter;
import com.rance.chatui.widget.EmotionInputDetector;
import com.rance.chatui.widget.NoScrollViewPager;
import com.rance.chatui.widget.StateButton;
import com.seek.biscuit.Biscuit;
import com.seek.biscuit.CompressException;
import com.seek.biscuit.CompressListener;
import com.valderen.teacher.R;
import com.valderen.teacher.api.Constant;
import com.valderen.teacher.common.http.responsehandler.JsonResponseHandler;
import com.valderen.teacher.common.http.result.FailedResult;
import com.valderen.teacher.module.base.BaseNavbarActivity;
import com.valderen.teacher.module.consult.ConsultNetAgent;
import com.valderen.teacher.module.consult.event.NewMsgEvent;
import com.valderen.teacher.module.consult.model.ChatAudioBean;
import com.valderen.teacher.module.mine.AccountManger;
import com.valderen.teacher.utils.ButtonUtils;
import com.valderen.teacher.utils.ImeUtils;
import com.valderen.teacher.utils.JumpUtil;
import com.valderen.teacher.utils.LoadingUtils;
import com.valderen.teacher.utils.LogUtil;
import com.valderen.teacher.utils.ToastUtils;
import com.valderen.teacher.utils.WindowUtils;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseNavbarActivity {

  private static final String TAG = "IMActivity";
  //学生类型
  public static final String CONSULT_STUDENT_TYPE = "1";
  /**
   * Values passed as the studentType extra and forwarded unchanged in every socket emit; "1" marks
   * a student from the consult list and "2" one from the teacher's own students.
   */
  public static final String MINE_STUDENT_TYPE = "2";

  ImageView emotionVoice;
  EditText editText;
  TextView voiceText;
  ImageView emotionButton;
  ImageView emotionAdd;
  StateButton emotionSend;
  RelativeLayout emotionLayout;
  NoScrollViewPager viewpager;
  RecyclerView chatList;
  ViewGroup container;
  private ArrayList<Fragment> fragments;
  private ChatEmotionFragment chatEmotionFragment;
  private ChatFunctionFragment chatFunctionFragment;
  private CommonFragmentPagerAdapter adapter;
  private EmotionInputDetector mDetector;
  private ChatUIAdapter chatAdapter;
  private LinearLayoutManager layoutManager;
  private List<MessageInfo> messageInfos = new ArrayList<>();
  private Biscuit.Builder biscuit;
  /**
   * Drawable ids for the voice bubble that is playing: animationRes is its animated drawable and
   * res is its still frame, restored when playback stops or another bubble is tapped.
   */
  int animationRes = 0;
  int res = 0;
  AnimationDrawable animationDrawable = null;
  private ImageView animView;
  private Socket mSocket;
  /**
   * Sent as the user type in the history request; the socket emits pass the same literal directly.
   */
  private String userType = "ordinaryUser";
  private String bespoke_consult_id;
  private String receive_user_id;
  private String teacher_id;
  private String teacherImg;
  private String studentName;
  private String studentType;//判断是来源于学生列表 1  还是我的学生 2
  /**
   * Idle counter in seconds, advanced by runnable and reset to 0 by any send, any receive from the
   * peer, or the popup's continue button.
   */
  private int is_evaluate;
  private String teacherAvatar = "";
  private String studentAvatar = "";
  private int time=0;
  public long lastTime=0;
  Handler handler=new Handler();
  /**
   * Inactivity timer that reposts itself every 1000 ms; for example, with no traffic, time goes
   * from 0 to 180 in about three minutes, after which the socket is closed and the "are you still
   * there" popup is shown.
   */
  Runnable runnable=new Runnable() {
    @Override
    public void run() {
      // 开始执行的操作
      try {
        if (time<180){
          // Clearing pending posts before reposting keeps a single tick queued, even if another
          // caller posted runnable in the meantime.
          handler.removeCallbacks(runnable);
          time++;
          LogUtil.LogI("ChatActivity","time:"+time);
          handler.postDelayed(this,1000);
        }else {
          LogUtil.LogI("ChatActivity","time>180 socket断开 展示pop "+time);
          // The counter is reset here, but the timer is not reposted; only the popup's continue
          // button restarts it.
          time=0;
          if (mSocket!=null){
            mSocket.close();
          }
          handler.removeCallbacks(runnable);
          if (popupWindow1!=null){
            ImeUtils.hideIme(getWindow().getDecorView());
          }
          popupWindow1.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);//设置layout在PopupWindow中显示的位置
          if (popupWindow1.isShowing()) {
            // The window is dimmed to 0.6 alpha while the popup shows; the popup's dismiss
            // listener restores 1.0.
            WindowUtils.setWindowBackground(getWindow(), 0.6f);
          }
        }
      }catch (Exception e){
        e.printStackTrace();
      }

    }
  };
  private View popup1;//超时提示弹窗
  private PopupWindow popupWindow1;
  private TextView popCancel1;
  private TextView popTitle1;
  private TextView popContent1;
  private TextView popConfirm1;

  private LoadingUtils mLoadingUtils=new LoadingUtils();
  /**
   * The three extras written here are read back under the same keys in initViews; bespokeId is
   * later sent with every outgoing message.
   */
  public static void toChatActivity(Context context,String userId,String bespokeId,String type) {
        Intent intent=new Intent(context,ChatActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("bespokeId",bespokeId);
        intent.putExtra("studentType",type);
        context.startActivity(intent);
  }

  @Override
  public void onBackPressed() {
      // Tears down the event and socket state on back, the same steps onDestroy repeats, then
      // hands the activity to JumpUtil instead of calling the superclass.
      EventBus.getDefault().removeStickyEvent(this);
      EventBus.getDefault().unregister(this);
      if(mSocket!=null){
          mSocket.close();
          // Nulling the socket lets upload callbacks that finish later see that the chat was left
          // and skip their emit.
          mSocket=null;
      }
      ImeUtils.hideIme(getWindow().getDecorView());
      JumpUtil.overiderAnimsition((Activity)mContext);
  }

  @Override
  public void initViews() {
      // Extras must be read before initWebSocket, because its emits use receive_user_id and
      // studentType.
      receive_user_id=getIntent().getStringExtra("userId");
      bespoke_consult_id=getIntent().getStringExtra("bespokeId");
      studentType=getIntent().getStringExtra("studentType");
      initWebSocket();
      // Views are looked up before initWidget, which binds all of them to the input detector and
      // the list.
      findViewByIds();
      EventBus.getDefault().register(this);
      // One compression builder is created here and reused for each outgoing image through path().
      biscuit = Biscuit.with(this);
      initWidget();
      initTimOutPop();
      handleIncomeAction();
  }

  /**
   * Builds the timeout popup once; runnable only shows it. Cancel dismisses it and finishes the
   * activity, while continue reconnects the socket and restarts the idle timer from zero.
   */
  private void initTimOutPop() {
      popup1 = View.inflate(mContext, R.layout.pop_chat_tip, null);
      popCancel1 = (TextView)popup1.findViewById(R.id.pop_chat_tip_back);
      popCancel1.setText("取消咨询");
      popTitle1 = (TextView)popup1.findViewById(R.id.pop_chat_tip_title);
      popTitle1.setText("亲，您还在么");
      popContent1 = (TextView)popup1.findViewById(R.id.pop_chat_tip_content);
      popContent1.setText("请点击按钮继续咨询哦");
      popConfirm1 = (TextView)popup1.findViewById(R.id.pop_chat_tip_continue);
      popConfirm1.setText("继续咨询");

      popCancel1.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if(popupWindow1!=null){
              popupWindow1.dismiss();
              finish();
            }
          }
      });
      popConfirm1.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (popupWindow1!=null){
              popupWindow1.dismiss();
              // The timeout closed the old socket, so a fresh one is created, with login and group
              // emits sent again.
              initWebSocket();
              time=0;
              handler.removeCallbacks(runnable);
              handler.postDelayed(runnable,1000);
            }

          }
      });
      // 创建PopupWindow对象，指定宽度和高度
      popupWindow1 = new PopupWindow(popup1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // Not focusable and not dismissed by outside touches, so the user has to pick one of the two
      // buttons.
      popupWindow1.setFocusable(false);//touch可用但是点击外面不会退出
      popupWindow1.setOutsideTouchable(false);
      popupWindow1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
          @Override
          public void onDismiss() {
              WindowUtils.setWindowBackground(getWindow(), 1.0f);
          }
      });
    }

    /**
     * Creates a socket for Constant.WEB_SOCKET_URL, connects, listens for "new_msg", and then
     * emits login (token, user kind, protocol version, consultation type), the group switch and a
     * read-state update for the current peer. It is called again on reconnect and replaces mSocket
     * each time.
     */
    private void initWebSocket() {
        IO.Options options=new IO.Options();
        mSocket=null;
        try {
            mSocket = IO.socket(Constant.WEB_SOCKET_URL, options);
        } catch (URISyntaxException e) {
              e.printStackTrace();
        }
        mSocket.connect();//连接信号
        mSocket.on("new_msg", messageListener);//接收端监听new_msg
        //发送给服务端进行连接 参数：sendUserId:token   userType:使用此协议的用户的种类（ordinaryUser  普通用户，如学生，老师;talker 课堂用户，即游客;admin 后台管理用户）；
            mSocket.emit("login",  AccountManger.getInstance().getLoginToken(), "ordinaryUser", Constant.SOCKER_VERSION, "consultation_type", studentType);
        //切换组,参数：userType:使用此协议的用户的种类(ordinaryUser  普通用户，如学生，老师;talker 课堂用户，即游客;admin 后台管理用户）
            mSocket.emit("userGroup", "ordinaryUser");
            mSocket.emit("updateChatRecordReadState",receive_user_id,"ordinaryUser","consultation_type", studentType);
    }
    private void findViewByIds(){
    container = (ViewGroup) findViewById(R.id.fragment_content);
    chatList = (RecyclerView) findViewById(R.id.chat_list);
    emotionVoice = (ImageView) findViewById(R.id.emotion_voice);
    editText = (EditText) findViewById(R.id.edit_text);
    voiceText= (TextView) findViewById(R.id.voice_text);
    emotionButton = (ImageView) findViewById(R.id.emotion_button);
    emotionAdd = (ImageView) findViewById(R.id.emotion_add);
    emotionSend = (StateButton) findViewById(R.id.emotion_send);
    emotionLayout = (RelativeLayout) findViewById(R.id.emotion_layout);
    viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
  }

  /**
   * 处理外部传入的内容
   */
  private void handleIncomeAction() {
      Bundle bundle = getIntent().getExtras();
      if (bundle==null) return;
      String type = getIntent().getType();
      MessageCenter.handleIncoming(bundle,type,this);
  }

  @Override
  public void getInitialRequest() {
      super.getInitialRequest();
      loadChatData(receive_user_id,userType);
  }

    /**
     * Requests the history with the peer id, showing the loading view over container from begin to
     * end. On success the peer's teacher id, avatar and nickname are stored, the title is set to
     * the nickname and the list is rebuilt; on failure only a toast is shown.
     */
    private void loadChatData(String receiveUserId, String userType) {
        ConsultNetAgent.postHistoryChatList(receiveUserId, userType, new JsonResponseHandler<ChatMsgEntity>() {
            @Override
            public void begin() {
                super.begin();
                mLoadingUtils.showLoading(container);
            }

            @Override
            public void success(@NonNull ChatMsgEntity entity) {
                teacher_id =entity.getReceiveUserInfo().getTeacherId();
                teacherImg=entity.getReceiveUserInfo().getHeadImg();
                studentName=entity.getReceiveUserInfo().getNickName();
                getNavBarView().setTitle(studentName);
                initChatData(entity.getConsultationList());
            }

            @Override
            protected void failed(FailedResult result) {
                super.failed(result);
                ToastUtils.show("加载出错请重新进入");
            }

            @Override
            public void end() {
                super.end();
                mLoadingUtils.hideLoading();
            }
        });
    }

    /**
     * Rebuilds the whole list from the history. A message sent by the peer (sendUserId equal to
     * receive_user_id) gets type 1 and updates studentAvatar; any other sender gets type 2 and
     * updates teacherAvatar. Content type "1" is text, "2" an image path, "3" a voice path, and
     * other codes leave the file type unset.
     */
    private void initChatData (List<ChatMsgEntity.ConsultationListBean> consultationList) {
        // A new list replaces the old one, so live messages added before the history loaded are
        // dropped.
        messageInfos = new ArrayList<>();
        for (int i = 0; i < consultationList.size(); i++) {
            ChatMsgEntity.ConsultationListBean consultationBean = consultationList.get(i);
            MessageInfo messageInfo = new MessageInfo();
            if (receive_user_id.equals(consultationBean.getSendUserId())) {
                messageInfo.setType(1);
                studentAvatar = consultationBean.getHeadImg();
            } else {
                messageInfo.setType(2);
                teacherAvatar=consultationBean.getHeadImg();
            }
            if (consultationBean.getContentType().equals("1")) {
                messageInfo.setFileType("text");
                messageInfo.setContent(consultationBean.getContent());
            }else if(consultationBean.getContentType().equals("2")) {
                messageInfo.setFilepath(consultationBean.getContent());
                messageInfo.setFileType("image");
            }else if(consultationBean.getContentType().equals("3")) {
                messageInfo.setFilepath(consultationBean.getContent());
                messageInfo.setFileType("voice");
            }
            messageInfo.setTime(consultationBean.getCreateTime());
            messageInfo.setHeader(consultationBean.getHeadImg());
            messageInfos.add(messageInfo);
        }
        // The list built here is handed to the adapter, so later appends to messageInfos must be
        // followed by adapter notifications.
        chatAdapter.setNewData(messageInfos);
        chatList.scrollToPosition(chatAdapter.getItemCount()-1);
        // The idle timer starts only after the history has been shown.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,1000);
    }

    private void   initWidget () {
    //Fragment
    fragments = new ArrayList<>();
    chatEmotionFragment = new ChatEmotionFragment();
    fragments.add(chatEmotionFragment);
    chatFunctionFragment = new ChatFunctionFragment();
    fragments.add(chatFunctionFragment);
    adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
    viewpager.setAdapter(adapter);
    viewpager.setCurrentItem(0);

    // The detector coordinates the edit text, the emotion panel, the add, send and voice buttons
    // and the view pager holding the emotion and function fragments.
    mDetector = EmotionInputDetector.with(this)
        .setEmotionView(emotionLayout)
        .setViewPager(viewpager)
        .bindToContent(chatList)
        .bindToEditText(editText)
        .bindToEmotionButton(emotionButton)
        .bindToAddButton(emotionAdd)
        .bindToSendButton(emotionSend)
        .bindToVoiceButton(emotionVoice)
        .bindToVoiceText(voiceText)
        .build();


        mDetector.setListener(new EmotionInputDetector.SoftShowListener() {
            @Override
            public void SoftShow() {
                LogUtil.LogI("ChatActivity","SoftShow:---------");
                // Waits 200 ms before scrolling to the last item so the list can resize for the
                // keyboard first; it is skipped when the list is empty.
                if (chatAdapter.getItemCount() > 0) {
                    chatList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chatList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                        }
                    }, 200L);
                }
            }
        });
    GlobalOnItemClickManagerUtils globalOnItemClickListener = GlobalOnItemClickManagerUtils.getInstance(this);
    globalOnItemClickListener.attachToEditText(editText);
    // The adapter holds the same list instance as messageInfos until initChatData swaps in a new
    // one through setNewData.
    chatAdapter = new ChatUIAdapter(messageInfos,handler);
    layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    chatList.setLayoutManager(layoutManager);
    chatList.setAdapter(chatAdapter);
    chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

      }
    });
    chatAdapter.addItemClickListener(itemClickListener);
  }

  private ChatAdapter.onItemClickListener itemClickListener = new ChatAdapter.onItemClickListener() {
    @Override
    public void onHeaderClick(int position) {

    }

    @Override
    public void onImageClick(View view, int position) {
        // Ignores a second tap that comes too soon, so the full-image screen is not opened twice.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
      // The thumbnail's screen position and size are sent along with the image URL, which lets the
      // full-image screen start from where the thumbnail sits.
      int[] location = new int[2];
      view.getLocationOnScreen(location);

      FullImageInfo fullImageInfo = new FullImageInfo();
      fullImageInfo.setLocationX(location[0]);
      fullImageInfo.setLocationY(location[1]);
      fullImageInfo.setWidth(view.getWidth());
      fullImageInfo.setHeight(view.getHeight());
      fullImageInfo.setImageUrl(messageInfos.get(position).getFilepath());
      // Posted sticky so that a subscriber that registers after the new activity starts still
      // receives it.
      EventBus.getDefault().postSticky(fullImageInfo);

      startActivity(new Intent(ChatActivity.this, FullImageActivity.class));
      // Zero animation ids suppress the default window transition.
      overridePendingTransition(0, 0);
    }

    @Override
    public void onVoiceClick(final ImageView imageView, final int position) {
      // Resets the bubble that was animating before to its still frame, using res from that
      // earlier tap.
      if (animView!=null){
        animView.setImageResource(res);
        animView = null;
      }
      int type = messageInfos.get(position).getType();
      // Type 1 is a peer message drawn on the left and type 2 one's own on the right, the same
      // mapping initChatData uses.
      switch (type){
        case 1:
          animationRes = R.drawable.voice_left;
          res = R.mipmap.icon_voice_left3;
          break;
        case 2:
          animationRes = R.drawable.voice_right;
          res = R.mipmap.icon_voice_right3;
          break;
      }
      animView = imageView;
      animView.setImageResource(animationRes);
      animationDrawable = (AnimationDrawable) imageView.getDrawable();
      animationDrawable.start();
      Log.e(TAG, "onVoiceClick: "+messageInfos.get(position).getFilepath() );
      // A second tap on the bubble whose file is already playing and not paused stops it; any
      // other tap starts playing the tapped file, and the completion listener restores the still
      // frame and marks playback paused.
      if (TextUtils.equals(MediaManager.getFilePath(),messageInfos.get(position).getFilepath()) && !MediaManager.isPause()) {
        MediaManager.release();
        animView.setImageResource(res);
      } else {
        MediaManager.playSound(messageInfos.get(position).getFilepath(),
            new MediaPlayer.OnCompletionListener() {
              @Override
              public void onCompletion(MediaPlayer mp) {
                animView.setImageResource(res);
              MediaManager.setPause(true);
              }
            });
      }
    }

    @Override
    public void onFileClick(View view, int position) {
      //查看附件
      MessageInfo messageInfo = messageInfos.get(position);
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      File file = new File(messageInfo.getFilepath());

      // The file is exposed through the "com.chatui.fileprovider" authority and opened with the
      // message's MIME type; on Android N and above the viewer is also given read access to the
      // URI.
      Uri uri = FileProvider.getUriForFile(ChatActivity.this,"com.chatui.fileprovider" ,file);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      }
      intent.setDataAndType(uri,messageInfo.getMimeType() );
      startActivity(intent);
    }

    @Override
    public void onLinkClick(View view, int position) {
      //链接跳转
      Uri uri = Uri.parse(((Link)messageInfos.get(position).getObject()).getUrl());
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      startActivity(intent);
    }

    @Override
    public void onLongClickItem(View view, int position) {

    }

    @Override
    public void onLongClickImage(View view, int position) {

    }

    @Override
    public void onLongClickFile(View view, int position) {

    }

    @Override
    public void onLongClickLink(View view, int position) {

    }

    @Override
    public void onLongClickText(View view, int position) {

    }
  };

  /**
   * Receives outgoing messages on the main thread. Each is marked type 2 (own side) and given the
   * teacher avatar from the history, or the account's head image when none is known. Text is
   * emitted at once; voice is handed to uploadMusic and returns early; an image is compressed and
   * uploaded, and it is listed right away with its local path.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void MessageEventBus(final MessageInfo messageInfo) {
    if (!TextUtils.isEmpty(teacherAvatar)) {
      messageInfo.setHeader(teacherAvatar);
    }else{
      messageInfo.setHeader(AccountManger.getInstance().getHeadImg());
    }
      messageInfo.setType(2);
    if(messageInfo.getFileType()=="image"){
      uploadImage(messageInfo.getFilepath(),messageInfo);
    }else if(messageInfo.getFileType()=="text"){
      // Arguments of "consultation": receiver id, content, content type (1 text, 2 image, 3
      // voice), user kind, booking id and student type.
      mSocket.emit("consultation",receive_user_id,messageInfo.getContent(),1,"ordinaryUser",bespoke_consult_id,studentType);
    }else if(messageInfo.getFileType()=="voice"){
      uploadMusic(messageInfo.getFilepath(),messageInfo);
      return;
    }
    messageInfos.add(messageInfo);
    chatAdapter.notifyItemInserted(messageInfos.size() - 1);
    chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
    // Sending counts as activity, so the idle counter is reset and the timer is rescheduled.
    time=0;
    handler.removeCallbacks(runnable);
    handler.postDelayed(runnable,1000);

  }
  /**
   * Uploads the recording file and, on success, emits the returned full path as content type 3.
   * The message is listed only after the upload, with its local path replaced by the server path,
   * so a failed upload adds nothing to the list.
   */
  private void uploadMusic(String filepath, final MessageInfo messageInfo) {
    File voiceFile =new File(filepath);
    ConsultNetAgent.uploadChatRecording(
        voiceFile, new JsonResponseHandler<ChatAudioBean>() {
      @Override
      public void success(@NonNull ChatAudioBean result) {
        // The chat was left (back closed the socket) before the upload ended: nothing is sent.
        if (mSocket == null) {
          return;
        }
        mSocket.emit("consultation",receive_user_id,result.getFullPath(),3,"ordinaryUser",bespoke_consult_id,studentType);
        messageInfo.setFilepath(result.getFullPath());
        messageInfos.add(messageInfo);
        chatAdapter.notifyItemInserted(messageInfos.size() - 1);
        chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
        time=0;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,1000);
      }
    });
  }

  /**
   * Compresses the image asynchronously and uploads the compressed file; only the socket emit uses
   * the server path, while the listed message keeps its local path. If compression fails, a toast
   * is shown and nothing is emitted.
   */
  private void uploadImage(String filepath, final MessageInfo messageInfo) {
    biscuit.path(filepath).listener(new CompressListener() {
      @Override
      public void onSuccess(String path) {
        File compressFile =new File(path);
        ConsultNetAgent.uploadChatImage(
            compressFile, new JsonResponseHandler<ChatAudioBean>() {
          @Override
          public void success(@NonNull ChatAudioBean result) {
            if (mSocket == null) {
              return;
            }
            mSocket.emit("consultation",receive_user_id,result.getFullPath(),2,"ordinaryUser",bespoke_consult_id,studentType);
          }
        });
      }
      @Override
      public void onError(CompressException e) {
        ToastUtils.show("压缩失败");
      }
    }).build().asyncCompress();

  }

  /**
   * Socket callbacks arrive off the main thread, so the payload is read here and then handled
   * inside runOnUiThread, where it can touch views and the adapter.
   */
  private Emitter.Listener messageListener=new Emitter.Listener(){
    @Override
    public void call(final Object... args) {
      final JSONObject data = (JSONObject) args[0];
        LogUtil.LogI("messageListener",args[0]+"");
      ((Activity)mContext).runOnUiThread(new Runnable() {
        @Override
        public void run() {
          String new_msg="";
          int status;
          try {
            status = data.getInt("status");
            if (status==100007||status==Constant.LOGIN_ERROR){
              LogUtil.LogI("messageListener","message:"+new_msg);
            } else if (status == Constant.SUCCESS) {//status为0时收到新消息
              JSONObject jsonObject = data.getJSONObject("data");
              int contentType=jsonObject.getInt("contentType");
              new_msg=jsonObject.getString("content");
              long send_time=jsonObject.getLong("send_time");
              String headImg=jsonObject.getString("headImg");
              String send_user_id=jsonObject.getString("send_user_id");
              // Messages from other senders are not shown here, but NewMsgEvent is still posted
              // for them below.
              if (send_user_id.equals(receive_user_id)){
                MessageInfo messageInfo= new MessageInfo();
                if(contentType==1){
                  messageInfo.setFileType("text");
                  messageInfo.setContent(new_msg);
                }else if (contentType==2){
                  messageInfo.setFileType("image");
                  messageInfo.setFilepath(new_msg);
                }else if (contentType==3){
                  messageInfo.setFileType("voice");
                  messageInfo.setFilepath(new_msg);
                }
                messageInfo.setType(1);
                messageInfo.setTime(send_time + "");
                messageInfo.setHeader(headImg);
                // Messages that arrive before history has loaded are shown until the history
                // replaces the list.
                if(messageInfos != null){
                  messageInfos.add(messageInfo);
                  chatAdapter.notifyItemInserted(messageInfos.size() - 1);
                  chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
                  // Receiving resets the counter only; the timer keeps ticking, so the countdown
                  // starts again from zero.
                  time=0;
                }
              }
              // Posted for every successful new_msg, whoever sent it.
              EventBus.getDefault().post(new NewMsgEvent());
            } else if(status == 100100){
              // Status 100100 only shows the server's msg text as a toast.
              ToastUtils.show(data.getString("msg"));
            } else if(status == 100200||status == 100201){
              String isExpired= data.getString("msg");
              // Status 100200 or 100201 shows the server's msg in a dialog whose only button hides
              // the keyboard and finishes the activity.
              new android.app.AlertDialog.Builder(mContext)
                  .setMessage(isExpired)
                  .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      ImeUtils.hideIme(getWindow().getDecorView());
                        dialog.dismiss();
                        finish();
                    }
                  })
                  .show().getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.titleTextColor));
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
          LogUtil.LogI("messageListener","new_msg:"+new_msg);
        }
      });
    }
  };

  @Override
  protected void onStop() {
    super.onStop();
    // Playback is released whenever the screen stops, so a voice message does not go on playing in
    // the background.
    MediaManager.release();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().removeStickyEvent(this);
    EventBus.getDefault().unregister(this);
    if(mSocket!=null){
      mSocket.close();
      mSocket=null;
    }
    if (handler!=null){
      // Passing null clears every pending callback on this handler, which stops the idle timer for
      // good.
      handler.removeCallbacksAndMessages(null);
      handler=null;
    }
    // Undoes the attachToEditText call made in initWidget.
    GlobalOnItemClickManagerUtils.getInstance(mContext).detach();
    ImeUtils.hideIme(getWindow().getDecorView());
  }
    @Override
    public int getLayoutResId() {
        return R.layout.activity_chat;
    }

}
