/*
 * Reads one contact's details from the Android contacts provider. A contact id is first resolved
 * from a picked contact Uri. Each getter then runs its own query against the Data table, filtered
 * by CONTACT_ID and one MIMETYPE, and reads the DATA columns that kind of row stores. Each getter
 * opens, reads and closes its own cursor, so calls share no state and can run in any order. The
 * "primary" getters fold all rows into a map keyed by type, then pick the first type found in a
 * fixed preference order. The V2 methods work with row _ID values and query the phone data Uri
 * directly.
 */
package ctrip.android.basebusiness.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人的工具类
 * 
 */
public class ContactsUtil {

    /**
     * 获取当前的联系人的id
     * 
     * @param context
     * @param result
     * @return 可以用于获取contacterId
     */
    public static long getCurrentContacterId(Context context, Uri result) {
        // -1 is the result when the Uri yields no row or the query throws, so callers must check
        // for it before passing the id to the getters below.
        long contacterid = -1;

        // 得到ContentProvider的查询句柄
        ContentResolver reContentResolverol = context.getContentResolver();

        // 得到联系人ID
        Cursor cursor = null;

        try {

            // Only the Contacts._ID column is projected and only the first row is read, so the Uri
            // must expose that column.
            cursor = reContentResolverol.query(result, new String[] { ContactsContract.Contacts._ID }, null, null, null);

            if (null != cursor && cursor.moveToFirst()) {
                contacterid = cursor.getLong(0);
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, which leaves the -1 result in place.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return contacterid;
    }

    /**
     * Mutable holder for one phone row filled by getContacterPhoneNumbers: NUMBER from DATA1, TYPE
     * from DATA2 and LABEL from DATA3; toString is for logging.
     */
    public static class Phone {
        public int TYPE;
        public String LABEL;
        public String NUMBER;

        @Override
        public String toString() {
            return "TYPE:" + TYPE + " LABEL:" + LABEL + " NUMBER:" + NUMBER;
        }
    }

    /**
     * Holder for one email row in the same layout as Phone, with the address kept in DATA.
     */
    public static class Email {
        public int TYPE;
        public String LABEL;
        public String DATA;

        @Override
        public String toString() {
            return "TYPE:" + TYPE + " LABEL:" + LABEL + " DATA:" + DATA;
        }
    }

    /**
     * Returns DATA1, the display name of the contact's StructuredName row, or null when there is
     * no such row or the query fails; with several name rows only the first one returned is used.
     */
    public static String getContacterName(Context context, long contacterid) {
        String username = null;

        // 得到ContentProvider的查询句柄
        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = null;

        try {

            // The selection binds both the contact id and the StructuredName MIME type, so other
            // kinds of rows for the same contact are excluded.
            cursor = contentResolver.query(Data.CONTENT_URI, new String[] { Data.DATA1 }, Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                    new String[] { String.valueOf(contacterid), StructuredName.CONTENT_ITEM_TYPE }, null);

            // 得到用户名
            if (null != cursor && cursor.moveToFirst()) {
                username = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return username;
    }

    /**
     * Same query as getContacterName, but it reads DATA3, the family-name column of a
     * StructuredName row.
     */
    public static String getContacterFamilyName(Context context, long contacterid) {
        String username = null;

        // 得到ContentProvider的查询句柄
        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = null;

        try {

            cursor = contentResolver.query(Data.CONTENT_URI, new String[] { Data.DATA3 }, Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                    new String[] { String.valueOf(contacterid), StructuredName.CONTENT_ITEM_TYPE }, null);

            // 得到用户名
            if (null != cursor && cursor.moveToFirst()) {
                username = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return username;
    }

    /**
     * Same query again, reading DATA2, the given-name column.
     */
    public static String getContacterGivenName(Context context, long contacterid) {
        String username = null;

        // 得到ContentProvider的查询句柄
        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = null;

        try {

            cursor = contentResolver.query(Data.CONTENT_URI, new String[] { Data.DATA2 }, Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                    new String[] { String.valueOf(contacterid), StructuredName.CONTENT_ITEM_TYPE }, null);

            // 得到用户名
            if (null != cursor && cursor.moveToFirst()) {
                username = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return username;
    }

    /**
     * 获取所有的电话号码
     * 
     * @param context
     * @param contacterid
     * @return
     */
    public static List<Phone> getContacterPhoneNumbers(Context context, long contacterid) {
        List<Phone> phones = new ArrayList<Phone>(20);
        // 得到ContentProvider的查询句柄
        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = null;

        try {

            // The projection order fixes the indexes read below: 0 is DATA1 (number), 1 is DATA2
            // (type) and 2 is DATA3 (custom label).
            cursor = contentResolver.query(Data.CONTENT_URI, new String[] { Data.DATA1, Data.DATA2, Data.DATA3 }, Data.CONTACT_ID + "=? AND "
                    + Data.MIMETYPE + "=?", new String[] { String.valueOf(contacterid), CommonDataKinds.Phone.CONTENT_ITEM_TYPE }, null);

            // 得到联系人电话
            if (null != cursor && cursor.moveToFirst()) {
                // moveToFirst has already placed the cursor on the first row, so the loop reads
                // each row before advancing. An empty result leaves the list empty rather than
                // null.
                while (!cursor.isAfterLast()) {
                    Phone p = new Phone();
                    p.TYPE = cursor.getInt(1);
                    p.NUMBER = cursor.getString(0);
                    p.LABEL = cursor.getString(2);
                    phones.add(p);
                    cursor.moveToNext();
                }
            }
        } finally {
            // There is no catch here, so unlike the name lookups a query exception reaches the
            // caller; the finally still closes the cursor.
            if (cursor != null)
                cursor.close();
        }

        return phones;
    }

    /**
     * 取联系人的主要电话号码 此函数使用的规则是： 如果是2/3/1/17/7中的一种直接返回，忽略其它的。
     */
    public static String getContacterPrimaryPhoneNumber(Context context, long contacterid) {

        String primaryPhone = null;

        // 得到ContentProvider的查询句柄
        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = null;

        try {

            // Only the number and the type are needed to pick one number, so the label column is
            // not projected.
            cursor = contentResolver.query(Data.CONTENT_URI, new String[] { Data.DATA1, Data.DATA2 }, Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                    new String[] { String.valueOf(contacterid), CommonDataKinds.Phone.CONTENT_ITEM_TYPE }, null);

            // 得到联系人电话
            if (null != cursor && cursor.moveToFirst()) {

                // The map holds one entry per phone type. put replaces an earlier number of the
                // same type, so with two mobile rows the later row returned by the cursor wins.
                Map<Integer, String> tmpMap = new HashMap<Integer, String>(10);

                while (!cursor.isAfterLast()) {
                    tmpMap.put(cursor.getInt(1), cursor.getString(0));
                    cursor.moveToNext();
                }

                // Types are checked in the order mobile, work, home, work mobile, other. For
                // example, rows {home: A, work: B} give B, and a contact with only other types,
                // such as fax, gets null.
                if (tmpMap.containsKey(CommonDataKinds.Phone.TYPE_MOBILE)) {
                    primaryPhone = tmpMap.get(CommonDataKinds.Phone.TYPE_MOBILE);
                } else if (tmpMap.containsKey(CommonDataKinds.Phone.TYPE_WORK)) {
                    primaryPhone = tmpMap.get(CommonDataKinds.Phone.TYPE_WORK);
                } else if (tmpMap.containsKey(CommonDataKinds.Phone.TYPE_HOME)) {
                    primaryPhone = tmpMap.get(CommonDataKinds.Phone.TYPE_HOME);
                } else if (tmpMap.containsKey(CommonDataKinds.Phone.TYPE_WORK_MOBILE)) {
                    primaryPhone = tmpMap.get(CommonDataKinds.Phone.TYPE_WORK_MOBILE);
                } else if (tmpMap.containsKey(CommonDataKinds.Phone.TYPE_OTHER)) {
                    primaryPhone = tmpMap.get(CommonDataKinds.Phone.TYPE_OTHER);
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return primaryPhone;
    }

    // contactEventType = EVENT_BIRTHDAY = 3

    public static String getContacterBirthday(Context context, long contacterid) {
        String birthday = null;

        // 得到ContentProvider的查询句柄
        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = null;

        try {

            // DATA1 is the event date string and DATA2 its type; every event row of the contact is
            // fetched and then filtered here in Java.
            cursor = contentResolver.query(Data.CONTENT_URI, new String[] { Data.DATA1, Data.DATA2 }, Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                    new String[] { String.valueOf(contacterid), Event.CONTENT_ITEM_TYPE }, null);

            // 得到联系人生日
            if (null != cursor && cursor.moveToFirst()) {

                while (!cursor.isAfterLast()) {
                    // The first birthday row wins and break ends the scan. The date is returned as
                    // stored, without parsing, and a contact with no birthday row gets null.
                    if (Event.TYPE_BIRTHDAY == cursor.getInt(1)) {
                        birthday = cursor.getString(0);
                        break;
                    }

                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return birthday;
    }

    /**
     * Same pattern as getContacterPhoneNumbers, applied to email rows. Exceptions also propagate,
     * and no rows give an empty list.
     */
    public static List<Email> getContacterEmails(Context context, long contacterid) {
        List<Email> emails = new ArrayList<Email>(20);
        // 得到ContentProvider的查询句柄
        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = null;

        try {

            cursor = contentResolver.query(Data.CONTENT_URI, new String[] { Data.DATA1, Data.DATA2, Data.DATA3 }, Data.CONTACT_ID + "=? AND "
                    + Data.MIMETYPE + "=?", new String[] { String.valueOf(contacterid), CommonDataKinds.Email.CONTENT_ITEM_TYPE }, null);

            // 得到联系人电子邮件地址
            if (null != cursor && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Email e = new Email();
                    e.TYPE = cursor.getInt(1);
                    e.DATA = cursor.getString(0);
                    e.LABEL = cursor.getString(2);
                    emails.add(e);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return emails;
    }

    /**
     * 取联系人的主要电子邮件，规则同电话。
     */
    public static String getContacterPrimaryEmail(Context context, long contacterid) {

        String primaryEmail = null;

        // 得到ContentProvider的查询句柄
        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = null;

        try {

            cursor = contentResolver.query(Data.CONTENT_URI, new String[] { Data.DATA1, Data.DATA2 }, Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                    new String[] { String.valueOf(contacterid), CommonDataKinds.Email.CONTENT_ITEM_TYPE }, null);

            // 得到联系人电子邮件地址
            if (null != cursor && cursor.moveToFirst()) {

                // Keyed by email type, with the later row winning on duplicates, as in
                // getContacterPrimaryPhoneNumber.
                Map<Integer, String> tmpMap = new HashMap<Integer, String>(6);

                while (!cursor.isAfterLast()) {
                    tmpMap.put(cursor.getInt(1), cursor.getString(0));
                    cursor.moveToNext();
                }

                // The preference order here is work, home, other, mobile, custom, so a work
                // address beats a home one, whereas for phones mobile comes first.
                if (tmpMap.containsKey(CommonDataKinds.Email.TYPE_WORK)) {
                    primaryEmail = tmpMap.get(CommonDataKinds.Email.TYPE_WORK);
                } else if (tmpMap.containsKey(CommonDataKinds.Email.TYPE_HOME)) {
                    primaryEmail = tmpMap.get(CommonDataKinds.Email.TYPE_HOME);
                } else if (tmpMap.containsKey(CommonDataKinds.Email.TYPE_OTHER)) {
                    primaryEmail = tmpMap.get(CommonDataKinds.Email.TYPE_OTHER);
                } else if (tmpMap.containsKey(CommonDataKinds.Email.TYPE_MOBILE)) {
                    primaryEmail = tmpMap.get(CommonDataKinds.Email.TYPE_MOBILE);
                } else if (tmpMap.containsKey(CommonDataKinds.Email.TYPE_CUSTOM)) {
                    primaryEmail = tmpMap.get(CommonDataKinds.Email.TYPE_CUSTOM);
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return primaryEmail;
    }

    /**
     * Returns a two-element array of the formatted address (DATA1) and the postcode (DATA9) for
     * the preferred postal row, or null when no row has one of the listed types.
     */
    public static String[] getContacterPrimaryAddressAndPostCode(Context context, long contacterid) {
        // address, postcode
        String[] result = null;

        // 得到ContentProvider的查询句柄
        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = null;

        try {

            cursor = contentResolver.query(Data.CONTENT_URI, new String[] { Data.DATA1, Data.DATA2, Data.DATA9 }, Data.CONTACT_ID + "=? AND "
                    + Data.MIMETYPE + "=?",
                    new String[] { String.valueOf(contacterid), StructuredPostal.CONTENT_ITEM_TYPE }, null);

            if (null != cursor && cursor.moveToFirst()) {

                Map<Integer, String[]> tmpMap = new HashMap<Integer, String[]>(6);

                while (!cursor.isAfterLast()) {
                    // Index 1 (DATA2, the postal type) is the key, and the array keeps indexes 0
                    // and 2, so result[0] is the address and result[1] the postcode.
                    tmpMap.put(cursor.getInt(1), new String[] { cursor.getString(0), cursor.getString(2) });
                    cursor.moveToNext();
                }

                // The preference order is work, home, other, custom; the array returned is the one
                // held in the map, which is built fresh on each call.
                if (tmpMap.containsKey(StructuredPostal.TYPE_WORK)) {
                    result = tmpMap.get(StructuredPostal.TYPE_WORK);
                } else if (tmpMap.containsKey(StructuredPostal.TYPE_HOME)) {
                    result = tmpMap.get(StructuredPostal.TYPE_HOME);
                } else if (tmpMap.containsKey(StructuredPostal.TYPE_OTHER)) {
                    result = tmpMap.get(StructuredPostal.TYPE_OTHER);
                } else if (tmpMap.containsKey(StructuredPostal.TYPE_CUSTOM)) {
                    result = tmpMap.get(StructuredPostal.TYPE_CUSTOM);
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return result;
    }

    /**
     * All members are static, so instances are never needed.
     */
    private ContactsUtil() {

    }

    /**
     * 获取当前的联系人的id
     * 
     * @param mContext
     * @param result
     * @return 长整型数组，位置0：_ID；位置1：CONTACT_ID；
     */
    public static long[] getCurrentContacterIdV2(Context mContext, Uri result) {
        // Both slots stay -1 for a null context or Uri, when no row matches, or when the query
        // throws.
        long[] id = { -1, -1 };
        if (mContext == null || result == null) {
            return id;
        }

        // 得到ContentProvider的查询句柄
        ContentResolver reContentResolverol = mContext.getContentResolver();

        // 得到联系人ID
        Cursor cursor = null;

        try {
            // The column order fixes the indexes: 0 is _ID and 1 is CONTACT_ID, so the Uri must
            // expose both columns.
            String[] columns = new String[] { RawContacts._ID, CommonDataKinds.Phone.CONTACT_ID };
            cursor = reContentResolverol.query(result, columns, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    id[0] = cursor.getLong(0); // _ID
                    id[1] = cursor.getLong(1); // CONTACT_ID
                }
                cursor.close();
            }
        } catch (Exception e) {
            // On failure the cursor is closed quietly and the exception is not logged. If reading
            // column 1 throws after column 0 was read, the result is partial, with slot 0 set and
            // slot 1 still -1.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
        }
        return id;
    }

    /**
     * Reads DATA1, the number, of the phone data row whose _ID equals _id.
     */
    public static String getContactPhoneNumberV2(Context mContext, String _id) {
        return getContactContent(mContext, _id, Data.DATA1);
    }

    /**
     * Reads DISPLAY_NAME for the same phone row, which is the name of the contact that owns it.
     */
    public static String getContactsNameV2(Context mContext, String _id) {
        return getContactContent(mContext, _id, Data.DISPLAY_NAME);
    }

    /**
     * Shared lookup for the V2 getters: type is the column to project and is read at index 1,
     * after _ID. It returns null for a null context, an empty id, no matching row or any
     * exception.
     */
    private static String getContactContent(Context mContext, String _id, String type) {
        String data = null;
        if (mContext != null && !TextUtils.isEmpty(_id)) {
            Cursor cursor = null;
            ContentResolver reContentResolverol = mContext.getContentResolver();
            try {
                String[] columns = new String[] { RawContacts._ID, type };
                // The id is bound as a selection argument rather than placed in the SQL text.
                String selection = RawContacts._ID + " = ? ";
                String[] selectionArgs = new String[] { _id };
                cursor = reContentResolverol.query(CommonDataKinds.Phone.CONTENT_URI, columns, selection, selectionArgs, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        data = cursor.getString(1);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception ex) {
                    }
                }
            }

        }
        return data;
    }
}
