/*
 * Binds one room-image page of a pager. inflaterView loads the item's image with a progress view;
 * when no scale type has been set, it stretches the image with FIT_XY and opens a gallery dialog
 * on tap. Setting a scale type turns pages into display-only views. Each method first defers to a
 * PatchDispatcher replacement when one is returned.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.BasePagerAdapter;
import com.zt.base.callback.CustomBitmapLoader;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.UmengEventUtil;
import com.zt.hotel.R;
import com.zt.hotel.dialog.HotelGalleryDialog;
import com.zt.hotel.model.HotelRoomImageItemModel;

import java.util.List;

public class HotelRoomImagePagerAdapter extends BasePagerAdapter<HotelRoomImageItemModel> {

    /**
     * Created on the first image tap and reused for later taps on any page.
     */
    private HotelGalleryDialog galleryDialog;
    private ImageView.ScaleType scaleType;

    public HotelRoomImagePagerAdapter(Context context, List<HotelRoomImageItemModel> itemModelList, int layoutId) {
        super(context, itemModelList, layoutId);
    }

    @Override
    public void inflaterView(final ViewGroup viewGroup, final View view, final int position) {
        if (PatchDispatcher.getPatch(4433, 1) != null) {
            PatchDispatcher.getPatch(4433, 1).dispatch(1, new Object[]{viewGroup, view, new Integer(position)}, this);
        } else {
            final HotelRoomImageItemModel item = getItemModelList().get(position);

            ImageView iv_image = view.findViewById(R.id.room_image_image);
            View view_progress = view.findViewById(R.id.room_image_progress);
            // With a scale type set, no tap handler is attached, so such pages can't open the
            // gallery.
            if (null != getScaleType()) {
                iv_image.setScaleType(getScaleType());
            } else {
                iv_image.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(4434, 1) != null) {
                            PatchDispatcher.getPatch(4434, 1).dispatch(1, new Object[]{v}, this);
                        } else {
                            UmengEventUtil.addUmentEventWatch(context, "JDD_roompicture");
                            if (galleryDialog == null) {
                                galleryDialog = new HotelGalleryDialog(context);
                            }
                            // The dialog gets the whole item list and starts at the tapped page's
                            // position, captured when the page was bound.
                            galleryDialog.setImageItems(itemModelList);
                            galleryDialog.setCurrentPosition(position);
                            galleryDialog.show();
                        }
                    }
                });
            }

            // CustomBitmapLoader is given the page's progress view, and the default drawable is
            // passed as the placeholder.
            ImageLoader imageLoader = ImageLoader.getInstance(context);
            imageLoader.display(iv_image, item.getImageUrl(), R.drawable.hotel_bg_detail_default_image, new CustomBitmapLoader(view_progress));
        }
    }

    public ImageView.ScaleType getScaleType() {
        return PatchDispatcher.getPatch(4433, 2) != null ? (ImageView.ScaleType) PatchDispatcher.getPatch(4433, 2).dispatch(2, new Object[0], this) : this.scaleType;
    }

    /**
     * Takes effect only for pages bound afterwards; pages already bound keep their scale type and
     * tap handler.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (PatchDispatcher.getPatch(4433, 3) != null) {
            PatchDispatcher.getPatch(4433, 3).dispatch(3, new Object[]{scaleType}, this);
        } else {
            this.scaleType = scaleType;
        }
    }
}
