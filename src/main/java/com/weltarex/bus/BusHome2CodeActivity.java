/*
 * Shows a bus order's pickup codes as swipeable pages, one page per passenger whose ticket has not
 * been returned. onCreate reads the BusOrderDetailModel from the intent extra
 * "busOrderDetailModel". setupQrCodePager then filters its codes into availableQrCodes and builds
 * a ViewPager whose adapter inflates each page on demand. Each page is drawn either as a QR code
 * or as a bar code, depending on the order's check-ticket rule; both fillers index
 * availableQrCodes by page position and read passenger tickets from orderDetail. Every method
 * first asks PatchDispatcher for a patch under its own index and, when one exists, runs that
 * instead of its body.
 */
package com.weltarex.bus;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.adapter.ViewPagerAdapter;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.FetcherQrCodeInfoModel;
import com.weltarex.bus.model.TicketInfoModel;
import com.weltarex.bus.view.indicator.IndicatorBinder;
import com.weltarex.bus.view.indicator.MagicIndicator;
import com.weltarex.bus.view.indicator.ScaleCircleNavigator;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class BusHome2CodeActivity extends BaseBusActivity {

    private TextView rightTextView;
    private ViewPager viewPager;
    /**
     * Set once in onCreate and read by every helper; the code after the null check in onCreate can
     * rely on it being non-null.
     */
    private BusOrderDetailModel orderDetail;
    /**
     * Window height in pixels, used to size QR images. onCreate sets it before setupQrCodePager,
     * so pages built later already see the real value.
     */
    private int windowHeight;


    private TextView ticketNumText;
    private ArrayList<FetcherQrCodeInfoModel> fetcherQrCodes;//乘客取票码
    /**
     * Size of availableQrCodes. It sets the page count, the count in the header text and the
     * number of indicator circles, which keeps all three in step.
     */
    private int qrCodeCount;
    /**
     * Page i shows element i of this list. It is created up front because setupQrCodePager appends
     * to it.
     */
    private ArrayList<FetcherQrCodeInfoModel> availableQrCodes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch is registered for (67, 1), it replaces this whole method, including the
        // super call and setContentView.
        if (PatchDispatcher.getPatch(67, 1) != null) {
            PatchDispatcher.getPatch(67, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_2_code);

        orderDetail = (BusOrderDetailModel) getIntent().getSerializableExtra("busOrderDetailModel");
        // Without the extra, the screen shows a toast and closes; the return keeps the helpers
        // from ever running with a null orderDetail.
        if (null == orderDetail) {
            showToastMessage("数据为空");
            finish();
            return;
        }
        windowHeight = AppUtil.getWindowHeigh(getApplicationContext());
        initBackButton();
        setupQrCodePager();
    }

    private void initBackButton() {
        if (PatchDispatcher.getPatch(67, 2) != null) {
            PatchDispatcher.getPatch(67, 2).dispatch(2, new Object[0], this);
            return;
        }
        rightTextView = (TextView) findViewById(R.id.tvBusNewRight);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(68, 1) != null) {
                    PatchDispatcher.getPatch(68, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // The right-hand title view acts as a close button.
                finish();
            }
        });
    }

    private void setupQrCodePager() {
        if (PatchDispatcher.getPatch(67, 3) != null) {
            PatchDispatcher.getPatch(67, 3).dispatch(3, new Object[0], this);
            return;
        }
        ticketNumText = (TextView) findViewById(R.id.ticket_num_tv);
        //筛选有效的二维码
        fetcherQrCodes = orderDetail.getFetcherQrCodeInfo();
        // An empty code list or an empty check-ticket rule closes the screen before any page or
        // adapter is built.
        if (PubFun.isEmpty(fetcherQrCodes) || StringUtil.strIsEmpty(orderDetail.getCheckTicketRule())) {
            showToastMessage("取票码数据为空");
            finish();
            return;
        }
        // For example, with three codes where one passenger's ticket has return state 2, two codes
        // remain and two pages are built. If the order has no tickets at all, isTicketReturned
        // reports true for every name, so nothing remains.
        for (FetcherQrCodeInfoModel qrCodeInfo : fetcherQrCodes) {
            if (!isTicketReturned(qrCodeInfo.getPassenger_name())) {
                availableQrCodes.add(qrCodeInfo);
            }
        }
        qrCodeCount = availableQrCodes.size();
        // Zero usable codes gets a toast and closes the screen, so the pager below never has an
        // empty adapter.
        if (qrCodeCount == 0) {
            showToastMessage("无可用的二维码/条形码");
            finish();
            return;
        } else {
            ticketNumText.setText("请向车站人员展示您的二维码，共" + qrCodeCount + "张");
        }

        // Declared final so the anonymous factory below can use it when it inflates pages later.
        final LayoutInflater inflater = LayoutInflater.from(this);
        ViewPagerAdapter adapter = new ViewPagerAdapter();

        adapter.setViewFactory(new ViewPagerAdapter.ViewFactory() {
            @Override
            public View createView(int position) {
                if (PatchDispatcher.getPatch(69, 1) != null) {
                    return (View) PatchDispatcher.getPatch(69, 1).dispatch(1, new Object[]{position}, this);
                }
                View view = inflater.inflate(R.layout.layout_bus_normal_order_home_qrcode, null);
                TextView numText = (TextView) view.findViewById(R.id.num_tv);
                numText.setText("第" + (position + 1) + "张");
                LinearLayout qrCodeContainer = (LinearLayout) view.findViewById(R.id.qrCodeContainer);
                LinearLayout barCodeContainer = (LinearLayout) view.findViewById(R.id.barCodeContainer);
                // Both containers exist in each page layout, and only one is shown. The rule is
                // re-parsed for every page. A rule containing "3" gives a QR page; any other rule
                // gives a bar-code page.
                if (getCheckTicketTypes().contains("3")) {
                    qrCodeContainer.setVisibility(View.VISIBLE);
                    barCodeContainer.setVisibility(View.GONE);
                    fillQrCodeView(view, position);
                } else {
                    qrCodeContainer.setVisibility(View.GONE);
                    barCodeContainer.setVisibility(View.VISIBLE);
                    fillBarCodeView(view, position);
                }
                return view;
            }
        });

        // The count must equal availableQrCodes.size(); the fillers call get(position), and a
        // larger count would make that call throw.
        adapter.setCount(qrCodeCount);
        adapter.notifyDataSetChanged();

        viewPager = (ViewPager) findViewById(R.id.two_code_viewpager);
        viewPager.setAdapter(adapter);
        // None of these callbacks do anything except run a patch when one is registered.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (PatchDispatcher.getPatch(70, 2) != null) {
                    PatchDispatcher.getPatch(70, 2).dispatch(2, new Object[]{position, positionOffset, positionOffsetPixels}, this);
                    return;
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchDispatcher.getPatch(70, 1) != null) {
                    PatchDispatcher.getPatch(70, 1).dispatch(1, new Object[]{position}, this);
                    return;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (PatchDispatcher.getPatch(70, 3) != null) {
                    PatchDispatcher.getPatch(70, 3).dispatch(3, new Object[]{state}, this);
                    return;
                }
            }
        });

        MagicIndicator mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        // A single page needs no dots, so the indicator is hidden.
        if (qrCodeCount <= 1) {
            mMagicIndicator.setVisibility(View.GONE);
        } else {
            mMagicIndicator.setVisibility(View.VISIBLE);
            ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(this);
            scaleCircleNavigator.setCircleCount(qrCodeCount);
            scaleCircleNavigator.setNormalCircleColor(Color.parseColor("#c7c7c7"));
            scaleCircleNavigator.setSelectedCircleColor(Color.parseColor("#333333"));
            scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.CircleClickListener() {
                @Override
                public void onClick(int index) {
                    if (PatchDispatcher.getPatch(71, 1) != null) {
                        PatchDispatcher.getPatch(71, 1).dispatch(1, new Object[]{index}, this);
                        return;
                    }
                    // Circle indices match page indices because the circle count was set to
                    // qrCodeCount.
                    viewPager.setCurrentItem(index);
                }
            });
            mMagicIndicator.setNavigator(scaleCircleNavigator);

            // Binding keeps the highlighted dot in step with swipes on the pager.
            IndicatorBinder.bind(mMagicIndicator, viewPager);
        }
    }

    /**
     * Fills one QR page from availableQrCodes.get(position) and labels it with the passenger's
     * name and ID number when a matching ticket exists.
     */
    private void fillQrCodeView(View view, int position) {
        if (PatchDispatcher.getPatch(67, 4) != null) {
            PatchDispatcher.getPatch(67, 4).dispatch(4, new Object[]{view, position}, this);
            return;
        }
        try {
            FetcherQrCodeInfoModel infoModel = availableQrCodes.get(position);
            TextView ticketNameText = (TextView) view.findViewById(R.id.qr_ticket_name_tv);
            TextView ticketIDText = (TextView) view.findViewById(R.id.qr_ticket_id_tv);
            TicketInfoModel ticket = findTicketByPassenger(infoModel.getPassenger_name());
            if (ticket != null) {
                ticketNameText.setVisibility(View.VISIBLE);
                ticketIDText.setVisibility(View.VISIBLE);
                ticketNameText.setText("乘车人：" + ticket.getIdentityName());
                ticketIDText.setText("身份证号：" + ticket.getIdentityCode());
            } else {
                // INVISIBLE rather than GONE keeps the label space, so pages with and without
                // passenger details line up the same way.
                ticketNameText.setVisibility(View.INVISIBLE);
                ticketIDText.setVisibility(View.INVISIBLE);
            }

            // The code arrives as a base64 string in fetcher_qrcode. When decoding yields null,
            // the image stays empty but still takes the square size set below.
            Bitmap bitmap = StringUtil.base64Bitmap(infoModel.getFetcher_qrcode());
            ImageView imageView = (ImageView) view.findViewById(R.id.ivQrCode);
            // The default is a square 40% of the window height; for example, a window height of
            // 2000 gives 800 x 800 px.
            imageView.getLayoutParams().width = (int) (windowHeight * 0.4);
            imageView.getLayoutParams().height = (int) (windowHeight * 0.4);
            // Stores the bitmap as the untagged tag and the position under the image's own id, so
            // code holding the view can recover both.
            imageView.setTag(bitmap);
            imageView.setTag(R.id.ivQrCode, position);
            if (bitmap != null) {
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();
                // For a non-square bitmap, the height is fixed at 120dp and the width follows the
                // aspect ratio. If 120dp is 360 px, a 300 x 100 bitmap gets a width of 360 * 300 /
                // 100 = 1080. The cast requires the image's parent to be a FrameLayout.
                if (imageWidth != imageHeight) {
                    int height = PubFun.dip2px(BusHome2CodeActivity.this, 120);
                    int width = (int) (height * imageWidth / (imageHeight * 1.0));
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    params.width = width;
                    params.height = height;
                    imageView.setLayoutParams(params);
                }
                imageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a bar-code page from the same fetcher_qrcode field. Unlike the QR page, it keeps the
     * layout's own size for square bitmaps and shows no passenger labels.
     */
    private void fillBarCodeView(View view, int position) {
        if (PatchDispatcher.getPatch(67, 5) != null) {
            PatchDispatcher.getPatch(67, 5).dispatch(5, new Object[]{view, position}, this);
            return;
        }
        try {
            FetcherQrCodeInfoModel infoModel = availableQrCodes.get(position);
            Bitmap bitmap = StringUtil.base64Bitmap(infoModel.getFetcher_qrcode());
            ImageView imageView = (ImageView) view.findViewById(R.id.ivBarCode);
            imageView.setTag(bitmap);
            imageView.setTag(R.id.ivBarCode, position);
            if (bitmap != null) {
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();

                //保持宽高比缩放
                if (imageWidth != imageHeight) {
                    SYLog.error("width = " + imageWidth + ",height = " + imageHeight);
                    // Bar codes get a 225dp height. If 225dp is 675 px, a 600 x 150 bitmap becomes
                    // 675 * 600 / 150 = 2700 px wide.
                    int height = PubFun.dip2px(BusHome2CodeActivity.this, 225);
                    int width = (int) (height * imageWidth / (imageHeight * 1.0));
                    SYLog.error("new width = " + width + ",new height = " + height);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    params.width = width;
                    params.height = height;
                    imageView.setLayoutParams(params);
                }

                imageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the check-ticket rule into a set of codes. The pipe is escaped because split takes a
     * regex. For example, "1|3|3" gives {"1", "3"}, since duplicates collapse; an empty rule gives
     * an empty set.
     */
    private Set<String> getCheckTicketTypes() {
        if (PatchDispatcher.getPatch(67, 6) != null) {
            return (Set<String>) PatchDispatcher.getPatch(67, 6).dispatch(6, new Object[]{}, this);
        }
        Set<String> checkTicketTypes;
        if (StringUtil.strIsEmpty(orderDetail.getCheckTicketRule())) {
            checkTicketTypes = new HashSet<>();
        } else {
            String[] array = orderDetail.getCheckTicketRule().split("\\|");
            checkTicketTypes = new HashSet<>(Arrays.asList(array));

            //规则含3或4但没有取票码时，只保留规则1
            if (checkTicketTypes.contains("3") || checkTicketTypes.contains("4")) {
                // When this is called from a page factory, setupQrCodePager has already rejected
                // an empty code list, so there this branch only matters if that list has changed
                // since.
                if (orderDetail.getFetcherQrCodeInfo() == null || orderDetail.getFetcherQrCodeInfo().size() == 0) {
                    checkTicketTypes.clear();
                    checkTicketTypes.add("1");
                }
            }
        }
        return checkTicketTypes;
    }

    /**
     * Returns true when the order has no tickets, or when a ticket with this exact name has return
     * state 2. A matching name with another state does not stop the loop, so a later ticket with
     * the same name can still return true.
     */
    private boolean isTicketReturned(String passengerName) {
        if (PatchDispatcher.getPatch(67, 7) != null) {
            return (boolean) PatchDispatcher.getPatch(67, 7).dispatch(7, new Object[]{passengerName}, this);
        }
        ArrayList<TicketInfoModel> ticketList = orderDetail.getTicketInfo();
        if (PubFun.isEmpty(ticketList)) {
            return true;
        }
        for (TicketInfoModel ticketInfo : ticketList) {
            if (ticketInfo.getIdentityName().equals(passengerName) && ticketInfo.getReturnState() == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first ticket whose identity name equals the given name, without checking its
     * return state. Returns null when there is no list or no match.
     */
    private TicketInfoModel findTicketByPassenger(String passengerName) {
        if (PatchDispatcher.getPatch(67, 8) != null) {
            return (TicketInfoModel) PatchDispatcher.getPatch(67, 8).dispatch(8, new Object[]{passengerName}, this);
        }
        ArrayList<TicketInfoModel> ticketList = orderDetail.getTicketInfo();
        if (ticketList != null) {
            for (TicketInfoModel ticketInfo : ticketList) {
                if (ticketInfo.getIdentityName().equals(passengerName)) {
                    return ticketInfo;
                }
            }
        }
        return null;
    }
}
