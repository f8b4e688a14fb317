/*
 * Shows an image whose file path comes in the launching Intent's "fname" extra, and lets the user
 * share it to several social targets or close the page. onCreate runs title setup, path reading,
 * view setup and listener binding in that order: initViews needs fileName already read, and the
 * click handlers need the views found in initViews. Every share handler sends the decoded bitmap
 * with the shared shareListener, whose onResult saves the bitmap to the album when the save toggle
 * is on, shows a toast and closes the page. onDestroy deletes the image file, and onActivityResult
 * hands results to UMShareAPI. Each method first asks PatchDispatcher for a replacement and, when
 * one exists, dispatches its arguments to it and skips the rest of its body.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.update.UiUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.ImageFileCache;
import com.zt.base.utils.SYLog;

import java.io.File;

/**
 * 位置分享页面
 * */
public class PositionShareActivity extends BaseBusActivity {

    private ImageView posterImage;
    private LinearLayout saveToLocalLayout;
    /**
     * Flipped by each tap on saveToLocalLayout and read only by saveImageToAlbum after a
     * successful share, so the image is saved only when the user has turned the toggle on; it
     * starts off.
     */
    private boolean saveToLocal = false;
    private Button cancelButton;
    /**
     * May be null when the Intent carries no "fname" extra; then nothing is decoded, and onDestroy
     * deletes nothing because its File constructor throws and the exception is swallowed.
     */
    private String fileName;
    /**
     * Stays null when no path is given or BitmapFactory cannot decode the file; the share handlers
     * pass whatever value it holds into UMImage.
     */
    private Bitmap bitmap = null;
    private ImageView wxShareView;
    private ImageView circleShareView;
    private ImageView qqShareView;
    private ImageView qzoneShareView;
    private ImageView weiboShareView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // a loaded hotfix patch may replace this method's body
        if (PatchDispatcher.getPatch(296, 1) != null) {
            PatchDispatcher.getPatch(296, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        // setContentView must come before initViews, since findViewById only finds views in the
        // inflated layout, and readFileNameFromIntent must come before initViews, which decodes
        // from fileName.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_share);
        initTitleBar();
        readFileNameFromIntent();
        initViews();
        bindClickListeners();
    }

    /**
     * 初始化 bar
     */
    private void initTitleBar() {
        if (PatchDispatcher.getPatch(296, 2) != null) {
            PatchDispatcher.getPatch(296, 2).dispatch(2, new Object[0], this);
            return;
        }
        // The right button defers to the listener's default handling, while the left button closes
        // the page and returns true.
        UITitleBarView titleBarView = initTitle("\u622a\u56fe\u5206\u4eab");
        titleBarView.setRightMargin(10);
        titleBarView.setButtonClickListener(new IButtonClickListener() {
            @Override
            public void right(View v) {
                if (PatchDispatcher.getPatch(297, 2) != null) {
                    PatchDispatcher.getPatch(297, 2).dispatch(2, new Object[]{v}, this);
                    return;
                }
                super.right(v);
            }

            @Override
            public boolean left(View v) {
                if (PatchDispatcher.getPatch(297, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(297, 1).dispatch(1, new Object[]{v}, this);
                }
                finish();
                return true;
            }
        });
    }

    /**
     * 读取位置图片路径
     */
    private void readFileNameFromIntent() {
        if (PatchDispatcher.getPatch(296, 3) != null) {
            PatchDispatcher.getPatch(296, 3).dispatch(3, new Object[0], this);
            return;
        }
        // getStringExtra returns null when the extra is missing, which leaves fileName null for
        // initViews and onDestroy.
        fileName = getIntent().getStringExtra("fname");
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        if (PatchDispatcher.getPatch(296, 4) != null) {
            PatchDispatcher.getPatch(296, 4).dispatch(4, new Object[0], this);
            return;
        }
        posterImage = (ImageView) findViewById(R.id.ivSharePos);
        saveToLocalLayout = (LinearLayout) findViewById(R.id.laySaveToLocal);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        wxShareView = (ImageView) findViewById(R.id.ivShareWX);
        circleShareView = (ImageView) findViewById(R.id.ivShareCircle);
        qqShareView = (ImageView) findViewById(R.id.ivShareQQ);
        qzoneShareView = (ImageView) findViewById(R.id.ivShareQZone);
        weiboShareView = (ImageView) findViewById(R.id.ivShareWB);
        // The Weibo target is hidden, so the listener bound to it later cannot be reached by a tap
        // while the view stays GONE.
        weiboShareView.setVisibility(View.GONE);

        // Decoding reads the whole file into memory on the calling thread here, during onCreate;
        // BitmapFactory returns null for a file it cannot read or decode.
        if (fileName != null) {
            bitmap = BitmapFactory.decodeFile(fileName);
        }
        if (bitmap != null) {
            posterImage.setImageBitmap(bitmap);
            // Both dimensions are logged at error level, which makes them visible under normal log
            // filtering.
            SYLog.error("width = "+ bitmap.getWidth());
            SYLog.error("height = "+ bitmap.getHeight());
            // The last argument is 155 dp in pixels plus the status bar height; for example, if
            // dip2px returns 310 and the status bar is 50 px, the value passed is 360.
            UiUtil.fitImageByHeight(this, bitmap, posterImage, bitmap.getWidth(), bitmap.getHeight(), AppUtil.dip2px(this, 155.0) + AppUtil.getStatusBarHeight(this));
        }
    }

    /**
     * 绑定页面点击监听
     */
    private void bindClickListeners() {
        if (PatchDispatcher.getPatch(296, 5) != null) {
            PatchDispatcher.getPatch(296, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Cancel just closes the page; the file is still deleted in onDestroy.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(299, 1) != null) {
                    PatchDispatcher.getPatch(299, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                finish();
            }
        });


        qqShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(300, 1) != null) {
                    PatchDispatcher.getPatch(300, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // The four share handlers below share this shape and differ only in the
                // SHARE_MEDIA target: the same text and the current bitmap are sent, and
                // shareListener receives the outcome.
                new ShareAction(PositionShareActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener).withText("\u6211\u7684\u4f4d\u7f6e\u5206\u4eab")
                        .withMedia(new UMImage(PositionShareActivity.this, bitmap))
                        .share();
            }
        });

        qzoneShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(301, 1) != null) {
                    PatchDispatcher.getPatch(301, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                new ShareAction(PositionShareActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(shareListener).withText("\u6211\u7684\u4f4d\u7f6e\u5206\u4eab")
                        .withMedia(new UMImage(PositionShareActivity.this, bitmap))
                        .share();
            }
        });


        wxShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(302, 1) != null) {
                    PatchDispatcher.getPatch(302, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                new ShareAction(PositionShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener).withText("\u6211\u7684\u4f4d\u7f6e\u5206\u4eab")
                        .withMedia(new UMImage(PositionShareActivity.this, bitmap))
                        .share();
            }
        });

        circleShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(303, 1) != null) {
                    PatchDispatcher.getPatch(303, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                new ShareAction(PositionShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).withText("\u6211\u7684\u4f4d\u7f6e\u5206\u4eab")
                        .withMedia(new UMImage(PositionShareActivity.this, bitmap))
                        .share();
            }
        });

        weiboShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(304, 1) != null) {
                    PatchDispatcher.getPatch(304, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                new ShareAction(PositionShareActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareListener).withText("\u6211\u7684\u4f4d\u7f6e\u5206\u4eab")
                        .withMedia(new UMImage(PositionShareActivity.this, bitmap))
                        .share();
            }
        });

        saveToLocalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(305, 1) != null) {
                    PatchDispatcher.getPatch(305, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // The icon is looked up inside the tapped layout v, and its glyph is swapped
                // between the selected and unselected font strings to mirror the new flag value.
                saveToLocal = !saveToLocal;
                if (saveToLocal)
                    ((IcoView) v.findViewById(R.id.ivSaveToLocal)).setIconText(getString(R.string.ico_font_present_select_047));
                else
                    ((IcoView) v.findViewById(R.id.ivSaveToLocal)).setIconText(getString(R.string.ico_font_present_not_select_048));
            }
        });


    }

    /**
     * Only onResult does work; onStart, onError and onCancel leave the page open and do nothing
     * beyond any patch dispatch, so a failed or cancelled share lets the user try again.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (PatchDispatcher.getPatch(298, 1) != null) {
                PatchDispatcher.getPatch(298, 1).dispatch(1, new Object[]{share_media}, this);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (PatchDispatcher.getPatch(298, 2) != null) {
                PatchDispatcher.getPatch(298, 2).dispatch(2, new Object[]{share_media}, this);
                return;
            }
            // The save is started before finish; its background thread reads bitmap through the
            // activity reference, so closing the page does not wait for the save to end.
            saveImageToAlbum();
            // The success toast is shown whether or not the album save ran or succeeded.
            showToastMessage("\u5206\u4eab\u6210\u529f");
            finish();

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (PatchDispatcher.getPatch(298, 3) != null) {
                PatchDispatcher.getPatch(298, 3).dispatch(3, new Object[]{share_media, throwable}, this);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (PatchDispatcher.getPatch(298, 4) != null) {
                PatchDispatcher.getPatch(298, 4).dispatch(4, new Object[]{share_media}, this);
            }
        }
    };

    /**
     * 保存图片到相册
     */
    private void saveImageToAlbum() {
        if (PatchDispatcher.getPatch(296, 6) != null) {
            PatchDispatcher.getPatch(296, 6).dispatch(6, new Object[0], this);
            return;
        }
        // The album write runs on a new thread to keep it off the main thread; any exception it
        // throws is swallowed, so a failed save gives no message.
        if (saveToLocal) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(306, 1) != null) {
                        PatchDispatcher.getPatch(306, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    try {
                        // The third argument is passed as a fixed label string along with the
                        // current bitmap.
                        new ImageFileCache().addBitmapToAlbumNew(PositionShareActivity.this, bitmap, "\u6211\u7684\u4f4d\u7f6e");
                    } catch (Exception e) {
                    }
                }
            }).start();
        }
    }


    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(296, 7) != null) {
            PatchDispatcher.getPatch(296, 7).dispatch(7, new Object[0], this);
            return;
        }
        // Deleting the file in onDestroy means a recreated page would find no image at the same
        // path; the exists check skips paths already gone.
        super.onDestroy();
        try {
            // A null fileName makes the File constructor throw NullPointerException, which the
            // empty catch absorbs.
            File file = new File(fileName);
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(296, 8) != null) {
            PatchDispatcher.getPatch(296, 8).dispatch(8, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        // The share SDK result is forwarded after the superclass handles it; any exception from
        // UMShareAPI is ignored so it cannot crash the page.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }

    }
}
