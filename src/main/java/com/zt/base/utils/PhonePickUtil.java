/*
 * Lets a screen pick a contact and get one phone number from it. A caller first runs
 * startPickPhone from an activity or fragment. That method asks for contact permissions through
 * ZTPermission and, once they are granted, opens the system contact picker with the given request
 * code. The picked Intent comes back to that caller's onActivityResult and must then be handed to
 * retrievePhone. Both retrievePhone forms read the contact through getContact, which fills a
 * Result with the display name and every number stored for it. Each utility method and inner
 * callback first asks PatchDispatcher for a replacement under its own id; when one exists, it
 * forwards its arguments there and skips its own body.
 */
package com.zt.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.permission.SimplePermissionCallback;
import com.zt.base.utils.permission.ZTPermission;

import java.util.ArrayList;
import java.util.List;

public class PhonePickUtil {

    /**
     * The picker opens only from onPermissionGranted, and its result arrives in this activity's
     * onActivityResult under requestCode.
     */
    public static void startPickPhone(final FragmentActivity activity, final int requestCode) {
        if (PatchDispatcher.getPatch(2773, 1) != null) {
            PatchDispatcher.getPatch(2773, 1).dispatch(1, new Object[]{activity, new Integer(requestCode)}, null);
            return;
        }
        ZTPermission.get(activity).requestPermission(ZTPermission.CONTACT_PERMISSIONS, new SimplePermissionCallback() {
            @Override
            public void onPermissionGranted(String[] permission) {
                if (PatchDispatcher.getPatch(2774, 1) != null) {
                    PatchDispatcher.getPatch(2774, 1).dispatch(1, new Object[]{permission}, this);
                    return;
                }
                // ACTION_PICK on the contacts table returns an Intent whose data URI points at the
                // chosen contact, which getContact later queries.
                Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * Same flow as the activity form, but permission is requested through the fragment's host
     * activity while the picker is started from the fragment, so the result goes to the fragment's
     * onActivityResult.
     */
    public static void startPickPhone(final Fragment fragment, final int requestCode) {
        if (PatchDispatcher.getPatch(2773, 2) != null) {
            PatchDispatcher.getPatch(2773, 2).dispatch(2, new Object[]{fragment, new Integer(requestCode)}, null);
            return;
        }
        ZTPermission.get(fragment.getActivity()).requestPermission(ZTPermission.CONTACT_PERMISSIONS, new SimplePermissionCallback() {
            @Override
            public void onPermissionGranted(String[] permission) {
                if (PatchDispatcher.getPatch(2775, 1) != null) {
                    PatchDispatcher.getPatch(2775, 1).dispatch(1, new Object[]{permission}, this);
                    return;
                }
                Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                fragment.startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * data must be the non-null Intent returned by the picker. With no numbers the callback
     * receives an empty string, and with one it receives that number passed through
     * PubFun.convertPhoneNumber. With several, a dialog titled with the contact name lets the user
     * choose. A null callback makes the method do nothing, not even the query.
     */
    public static void retrievePhone(final Activity context, Intent data, @NonNull PickCallback callback) {
        if (PatchDispatcher.getPatch(2773, 3) != null) {
            PatchDispatcher.getPatch(2773, 3).dispatch(3, new Object[]{context, data, callback}, null);
        } else if (callback != null) {
            Result result = getContact(context, data);
            final List<String> phones = result.phoneList;
            String name = result.contactName;
            int count = phones == null ? 0 : phones.size();
            final PickCallback callback2 = callback;
            if (count == 0) {
                callback.onPicked("");
            } else if (count == 1) {
                callback.onPicked(PubFun.convertPhoneNumber(phones.get(0)));
            } else if (count > 1) {
                // The dialog lists the raw stored numbers, and conversion happens only on the
                // entry the user taps. For example, with two numbers the list opens with index 0
                // preselected, and tapping index 1 delivers convertPhoneNumber(items[1]).
                final String[] items = new String[phones.size()];
                phones.toArray(items);
                new AlertDialog.Builder(context).setTitle(name).setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchDispatcher.getPatch(2776, 1) != null) {
                            PatchDispatcher.getPatch(2776, 1).dispatch(1, new Object[]{dialog, new Integer(which)}, this);
                            return;
                        }
                        // The callback runs before the dialog is dismissed; closing the dialog
                        // without tapping an entry never reaches this code, so the callback is not
                        // called.
                        callback2.onPicked(PubFun.convertPhoneNumber(items[which]));
                        dialog.dismiss();
                    }
                }).show();
            }
        }
    }

    /**
     * Returns the unconverted numbers; the list is empty rather than null when the contact has
     * none or the query finds no row.
     */
    public static List<String> retrievePhone(Activity context, Intent data) {
        if (PatchDispatcher.getPatch(2773, 4) != null) {
            return (List) PatchDispatcher.getPatch(2773, 4).dispatch(4, new Object[]{context, data}, null);
        }
        return getContact(context, data).phoneList;
    }

    private static Result getContact(Activity context, Intent data) {
        if (PatchDispatcher.getPatch(2773, 5) != null) {
            return (Result) PatchDispatcher.getPatch(2773, 5).dispatch(5, new Object[]{context, data}, null);
        }
        Result result = new Result();
        // The picked contact URI is queried with managedQuery, so the activity manages that cursor
        // and it is not closed here.
        Uri contactData = data.getData();
        Cursor cursor = context.managedQuery(contactData, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String contactId = cursor.getString(cursor.getColumnIndex("_id"));
            result.contactName = cursor.getString(cursor.getColumnIndex("display_name"));
            // The phone table is queried only when the contact row flags has_phone_number as "1";
            // otherwise the list stays empty while contactName may still be set.
            if ("1".equals(cursor.getString(cursor.getColumnIndex("has_phone_number")))) {
                // Phone rows are matched by contact_id and column data1 holds each number;
                // identical numbers on separate rows are kept as separate entries.
                Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + contactId, null, null);
                while (phones.moveToNext()) {
                    String phoneNumber = phones.getString(phones.getColumnIndex("data1"));
                    result.phoneList.add(phoneNumber);
                }
                phones.close();
            }
        }
        return result;
    }

    private static class Result {
        String contactName;
        /**
         * Created empty in the constructor, so callers can call size() on it without a null check.
         */
        final List<String> phoneList;

        private Result() {
            this.phoneList = new ArrayList();
        }
    }

    public interface PickCallback {
        void onPicked(String str);
    }
}
