/*
 * Abstract base screen for a debug tool where a tester picks a letter from A to G for each item a
 * subclass supplies. onCreate builds an AbtAdapter, which takes the subclass list from getABTData
 * and overwrites values with pairs saved under the preference key abt_test. Each row's radio group
 * changes its DebugAbtValue in memory, and tapping txt_ok calls saveData to write all items back,
 * then hides the popup. The class also builds one reusable input dialog and listens to its
 * buttons. Every method first asks PatchDispatcher for a patch under its id pair and, if one
 * exists, runs that instead of its body.
 */
package com.zt.base.debug;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.ZTBaseActivity;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 测试工具 基类 便于继承
 *
 */

public abstract class BaseDebugActivity extends ZTBaseActivity implements DialogInterface.OnClickListener {
    /**
     * Not assigned or read in this class; a subclass is left to set it up.
     */
    protected ListView list_abt;
    /**
     * onClick compares the current time against this to drop taps within 800 ms of it. This class
     * only reads it, so it stays 0 unless a subclass assigns it, and with 0 no tap is dropped.
     */
    protected long onCreteTimeMillis;
    /**
     * onClick hides this after saving. It is not assigned here, so it must be set before txt_ok
     * can be tapped.
     */
    protected UIBottomPopupView pop_abt;
    /**
     * One dialog shared by all getDialog calls: built on the first call and reused afterwards.
     */
    protected AlertDialog mDialog;
    /**
     * Body view of mDialog, kept so later getDialog calls can refresh its message and edit fields.
     */
    protected View mDialogLayout;
    /**
     * onClick calls saveData on this, so it must exist before any click is handled.
     */
    protected AbtAdapter abtAdapter;


    /**
     * Supplies the items to show. It is called from the AbtAdapter constructor right after
     * super.onCreate, so a subclass must be able to return its list at that point. The returned
     * objects then get their values overwritten and edited in place.
     */
    protected abstract List<DebugAbtValue> getABTData();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1762, 1) != null) {
            PatchDispatcher.getPatch(1762, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // The constructor loads and merges the saved choices at once, so the adapter's data
        // reflects preferences as of creation.
        abtAdapter = new AbtAdapter();
    }

    /**
     * Handles taps on views wired to this activity. The back layout finishes the screen, and
     * txt_ok persists every row's choice before hiding the popup. Other ids do nothing.
     */
    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(1762, 2) != null) {
            PatchDispatcher.getPatch(1762, 2).dispatch(2, new Object[]{view}, this);
            return;
        }
        // ignore clicks that come right after creation
        if (System.currentTimeMillis() - onCreteTimeMillis < 800) {
            // Taps within 800 ms of onCreteTimeMillis are dropped. For example, with a creation
            // time of 10,000 ms, a tap at 10,500 gives 500 < 800 and is ignored, while a tap at
            // 10,900 goes through.
            return;
        }
        int id = view.getId();
        if (view.getId() == R.id.flayBackLayout) {
            // super.finish() is called directly, so any finish override in a subclass is skipped.
            super.finish();
        } else if (id == R.id.txt_ok) {
            // Only here are the in-memory choices written to preferences. Closing the popup any
            // other way leaves them unsaved, and the next adapter reloads the old values.
            abtAdapter.saveData();
            pop_abt.hiden(false);
        }
    }


    /**
     * Convenience overload with the button labels OK and Cancel.
     */
    protected Dialog getDialog(String title, String message, String editText) {
        if (PatchDispatcher.getPatch(1762, 3) != null) {
            return (Dialog) PatchDispatcher.getPatch(1762, 3).dispatch(3, new Object[]{title, message, editText}, this);
        }
        return getDialog(title, message, editText, "OK", "Cancel");
    }

    /**
     * Returns the shared dialog filled with the given title, message and edit text. The button
     * labels and listener are fixed when the dialog is first built, so posi and nega passed on
     * later calls have no effect.
     */
    protected Dialog getDialog(String title, String message, String editText, String posi, String nega) {
        if (PatchDispatcher.getPatch(1762, 4) != null) {
            return (Dialog) PatchDispatcher.getPatch(1762, 4).dispatch(4, new Object[]{title, message, editText, posi, nega}, this);
        }

        if (mDialog == null) {
            mDialogLayout = getContent(message);
            // This activity listens to both buttons; its DialogInterface onClick receives which
            // button was pressed.
            mDialog = new AlertDialog.Builder(this, R.style.Common_Dialog)
                    .setTitle(title)
                    .setView(mDialogLayout)
                    .setCancelable(true)
                    .setPositiveButton(posi, this)
                    .setNegativeButton(nega, this)
                    .create();
        } else {
            mDialog.setTitle(title);
            // The first build already placed the message through getContent, so only the reuse
            // path sets it here.
            AppViewUtil.setText(mDialogLayout, R.id.item_debug_message, message);
        }

        // This runs on both paths, so each call replaces whatever text was left in the field from
        // the last use.
        AppViewUtil.setText(mDialogLayout, R.id.item_debug_edit, editText);

        return mDialog;
    }

    /**
     * Builds the dialog body: a full-width vertical LinearLayout with item_debug_input inflated
     * into it, then fills in the message text.
     */
    private View getContent(String message) {
        if (PatchDispatcher.getPatch(1762, 5) != null) {
            return (View) PatchDispatcher.getPatch(1762, 5).dispatch(5, new Object[]{message}, this);
        }
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Passing the layout as root attaches the inflated views to it directly.
        LayoutInflater.from(this).inflate(R.layout.item_debug_input, linearLayout);
        AppViewUtil.setText(linearLayout, R.id.item_debug_message, message);
        return linearLayout;
    }

    /**
     * Shared handler for both dialog buttons, where which is a button constant such as
     * DialogInterface.BUTTON_POSITIVE. A subclass can override it to read the input from
     * mDialogLayout.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no default action for the dialog buttons
        if (PatchDispatcher.getPatch(1762, 6) != null) {
            PatchDispatcher.getPatch(1762, 6).dispatch(6, new Object[]{dialog, new Integer(which)}, this);
        }
    }


    /**
     * Adapter over the merged item list. Each row shows name, description and a radio group for A
     * to G. Checking a button changes the shared DebugAbtValue objects in data, which saveData
     * later serializes.
     */
    public class AbtAdapter extends BaseAdapter {

        /**
         * Loaded once in the constructor; the rows and saveData both work on these same objects.
         */
        List<DebugAbtValue> data;

        public AbtAdapter() {
            data = getABTdata();
        }

        @Override
        public int getCount() {
            if (PatchDispatcher.getPatch(1763, 1) != null) {
                return ((Integer) PatchDispatcher.getPatch(1763, 1).dispatch(1, new Object[0], this)).intValue();
            }
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            if (PatchDispatcher.getPatch(1763, 2) != null) {
                return PatchDispatcher.getPatch(1763, 2).dispatch(2, new Object[]{new Integer(position)}, this);
            }
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            if (PatchDispatcher.getPatch(1763, 3) != null) {
                return ((Long) PatchDispatcher.getPatch(1763, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
            }
            // Ids are just list positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchDispatcher.getPatch(1763, 4) != null) {
                return (View) PatchDispatcher.getPatch(1763, 4).dispatch(4, new Object[]{new Integer(position), convertView, parent}, this);
            }
            final DebugAbtValue abtValue = data.get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so layout attributes on the row's root element are
                // not applied and the ListView supplies default params.
                convertView = getLayoutInflater().inflate(R.layout.list_item_abt, null);
                holder.abt_name = (TextView) convertView.findViewById(R.id.txt_abt_name);
                holder.abt_desc = (TextView) convertView.findViewById(R.id.txt_abt_desc);
                holder.abt_radio = (RadioGroup) convertView.findViewById(R.id.abt_radio);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.abt_name.setText(abtValue.getName());
            holder.abt_desc.setText(abtValue.getDesc());
            // The old listener must go first. On a recycled row it still points at the previous
            // item, so the setChecked call below would otherwise write this row's letter into that
            // other item.
            holder.abt_radio.setOnCheckedChangeListener(null);
            ((RadioButton) convertView.findViewById(getResId(abtValue.getValue()))).setChecked(true);
            // The new listener captures this row's abtValue, so a check change updates only that
            // object.
            holder.abt_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (PatchDispatcher.getPatch(1764, 1) != null) {
                        PatchDispatcher.getPatch(1764, 1).dispatch(1, new Object[]{group, new Integer(checkedId)}, this);
                        return;
                    }
                    setAbt(abtValue, checkedId);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            TextView abt_desc;
            TextView abt_name;
            RadioGroup abt_radio;
        }

        /**
         * Merges saved choices into the subclass data. For example, a stored string exp1,b,exp2,c
         * gives a map of exp1 to B and exp2 to C; items named exp1 and exp2 take those values and
         * the others keep theirs. An empty stored string leaves the list untouched.
         */
        private List<DebugAbtValue> getABTdata() {
            if (PatchDispatcher.getPatch(1763, 5) != null) {
                return (List) PatchDispatcher.getPatch(1763, 5).dispatch(5, new Object[0], this);
            }
            List<DebugAbtValue> abtList = getABTData();
            String abtValue = BaseDebugActivity.this.getAbtValue();
            if (StringUtil.strIsNotEmpty(abtValue)) {
                // stored as name,value,name,value,...
                String[] abtKeyValueStrs = abtValue.split(",");
                // Maps each saved name to its upper-cased value; if a name appears twice, the
                // later pair wins.
                HashMap<String, String> tempMap = new HashMap<>();
                if (abtKeyValueStrs.length >= 2) {
                    int i = 0;
                    while (true) {
                        int keyIndex = i;
                        // Walks the array two at a time and stops when no value follows a name.
                        // For example, a,B,c has length 3, so the loop stops at index 2 and the
                        // trailing c is skipped.
                        if (keyIndex + 1 >= abtKeyValueStrs.length) {
                            break;
                        }
                        tempMap.put(abtKeyValueStrs[keyIndex], abtKeyValueStrs[keyIndex + 1].toUpperCase());
                        i = keyIndex + 2;
                    }
                }
                for (DebugAbtValue debugAbtValue : abtList) {
                    String name = debugAbtValue.getName();
                    // Only a non-empty saved value overrides an item. Saved names with no matching
                    // item are ignored.
                    if (StringUtil.strIsNotEmpty(tempMap.get(name))) {
                        debugAbtValue.setValue(tempMap.get(name));
                    }
                }
            }
            return abtList;
        }

        /**
         * Maps a letter, in either case, to its radio button id. Any other string falls back to
         * abt_a.
         */
        private int getResId(String value) {
            if (PatchDispatcher.getPatch(1763, 6) != null) {
                return ((Integer) PatchDispatcher.getPatch(1763, 6).dispatch(6, new Object[]{value}, this)).intValue();
            }
            if (value.equalsIgnoreCase("A")) {
                return R.id.abt_a;
            }
            if (value.equalsIgnoreCase("B")) {
                return R.id.abt_b;
            }
            if (value.equalsIgnoreCase("C")) {
                return R.id.abt_c;
            }
            if (value.equalsIgnoreCase("D")) {
                return R.id.abt_d;
            }
            if (value.equalsIgnoreCase("E")) {
                return R.id.abt_e;
            }
            if (value.equalsIgnoreCase("F")) {
                return R.id.abt_f;
            }
            if (value.equalsIgnoreCase("G")) {
                return R.id.abt_g;
            }
            return R.id.abt_a;
        }

        /**
         * Inverse of getResId: writes the letter for the checked button into the item. An id
         * outside abt_a to abt_g leaves the value as it was.
         */
        private void setAbt(DebugAbtValue abtValue, int checkedId) {
            if (PatchDispatcher.getPatch(1763, 7) != null) {
                PatchDispatcher.getPatch(1763, 7).dispatch(7, new Object[]{abtValue, new Integer(checkedId)}, this);
                return;
            }
            if (checkedId == R.id.abt_a) {
                abtValue.setValue("A");
            } else if (checkedId == R.id.abt_b) {
                abtValue.setValue("B");
            } else if (checkedId == R.id.abt_c) {
                abtValue.setValue("C");
            } else if (checkedId == R.id.abt_d) {
                abtValue.setValue("D");
            } else if (checkedId == R.id.abt_e) {
                abtValue.setValue("E");
            } else if (checkedId == R.id.abt_f) {
                abtValue.setValue("F");
            } else if (checkedId == R.id.abt_g) {
                abtValue.setValue("G");
            }
        }

        /**
         * Writes every item as name,value pairs joined by commas under abt_test, the format
         * getABTdata reads. For example, items exp1=A and exp2=C give exp1,A,exp2,C. An empty list
         * stores an empty string.
         */
        public void saveData() {
            if (PatchDispatcher.getPatch(1763, 8) != null) {
                PatchDispatcher.getPatch(1763, 8).dispatch(8, new Object[0], this);
                return;
            }
            String abtString = "";
            // split starts empty, so the first pair gets no leading comma.
            String split = "";
            for (DebugAbtValue value : this.data) {
                abtString = abtString + split + value.getName() + "," + value.getValue();
                split = ",";
            }
            ZTSharePrefs.getInstance().putString("abt_test", abtString);
        }
    }

    /**
     * Reads the raw string that getABTdata parses; it shares the abt_test key with saveData.
     */
    private String getAbtValue() {
        if (PatchDispatcher.getPatch(1762, 7) != null) {
            return (String) PatchDispatcher.getPatch(1762, 7).dispatch(7, new Object[0], this);
        }
        return ZTSharePrefs.getInstance().getString("abt_test");
    }
}
