/*
 * Gifts mileage to another user identified by mobile number. The trimmed mobile and mileage inputs
 * are validated, a loading dialog is shown, and both values are sent through
 * BusApi.fetchStringPair. The listener dismisses the dialog, then finishes with RESULT_OK on
 * response code 1. Otherwise it toasts the server message, or a retry prompt when the response is
 * null.
 */
package com.weltarex.bus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.weltarex.bus.api2.BusApi;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.RegularUtil;

public class BusGiftMileageActivity extends BaseBusActivity {
    private EditText mobileEdit, mileageEdit;
    /**
     * Created with the activity and used for every submit, so repeated taps go through the same
     * instance.
     */
    private BusApi giftApi = new BusApi();
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_mileage);
        setupTitle();
        bindViews();
        bindClicks();
    }

    private void bindViews() {
        confirmButton = (Button)findViewById(R.id.btnConfirmGiftMileages);
        mobileEdit = (EditText)findViewById(R.id.et_mobile);
        mileageEdit = (EditText)findViewById(R.id.et_mileage);
    }

    private void bindClicks() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitGift();
            }
        });
    }

    private void setupTitle() {
        initTitle("我的里程").setButtonClickListener(new IButtonClickListener() {
            @Override
            public void right(View view) {
                super.right(view);
            }

            @Override
            public boolean left(View view) {
                // Returning true reports that the back press is handled after finishing.
                finish();
                return true;
            }
        });
    }

    /**
     * Returns true only when every check passes, and each failure shows a single toast.
     * Integer.valueOf throws for non-numeric text such as "abc" or for values beyond int range
     * such as "99999999999". That exception is caught here and returns false. For example, "0"
     * passes parsing but hits the ≤ 0 branch.
     */
    private boolean validateInput(String mobile, String mileage) {
        boolean flag = false;
        try {
            if (TextUtils.isEmpty(mobile)) {
                showToastMessage("请输入被赠送人注册手机");
            } else if (!RegularUtil.isMobileNo(mobile)) {
                showToastMessage(com.zt.base.R.string.user_name_error);
            } else if (TextUtils.isEmpty(mileage)) {
                showToastMessage("请输入赠送里程");
            } else if (Integer.valueOf(mileage) <= 0) {
                showToastMessage("赠送里程数不能为0KM");
            } else {
                flag = true;
            }
        } catch (NumberFormatException e) {
            showToastMessage("您的里程不足");
        }

        return flag;
    }

    private void submitGift() {
        // Trimming first makes whitespace-only input count as empty for the TextUtils checks.
        String mobile = mobileEdit.getText().toString().trim();
        String miles = mileageEdit.getText().toString().trim();
        if (validateInput(mobile, miles)) {
            BaseBusinessUtil.showLoadingDialog(this, "正在赠送…");
            giftApi.fetchStringPair(mobile, miles, new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object apiData) {
                    // The listener hands back an untyped Object, which is cast to a string result
                    // before handling.
                    handleResult((ApiReturnValue<String>) apiData);
                }

                public void handleResult (ApiReturnValue<String> response) {
                    // The dialog is dismissed before any branch, so it closes whatever the
                    // outcome.
                    dissmissDialog();
                    if (response != null) {
                        // A code of 1 is the only value treated as success. Any other code shows
                        // the server-supplied message, and the screen stays open for another try.
                        if (response.getCode() == 1) {
                            showToastMessage("赠送成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToastMessage(response.getMessage());
                        }
                    }else {
                        showToastMessage("赠送失败，请重试");
                    }
                }
            });
        }
    }
}
