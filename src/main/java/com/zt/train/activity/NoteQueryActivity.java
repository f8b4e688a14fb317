/*
 * Lets the user pick one entry from a NoteList and narrows the list as they type. onCreate chooses
 * the source list, either from the "fromTag" extra or from a serialized list passed in, and binds
 * it to a NoteAdapter on the ListView. It also registers this activity as the text watcher and the
 * row click listener. Each edit runs afterTextChanged, then queryList, which filters orgNoteList,
 * then queryResult, which swaps the adapter's data; orgNoteList stays the unfiltered source
 * throughout. Tapping a tagged row returns that item under "DATA" with RESULT_OK and closes the
 * screen.
 */
package com.zt.train.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.NoteList;
import com.zt.base.utils.AppViewUtil;
import com.zt.train.R;
import com.zt.train.adapter.NoteAdapter;
import com.zt.train.util.UniversityUtil;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class NoteQueryActivity extends ZTBaseActivity implements TextWatcher,AdapterView.OnItemClickListener{
	
	private NoteAdapter cityAdapter;
	private ListView cityListView;
	private EditText searchEditText;
	protected NoteList orgNoteList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When a patch is registered for (5092, 1), the whole method is handed to it and nothing
		// below runs; every method here opens with the same guard keyed by its own index.
		if (PatchDispatcher.getPatch(5092, 1) != null) {PatchDispatcher.getPatch(5092, 1).dispatch(1, new Object[]{savedInstanceState}, this);return;}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_query_list);
		String fromTag = getIntent().getStringExtra("fromTag");
		if(fromTag != null){
			// Three tag values select a built-in source: the full city list, the "province" list
			// from config, or a school list.
			if("all12306City".equals(fromTag))
				orgNoteList = UniversityUtil.all12306City();
			else if("province".equals(fromTag))
				orgNoteList = ZTConfig.getNoteList("province");
			else if("schoolList".equals(fromTag)){
				// The school list is looked up by the "code" extra, so callers using "schoolList"
				// must also pass "code".
				orgNoteList = UniversityUtil.getSchool(getIntent().getStringExtra("code"));
			}
		}else{
			// Without a fromTag, the caller must supply the raw list under "orgNoteList", which is
			// wrapped in a NoteList here.
			ArrayList list = (ArrayList) getIntent().getSerializableExtra("orgNoteList");
			orgNoteList = new NoteList(list);
		}
		cityAdapter = new NoteAdapter(this, orgNoteList ,R.layout.city_list_item);
		// The adapter's visible data starts as the full list; queryResult later replaces it with
		// filtered copies.
		cityAdapter.setListData(orgNoteList);
		cityListView = (ListView) findViewById(R.id.listView1);
	    cityListView.setAdapter(cityAdapter);
	    cityListView.setTextFilterEnabled(true);
	    cityListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	    cityListView.setOnItemClickListener(this);
	    searchEditText = (EditText) findViewById(R.id.editText);
	    searchEditText.addTextChangedListener(this);
	    // Touching the list takes focus away from the search field and hides the soft keyboard;
	    // returning false lets the ListView still handle the touch for scrolling and row clicks.
	    cityListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionevent) {
            	if (PatchDispatcher.getPatch(5093, 1) != null) {return (Boolean) PatchDispatcher.getPatch(5093, 1).dispatch(1, new Object[]{view, motionevent}, this);}
                cityListView.setFocusable(true);
                cityListView.requestFocus();
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                InputMethodManager inputmethodmanager = (InputMethodManager)getSystemService("input_method");
                inputmethodmanager.hideSoftInputFromWindow(cityListView.getWindowToken(), 0);
                return false;
            }
        });
		
	    // The back area finishes without calling setResult, so the caller receives the default
	    // cancelled result.
	    AppViewUtil.setClickListener(this, R.id.flayBackLayout, new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		if (PatchDispatcher.getPatch(5094, 1) != null) {PatchDispatcher.getPatch(5094, 1).dispatch(1, new Object[]{v}, this);return;}
	    		finish();
	    	}
		});
	}
	
	 // 查询
    protected void queryList(String text)
    {
    	if (PatchDispatcher.getPatch(5092, 2) != null) {PatchDispatcher.getPatch(5092, 2).dispatch(2, new Object[]{text}, this);return;}
        // The query is lower-cased before filtering, so typing "BJ" calls filter("bj"), and the
        // filter always starts from the full orgNoteList rather than the previous result.
        NoteList noteQueryList = orgNoteList.filter(text.toLowerCase());
        queryResult(noteQueryList);
    }

    // 查询结果
    protected void queryResult(NoteList queryList)
    {
        if (PatchDispatcher.getPatch(5092, 3) != null) {PatchDispatcher.getPatch(5092, 3).dispatch(3, new Object[]{queryList}, this);return;}
    	// Only the adapter's data changes, so deleting characters widens the results again.
    	cityAdapter.setListData(queryList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	if (PatchDispatcher.getPatch(5092, 4) != null) {PatchDispatcher.getPatch(5092, 4).dispatch(4, new Object[]{parent, view, new Integer(position), new Long(id)}, this);return;}
		// Rows without a tag are ignored and the screen stays open; for tagged rows the item is
		// read from the adapter, so the position matches the filtered list on screen.
		if(view.getTag() != null){
			setResult(RESULT_OK, new Intent().putExtra("DATA", (Serializable)cityAdapter.getItem(position)));
			finish();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Left empty apart from the patch hook; only afterTextChanged reacts to edits.
		if (PatchDispatcher.getPatch(5092, 5) != null) {PatchDispatcher.getPatch(5092, 5).dispatch(5, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);return;}
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (PatchDispatcher.getPatch(5092, 6) != null) {PatchDispatcher.getPatch(5092, 6).dispatch(6, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);return;}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (PatchDispatcher.getPatch(5092, 7) != null) {PatchDispatcher.getPatch(5092, 7).dispatch(7, new Object[]{s}, this);return;}
		// Reads the field's whole current text rather than the Editable argument, re-filtering on
		// every keystroke.
		queryList(searchEditText.getText().toString());
	}

}
