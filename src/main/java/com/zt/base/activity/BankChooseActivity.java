/*
 * Lists the sub-types of one pay type and returns the tapped entry to the caller. The pay type
 * comes from the "banks" object of the script params when initScriptParams has set it, and
 * otherwise from the "selectPayModel" intent extra. A tap ends the activity with RESULT_OK, giving
 * the entry's code as "payType" and the whole entry as "payModel".
 */
package com.zt.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.ZTBaseActivity;
import com.zt.base.adapter.BankListAdapter;
import com.zt.base.model.CommonPayType;
import com.zt.base.utils.JsonTools;

import org.json.JSONObject;

public class BankChooseActivity extends ZTBaseActivity{
	private ListView list_bank;
	private BankListAdapter bankListAdapter;
	private CommonPayType selectPayModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(1275, 1) != null) {
			PatchDispatcher.getPatch(1275, 1).dispatch(1, new Object[]{savedInstanceState}, this);
			return;
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_type_choose);
		initTitle("选择支付方式");
		initView();
	}
	
	@Override
	protected void initScriptParams(JSONObject json) {
		if (PatchDispatcher.getPatch(1275, 2) != null) {
			PatchDispatcher.getPatch(1275, 2).dispatch(2, new Object[]{json}, this);
			return;
		}

		super.initScriptParams(json);
		// The "banks" JSON object is parsed into the pay type whose sub-types the list shows.
		selectPayModel = JsonTools.getBean(json.optJSONObject("banks").toString(), CommonPayType.class);
	}
	
	private void initView(){
		 if (PatchDispatcher.getPatch(1275, 3) != null) {
			 PatchDispatcher.getPatch(1275, 3).dispatch(3, new Object[0], this);
			 return;
		 }

		 list_bank = (ListView) findViewById(R.id.bankList);
		 Intent intent = getIntent();
		 // The intent extra is used only when script params have not already supplied a pay type.
		 if(selectPayModel == null){
			 selectPayModel =  (CommonPayType) intent.getSerializableExtra("selectPayModel");
		 }

		 // The list rows are the pay type's sub-types, and each row item is itself a
		 // CommonPayType.
		 bankListAdapter = new BankListAdapter(context,selectPayModel.getSubTypes());
		list_bank.setAdapter(bankListAdapter);
		 
		list_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 if (PatchDispatcher.getPatch(1276, 1) != null) {
					 PatchDispatcher.getPatch(1276, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
					 return;
				 }

				CommonPayType model = (CommonPayType) parent.getItemAtPosition(position);	
				pay(model);
			}
		});
	}
	
	public void pay(CommonPayType payModel){
		if (PatchDispatcher.getPatch(1275, 4) != null) {
			PatchDispatcher.getPatch(1275, 4).dispatch(4, new Object[]{payModel}, this);
			return;
		}

		Intent intent = new Intent();
		intent.putExtra("payType", payModel.getCode()); 
		intent.putExtra("payModel", payModel);
		setResult(RESULT_OK, intent);
		finish();
	}

}
