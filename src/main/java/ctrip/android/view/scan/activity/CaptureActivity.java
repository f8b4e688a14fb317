/*
 * Camera screen for scanning an ID card or a passport, which leaves the decoded result to a
 * subclass through the abstract handleResult. onCreate reads the business code, the default card
 * type and the UI mode from the intent. Each onResume re-binds the views, sets up the card tabs
 * for the mode, and opens the camera either directly, when the preview surface survived, or once
 * surfaceCreated fires. Opening the camera builds the CaptureActivityHandler, which calls
 * handleDecode; onPause tears down that handler and the camera and cancels any delayed open. A
 * manual photo path saves a JPEG and finishes, and an album picker sits behind a storage
 * permission.
 */
package ctrip.android.view.scan.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.permission.PermissionListener;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.view.scan.CTScanParamsModel;
import ctrip.android.view.scan.CTScanResultModel;
import ctrip.android.view.scan.CTScanner;
import ctrip.android.view.scan.R;
import ctrip.android.view.scan.decode.CaptureActivityHandler;
import ctrip.android.view.scan.decode.InactivityTimer;
import ctrip.android.view.scan.manager.ScanCameraManager;
import ctrip.android.view.scan.util.BitmapUtil;
import ctrip.android.view.scan.view.ViewfinderView;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 扫描界面
 */
public abstract class CaptureActivity extends FragmentActivity implements
        SurfaceHolder.Callback {

    /**
     * Request code for card-scan permission requests; permissionListener branches on it alongside
     * PERMISSON_REQUEST_READ_SDCARD.
     */
    protected static final int PERMISSON_REQUEST_CARD_SCAN = 2;
    /**
     * Static, so the help prompt in initView appears once per process rather than once per
     * activity instance; the first initView clears it.
     */
    private static boolean mIsShowPrompt = true;

    /* 返回键 */
    protected ImageView backImage;

    private static final String TAG = CaptureActivity.class.getSimpleName();
    /**
     * Shared with ViewfinderView and the decode handler; created in onCreate, opened in initCamera
     * and closed in every onPause.
     */
    protected ScanCameraManager cameraManager;
    /**
     * Created by initCamera and discarded in onPause, so it is null whenever the camera is not
     * open; getHandler callers and restartPreviewAfterDelay must allow for that.
     */
    private CaptureActivityHandler decodeHandler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; init uses it to choose between opening the
     * camera directly and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Carries the delayed first camera open; onPause clears all its messages so a pending open
     * cannot fire after the activity is paused.
     */
    private final Handler cameraDelayHandler = new Handler();
    private InactivityTimer inactivityTimer;
    private RelativeLayout queTipsView;
    private TextView queTipsText;
    private ImageView queImage;
    protected ImageView photographBtn;
    /* 证件类型选择栏 */
    private LinearLayout cardSelLayout;
    /* 识别类型 */
    protected String bizCode;
    /* 扫描管理id */
    protected String scanManagerID;
    public static final String TAG_TIMEOUT_DIGLOG = "timeout_dialog";
    /**
     * Request code for the album picker launched by openPhotoAlbum.
     */
    public static final int IMAGE_START_REQUEST_CODE = 100;
    public static final int IMG_SEL_REQUEST_CODE = 101;
    /**
     * Storage permission request code; a grant with this code opens the album.
     */
    private static final int PERMISSON_REQUEST_READ_SDCARD = 10;
    /**
     * 默认的卡片类型
     */
    protected int mCardType;
    // UI样式
    protected CTScanParamsModel.CTScannerUI scannerUI;
    private TextView leftBtnText;
    private TextView rightBtnText;
    private ImageView leftBtnImg;
    private ImageView rightBtnImg;
    private RelativeLayout leftSel;
    private RelativeLayout rightSel;
    private CheckBox flashLightCkBox;
    protected boolean isNeedImgSelect;
    protected boolean isShouldShowConfirm;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    protected CTScanner scanner;
    /**
     * 巡航记录开始的时间
     */
    protected long startTime;
    protected int mCount;
    /**
     * 扫描结果
     */
    protected CTScanResultModel mScanResultModel;
    /**
     * ScanPictureCallback sets COMPLETE after it saves a picture.
     */
    protected CTScanResultStatus resultStatus = CTScanResultStatus.NONE;

    /**
     * 图片选择
     */
    private ImageView imgSel;

    /**
     * 巡查超时UI
     * */
    protected TimeCount time;

    /**
     * 结果码
     */
    protected enum CTScanResultStatus {
        /**
         * 无结果
         */
        NONE(0),
        /**
         * 成功
         */
        COMPLETE(1),
        /**
         * 取消
         */
        CANCEL(2);

        /**
         * Numeric code of each status: NONE 0, COMPLETE 1, CANCEL 2.
         */
        private int value = 0;

        private CTScanResultStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Extras are read before initComponent because that method branches on scannerUI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        bizCode = in.getStringExtra("BusinessCode");
        scanManagerID = in.getStringExtra("ScanManagerID");
        // 证件选择
        mCardType = in.getIntExtra("DefaultCardType", 0);
        // UI样式
        String param = in.getStringExtra("ScannerUI");
        // ScannerUI must hold the exact name of a CTScannerUI constant, because Enum.valueOf
        // throws for a null or unknown name.
        scannerUI = CTScanParamsModel.CTScannerUI.valueOf(param);
        isNeedImgSelect = in.getBooleanExtra("NeedImgSelect", true);
        isShouldShowConfirm = in.getBooleanExtra("ShouldShowConfirmView", false);

        // On recreation the saved flag is restored, so the new activity opens its camera without
        // the first-time 100 ms delay; a missing key reads as true.
        if (savedInstanceState != null) {
            isSurfaceCreatedFirst = savedInstanceState.getBoolean(SURFACE_CREATED_FIRST, true);
        }

        initSetting();
        initComponent();
    }

    /**
     * Keeps the screen on and hides the status bar while scanning; requestWindowFeature only takes
     * effect before content is set, so this runs first in onCreate.
     */
    private void initSetting() {
        Window window = getWindow();
        // Keep the screen from turning off while
        // we're active
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Full-screen mode without a title bar
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void initComponent() {
        hasSurface = false;
        // Constructed here, driven by onActivity and onResume in init, and shut down only in
        // onDestroy.
        inactivityTimer = new InactivityTimer(this);
        cameraManager = new ScanCameraManager(getApplication());
        // In cruise mode the timeout countdown starts only if the photograph button is already
        // hidden; startTime is recorded for every mode.
        if (scannerUI == CTScanParamsModel.CTScannerUI.FOR_CRUISE) {
            if (photographBtn != null && photographBtn.getVisibility() == View.GONE) {
                time.start();
            }
        }
        // 记录开始巡航时间
        startTime = System.currentTimeMillis();

    }

    /**
     * Re-run on every resume, so the view fields always point at the current layout; initView
     * needs all of them to be non-null.
     */
    private void initViewID() {
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        queTipsView = (RelativeLayout) findViewById(R.id.scan_que_view);
        queTipsText = (TextView) queTipsView.findViewById(R.id.cp_bind_tips);
        queImage = (ImageView) queTipsView.findViewById(R.id.cp_bind_que_btn);
        backImage = (ImageView) findViewById(R.id.scan_back_image);
        photographBtn = (ImageView) findViewById(R.id.scan_photograph);

        /* 证件选择控件 */
        cardSelLayout = (LinearLayout) findViewById(R.id.scan_select);
        leftBtnText = (TextView) cardSelLayout.findViewById(R.id.scan_idcard_text);
        rightBtnText = (TextView) cardSelLayout.findViewById(R.id.scan_passport_text);
        leftBtnImg = (ImageView) cardSelLayout.findViewById(R.id.scan_idcard_img);
        rightBtnImg = (ImageView) cardSelLayout.findViewById(R.id.scan_passport_img);
        leftSel = (RelativeLayout) cardSelLayout.findViewById(R.id.scan_idcard_sel);
        rightSel = (RelativeLayout) cardSelLayout.findViewById(R.id.scan_passport_sel);
        // 闪光灯控件
        flashLightCkBox = (CheckBox) findViewById(R.id.scan_light_image);
        imgSel = (ImageView) findViewById(R.id.scan_image_sel);

    }

    @Override
    protected void onResume() {
        super.onResume();
        init();
    }

    /**
     * Views are bound and wired to the camera manager before initView configures them and before
     * the camera opens.
     */
    private void init() {
        initViewID();
        inactivityTimer.onActivity();
        viewfinderView.setCameraManager(cameraManager);
        cameraManager.setSurfaceView(surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceView.setDrawingCacheEnabled(true);

        initView();

        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
        }

        inactivityTimer.onResume();

    }

    /**
     * 封装了 viewfinderView.drawViewfinder()
     */
    public void drawViewfinder() {
        this.viewfinderView.drawViewfinder();
    }

    /**
     * 初始化界面
     */
    private void initView() {


        // 首次进入扫描界面进行提示
        if (mIsShowPrompt) {
            showPrompt("");
            mIsShowPrompt = false;
        }
        queTipsView.setVisibility(View.GONE);
        queImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showPrompt("");
            }
        });

        queTipsView.setVisibility(View.VISIBLE);

        /* 拍照按钮 */
        photographBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Takes a still picture; ScanPictureCallback saves it and finishes the activity.
                cameraManager.doTakePicture(new ScanPictureCallback());

            }
        });
        // The mode decides which tabs show and the starting card type. PASSPORT_ONLY shows only
        // the right tab, with type 1. IDCARD_ONLY shows only the left tab, with type 0. FOR_CRUISE
        // shows both, relabelled as scan upload and photo upload, with the type forced to 1. Any
        // other mode keeps the incoming type and highlights its tab. Blue #099FDE marks the
        // selected tab and #30FFFFFF dims the other.
        switch (scannerUI) {
            case PASSPORT_ONLY:
                leftBtnText.setText("身份证");
                rightBtnText.setText("护照(中国大陆)");
                leftBtnText.setTextColor(Color.parseColor("#30FFFFFF"));
                rightBtnText.setTextColor(Color.parseColor("#099FDE"));
                rightBtnImg.setVisibility(View.VISIBLE);
                leftBtnImg.setVisibility(View.GONE);
                leftSel.setVisibility(View.GONE);
                rightSel.setVisibility(View.VISIBLE);
                mCardType = 1;
                queTipsText.setText("请将护照个人资料页底部条码置于上方框内， 且证件表面无反光");
                break;
            case IDCARD_ONLY:
                leftBtnText.setText("身份证");
                rightBtnText.setText("护照(中国大陆)");
                leftBtnText.setTextColor(Color.parseColor("#099FDE"));
                rightBtnText.setTextColor(Color.parseColor("#30FFFFFF"));
                rightBtnImg.setVisibility(View.GONE);
                leftBtnImg.setVisibility(View.VISIBLE);
                rightSel.setVisibility(View.GONE);
                leftSel.setVisibility(View.VISIBLE);
                queTipsText.setText("请将身份证置于框内并尝试对齐边缘");
                mCardType = 0;
                break;
            case FOR_CRUISE:
                leftBtnText.setText("扫描上传");
                rightBtnText.setText("拍照上传");
                leftBtnText.setTextColor(Color.parseColor("#099FDE"));
                rightBtnText.setTextColor(Color.parseColor("#30FFFFFF"));
                rightBtnImg.setVisibility(View.GONE);
                leftBtnImg.setVisibility(View.VISIBLE);
                leftSel.setVisibility(View.VISIBLE);
                rightSel.setVisibility(View.VISIBLE);
                // 强制重置默认扫描
                mCardType = 1;
                queTipsText.setText("请将护照个人资料页底部条码置于上方框内， 且证件表面无反光");
                break;
            default:
                leftBtnText.setText("身份证");
                rightBtnText.setText("护照(中国大陆)");
                // A type other than 0 or 1 highlights neither tab and leaves the tip text as it
                // was.
                if (this.mCardType == 0) {
                    leftBtnText.setTextColor(Color.parseColor("#099FDE"));
                    rightBtnText.setTextColor(Color.parseColor("#30FFFFFF"));
                    rightBtnImg.setVisibility(View.GONE);
                    leftBtnImg.setVisibility(View.VISIBLE);
                    queTipsText.setText("请将身份证置于框内并尝试对齐边缘");
                } else if (this.mCardType == 1) {
                    leftBtnText.setTextColor(Color.parseColor("#30FFFFFF"));
                    rightBtnText.setTextColor(Color.parseColor("#099FDE"));
                    rightBtnImg.setVisibility(View.VISIBLE);
                    leftBtnImg.setVisibility(View.GONE);
                    queTipsText.setText("请将护照个人资料页底部条码置于上方框内， 且证件表面无反光");
                }
                leftSel.setVisibility(View.VISIBLE);
                rightSel.setVisibility(View.VISIBLE);
                break;
        }


        // The viewfinder follows the type chosen above; for example, a PASSPORT_ONLY launch gives
        // type 1 even if DefaultCardType was 0.
        viewfinderView.setCardType(mCardType);


        // The left tab selects type 0, except in cruise mode, where it means scan upload: the type
        // stays 1, the photograph button hides and the timeout countdown restarts.
        leftSel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCardType = 0;
                queTipsText.setText("请将身份证置于框内并尝试对齐边缘");
                if (scannerUI == CTScanParamsModel.CTScannerUI.FOR_CRUISE) {
                    queTipsText.setText("请将护照个人资料页底部条码置于上方框内， 且证件表面无反光");
                    mCardType = 1;
                    photographBtn.setVisibility(View.GONE);
                    time.start();
                }
                leftBtnText.setTextColor(Color.parseColor("#099FDE"));
                rightBtnText.setTextColor(Color.parseColor("#30FFFFFF"));
                rightBtnImg.setVisibility(View.GONE);
                leftBtnImg.setVisibility(View.VISIBLE);
                viewfinderView.setCardType(mCardType);

                drawViewfinder();

            }
        });

        // The right tab always selects type 1; in cruise mode it switches to photo upload, showing
        // the photograph button and cancelling the countdown so no timeout fires while a shot is
        // being framed.
        rightSel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (scannerUI == CTScanParamsModel.CTScannerUI.FOR_CRUISE) {
                    photographBtn.setVisibility(View.VISIBLE);
                    time.cancel();

                }
                mCardType = 1;
                queTipsText.setText("请将护照个人资料页底部条码置于上方框内， 且证件表面无反光");
                leftBtnText.setTextColor(Color.parseColor("#30FFFFFF"));
                rightBtnText.setTextColor(Color.parseColor("#099FDE"));
                rightBtnImg.setVisibility(View.VISIBLE);
                leftBtnImg.setVisibility(View.GONE);
                viewfinderView.setCardType(mCardType);

                // Redraws the frame after the card type changes.
                drawViewfinder();

            }
        });

        // 控制闪光灯按钮
        flashLightCkBox.setButtonDrawable(R.drawable.common_card_scan_flashlight_selector);
        flashLightCkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flash mirrors the checkbox state.
                if (isChecked) {
                    cameraManager.setFlashOn(true);
                } else {
                    cameraManager.setFlashOn(false);
                }

            }
        });

        // 图片选择
        imgSel = (ImageView) findViewById(R.id.scan_image_sel);
        // The album entry is hidden here regardless of isNeedImgSelect.
        imgSel.setVisibility(View.GONE);
        imgSel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 取消闪光灯状态
                flashLightCkBox.setChecked(false);

                PermissionsDispatcher.checkPermissions(
                        CaptureActivity.this,
                        PERMISSON_REQUEST_READ_SDCARD,
                        permissionListener,
                        Manifest.permission.READ_EXTERNAL_STORAGE);

                disabledView(v);

            }
        });

    }

    /**
     * 初始化相机
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // A null holder throws; surfaceCreated passes its holder through unchecked.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Prevents a second open when both init and a late surface callback reach this point.
        if (cameraManager.isOpen()) {
            Log.w(TAG,
                    "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // Built once per open; because onPause nulls it, the next resume builds a fresh
            // handler for the reopened camera.
            if (decodeHandler == null) {
                decodeHandler = new CaptureActivityHandler(this, cameraManager);
            }
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            displayFrameworkBugMessageAndExit();
        }
    }

    private void displayFrameworkBugMessageAndExit() {
    }

    /**
     * Teardown reverses init: the decode handler is stopped and dropped, the inactivity timer
     * paused, any pending delayed open cancelled, then the camera closed.
     */
    @Override
    protected void onPause() {
        if (decodeHandler != null) {
            decodeHandler.quitSynchronously();
            decodeHandler = null;
        }
        inactivityTimer.onPause();
        cameraDelayHandler.removeCallbacksAndMessages(null);
        cameraManager.closeDriver();
        // Without a surface, the callback added in init is still waiting and is removed; with a
        // surface it stays registered so surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * 扫码结构回调接口
     *
     * @param obj
     */
    public void handleDecode(CTScanResultModel obj) {
        // Entry point for the decode handler; the result passes unchanged to the subclass.
        handleResult(obj);
    }

    /**
     * 结果回调接口
     *
     * @param obj
     */
    public abstract void handleResult(CTScanResultModel obj);

    /**
     * True until the first surface creation and kept across recreation through
     * onSaveInstanceState.
     */
    protected boolean isSurfaceCreatedFirst = true;

    // 保存onCreate时的状态的值
    private final String SURFACE_CREATED_FIRST = "isSurfaceCreatedFirst";

    /**
     * Only a callback that arrives while hasSurface is false opens the camera. The activity's
     * first surface waits 100 ms on cameraDelayHandler, and later surfaces open at once. A null
     * holder is only logged here, after which initCamera throws IllegalStateException.
     */
    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG,
                    "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        if (!hasSurface) {
            hasSurface = true;
            if (isSurfaceCreatedFirst) { // 第一次进入时等待100ms再初始化相机
                cameraDelayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initCamera(holder);
                    }
                }, 100);
                isSurfaceCreatedFirst = false;
            } else {
                initCamera(holder);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored so that a recreated activity skips the first-open delay.
        outState.putBoolean(SURFACE_CREATED_FIRST, isSurfaceCreatedFirst);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next resume waits for a new surfaceCreated instead of opening the camera
        // on a destroyed surface.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Null before the camera opens and after onPause.
     */
    public Handler getHandler() {
        return decodeHandler;
    }

    public ScanCameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Routes permission outcomes by request code: a rationale callback re-requests the denied
     * permissions, and a grant with code 10 opens the album.
     */
    protected PermissionListener permissionListener = new PermissionListener() {

        @Override
        public void onShowRequestPermissionRationale(int requestCode, boolean isDeclined, String... deniedPermission) {
            if (deniedPermission != null && deniedPermission.length > 0) {
                PermissionsDispatcher.requestPermissions(CaptureActivity.this, requestCode, deniedPermission);
            }
        }

        @Override
        public void onPermissionsGranted(int requestCode, int[] grantResults, String... grantedPermission) {

            if (requestCode == PERMISSON_REQUEST_READ_SDCARD) {

                openPhotoAlbum();

            } else if (requestCode == PERMISSON_REQUEST_CARD_SCAN) {

                // For code 2, a null or empty grant list ends handling early.
                if (grantedPermission == null || grantedPermission.length <= 0) {
                    return;
                }

                for (int i = 0; i < grantedPermission.length; i++) {

                    if (Manifest.permission.CAMERA.equalsIgnoreCase(grantedPermission[i])) {

                    }
                }
            }

        }

        @Override
        public void onPermissionsDenied(int requestCode, int[] grantResults, String... deniedPermission) {
        }

		@Override
		public void onPermissionsError(int requestCode, int[] grantResults, String noticeMessage,
				String... permissions) {
		}
    };

    /**
     * 显示错误提示对话框
     *
     * @param id 对话框标识
     */
    private void showErrorCustomerDialogModel(String id) {

    }

    /**
     * 指定时间后重新预览
     *
     * @param delayMS 间隔时间
     */
    protected void restartPreviewAfterDelay(long delayMS) {
        // Posts scan_restart_preview to the decode handler after delayMS; while the activity is
        // paused the handler is null and nothing is scheduled.
        if (decodeHandler != null) {
            decodeHandler.sendEmptyMessageDelayed(R.id.scan_restart_preview,
                    delayMS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to the dispatcher so that the outcome reaches
        // permissionListener.
        PermissionsDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
    }

    /**
     * Stops the preview before the picker takes over; the pick returns with request code 100.
     */
    private void openPhotoAlbum() {
        if (cameraManager != null) {
            cameraManager.stopPreview();
        }
        Intent getImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(getImage, IMAGE_START_REQUEST_CODE);
    }

    /**
     * Creates a Handler on the calling thread's Looper, so it must be called from a Looper thread
     * such as the UI thread; the view becomes clickable again after 3000 ms whatever happens
     * meanwhile.
     */
    public static void disabledView(final View v) {
        v.setClickable(false);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                v.setClickable(true);
            }
        }, 3000);

    }

    /**
     * 操作提示
     */
    public void showPrompt(String str) {
        // The dialog is sized to the full screen pixels measured here. A null or empty str keeps
        // the layout's default text, which is why initView passes an empty string. The button or a
        // touch outside dismisses it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final Dialog promptDialog = new Dialog(this, R.style.CtripScanTheme);
        promptDialog.setContentView(R.layout.common_cp_card_scan_prompt);
        TextView promptBtn = (TextView) promptDialog.findViewById(R.id.cp_card_scan_prpmpt_btn);
        TextView promptText = (TextView) promptDialog.findViewById(R.id.cp_card_scan_prpmpt_text);
        if (!StringUtil.emptyOrNull(str)) {
            promptText.setText(str);
        }
        promptBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                promptDialog.dismiss();
            }
        });
        promptDialog.getWindow().getAttributes().width = dm.widthPixels;
        promptDialog.getWindow().getAttributes().height = dm.heightPixels;
        promptDialog.setCanceledOnTouchOutside(true);
        promptDialog.show();
        promptDialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Timeout countdown for cruise mode: started when scan upload is active and cancelled when
     * photo upload is chosen.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发

            // On expiry, asks for the timeout dialog by its tag.
            showErrorCustomerDialogModel(TAG_TIMEOUT_DIGLOG);

        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    public class ScanPictureCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap bmt = null;

            if (data != null) {
                // Null data or undecodable bytes leave bmt null, so the activity finishes with no
                // result and resultStatus unchanged.
                bmt = BitmapFactory.decodeByteArray(data, 0, data.length);
            }

            if (bmt != null) {
                // Saved in CardScan on external storage under a fixed name, so each capture
                // replaces originalCard.jpg; trimFile runs on the directory before the save.
                String sdPath = Environment.getExternalStorageDirectory()
                        + File.separator + "CardScan" + File.separator;
                File dir = new File(sdPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                BitmapUtil.trimFile(dir);
                File originalCardFile = new File(dir, "originalCard.jpg");
                String picName = originalCardFile.getAbsolutePath();
                BitmapUtil.saveMyBitmap(picName, bmt);

                // The result carries the single saved path.
                ArrayList<String> imgList = new ArrayList<String>();
                imgList.add(picName);

                mScanResultModel = new CTScanResultModel();
                mScanResultModel.setBmpPathList(imgList);
                resultStatus = CTScanResultStatus.COMPLETE;

            }

            // Finishes whether or not a picture was saved.
            finish();
        }
    }

}
