/*
 * Static helpers for the share panel: a shared dialog slot, a global shareTypes bit mask, a
 * builder that turns that mask into a list of share-button maps, and a promo detail dialog. The
 * button builder walks CTShareType in declaration order, drops types isShowShareBtWithShareType
 * rejects, filters the rest by shareTypes and numbers the survivors. The promo dialog shows a
 * promo model's box image and HTML note in a centered dialog that closes from its close icon or an
 * outside tap.
 */
package ctrip.business.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.ImageLoader;

import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTShareUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class CTShareView
{
	public interface ShareItemButtonSelectedListener
	{
		void onItemButtonSelected(CTShare.CTShareType shareType);
	}
	
	public interface ShareMoreButtonClickedListener
	{
		void onMoreButtonClicked();
	}
	
	public interface ShareCancelButtonClickedListener
	{
		void onCancelButtonClicked();
	}
	
	/**
	 * Global mask read by initAllShareButton on each call; with 0 every enabled type passes its
	 * bit check, and because it is static, a value set for one share carries over to the next.
	 */
	public static int shareTypes = 0;
	
	private static String[] from ={"image","item","sharetype","position"};
	private static int numColumns = 5;
	
	private static ArrayList<HashMap<String, Object>> listItems = null;
	/**
	 * Public static slot, so whichever dialog showAlert created last is what any other code sees
	 * here.
	 */
	public static Dialog dlg = null;
	
	public static void showAlert(Context context, CTShareModel shareModel, final ShareItemButtonSelectedListener selectItemListener, final ShareMoreButtonClickedListener selectMoreListener, final ShareCancelButtonClickedListener selectCancelListener, CTSharePromoModel promoModel)
	{
		dlg = new Dialog(context, R.style.ShareSDKCtripDialog_Alert);

	}
	
	/**
	 * Each map holds "image" (drawable id), "item" (label), "sharetype" and "position". Unhandled
	 * types hit the default and are skipped, and there is no size cap. Example: shareTypes 0x41
	 * with both types enabled gives WeChat friend at position 0 and Email at position 1.
	 */
	private static ArrayList<HashMap<String, Object>> initAllShareButton(Context context, CTShareModel shareModel){
        ArrayList<HashMap<String, Object>> itemList = null;
        if (context != null) {
            Resources resources = context.getResources();

            if (resources != null) {
                itemList = new ArrayList<HashMap<String, Object>>();
                CTShare.CTShareType  shwoAll[] =CTShare.CTShareType.values();

                for (CTShare.CTShareType shareItem:shwoAll){
                    if (CTShareUtil.getInstance().isShowShareBtWithShareType(shareItem)){
                        HashMap<String, Object> item = null;
                        switch (shareItem){
                            case CTShareTypeWeixinFriend:
                                // With a positive mask a missing bit skips the type via continue;
                                // with 0 or a negative mask the check is bypassed.
                                if (shareTypes > 0 && (shareTypes & 0x01) != 0x01) {
                                    continue;
                                }
                                item = new HashMap<String, Object>();

                                item.put("image", R.drawable.ico_share_sdk_wechat);
                                item.put("item", resources.getString(R.string.share_sdk_wechat));
                                item.put("sharetype", CTShare.CTShareType.CTShareTypeWeixinFriend);
                                break;
                            case CTShareTypeWeixinCircle:
                                if (shareTypes > 0 && (shareTypes & 0x02) != 0x02) {
                                    continue;
                                }
                                item = new HashMap<String, Object>();

                                item.put("image", R.drawable.ico_share_sdk_friends);
                                item.put("item", resources.getString(R.string.share_sdk_wechat_friend));
                                item.put("sharetype", CTShare.CTShareType.CTShareTypeWeixinCircle);
                                break;
                            case CTShareTypeSinaWeibo:
                                if (shareTypes > 0 && (shareTypes & 0x04) != 0x04) {
                                    continue;
                                }
                                item = new HashMap<String, Object>();
                                item.put("image", R.drawable.ico_share_sdk_sina);
                                item.put("item", resources.getString(R.string.share_sdk_sina));
                                item.put("sharetype", CTShare.CTShareType.CTShareTypeSinaWeibo);
                                break;
                            case CTShareTypeQQ:
                                if (shareTypes > 0 && (shareTypes & 0x08) != 0x08) {
                                    continue;
                                }
                                item = new HashMap<String, Object>();
                                item.put("image", R.drawable.ico_share_sdk_qq);
                                item.put("item", resources.getString(R.string.share_sdk_qq));
                                item.put("sharetype", CTShare.CTShareType.CTShareTypeQQ);
                                break;
                            case CTShareTypeQQZone:
                                if (shareTypes > 0 && (shareTypes & 0x10) != 0x10) {
                                    continue;
                                }
                                item = new HashMap<String, Object>();
                                item.put("image", R.drawable.ico_share_sdk_qzone);
                                item.put("item", resources.getString(R.string.share_sdk_qzone));
                                item.put("sharetype", CTShare.CTShareType.CTShareTypeQQZone);
                                break;
                            case CTShareTypeSMS:
                                if (shareTypes > 0 && (shareTypes & 0x20) != 0x20) {
                                    continue;
                                }
                                item = new HashMap<String, Object>();
                                item.put("image", R.drawable.ico_share_sdk_message);
                                item.put("item", resources.getString(R.string.share_sdk_sms));
                                item.put("sharetype", CTShare.CTShareType.CTShareTypeSMS);
                                break;
                            case CTShareTypeEmail:
                                if (shareTypes > 0 && (shareTypes & 0x40) != 0x40) {
                                    continue;
                                }
                                // With a mask of 0 and an IM user, the Email slot carries an
                                // IMFriend button with the IM icon and label; any other mask, or a
                                // non-IM user, gives the ordinary email button.
                                CTShareConfig.IShareConfigSource shareConfig = null;
                                shareConfig = CTShareConfig.getInstance().getShareConfigSource();
                                if (shareTypes == 0 && shareConfig != null && shareConfig.isIMUser()){
                                    item = new HashMap<String, Object>();
                                    item.put("image", R.drawable.ico_share_sdk_im);
                                    item.put("item", resources.getString(R.string.share_sdk_im));
                                    item.put("sharetype", CTShare.CTShareType.CTShareTypeIMFriend);
                                }else {
                                    item = new HashMap<String, Object>();
                                    item.put("image", R.drawable.ico_share_sdk_email);
                                    item.put("item", resources.getString(R.string.share_sdk_email));
                                    item.put("sharetype", CTShare.CTShareType.CTShareTypeEmail);
                                }
                                break;
                            case CTShareTypeCopy:
                                if (shareTypes > 0 && (shareTypes & 0x80) != 0x80) {
                                    continue;
                                }
                                item = new HashMap<String, Object>();
                                item.put("image", R.drawable.ico_share_sdk_clipboard);
                                item.put("item", resources.getString(R.string.share_sdk_copy));
                                item.put("sharetype", CTShare.CTShareType.CTShareTypeCopy);
                                break;
                            // Bit 0x100 here, and no IM-user check, so with a mask of 0 this
                            // button is added for every user the type is enabled for.
                            case CTShareTypeIMFriend:
                                if (shareTypes > 0 && (shareTypes & 0x100) != 0x100) {
                                    continue;
                                }
                                item = new HashMap<String, Object>();
                                item.put("image", R.drawable.ico_share_sdk_im);
                                item.put("item", resources.getString(R.string.share_sdk_im));
                                item.put("sharetype", CTShare.CTShareType.CTShareTypeIMFriend);
                                break;
                            case CTShareTypeBuildPic:
                                // Bit 0x200 selects the picture button here; with a mask of 0 it
                                // is included.
                                if (shareTypes > 0 && (shareTypes & 0x200) != 0x200) {
                                    continue;
                                }
                                item = new HashMap<String, Object>();
                                item.put("image", R.drawable.ico_share_sdk_clipboard);
                                item.put("item", resources.getString(R.string.share_sdk_images));
                                item.put("sharetype", CTShare.CTShareType.CTShareTypeBuildPic);
                                break;
                            default:
                                continue;
                        }
                        // Every case that reaches this line has built a map, so all of them are
                        // added.
                        if (item!= null)
                            itemList.add(item);
                    }
                }
                // Positions run 0, 1, 2… over the filtered list, so they match the list index.
                int size = 0;
                for (HashMap<String, Object> obj : itemList) {
                    obj.put("position", size);
                    size++;
                }
            }
        }
        return  itemList;
    }
	
	/**
	 * Does nothing unless the context is an Activity, since a dialog needs an activity window.
	 * promoModel is dereferenced directly, so it must not be null.
	 */
	private static void showPromoDetailDialog(Context context, final CTSharePromoModel promoModel){
        if (context instanceof Activity){
          final Dialog dialog = new Dialog(context,R.style.ShareSDKPromoDialog);
            View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.share_promo_dialog_layout, null);
            ImageView closeView = (ImageView)contentView.findViewById(R.id.promo_close);
            // The close icon dismisses the captured dialog; with the outside-touch setting below
            // there are two ways out.
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            ImageView contentTitImg = (ImageView) contentView.findViewById(R.id.promo_box_img);
            // An empty or null image URL leaves the header image as the layout defines it.
            if (!StringUtil.emptyOrNull(promoModel.shareBoxImg)){
              ImageLoader.getInstance().displayImage(promoModel.shareBoxImg,contentTitImg);
            }
            WebView promoContentBoxHtmlView = (WebView)contentView.findViewById(R.id.promo_content_html);
            if(!StringUtil.emptyOrNull(promoModel.shareBoxNote)){
                // The note is rendered as HTML with no base URL, so relative links or images in it
                // have nothing to resolve against.
                promoContentBoxHtmlView.loadDataWithBaseURL(null,promoModel.shareBoxNote,"text/html","utf-8",null);
            }

            // Gravity is set on the dialog window's attributes and pushed back with
            // onWindowAttributesChanged so the dialog sits centered.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
           dialog.onWindowAttributesChanged(layoutParams);
            dialog.setCanceledOnTouchOutside(true);
            // The content view is set after the window is configured and before show.
            dialog.setContentView(contentView);
            dialog.show();
        }
	}
}
