/*
 * Collects a passenger's name and document number in two inputs. On confirm it fills a
 * PassengerModel with default types and hands it to a PassengerSelectCallback. setData seeds the
 * inputs and decides whether confirm updates an existing model or creates a new one. The clear
 * button empties the inputs, drops that model and calls onClear. The callback is optional and is
 * read at the time of each tap.
 */
package com.zt.flight.uc;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zt.base.model.PassengerModel;
import com.zt.flight.callback.PassengerSelectCallback;

/**
 * 填写页内直接录入新乘客：姓名与证件号，确认后交给回调；清空时通知回调
 */
public class FlightPassengerEditView extends LinearLayout {
    private final EditText nameInput;
    private final EditText codeInput;
    private PassengerSelectCallback listener;
    private PassengerModel passenger;
    /**
     * Domestic until setData says otherwise. It only decides the default document type.
     */
    private boolean isDomestic = true;

    public FlightPassengerEditView(Context context) {
        this(context, null);
    }

    public FlightPassengerEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameInput = new EditText(context);
        nameInput.setHint("乘机人姓名");
        codeInput = new EditText(context);
        codeInput.setHint("证件号码");
        LinearLayout buttons = new LinearLayout(context);
        Button clear = new Button(context);
        clear.setText("清空");
        Button confirm = new Button(context);
        confirm.setText("确定");
        buttons.addView(clear, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(nameInput);
        addView(codeInput);
        addView(buttons);
        // Clearing also forgets the edited passenger, so the next confirm creates a new model
        // instead of changing the old one.
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nameInput.setText("");
                codeInput.setText("");
                passenger = null;
                if (listener != null) {
                    listener.onClear();
                }
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * @param passenger 要编辑的乘客，null 表示新增
     * @param isDomestic 国内航班默认身份证，国际航班默认护照
     */
    public void setData(Activity activity, PassengerModel passenger, String fromPage, boolean isFromContacts, boolean isDomestic) {
        // The model is kept by reference, and confirm later writes the name and code into this
        // same object. activity, fromPage and isFromContacts are accepted but not used here.
        this.passenger = passenger;
        this.isDomestic = isDomestic;
        nameInput.setText(passenger == null ? "" : passenger.getPassengerName());
        codeInput.setText(passenger == null ? "" : passenger.getPassportCode());
    }

    public void setFlightPassengerEditListener(PassengerSelectCallback listener) {
        this.listener = listener;
    }

    /**
     * Both fields are trimmed, so input made only of spaces counts as empty. Empty input is
     * rejected with a toast, and the model is left unchanged.
     */
    private void confirm() {
        String name = nameInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(code)) {
            Toast.makeText(getContext(), "请填写乘机人姓名与证件号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // An edited passenger is changed in place. Otherwise a fresh model is created on each
        // confirm.
        PassengerModel model = passenger != null ? passenger : new PassengerModel();
        model.setPassengerName(name);
        model.setPassportCode(code);
        // Defaults are filled only where the model has none, so an edited passenger keeps its
        // existing document, passenger and ticket types.
        if (TextUtils.isEmpty(model.getPassportType())) {
            model.setPassportType(isDomestic ? "身份证" : "护照");
        }
        if (TextUtils.isEmpty(model.getPassengerType())) {
            model.setPassengerType(PassengerModel.TYPE_ADULT);
        }
        // Ticket type copies the passenger type, which is already set at this point, for example
        // TYPE_ADULT for a new passenger.
        if (TextUtils.isEmpty(model.getTicketType())) {
            model.setTicketType(model.getPassengerType());
        }
        if (listener != null) {
            listener.onPassengerSelected(model);
        }
    }
}
