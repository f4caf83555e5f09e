/*
 * Plays a live camera feed in a full-screen activity configured entirely from string intent
 * extras. onCreate binds the SPlayer view, then initData builds a single-channel IPC Device from
 * the extras, stores it in DeviceCache and creates a VideoPresenter over the player. initView
 * wires the talk and screenshot buttons, and initPlayer starts video and audio 200 ms after
 * prepare. A finished capture is reread off the UI thread, stamped with the device name, rewritten
 * and reported through DNUtil. When timeLimit is nonzero, a Timer posts to a main-thread Handler
 * after that many minutes; the Handler stops the streams and shows a dialog that closes the
 * screen, while onDestroy stops every stream and cancels that timer.
 */
package com.cytalix.danavideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.danale.player.SPlayer;
import com.danale.player.content.UniqueId;
import com.danale.player.listener.MediaState;
import com.danale.player.listener.OnMediaStateChangedListener;
import com.danale.player.window.ScreenType;
import com.danale.sdk.Danale;
import com.danale.sdk.device.bean.CmdDeviceInfo;
import com.danale.sdk.device.constant.DeviceType;
import com.danale.sdk.device.constant.FlipType;
import com.danale.sdk.device.service.BaseCmdResponse;
import com.danale.sdk.device.service.request.SetFlipRequest;
import com.danale.sdk.platform.constant.device.Feature;
import com.danale.sdk.platform.constant.device.OnlineType;
import com.danale.sdk.platform.constant.device.ProductType;
import com.danale.sdk.platform.entity.device.Device;
import com.danale.sdk.utils.ContextUtil;
import com.danale.video.sdk.player.DanalePlayer;
import com.cytalix.danavideo.cache.DeviceCache;
import com.cytalix.danavideo.device.constant.VideoDataType;
import com.cytalix.danavideo.device.presenter.IVideoPresenter;
import com.cytalix.danavideo.device.presenter.impl.VideoPresenter;
import com.cytalix.danavideo.device.view.ILivePlayView;
import com.cytalix.danavideo.util.DNResultModel;
import com.cytalix.danavideo.util.DNUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DanaVideoPlayer extends Activity implements RadioGroup.OnCheckedChangeListener {
    private ImageView btn_mic;
    private ImageView btn_scshot;
    private TextView txt_DevName;
    @BindView(R.id.splayer)
    SPlayer splayer;
    private ILivePlayView videoPlayView;
    private String TAG = "DNPL";
    protected Device device;
    protected IVideoPresenter videoPresenter;
    protected String device_id;
    protected String device_name = null;
    protected String userId = null;
    protected String userName = null;
    protected String psw = null;
    protected String loginName = null;
    /**
     * Each flag is parsed from a string extra; 0 hides the matching button and any other value
     * leaves it shown.
     */
    protected Integer isShowTalk = 0;
    protected Integer isShowShots = 0;
    /**
     * Minutes of viewing before the rest reminder fires; 0 turns the reminder off.
     */
    protected Integer timeLimit = 1;
    /**
     * Directory prefix for screenshots; getSavePicPath appends the file name directly with no
     * separator, so the prefix needs a trailing one.
     */
    protected String screenShoutsPath = null;
    Context applicationContent;
    /**
     * Path of the latest requested capture, read by the capture callback when the player reports
     * IDLE.
     */
    private String screenShotPath;
    /**
     * Rest-reminder timer, created lazily in initPlayer and cancelled in onDestroy and when the
     * reminder fires.
     */
    Timer timer;
    AlertDialog.Builder builder;//提示对话框
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applicationContent=getApplicationContext();
        setContentView(R.layout.activity_video);
        // Binding comes first because initData hands splayer to the presenter; initData must
        // precede initView and initPlayer, which read the parsed flags and use the presenter.
        ButterKnife.bind(this);
        initData();
        initView(getApplicationContext());
        initPlayer();
        // The builder is only read by handler, which runs at least a minute after start, so
        // creating it last is enough.
        builder = new AlertDialog.Builder(this);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * Reads every setting from the launching intent and builds the Device record locally from
     * those values and fixed defaults instead of loading it.
     */
    private void initData() {
        TextureView textureView = new TextureView(applicationContent);
        DanalePlayer danalePlayer = new DanalePlayer(applicationContent, textureView);
        device = new Device();
        device_id = getIntent().getStringExtra("device_id");
        device_name = getIntent().getStringExtra("device_name");
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        psw = getIntent().getStringExtra("psw");
        loginName = getIntent().getStringExtra("loginName");
        // parseInt throws NumberFormatException when any of these three extras is missing or not a
        // decimal integer, so the caller must always supply them.
        isShowTalk = Integer.parseInt(getIntent().getStringExtra("isShowTalk"));
        isShowShots = Integer.parseInt(getIntent().getStringExtra("isShowShots"));
        timeLimit = Integer.parseInt(getIntent().getStringExtra("timeLimit"));
        screenShoutsPath = getIntent().getStringExtra("screenShoutsPath");

        // The credentials go to the device SDK as a whole; the Device record separately carries
        // loginName as owner and access account.
        Danale.get().getDeviceSdk().setUser(userId, userName, psw);
        device.setOwnerAccount(loginName);
        device.setAccessAuth(userId, loginName);
        danalePlayer.setDeviceId(device_id);

        // The product list holds only IPC and the online type is fixed to ONLINE, which decides
        // both the data type below and whether initPlayer starts playback.
        List<ProductType> productTypes = new ArrayList<>();
        productTypes.add(ProductType.IPC);
        device.setDeviceId(device_id);
        device.setDeviceType(DeviceType.IPC);
        device.setOnlineType(OnlineType.ONLINE);
        device.setAlias("devcam");
        device.setOwnerAlias("devcam");
        device.setProductTypes(productTypes);
        device.setChannelNum(1);
        Set<Feature> set = new HashSet<>();
        device.setFeatures(set);
        DeviceCache deviceCache = DeviceCache.getInstance();
        // Stored in the DeviceCache singleton before the presenter is created.
        deviceCache.updateDevice(device);
        // With the list [IPC] no branch matches, so the type stays ONLINE_IPC; IPC_HUB needs both
        // IPC and HUB, and GARAGE or DOORBELL need their own product type.
        VideoDataType videoDataType = VideoDataType.ONLINE_IPC;
        if (device.getProductTypes().contains(ProductType.IPC) && device.getProductTypes().contains(ProductType.HUB)) {
            videoDataType = VideoDataType.IPC_HUB;
        } else if (device.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)) {
            videoDataType = VideoDataType.GARAGE;
        } else if (device.getProductTypes().contains(ProductType.DOORBELL)) {
            videoDataType = VideoDataType.DOORBELL;
        }
        videoPresenter = new VideoPresenter(applicationContent, videoPlayView, videoDataType,splayer);
    }


    private void initView(Context applicationContext) {
        splayer.setVisibility(View.VISIBLE);
        btn_mic=findViewById(R.id.btn_mic);
        btn_mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's current image doubles as its state: comparing constant states
                // against mic_open tells which mode is showing.
                Drawable.ConstantState currentState = DanaVideoPlayer.this.btn_mic.getDrawable().getCurrent().getConstantState();
                Drawable.ConstantState micOpenState = DanaVideoPlayer.this.getDrawable(R.drawable.mic_open).getConstantState();
                // With mic_open showing, a tap switches to mic_close, stops talk and starts audio
                // playback; otherwise it shows mic_open, stops audio and starts talk, so each tap
                // swaps one mode for the other.
                if(currentState.equals(micOpenState)){
                    DanaVideoPlayer.this.btn_mic.setImageResource(R.drawable.mic_close);
                    DanaVideoPlayer.this.videoPresenter.stopTalk();
                    DanaVideoPlayer.this.videoPresenter.startAudio();
                }else{
                    DanaVideoPlayer.this.btn_mic.setImageResource(R.drawable.mic_open);
                    DanaVideoPlayer.this.videoPresenter.stopAudio();
                    DanaVideoPlayer.this.videoPresenter.startTalk();
                }
            }
        });


        if (isShowTalk.intValue() == 0) {
            btn_mic.setVisibility(View.GONE);
        }

        txt_DevName=findViewById(R.id.txt_DevName);
        // A null or empty name hides the label rather than showing blank text.
        if (device_name != null && !device_name.isEmpty())
            txt_DevName.setText(device_name);
        else
            txt_DevName.setVisibility(View.GONE);

        btn_scshot=findViewById(R.id.btn_scshot);
        btn_scshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path is kept in the field before capturing so the IDLE callback can find the
                // file; the waiting indicator opened here is closed only inside that callback's
                // timer task.
                String picPath = getSavePicPath();
                screenShotPath = picPath;
                videoPresenter.capture(picPath);
                DNUtil.showWating(splayer.getContext(), "正在截屏..");
            }
        });
        if (isShowShots.intValue() == 0) {
            btn_scshot.setVisibility(View.GONE);
        }

        splayer.setOnMediaStateChangedListener(new OnMediaStateChangedListener() {
            @Override
            public void OnVideoStateChanged(UniqueId uniqueId, MediaState mediaState) {

            }

            @Override
            public void OnAudioStateChanged(UniqueId uniqueId, MediaState mediaState) {

            }

            @Override
            public void OnCaptureStateChanged(UniqueId tag, MediaState mediaState) {
                Log.i(TAG, "OnCaptureStateChanged: 截图回调" + mediaState);
                // IDLE is taken to mean the capture has finished. Stamping is delayed 500 ms on a
                // fresh Timer, which runs on its own background thread, not the UI thread. The path
                // and Timer are copied here per capture, so a tap after this IDLE does not redirect
                // this one; a tap before it still replaces screenShotPath.
                if (mediaState == MediaState.IDLE) {
                   final Timer captTime = new Timer();
                   final String shotPath = screenShotPath;
                    // 稍后读取截图，在右下角加上设备名后覆盖保存
                    TimerTask task = new TimerTask() {
                        public void run() {
                            try {
                                Bitmap sourpic =  BitmapFactory.decodeFile(shotPath);
                                // If the file can't be decoded or stamping returns null, nothing
                                // is reported.
                                if (sourpic != null) {
                                    Bitmap nbitmap = DNUtil.drawTextToRightBottom(applicationContent, sourpic, device_name, 16, Color.WHITE, 20, 20);
                                    if (nbitmap != null) {
                                        try {

                                            // The same path is read and then overwritten, so the
                                            // stamped image replaces the raw capture.
                                            File file=new File(shotPath);
                                            try (FileOutputStream out = new FileOutputStream(file)) {
                                                // JPEG at quality 90; try-with-resources closes the
                                                // stream even if compress throws, and the media scan
                                                // then makes the rewritten file visible to gallery
                                                // apps.
                                                nbitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                                out.flush();
                                            }
                                            MediaScannerConnection.scanFile(applicationContent, new String[]{file.getPath()}, null, null);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            // No result for a file that was not written.
                                            return;
                                        }


                                        // Reported only after a successful write, carrying code 2
                                        // and the stamped file's path.
                                        DNResultModel dnResultModel=new DNResultModel();
                                        dnResultModel.code=2;
                                        dnResultModel.ScreenShoutImgPath=shotPath;
                                        DNUtil.seDNResult(dnResultModel);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                // One Timer per capture. It is cancelled here after its
                                // single run, whatever the outcome.
                                captTime.cancel();
                                // Closing the indicator in finally covers every exit, including a
                                // decode failure or a failed write.
                                DNUtil.closeWating();
                            }
                        }
                    };
                    captTime.schedule(task, 500);
                }
            }

            @Override
            public void OnTalkStateChanged(UniqueId tag, MediaState mediaState) {

            }

            @Override
            public void OnVideoRecordStateChanged(UniqueId uniqueId, MediaState mediaState) {

            }
        });
    }

    /**
     * Builds prefix + alias + "_" + 14-digit local time + ".jpg"; with prefix "/sdcard/shots/" and
     * alias "devcam" (always set by initData) the result is "/sdcard/shots/devcam_" then
     * yyyyMMddHHmmss then ".jpg". Two captures in the same second get the same name, so the later
     * one overwrites the earlier.
     */
    public String getSavePicPath() {
        File screenShoutsDir = new File(screenShoutsPath);
        if (!screenShoutsDir.exists()) {
            screenShoutsDir.mkdirs();
        }
        SimpleDateFormat formater = new SimpleDateFormat("yyyyMMddHHmmss");
        String devName = device.getAlias();
        String timeStr = formater.format(new Date());
        String picName = devName + "_" + timeStr + ".jpg";
        return screenShoutsPath + picName;
    }

    /**
     * Sends a flip command for channel 1 on a new thread and observes on the main thread; both the
     * response and any error are ignored.
     */
    public void setFlip(FlipType type) {
        SetFlipRequest request = new SetFlipRequest();
        request.setCh_no(1);
        request.setFlip_type(type);

        Danale.get().getDeviceSdk().command().setFlip(device.getCmdDeviceInfo(), request).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseCmdResponse>() {
            @Override
            public void call(BaseCmdResponse baseCmdResponse) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    public void onGetVideoQuality() {
        SharedPreferences sp = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE);
        sp.getInt(device_id, 45);
    }

    private void initPlayer() {
        DisplayMetrics metrics = getDisplayMetrics();
        // The presenter gets the full display width and a 16:9 ratio for a single-window layout.
        videoPresenter.initPlay(metrics.widthPixels, 16f/9f, ScreenType.One);
        videoPresenter.setData(device_id);
        // Always true here since initData sets ONLINE; an OFFLINE device would skip prepare and
        // all playback.
        if (device.getOnlineType() != OnlineType.OFFLINE) {
            videoPresenter.prepare();
            // This Handler is created on the main thread, so the start-up runs there 200 ms after
            // prepare.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Nothing starts once the screen is gone; onDestroy has already stopped it all.
                    if (isDestroyed()) return;
                    videoPresenter.startVideo();
                    videoPresenter.startAudio();
                    CmdDeviceInfo cmdDeviceInfo = device.getCmdDeviceInfo();
                    Danale.get().getDeviceSdk().command().getConnectionInfo(cmdDeviceInfo);

                    // timeLimit is in minutes: 30 gives 60 * 1000 * 30 = 1,800,000 ms. The product
                    // is an int, so values above 35791 wrap negative, and Timer.schedule throws
                    // IllegalArgumentException for a negative delay, as it would for any negative
                    // timeLimit.
                    if(timeLimit!=0) {
                        // 观看时长到达 timeLimit 分钟后提示休息
                        TimerTask task = new TimerTask() {
                            public void run() {
                                try {
                                    handler.sendEmptyMessage(0);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        };
                        // Reuses an existing timer, so only the first start creates one.
                        if (timer == null)
                            timer = new Timer();
                        timer.schedule(task, (60 * 1000) * timeLimit);
                    }

                }
            }, 200);

        }
    }

    protected DisplayMetrics getDisplayMetrics() {
        // Reads the default display's metrics through the window service.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops video, audio and talk, then cancels and clears the reminder timer so its pending
        // task never reaches handler after the screen is gone.
        videoPresenter.stopVideo();
        videoPresenter.stopAudio();
        videoPresenter.stopTalk();
        if(timer!=null){
            timer.cancel();
           timer=null;
        }
        finish();
        System.gc();
    }

    /**
     * Created while the activity is constructed on the main thread, so it uses the main looper and
     * handleMessage runs on the UI thread even though the Timer thread sends the message. Any
     * message, whatever its what value, triggers the reminder.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

                videoPresenter.stopVideo();
                videoPresenter.stopAudio();
                videoPresenter.stopTalk();
                        builder.setTitle("温馨提示");//设置对话框标题
                        builder.setMessage("您已经观看了很长时间，请休息一会吧.");//设置显示的内容
                        // Not cancelable, so the OK button is the only way out; it dismisses the
                        // dialog and finishes the activity.
                        builder.setCancelable(false);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();//收回对话框
                                finish();
                            }
                        });
                        builder.create().show();
                // Cancelling drops any further reminder; the field keeps the cancelled timer until
                // onDestroy.
                timer.cancel();
            }
    };
}
