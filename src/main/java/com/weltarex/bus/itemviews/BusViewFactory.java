/*
 * Builds views at runtime for a bus home page: a clickable text chip for a frequently used route,
 * an order status card whose action button changes with the order state, and a popup that shows an
 * activity image. Taps are forwarded to listener interfaces held in fields. These fields are read
 * when a tap happens, so setLineListener and setOrderListener may be called before or after the
 * views are built, and a null listener makes taps do nothing. Each method first checks
 * PatchDispatcher for a replacement and, if one is found, delegates and skips its own body.
 */
package com.weltarex.bus.itemviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.update.UiUtil;
import com.weltarex.bus.model.BusActivitiesModel;
import com.weltarex.bus.model.BusOrderStatusModel;
import com.zt.base.widget.RoundImageView;
import com.zt.base.model.OftenLineModel;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.UIMiddlePopupView;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;

/**
 * 用于实例化一些动态创建的通用 view
 */
public class BusViewFactory {

    /**
     * Used for inflation, image loading and sizing, except in createOrderStatusView, which uses
     * its own context parameter.
     */
    private Context context;
    private BusViewFactory.OftenLineListener lineListener;
    private BusViewFactory.OrderStatusListener orderListener;

    public BusViewFactory(Context context) {
        this.context = context;
    }

    /**
     * 获取常用线路的item
     *
     * @param model 数据 model
     */
    public LinearLayout createOftenLineView(final OftenLineModel model) {
        if (PatchDispatcher.getPatch(777, 1) != null) {
            return (LinearLayout) PatchDispatcher.getPatch(777, 1).dispatch(1, new Object[]{model}, this);
        }
        // UiUtil.dpToPx converts 18 into the chip's right margin, which spaces chips placed in a
        // row.
        int padding = UiUtil.dpToPx(context, 18.0);
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_offen_search_text, null);
        // For stations A and B the label reads A-B, with no spaces, unlike the ' - ' used by
        // HomeRecomViewFactory.
        String txt = model.getFromStation() + "-" + model.getToStation();
        textView.setText(txt);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.rightMargin = padding;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(textView);
        // The margin params go on the wrapper layout, not on textView, so they apply to the
        // wrapper inside whatever LinearLayout it is added to.
        layout.setLayoutParams(textLp);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(778, 1) != null) {
                    PatchDispatcher.getPatch(778, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (lineListener != null) {
                    lineListener.onClick(model);
                }
            }
        });

        layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (PatchDispatcher.getPatch(779, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(779, 1).dispatch(1, new Object[]{v}, this);
                }
                if (lineListener != null) {
                    lineListener.onLongClick(model);
                }
                boolean pressed = v.isPressed();
                SYLog.error("" + pressed);
                // Returning true consumes the long press, so releasing the finger does not also
                // deliver onClick.
                return true;
            }
        });
        return layout;
    }

    public void setLineListener(BusViewFactory.OftenLineListener lineListener) {
        if (PatchDispatcher.getPatch(777, 2) != null) {
            PatchDispatcher.getPatch(777, 2).dispatch(2, new Object[]{lineListener}, this);
            return;
        }
        this.lineListener = lineListener;
    }

    /**
     * 创建订单状态 view，不支持的订单状态返回 null
     */
    public View createOrderStatusView(final BusOrderStatusModel model, Context context) {
        if (PatchDispatcher.getPatch(777, 3) != null) {
            return (View) PatchDispatcher.getPatch(777, 3).dispatch(3, new Object[]{model, context}, this);
        }
        // Returns null before inflating when no context is given, so callers must handle null here
        // as well as for an unsupported state.
        if (context == null) {
            return null;
        }
        // The layout is inflated without a parent, so the root's XML layout params are not applied
        // until the caller adds the view to a container.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_order_status, null);
        TextView tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
        TextView tvStation = (TextView) view.findViewById(R.id.tvStation);
        LinearLayout layOpt = (LinearLayout) view.findViewById(R.id.layOpt);
        TextView tvOpt = (TextView) view.findViewById(R.id.tvOpt);
        ImageView ivOpt = (ImageView) view.findViewById(R.id.ivOpt);
        LinearLayout layWhereToGo = (LinearLayout) view.findViewById(R.id.layWhereToGo);
        // The status text is set before the state check, so for an unsupported state this work is
        // discarded along with the view.
        tvStatus.setText(model.getOrderStatusStr());//状态
        // The raw order state string picks the action. Each of three exact values gets its own
        // label and icon, and any other value, including null, returns null so no card is shown.
        if ("未出行".equals(model.getOrderState())) {
            tvOpt.setText("车站导航");
            ivOpt.setImageResource(R.drawable.bus_icon_map_navi);
        } else if ("待支付".equals(model.getOrderState())) {
            tvOpt.setText("立即支付");
            ivOpt.setImageResource(R.drawable.bus_icon_order_pay);
        } else if ("已出行".equals(model.getOrderState())) {
            tvOpt.setText("分享领券");
            ivOpt.setImageResource(R.drawable.bus_icon_home_share_wallet);
        } else {
            return null;
        }
        // Date and time are joined with one space and the stations with a hyphen, with no other
        // formatting.
        tvTime.setText(model.getFromDate() + " " + model.getFromTime());
        tvStation.setText(model.getFromStationName() + "-" + model.getToStationName());
        layWhereToGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(780, 1) != null) {
                    PatchDispatcher.getPatch(780, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (orderListener != null) {
                    orderListener.onWhereToGoClick(model);
                }
            }
        });
        layOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(781, 1) != null) {
                    PatchDispatcher.getPatch(781, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // The state is read again at tap time and matched against the same three values
                // used to pick the label, so the callback matches the button text as long as the
                // model's state has not changed.
                if (orderListener != null) {
                    if ("待支付".equals(model.getOrderState())) {
                        orderListener.onPayClick(model);
                    } else if ("未出行".equals(model.getOrderState())) {
                        orderListener.onNavigateClick(model);
                    } else if ("已出行".equals(model.getOrderState())) {
                        orderListener.onShareClick(model);
                    }
                }

            }
        });
        // Taps on the card outside layWhereToGo and layOpt reach this listener; those two children
        // handle their own clicks.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(782, 1) != null) {
                    PatchDispatcher.getPatch(782, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (orderListener != null) {
                    orderListener.onItemClick(model);
                }
            }
        });
        return view;
    }

    public void setOrderListener(BusViewFactory.OrderStatusListener orderListener) {
        if (PatchDispatcher.getPatch(777, 4) != null) {
            PatchDispatcher.getPatch(777, 4).dispatch(4, new Object[]{orderListener}, this);
            return;
        }
        this.orderListener = orderListener;
    }

    /**
     * 展示活动弹框
     */
    public void showActivityAlert(final BusActivitiesModel model, View alertContentView, final UIMiddlePopupView popup, final BusViewFactory.ActivityAlertListener listener) {
        if (PatchDispatcher.getPatch(777, 5) != null) {
            PatchDispatcher.getPatch(777, 5).dispatch(5, new Object[]{model, alertContentView, popup, listener}, this);
            return;
        }
        {
            // The close button is optional in the supplied content view; without it, no close
            // handler is set here.
            IcoView icoClose = (IcoView) alertContentView.findViewById(R.id.close_btn);
            if (icoClose != null) {
                icoClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(783, 1) != null) {
                            PatchDispatcher.getPatch(783, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        // The popup is hidden only if it is showing, but onClose is still called
                        // whenever a listener exists, so it can fire for a popup that is already
                        // hidden.
                        if (popup.isShow()) {
                            popup.hiden();
                        }
                        if (listener != null) {
                            listener.onClose();
                        }
                    }
                });
            }
            String url = model.getiUrl();//图片地址
            // Any exception while binding the image, text or click handler is swallowed, so the
            // popup is still shown with whatever was set before the failure.
            try {
                RoundImageView ivImage = (RoundImageView) alertContentView.findViewById(R.id.iv_image);
                ivImage.setType(1);
                ivImage.setBorderRadius(10);
                TextView tvDesc = (TextView) alertContentView.findViewById(R.id.txt_desc);//描述
                // Loads url into ivImage with the given drawable as the placeholder; once loading
                // completes, AlertImageListener resizes the image and its title_layout container.
                ImageLoader.getInstance(context).display(ivImage, url, R.drawable.bus_bg_activity_alert, new AlertImageListener(alertContentView));
                tvDesc.setText(model.getName());
                ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(784, 1) != null) {
                            PatchDispatcher.getPatch(784, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        if (listener != null) {
                            listener.onActivityClick(model);
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
        // Shown after the content is bound, and even when the image step failed.
        popup.show();
    }


    /**
     * Callbacks for a route chip; both receive the model the chip was built from.
     */
    public interface OftenLineListener {
        void onLongClick(OftenLineModel model);

        void onClick(OftenLineModel model);
    }

    /**
     * Callbacks from the activity popup: onClose after the close button is tapped, onActivityClick
     * after the image is tapped.
     */
    public interface ActivityAlertListener {
        void onClose();

        void onActivityClick(BusActivitiesModel model);
    }

    /**
     * Receives image load events for one alert. Only completion does any work: it resizes the
     * image and the title_layout inside rootView to fit the screen width.
     */
    private class AlertImageListener implements ImageLoadingListener {

        /**
         * The alert content view, needed to find title_layout, which is not the view the loader
         * reports.
         */
        private View rootView;

        public AlertImageListener(View view) {
            rootView = view;
        }

        /**
         * Start, failure and cancellation do nothing here beyond the patch check, so on failure
         * the placeholder keeps its current size.
         */
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (PatchDispatcher.getPatch(785, 1) != null) {
                PatchDispatcher.getPatch(785, 1).dispatch(1, new Object[]{imageUri, view}, this);
                return;
            }

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (PatchDispatcher.getPatch(785, 2) != null) {
                PatchDispatcher.getPatch(785, 2).dispatch(2, new Object[]{imageUri, view, failReason}, this);
                return;
            }

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (PatchDispatcher.getPatch(785, 3) != null) {
                PatchDispatcher.getPatch(785, 3).dispatch(3, new Object[]{imageUri, view, loadedImage}, this);
                return;
            }
            try {

                // The width is the screen width minus 60 as converted by PubFun.dip2px, and the
                // height keeps the bitmap's aspect ratio, with the 1.0 forcing floating-point
                // division. For example, a 1080 px screen where 60 converts to 180 px gives a
                // width of 900, and a 600 x 300 bitmap then gives a height of 900 * 300 / 600 =
                // 450.
                int width = UiUtil.getScreenWidth(context) - PubFun.dip2px(context, 60.0F);
                int height = (int) (width * loadedImage.getHeight() / (loadedImage.getWidth() * 1.0));
                // The cast assumes the image view sits in a FrameLayout. If it does not, or if
                // title_layout is missing, the exception is swallowed and sizes stay as they were,
                // possibly after the image has already been resized.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view
                        .getLayoutParams();
                lp.width = width;
                lp.height = height;
                view.setLayoutParams(lp);
                FrameLayout laytout =  (FrameLayout) rootView.findViewById(R.id.title_layout);

                FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams)laytout.getLayoutParams();
                lp2.width =  width;
                lp2.height = height;
                laytout.setLayoutParams(lp2);

            } catch (Exception e) {
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (PatchDispatcher.getPatch(785, 4) != null) {
                PatchDispatcher.getPatch(785, 4).dispatch(4, new Object[]{imageUri, view}, this);
                return;
            }

        }
    }

    /**
     * Callbacks for an order card: onPayClick, onNavigateClick and onShareClick come from the
     * action button according to the order state, onWhereToGoClick comes from layWhereToGo, and
     * onItemClick comes from the rest of the card.
     */
    public interface OrderStatusListener {

        void onPayClick(BusOrderStatusModel model);

        void onWhereToGoClick(BusOrderStatusModel model);

        void onNavigateClick(BusOrderStatusModel model);

        void onShareClick(BusOrderStatusModel model);


        void onItemClick(BusOrderStatusModel model);
    }
}
