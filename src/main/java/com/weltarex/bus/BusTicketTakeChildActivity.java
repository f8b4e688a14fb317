/*
 * Collects up to a limited number of free child passengers (携童票), each with a name and ID number,
 * and hands them back to the activity that started this one. readIntent fills the limits and the
 * shared childList from the launching Intent. initViews binds that same list to the adapter and
 * wires the add, delete and confirm actions. addChild and removeChild edit the list in place.
 * submit validates every entry, stamps the default passport and passenger types, and returns the
 * list through setResult; both the title bar's right text and the confirm button lead to it.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.adapter.PassengerAdapter2;
import com.weltarex.bus.update.UiUtil;
import com.zt.base.model.PassengerModel;
import com.zt.base.refresh.UIScrollViewNestListView;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.IDCard;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

public class BusTicketTakeChildActivity extends BaseBusActivity {

    private PassengerAdapter2 childAdapter;
    /**
     * Shared with childAdapter: the adapter is built on this exact list, so add and remove change
     * what the list view shows once the adapter is notified.
     */
    private ArrayList<PassengerModel> childList = new ArrayList<>();
    private TextView countView, descView;
    private View titleLine;
    private UIScrollViewNestListView childListView;
    private Button addChildButton;
    private Button confirmButton;
    private int adultNum = 0; // 成人票数量
    private int takeChildNum = 0; // 可携带儿童票数量
    private int selTakeChildNum = 0; // 已选中数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every method here starts the same way: if a patch is registered for its key pair, the
        // call goes to the patch and the body below is skipped.
        if (PatchDispatcher.getPatch(256, 1) != null) {
            PatchDispatcher.getPatch(256, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_take_child);

        // Order matters: initViews builds the adapter from the childList that readIntent sets, and
        // initDescription writes into countView, which initViews looks up.
        this.readIntent();
        this.initTitleBar();
        this.initViews();
        this.initDescription();

    }

    private void readIntent() {
        if (PatchDispatcher.getPatch(256, 2) != null) {
            PatchDispatcher.getPatch(256, 2).dispatch(2, new Object[0], this);
            return;
        }
        // A missing extra defaults to 0, which makes the check below close the screen.
        takeChildNum = getIntent().getIntExtra("takeChildNum", 0);
        adultNum = getIntent().getIntExtra("adultNum", 0);
        selTakeChildNum = getIntent().getIntExtra("selTakeChildNum", 0);
        // Replaces the empty initial list with the children the caller passed, so entries from an
        // earlier visit show up again.
        childList = (ArrayList<PassengerModel>) getIntent().getSerializableExtra("childMessage");
        // finish() only asks for the activity to close, so onCreate still goes on with the rest of
        // the setup.
        if (adultNum <= 0 || takeChildNum <= 0) {
            finish();
        }
    }

    private void initDescription() {
        if (PatchDispatcher.getPatch(256, 3) != null) {
            PatchDispatcher.getPatch(256, 3).dispatch(3, new Object[0], this);
            return;
        }
        // For example, takeChildNum 2 shows "最多添加2张".
        String tip1 = String.format("最多添加%s张", "" + takeChildNum);
        countView.setText(tip1);

        StringBuilder builder = new StringBuilder();
        builder.append("携童票说明：\n");
        builder.append("1、  根据规定， 1.2米以下儿童乘车可购买携童票（不提供座位），身高1.2米至1.5米的儿童可购买半价儿童票，身高超过1.5米的儿童必须购买全票。\n");
        builder.append("2、  请根据儿童实际身高购票，检票时会有相应的检查限制，不符合规定条件的，车站有权要求用户补购差价，我司不承担因儿童身高与所购车票不符而无法进站的责任。\n");
        builder.append("3、一张全票限购一张携童票，每位成人旅客携带免费儿童超过一人或要求提供座位的，请按规定购买儿童半价票或全票。\n");
        builder.append("4、实行携童票主要是控制超载的儿童人数，以免发生意外。如您有携带免票儿童出行计划时，请在网上购票过程中申报，我司不承担您不事前申报所造成的所携带儿童不能同行的责任。\n");
        builder.append("5、如所购班次免票儿童计划（班车核定载客人数的10%）已用完，请改乘其它班次或购买儿童票。\n");
        descView.setText(builder.toString());
    }

    private void initTitleBar() {
        if (PatchDispatcher.getPatch(256, 4) != null) {
            PatchDispatcher.getPatch(256, 4).dispatch(4, new Object[0], this);
            return;
        }
        // The right text "完成" submits and the left button closes; closing without setResult leaves
        // the caller with RESULT_CANCELED.
        UITitleBarView titleBarView = initTitle("携童票");
        titleBarView.setRightText("完成");
        titleBarView.setRightTextColor(UiUtil.toHexColorFull(mMainColor));
        titleBarView.setRightMargin(10);
        titleBarView.setRightTextSize(16);
        titleBarView.setButtonClickListener(new IButtonClickListener() {

            @Override
            public void right(View v) {
                if (PatchDispatcher.getPatch(257, 1) != null) {
                    PatchDispatcher.getPatch(257, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                submit();
            }

            @Override
            public boolean left(View v) {
                if (PatchDispatcher.getPatch(257, 2) != null) {
                    return (Boolean) PatchDispatcher.getPatch(257, 2).dispatch(2, new Object[]{v}, this);
                }
                finish();
                return true;
            }
        });

    }

    private void initViews() {
        if (PatchDispatcher.getPatch(256, 5) != null) {
            PatchDispatcher.getPatch(256, 5).dispatch(5, new Object[0], this);
            return;
        }
        titleLine = findViewById(R.id.titleLine);
        titleLine.setVisibility(View.GONE);
        countView = (TextView) findViewById(R.id.txtTakeChildNum);
        descView = (TextView) findViewById(R.id.txtDesc);
        addChildButton = (Button) findViewById(R.id.btn_add_child_ticket);
        confirmButton = (Button) findViewById(R.id.btn_confirm_add_child_message);
        childListView = (UIScrollViewNestListView) findViewById(R.id.listChildMessage);
        // The adapter holds the same list object as childList, and its delete callback removes by
        // row position.
        childAdapter = new PassengerAdapter2(this, childList);
        childAdapter.setOnDeleteClickListener(new PassengerAdapter2.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                if (PatchDispatcher.getPatch(258, 1) != null) {
                    PatchDispatcher.getPatch(258, 1).dispatch(1, new Object[]{new Integer(position)}, this);
                    return;
                }
                removeChild(position);
            }
        });
        childListView.setAdapter(childAdapter);
        addChildButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(259, 1) != null) {
                    PatchDispatcher.getPatch(259, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // The limit is min(adultNum, takeChildNum). With 3 adults and 2 allowed, a third
                // row is refused when 2 exist; with 1 adult and 2 allowed, a second row is
                // refused.
                int current = childList.size();
                // 可添加数量取成人票数与可携带数中较小者
                if (adultNum >= takeChildNum) {
                    if (current >= takeChildNum) {
                        showLimitToast();
                        return;
                    }
                } else {
                    if (current >= adultNum) {
                        showLimitToast();
                        return;
                    }
                }

                int count = current + 1;
                addChild();
            }

            private void showLimitToast() {
                if (PatchDispatcher.getPatch(259, 2) != null) {
                    PatchDispatcher.getPatch(259, 2).dispatch(2, new Object[0], this);
                    return;
                }
                BusTicketTakeChildActivity.this.showToastMessage("免票儿童票数不能超过成人票数");
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(260, 1) != null) {
                    PatchDispatcher.getPatch(260, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                submit();
            }
        });

    }

    private void addChild() {
        if (PatchDispatcher.getPatch(256, 6) != null) {
            PatchDispatcher.getPatch(256, 6).dispatch(6, new Object[0], this);
            return;
        }
        // The row starts with an empty name and ID for the user to fill in the adapter;
        // validatePassengers rejects it if the name stays empty.
        PassengerModel model = new PassengerModel();
        model.setPassengerName("");
        model.setPassportCode("");
        childList.add(model);
        // Passing the same list back tells the adapter to redraw with the new row.
        childAdapter.setPassengers(childList);

    }

    private void removeChild(int position) {
        if (PatchDispatcher.getPatch(256, 7) != null) {
            PatchDispatcher.getPatch(256, 7).dispatch(7, new Object[]{new Integer(position)}, this);
            return;
        }
        if (childList.size() >= 0) {
            // The position comes from the adapter row, so it indexes the same list the adapter
            // shows.
            childList.remove(position);
            childAdapter.notifyDataSetChanged();
        }
        int count = childList.size();

        if (count > 0) {
            int index = count - 1;
        }
    }

    private void submit() {
        if (PatchDispatcher.getPatch(256, 8) != null) {
            PatchDispatcher.getPatch(256, 8).dispatch(8, new Object[0], this);
            return;
        }
        // If validation fails, a toast names the first problem and the screen stays open.
        if (this.validatePassengers()) {

            // 添加默认的证件类型和乘客类型
            for (int i = 0; i < childList.size(); i++) {
                // These values overwrite whatever types the entries held before, so every returned
                // child carries the same type pair.
                childList.get(i).setPassportType("身份证");
                childList.get(i).setPassengerType("携童票");
            }
            Intent intent = new Intent();
            // Uses the same "childMessage" key that readIntent reads, so passing the result into
            // the next launch restores the entries; "num" carries the count.
            intent.putExtra("childMessage", childList);
            intent.putExtra("num", childList.size());
            setResult(RESULT_OK, intent);
            finish();
        }


    }

    private boolean validatePassengers() {
        if (PatchDispatcher.getPatch(256, 9) != null) {
            return (Boolean) PatchDispatcher.getPatch(256, 9).dispatch(9, new Object[0], this);
        }

        // Entries are checked in list order and the first failure returns at once. An empty list
        // passes and returns zero children.
        IDCard idcard = new IDCard();
        for (int i = 0, j = childList.size(); i < j; i++) {
            PassengerModel model = childList.get(i);
            if (StringUtil.strIsEmpty(model.getPassengerName())) {
                showToastMessage("请输入乘客姓名");
                return false;
            }

            if (!PubFun.checkUserName(model.getPassengerName())) {
                showToastMessage("请填写正确的乘客姓名");
                return false;
            }
            // The ID must be numeric (see isNumber) and also pass IDCard.Verify.
            if (!isNumber(model.getPassportCode()) || !idcard.Verify(model.getPassportCode())) {
                showToastMessage("请填写正确的证件号码！");
                return false;
            }
        }
        return true;
    }

    /**
     * For an 18-character ID, the last character is dropped before the numeric test, since the
     * final check character may be a letter. For example, 17 digits followed by "X" tests only the
     * 17 digits. IDs of any other length are tested whole with PubFun.isInteger.
     */
    public boolean isNumber(String idNumber) {
        if (PatchDispatcher.getPatch(256, 10) != null) {
            return ((Boolean) PatchDispatcher.getPatch(256, 10).dispatch(10, new Object[]{idNumber}, this)).booleanValue();
        }
        String num = idNumber;
        // 18位证件号只校验前17位
        if (num.length() == 18) {
            num = num.substring(0, (18 - 1));
        }
        return PubFun.isInteger(num);
    }

    @Override
    public void onLoadData() {
        // Nothing is loaded here unless a patch is registered.
        if (PatchDispatcher.getPatch(256, 11) != null) {
            PatchDispatcher.getPatch(256, 11).dispatch(11, new Object[0], this);
        }
    }


}
