/*
 * Turns a view into a bitmap for sharing. getShareBitmap wraps the view in a new RelativeLayout,
 * convertViewToBitmap lays that wrapper out at its own size and reads its drawing cache, and
 * compressImage shrinks the result as JPEG. Each method first asks PatchDispatcher for a patch
 * under its ids and, if one exists, returns the patch's result instead of running its body.
 */
package com.zt.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 将火车票相关view转化为bitmap
 */
public class ShareTrainBitmap {

    Context context;

    public ShareTrainBitmap(Context context) {
        this.context = context;
    }

    /**
     * 获得转换后的bitmap
     *
     * @param view 要转换的view
     */
    public Bitmap getShareBitmap(View view) {
        if (PatchDispatcher.getPatch(2790, 1) != null) return (Bitmap) PatchDispatcher.getPatch(2790, 1).dispatch(1, new Object[]{view}, this);
        RelativeLayout m = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        m.setLayoutParams(params);
        // The view gets a fresh parent here, so it must not already belong to another parent;
        // Android's addView throws IllegalStateException in that case.
        m.addView(view);
        m.buildDrawingCache();
        Bitmap drawingCache = convertViewToBitmap(m);
        return drawingCache;
    }

    /**
     * 将view转换为bitmap
     */
    public Bitmap convertViewToBitmap(View view) {
        if (PatchDispatcher.getPatch(2790, 2) != null) return (Bitmap) PatchDispatcher.getPatch(2790, 2).dispatch(2, new Object[]{view}, this);
        view.setDrawingCacheEnabled(true);
        // The wrapper is never attached to a window, so it is measured with UNSPECIFIED in both
        // directions and takes its natural size; layout then fixes its bounds to exactly that size
        // so the drawing cache has content to draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        view.buildDrawingCache();

        Bitmap bitmap = view.getDrawingCache();
        return compressImage(bitmap);
    }

    private Bitmap compressImage(Bitmap image) {
        if (PatchDispatcher.getPatch(2790, 3) != null) return (Bitmap) PatchDispatcher.getPatch(2790, 3).dispatch(3, new Object[]{image}, this);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Integer division by 1024 means 31,743 bytes counts as 30 and ends the loop, while 31,744
        // counts as 31 and goes on. Qualities tried are 100 (again), 90, 80 and so on down to 10;
        // after the pass at 10, options becomes 0 and the loop breaks even if the data is still
        // over 30 KB.
        while (baos.toByteArray().length / 1024 > 30) { //循环判断如果压缩后图片是否大于30kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
            if (options < 10)
                break;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The bitmap returned is decoded from JPEG bytes, so it is a new object and carries no
        // alpha channel.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }
}
