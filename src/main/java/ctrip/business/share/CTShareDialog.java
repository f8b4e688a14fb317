/*
 * A DialogFragment share panel that reads channel flags and an optional promotion model from its
 * arguments, then builds two five-column channel grids from the same flags (adapter modes 0 and
 * 1), an IM bar and either a text label or a promotion image. Channel taps go to itemListener, and
 * cancellation goes to cancelButtonListener. Both listeners live only in fields set through the
 * setters, so they are absent after the fragment is recreated. Tapping the promotion image logs a
 * trace and opens a separate centered detail dialog. onStart pins the window to the bottom at full
 * screen width.
 */
package ctrip.business.share;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.ImageLoader;

import ctrip.business.share.util.CTLocLogUtil;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTUtil;

/**
 * <p>Main share panel dialog, showing the share channels in two grids
 * and an optional promotion button.
 * @see #showPromoDetailDialog(CTSharePromoModel)
 * @see #setShareItemButtonSelectedListener(CTShare.ShareItemButtonSelectedListener)
 * @see #setShareCancelButtonClickedListener(CTShare.ShareCancelButtonClickedListener)
 */

public class CTShareDialog extends DialogFragment {

    /** the grid span size*/
    private int spanSize = 5;
    /** the flag of the share channel types*/
    private int shareTypes;
    /** the recycler view show first line*/
    private RecyclerView recyclerGrid;
    /** the recycler view show second line*/
    private RecyclerView recyclerChild;
    /** the adapter for Recycler view*/
    private CTShareRecyclerAdapter shareRecyclerAdapter;
    /** callback when select one channel type*/
    private CTShare.ShareItemButtonSelectedListener itemListener;
    /** callback when choose cancel */
    private  CTShare.ShareCancelButtonClickedListener cancelButtonListener;

    //推广信息实体类
    private CTSharePromoModel promoModel;


    /**
     * Arguments are read only when present; without them shareTypes stays 0 and promoModel stays
     * null, so the promo branch in onCreateView is skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null)
        {
            //获取分享类型flags
            shareTypes= getArguments().getInt("shareTypes");
            //获取广告推广信息
            promoModel=(CTSharePromoModel)getArguments().getSerializable("promoModel");
        }
    }

    /**
     * 初始化控件
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's own layout_ attributes are ignored, so the window sizing
        // in onStart decides the panel width.
        View layout = inflater.inflate(R.layout.alter_dialog_share_sdk_layout, null);
        //去除dialog标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置返回键
        getDialog().setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves every key unconsumed, so back still reaches the dialog's
                // default handling and ends in onCancel.
                return false;
            }
        });
        //取消按钮
        TextView cancelBtn = (TextView) layout.findViewById(R.id.share_sdk_cancel_btn1);
        //广告按钮
        ImageView promoBtn = (ImageView) layout.findViewById(R.id.share_sdk_promo_btn);
        TextView txtLabel = (TextView) layout.findViewById(R.id.share_sdk_label);
        // Default state is label shown and promo image hidden; the branch below swaps them only
        // when a promotion model exists.
        promoBtn.setVisibility(View.GONE);
        txtLabel.setVisibility(View.VISIBLE);
        //检查是否有广告信息
        if (promoModel!=null ){
            //show promo share type
            CTShare.dictionary.put("adid",promoModel.promoID);
            // The "adid" entry just put into the shared CTShare.dictionary stays there, so the
            // later promo-click trace also carries it.
            CTLocLogUtil.logTrace("c_share_ad_show",CTShare.dictionary);//添加小广告统计
            // The image is loaded only for a non-empty URL, but the promo button becomes visible
            // either way, possibly with no picture.
            if(!CTUtil.emptyOrNull(promoModel.shareLayerImg)){
                ImageLoader.getInstance().displayImage(promoModel.shareLayerImg,promoBtn);
            }
            promoBtn.setVisibility(View.VISIBLE);
            txtLabel.setVisibility(View.GONE);
        }
        //取消按钮处理
        if(cancelBtn!=null){
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss() does not pass through onCancel, so the cancel listener fires once
                    // here. Back and cancelling through onCancel reach it from there instead.
                    // Either way cancelButtonListener is called when set; a dialog restored
                    // after recreation has none.
                    dismiss();
                    if (cancelButtonListener != null) {
                        cancelButtonListener.onCancelButtonClicked();
                    }
                }
            });
        }
        //客户端广告按钮点击事件
        promoBtn.setOnClickListener(new View.OnClickListener() {
            // The promo button is visible only when promoModel was non-null, so this handler
            // normally passes a real model to the detail dialog.
            @Override
            public void onClick(View v) {
                //添加点击小广告统计
                CTLocLogUtil.logTrace("c_share_ad_click",CTShare.dictionary) ;
                //点击小广告时，弹出详细信息layer
                showPromoDetailDialog(promoModel);
            }
        });

        recyclerGrid=(RecyclerView)layout.findViewById(R.id.share_sdk_recycler_grid);
        //设置布局管理器
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),spanSize, LinearLayoutManager.VERTICAL,false);
        recyclerGrid.setLayoutManager(layoutManager);
        // 10 dp is converted to pixels once with the activity's display metrics and shared by the
        // spacing decorations of both grids.
        final int spacing = CTUtil.getPixelFromDip(getActivity().getResources().getDisplayMetrics(),10);
        //添加分割线
        recyclerGrid.addItemDecoration(new CTShareGridSpacingItemDecoration(spanSize, spacing, true));
        recyclerGrid.setHasFixedSize(true);
        // Mode 0 selects the first-row channels; this field is overwritten by the second-row
        // adapter further down, so the first adapter remains reachable only through recyclerGrid.
        shareRecyclerAdapter=new CTShareRecyclerAdapter(getActivity(),shareTypes, 0);
        shareRecyclerAdapter.setOnItemClickListener(new CTShareRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // itemListener is called when set; a dialog restored after recreation has none.
                if (itemListener != null) {
                    itemListener.onItemButtonSelected(view);
                }
            }
        });
        recyclerGrid.setAdapter(shareRecyclerAdapter);

        //IM bar
        LinearLayout llIMBar = (LinearLayout)layout.findViewById(R.id.share_sdk_im_bar) ;
        CTShareConfig.IShareConfigSource shareConfigSource= CTShareConfig.getInstance().getShareConfigSource();
        // 0x800 equals 2048, so the test is true exactly when that bit is set; for example
        // shareTypes 0x801 gives 2048 and the bar shows if the config source also reports an IM
        // user, while 0x001 gives 0 and hides it.
        llIMBar.setVisibility((shareTypes & 0x800) == 2048 && shareConfigSource.isIMUser() ? View.VISIBLE : View.GONE) ;

        //设置第二行RecyclerView
        recyclerChild=(RecyclerView)layout.findViewById(R.id.share_sdk_recycler_child);
        //设置布局管理器
        final GridLayoutManager layoutManager_two = new GridLayoutManager(getActivity(),spanSize, LinearLayoutManager.VERTICAL,false);
        recyclerChild.setLayoutManager(layoutManager_two);
        //添加分割线
        recyclerChild.addItemDecoration(new CTShareGridSpacingItemDecoration(spanSize, spacing, true));
        recyclerChild.setHasFixedSize(true);
        // Same flags with mode 1 select the second-row channels; taps here go to the same
        // itemListener as the first row.
        shareRecyclerAdapter=new CTShareRecyclerAdapter(getActivity(),shareTypes, 1);
        shareRecyclerAdapter.setOnItemClickListener(new CTShareRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemButtonSelected(view);
                }
            }
        });
        recyclerChild.setAdapter(shareRecyclerAdapter);

        return layout;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
    /**
     * 设置dialog位置
     * */
    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is built, so its attributes are changed in
        // onStart rather than in onCreateView.
        Window window=getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.share_sdk_transparent)));
        //设置窗口宽度充满屏幕
        DisplayMetrics dm=new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.windowAnimations = R.style.dialogWindowAnim;
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the panel span the
        // screen width and only as tall as its content.
        lp.gravity=Gravity.BOTTOM;
        lp.width=   WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=   WindowManager.LayoutParams.WRAP_CONTENT;
        //设置窗口宽度为屏幕宽度
        window.setAttributes(lp);

    }
    /**
     * 显示点击小广告的详细dialog
     * @param promoModel 推广信息
     */
    public void showPromoDetailDialog(final CTSharePromoModel promoModel){
        // Each call creates a new plain Dialog that the fragment does not track; it closes through
        // its close button or a touch outside.
        final   Dialog dialog = new Dialog(getActivity(), R.style.ShareSDKPromoDialog);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //加载布局
        View layout= inflater.inflate(R.layout.share_promo_dialog_layout,null);
        //关闭按钮
        ImageView btnClose = (ImageView) layout.findViewById(R.id.promo_close);
        //关闭按钮点击事件
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //广告图片
        ImageView imgPromo = (ImageView) layout.findViewById(R.id.promo_box_img);
        if(!CTUtil.emptyOrNull(promoModel.shareBoxImg)){
            ImageLoader.getInstance().displayImage(promoModel.shareBoxImg,imgPromo);
        }
        //显示广告详细信息的html文件
        WebView getDetail = (WebView) layout.findViewById(R.id.promo_content_html);
        if(!CTUtil.emptyOrNull(promoModel.shareBoxNote)){
            // The HTML note is loaded as a UTF-8 string with a null base URL; when the note is
            // empty the WebView stays blank.
            getDetail.loadDataWithBaseURL(null, promoModel.shareBoxNote, "text/html", "utf-8", null);
        }
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        //设置窗口显示在中间
        lp.gravity = Gravity.CENTER;
        // Applies the changed gravity to the dialog's window so the detail layer shows centered
        // rather than at the default position.
        dialog.onWindowAttributesChanged(lp);
        //点击窗口外部时关闭窗口
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.show();
    }
    /**
     * 注册分享渠道按钮点击侦听
     */
    public void setShareItemButtonSelectedListener(CTShare.ShareItemButtonSelectedListener itemListener) {
        // Held only in memory, not in the arguments, so it must be set again on any newly created
        // instance.
        this.itemListener = itemListener;
    }
    /**
     * 注册取消按钮点击侦听
     */
    public void setShareCancelButtonClickedListener(CTShare.ShareCancelButtonClickedListener cancelButtonListener) {
        this.cancelButtonListener = cancelButtonListener;
    }

    /**
     * Runs for cancellations that go through the dialog (such as back), which the cancel button's
     * dismiss() does not, so the listener fires once per path.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelButtonListener != null) {
            cancelButtonListener.onCancelButtonClicked();
        }
    }
}
