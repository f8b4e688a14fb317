/*
 * Shows the device's photo albums as a list under a title bar with a camera button and cancel
 * actions. Subclasses supply the per-album picture fragment and handle new camera shots. initAlbum
 * loads the albums into an adapter. Tapping one adds the subclass's
 * ExtendDestMultiPicChoiceFragment, which receives the shared selectImages list and this fragment.
 * The camera runs as permission request, then startCamera, then onActivityResult, which passes the
 * saved file path to cameraCallBack. Each implemented method first asks PatchDispatcher for a
 * registered patch and, if present, delegates to it and skips its own body.
 */
package com.zt.base.imagepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseFragment;
import com.zt.base.R;
import com.zt.base.imagepicker.ArgumentsUtil;
import com.zt.base.imagepicker.ImagePicker;
import com.zt.base.imagepicker.adapter.AlbumAdapter;
import com.zt.base.imagepicker.model.AlbumInfo;
import com.zt.base.imagepicker.model.ImageInfo;
import com.zt.base.imagepicker.util.ExifHelper;
import com.zt.base.imagepicker.util.GalleryHelper;
import com.zt.base.utils.permission.SimplePermissionCallback;
import com.zt.base.utils.permission.ZTPermission;

import ctrip.android.basebusiness.camera.CtripCameraActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.location.CTLocationUtil;
import ctrip.common.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public abstract class BaseAlbumFragment extends BaseFragment {
    private static final String TAG = "BaseAlbumFragment";
    /**
     * Filled by initAlbum; reFreshSelectImages assumes it is non-null, so it must not run before
     * the view is created.
     */
    private LinkedList<AlbumInfo> mAlbumInfos;
    /**
     * The same list object is handed to every picture-choice fragment opened from here, so
     * selections made there are what reFreshSelectImages counts.
     */
    private ArrayList<ImageInfo> selectImages = new ArrayList<>();
    private AlbumAdapter mAlbumAdapter;
    private Fragment mfragment;
    /**
     * Mask image URL from the arguments; when non-empty, startCamera opens CtripCameraActivity
     * instead of the plain camera.
     */
    private String mCameraPortraitUrl;
    protected TextView itinerary_pic_cancle;
    /**
     * Target file of the current plain-camera shot. It is set in startCamera, saved and restored
     * under "KEY_VALUE", and read in onActivityResult.
     */
    private String mCameraImagePath;


    /**
     * Matched by the literal 999 in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 999;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1884, 1) != null) {
            PatchDispatcher.getPatch(1884, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Falls back to "" when there are no arguments, which selects the plain camera path.
        mCameraPortraitUrl = getArguments() != null ? getArguments().getString("PARAM_CAMERA_MASK_IMAGE_URL") : "";
        mfragment = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1884, 2) != null) {
            return (View) PatchDispatcher.getPatch(1884, 2).dispatch(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        View contentView = inflater.inflate(R.layout.common_gs_itinerary_album, null);
        // Restores the camera file path so a fragment recreated while the camera app was in front
        // can still find the shot in onActivityResult.
        if (savedInstanceState != null && savedInstanceState.containsKey("KEY_VALUE")) {
            this.mCameraImagePath = ArgumentsUtil.getString(savedInstanceState, "KEY_VALUE", "");
        }
        initTitle(contentView);
        initAlbum(contentView);
        return contentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchDispatcher.getPatch(1884, 3) != null) {
            PatchDispatcher.getPatch(1884, 3).dispatch(3, new Object[]{outState}, this);
            return;
        }
        if (outState != null) {
            outState.putString("KEY_VALUE", this.mCameraImagePath);
        }
        super.onSaveInstanceState(outState);
    }

    private void initTitle(View contentView) {
        if (PatchDispatcher.getPatch(1884, 4) != null) {
            PatchDispatcher.getPatch(1884, 4).dispatch(4, new Object[]{contentView}, this);
            return;
        }
        CtripTitleView mTitleView = (CtripTitleView) contentView.findViewById(R.id.itinerary_title);
        itinerary_pic_cancle = (TextView) contentView.findViewById(R.id.itinerary_pic_cancle);
        setCameraBtn(mTitleView);
        // onTitleClick does nothing unless patched.
        mTitleView.setOnTitleClickListener(new CtripTitleView.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v) {
                if (PatchDispatcher.getPatch(1885, 1) != null) {
                    PatchDispatcher.getPatch(1885, 1).dispatch(1, new Object[]{v}, this);
                }
            }

            @Override
            public void onLogoClick(View v) {
                if (PatchDispatcher.getPatch(1885, 2) != null) {
                    PatchDispatcher.getPatch(1885, 2).dispatch(2, new Object[]{v}, this);
                    return;
                }
                // Logo click ends the activity with result -1 (RESULT_OK), carrying size 0 and
                // position -1, the same result the cancel text below sends.
                Intent intent = new Intent();
                intent.putExtra("size", 0);
                intent.putExtra("position", -1);
                getActivity().setResult(-1, intent);
                getActivity().finish();
            }

            @Override
            public void onButtonClick(final View v) {
                if (PatchDispatcher.getPatch(1885, 3) != null) {
                    PatchDispatcher.getPatch(1885, 3).dispatch(3, new Object[]{v}, this);
                    return;
                }
                // The camera opens only after the CAMERA permission is granted; denial leaves the
                // screen unchanged.
                ZTPermission.get(getActivity()).requestPermission("android.permission.CAMERA", new SimplePermissionCallback() {
                    @Override
                    public void onPermissionGranted(String[] permission) {
                        if (PatchDispatcher.getPatch(1886, 1) != null) {
                            PatchDispatcher.getPatch(1886, 1).dispatch(1, new Object[]{permission}, this);
                            return;
                        }
                        startCamera();
                    }

                    @Override
                    public void onPermissionsDenied(String[] permissions) {
                        if (PatchDispatcher.getPatch(1886, 2) != null) {
                            PatchDispatcher.getPatch(1886, 2).dispatch(2, new Object[]{permissions}, this);
                        }
                    }
                });

            }
        });
        this.itinerary_pic_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(1887, 1) != null) {
                    PatchDispatcher.getPatch(1887, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("size", 0);
                intent.putExtra("position", -1);
                getActivity().setResult(-1, intent);
                getActivity().finish();
            }
        });
    }

    public void startCamera() {
        if (PatchDispatcher.getPatch(1884, 5) != null) {
            PatchDispatcher.getPatch(1884, 5).dispatch(5, new Object[0], this);
            return;
        }
        // A non-empty mask URL launches CtripCameraActivity from the host activity with request
        // code 1111. Its result therefore goes to the activity, not to this fragment's
        // onActivityResult, and mCameraImagePath is left untouched.
        if (!StringUtil.emptyOrNull(this.mCameraPortraitUrl)) {
            Intent intent = new Intent(this.activity, CtripCameraActivity.class);
            intent.putExtra("portrait_url", this.mCameraPortraitUrl);
            getActivity().startActivityForResult(intent, 1111);
            return;
        }
        // The path is stored before launching so onActivityResult can locate the file the camera
        // writes.
        this.mCameraImagePath = ImagePicker.getCameraImageFilePath();
        ImagePicker.startCameraByFragment(this, REQUEST_CAMERA, this.mCameraImagePath);
    }

    private void setCameraBtn(CtripTitleView mTitleView) {
        if (PatchDispatcher.getPatch(1884, 6) != null) {
            PatchDispatcher.getPatch(1884, 6).dispatch(6, new Object[]{mTitleView}, this);
            return;
        }
        View ivCamera = new View(getActivity());
        ivCamera.setBackgroundResource(R.drawable.common_icon_itinerary_album_camera);
        LinearLayout llCamera = new LinearLayout(getActivity());
        // The icon is 35 by 25 dp converted to pixels with the current display metrics; the right
        // margin of 10 is in raw pixels.
        LinearLayout.LayoutParams ivCameralp = new LinearLayout.LayoutParams(DeviceInfoUtil.dipToPixelWithMetrics(this.getResources().getDisplayMetrics(), 35.0F), DeviceInfoUtil.dipToPixelWithMetrics(this.getResources().getDisplayMetrics(), 25.0F));
        ivCameralp.setMargins(0, 0, 10, 0);
        ivCameralp.gravity = Gravity.CENTER;
        llCamera.addView(ivCamera, ivCameralp);
        mTitleView.setTitleBtnView(llCamera, 55F, 30F);
    }


    private void initAlbum(View contentView) {
        if (PatchDispatcher.getPatch(1884, 7) != null) {
            PatchDispatcher.getPatch(1884, 7).dispatch(7, new Object[]{contentView}, this);
            return;
        }
        mAlbumInfos = GalleryHelper.getThumbnailsPhotosInfo(getActivity());
        mAlbumAdapter = new AlbumAdapter(getActivity(), mAlbumInfos);
        ListView lv_album = (ListView) contentView.findViewById(R.id.lv_album);
        lv_album.setAdapter(mAlbumAdapter);
        lv_album.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchDispatcher.getPatch(1888, 1) != null) {
                    PatchDispatcher.getPatch(1888, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                    return;
                }
                // Guards against a click arriving after the fragment has been detached.
                if (getActivity() == null) {
                    return;
                }
                //选择相册之后开fragment
                AlbumInfo albumInfo = (AlbumInfo) mAlbumAdapter.getItem(position);
                // The subclass builds the fragment for this album's images. It is added on top
                // through the exchange controller under a fixed tag.
                ExtendDestMultiPicChoiceFragment fragment = getPicChoiceFragment(albumInfo.images, selectImages, BaseAlbumFragment.this, albumInfo.displayName);
                CtripFragmentExchangeController.addFragment(getActivity().getSupportFragmentManager(), fragment, "ExtendDestMultiPicChoiceFragment");
            }
        });
    }

    /**
     * Called on each album tap with that album's images, the shared selection list, this fragment
     * and the album's display name.
     */
    public abstract ExtendDestMultiPicChoiceFragment getPicChoiceFragment(ArrayList<ImageInfo> images, ArrayList<ImageInfo> selectImages, BaseAlbumFragment albumFragment, String displayName);

    /**
     * Receives the camera file path after the media scan and EXIF write, or "" when no path was
     * stored.
     */
    public abstract void cameraCallBack(String mCameraImagePath);

    /**
     * The image argument is not read; counts are recomputed from selectImages. For each album,
     * selectNumber becomes the number of selected entries whose path equals the album's path, so
     * two such entries give 2 and none gives 0. The adapter is then told to redraw.
     */
    public void reFreshSelectImages(ImageInfo image) {
        if (PatchDispatcher.getPatch(1884, 8) != null) {
            PatchDispatcher.getPatch(1884, 8).dispatch(8, new Object[]{image}, this);
            return;
        }
        for (AlbumInfo albumInfo : mAlbumInfos) {
            int counts = 0;
            for (ImageInfo path : selectImages) {
                if (path.path.equals(albumInfo.path)) {
                    counts++;
                }
            }
            albumInfo.selectNumber = counts;
        }
        mAlbumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(1884, 9) != null) {
            PatchDispatcher.getPatch(1884, 9).dispatch(9, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        // Only a RESULT_OK (-1) reply to REQUEST_CAMERA is handled here; any other result goes
        // straight to super.
        if (resultCode == -1 && requestCode == 999) {
            // With no stored path the callback still fires, with "".
            if (StringUtil.emptyOrNull(this.mCameraImagePath)) {
                this.cameraCallBack("");
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            File file = new File(this.mCameraImagePath);
            // A missing file shows a failure toast and returns without calling super.
            if (file == null || !file.exists()) {
                Toast.makeText(FoundationContextHolder.getContext(), "照相失败", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Asks the media scanner to index the new file so galleries see it. Then writes
                // the cached location into its EXIF before passing the path to cameraCallBack.
                Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                localIntent.setData(FileUtil.getFileUri(file));
                getActivity().sendBroadcast(localIntent);
                ExifHelper.saveLatLngIntoExif(this.mCameraImagePath, CTLocationUtil.getCachedLatitude(), CTLocationUtil.getCachedLongitude());
                this.cameraCallBack(this.mCameraImagePath);
            } catch (Throwable e) {
                Toast.makeText(FoundationContextHolder.getContext(), "照相失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
