/*
 * Lets JavaScript pick a phone contact and returns that contact's details. selectContact stores
 * the JS callback under a generated id and asks the activity's CRN fragment to open the contact
 * chooser. The choice comes back as an OnChooseContactEvent on the event bus, matched to the
 * stored callback by id. wrapContactJson reads name, phone, emails and address through
 * ContactsUtil into JSON that is converted to a React map. The plugin registers on the bus inside
 * getPluginName, so events are received only after its name has been requested.
 */
package com.zt.base.crn.plugin;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.utils.ContactsUtil;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.events.OnChooseContactEvent;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.common.MainApplication;
import ctrip.crn.utils.ReactNativeJson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CRNAddressBookPlugin implements CRNPlugin {

    /**
     * Pending JS callbacks keyed by request id; an entry lives from selectContact until onEvent
     * handles the event carrying that id.
     */
    private Map<String, Callback> readContactCallbacks = new HashMap<>();

    @Override
    public String getPluginName() {
        if (PatchDispatcher.getPatch(1512,1)!=null){
            return (String) PatchDispatcher.getPatch(1512,1).dispatch(1,new Object[]{},this);
        };
        CtripEventBus.register(this);
        return "AddressBook";
    }

    @CRNPluginMethod("selectContact")
    private void doSelectContact(Activity activity, String method, ReadableMap params, Callback successCallback) {
        if (PatchDispatcher.getPatch(1512,2)!=null){
            PatchDispatcher.getPatch(1512,2).dispatch(2,new Object[]{activity,method,params,successCallback},this);
            return;
        };
        // The id combines a fixed prefix with the current millisecond time and is passed with the
        // contact request, so the returning event can find this callback.
        String id = "CRNAddressBookPlugin" + "_" + System.currentTimeMillis();
        CRNBaseFragment fragment = CRNBaseFragment.getCRNBaseFragment(activity);
        // Without a CRN fragment nothing is stored or requested, and the JS callback is never
        // called.
        if (fragment != null) {
            readContactCallbacks.put(id, successCallback);
            fragment.requestContanct(id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnChooseContactEvent event) {
        if (PatchDispatcher.getPatch(1512,3)!=null){
            PatchDispatcher.getPatch(1512,3).dispatch(3,new Object[]{event},this);
            return;
        };
        WritableNativeMap rnMap = null;
        // When event.success is false, rnMap stays null and the callback still fires, but without
        // contact data.
        if (event.success) {
            JSONObject json = wrapContactJson(MainApplication.getCurrentActivity(), event.contactUri);
            rnMap = ReactNativeJson.convertJsonToMap(json);
        }
        // The entry is removed after use; an id with no stored entry looks up null, which is
        // passed to gotoCallback as is.
        CRNPluginManager.gotoCallback(readContactCallbacks.get(event.id), null, rnMap);
        readContactCallbacks.remove(event.id);

    }

    public static JSONObject wrapContactJson(Context mContext, Uri contactUri) {
        if (PatchDispatcher.getPatch(1512,4)!=null){
            return (JSONObject) PatchDispatcher.getPatch(1512,4).dispatch(4,new Object[]{mContext,contactUri},null);
        };
        JSONObject json = new JSONObject();
        // Index 0 of the returned ids is used for the name and phone lookups, index 1 for emails
        // and address.
        long[] ids = ContactsUtil.getCurrentContacterIdV2(mContext, contactUri);
        try {
            json.putOpt("name", ContactsUtil.getContactsNameV2(mContext, String.valueOf(ids[0])));
            String phoneNo = ContactsUtil.getContactPhoneNumberV2(mContext, String.valueOf(ids[0]));
            JSONArray phoneList = new JSONArray();
            JSONObject phone = new JSONObject();
            // Only one phone number is read, so phoneList always holds a single object keyed by
            // the Chinese word for phone.
            phone.put("电话", phoneNo);
            phoneList.put(phone);

            json.put("phoneList", phoneList);

            List<ContactsUtil.Email> emails = ContactsUtil.getContacterEmails(mContext, ids[1]);


            JSONArray emailList = new JSONArray();
            for (ContactsUtil.Email email : emails) {
                // Emails with empty data are skipped and a missing label falls back to "email", so
                // each entry is a one-key object mapping the label to the email value.
                if (!TextUtils.isEmpty(email.DATA)) {
                    String label = email.LABEL;
                    if (TextUtils.isEmpty(label)) {
                        label = "email";
                    }
                    JSONObject jsonEmail = new JSONObject();
                    jsonEmail.put(label, email.DATA);
                    emailList.put(jsonEmail);
                }
            }
            json.put("emailList", emailList);

            String[] addressAndPostCode = ContactsUtil.getContacterPrimaryAddressAndPostCode(mContext,ids[1]);
            // The address key is added only when the array exists and its first element is
            // non-empty; no other element is read.
            if (addressAndPostCode != null && !TextUtils.isEmpty(addressAndPostCode[0])) {
                json.putOpt("address", addressAndPostCode[0]);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
