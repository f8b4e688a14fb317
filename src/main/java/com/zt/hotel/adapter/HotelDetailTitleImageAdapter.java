/*
 * Turns each HotelRoomPictureItem into a full-size ImageView page and loads its URL
 * asynchronously, showing a default drawable while loading. Taps on a page go to onItemClick,
 * which does nothing by default, so callers subclass to react.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.dialog.ViewPagerCallBackAdapter;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelRoomPictureItem;

public class HotelDetailTitleImageAdapter extends ViewPagerCallBackAdapter {

    private final Context context;

    @Override
    public View getView(Object entity, int position) {
        // The entity is cast to HotelRoomPictureItem; any other type throws ClassCastException.
        return createItemView((HotelRoomPictureItem) entity, position);
    }

    public HotelDetailTitleImageAdapter(Context context) {
        this.context = context;
    }

    public View createItemView(HotelRoomPictureItem model, int position) {
        if(PatchDispatcher.getPatch(4374,1)!=null){
            return (View)PatchDispatcher.getPatch(4374,1).dispatch(1,new Object[]{model,new Integer(position)},this);
        }
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The same default drawable covers both loading and an empty URL. Images are cached in
        // memory and on disc and decoded as RGB_565.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.hotel_bg_detail_default_image).showImageForEmptyUri(R.drawable.hotel_bg_detail_default_image).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(model.getImageUrl(), imageView, options);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatchDispatcher.getPatch(4375,1)!=null){
                    PatchDispatcher.getPatch(4375,1).dispatch(1,new Object[]{v},this);
                    return;
                }
                HotelDetailTitleImageAdapter.this.onItemClick(v);
            }
        });
        return imageView;
    }

    /**
     * The default body does nothing beyond the patch check; subclasses override this to handle
     * page taps.
     */
    public void onItemClick(View v) {
        if(PatchDispatcher.getPatch(4374,2)!=null){
            PatchDispatcher.getPatch(4374,2).dispatch(2,new Object[]{v},this);
        }
    }
}
