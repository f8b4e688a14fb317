/*
 * Writes contacts into the system address book and deletes them by display name, both through
 * ContentResolver.applyBatch on the contacts authority. insertContactMen builds one batch of
 * insert operations on the calling thread, then hands it to ExecutorTool.execute as a Runnable.
 * Only after that batch applies without an exception does it call savePhoneNumberFile to store the
 * caller's number string in a local file. deleteContactMen runs synchronously and reports success
 * as a boolean. Every method and the Runnable first check PatchDispatcher for a patch under their
 * own id and delegate to it when one exists.
 */
package com.zt.base.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ContactMan;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取系统的ContentProvider中信息
 *
 */
public class ContentProviderHelper
{


    /**
     * 插入联系人
     * （backReference 索引只在同一个 applyBatch 中有效）
     */
    public static void insertContactMen(final Context context, List<ContactMan> addressList,final String insertedPhoneNumbers)
    {

        if(PatchDispatcher.getPatch(2731, 1) != null){
            PatchDispatcher.getPatch(2731, 1).dispatch(1,new Object[]{context,addressList,insertedPhoneNumbers},null);
        }else{
            // Missing list or context means nothing is inserted and no file is written.
            if(addressList==null || context==null)
            {
                return;
            }
            final ArrayList<ContentProviderOperation> operations = new ArrayList<>();

            for(ContactMan contactMan:addressList){

                String name=contactMan.getName();
                String numbers =contactMan.getNumbers();

                //去掉可能 空的 当前联系人
                if(TextUtils.isEmpty(name) || TextUtils.isEmpty(numbers)){
                    continue;
                }

                //记录插入的位置，因为只有插入后才能够拿到raw_contact_id
                int rawContactId = operations.size();

                // Each contact adds one raw-contact row and then data rows that back-reference it
                // by index. Example: a first contact with two numbers fills indices 0 to 3 (raw
                // contact, name, two phones), so the next contact's rawContactId is 4. Null
                // account type and name create a local raw contact, and withYieldAllowed lets the
                // provider yield between operations of this long batch.
                operations.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)

                        .withValue(RawContacts.ACCOUNT_TYPE, null)
                        .withValue(RawContacts.ACCOUNT_NAME, null)
                        .withYieldAllowed(true).build());

                // 添加名字
                operations.add(
                        ContentProviderOperation.newInsert(Data.CONTENT_URI)
                                .withValueBackReference(StructuredName.RAW_CONTACT_ID, rawContactId)
                                .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                                .withValue(StructuredName.DISPLAY_NAME, name)
                                .withYieldAllowed(true).build());

                // 添加号码
                String [] array = numbers.split(",");
                // Numbers are comma-separated and not trimmed; each piece becomes its own mobile
                // phone row with an empty DATA3. An inner empty piece such as in "a,,b" still
                // yields a row, while trailing empty pieces are dropped by split.
                for(String single:array)
                {
                    operations.add(
                            ContentProviderOperation.newInsert(Data.CONTENT_URI)
                                    .withValueBackReference(Data.RAW_CONTACT_ID, rawContactId)
                                    .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                                    .withValue(Phone.NUMBER, single)
                                    .withValue(Phone.TYPE, Phone.TYPE_MOBILE)
                                    .withValue(Data.DATA3, "")
                                    .withYieldAllowed(true).build());

                }
            }


            //往系统中添加这些联系人的信息
            if(operations.size()==0)
            {
                // Reached when every entry lacked a name or numbers; no batch runs and the file is
                // not written.
                return;
            }

            // operations and insertedPhoneNumbers are captured by the Runnable; failures inside it
            // are only logged through SYLog and never reach the caller.
            ExecutorTool.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    // This patch check uses its own id and passes the Runnable itself as the
                    // target.
                    if(PatchDispatcher.getPatch(2732, 1) != null){
                        PatchDispatcher.getPatch(2732, 1).dispatch(1, new Object[0], this);
                    }else{
                        // The number string saved here is the caller's insertedPhoneNumbers, not
                        // one built from addressList.
                        try
                        {

                            // 运行批量更新
                            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);

                            //运行成功后，把插入的号码保存到本地文件中
                            savePhoneNumberFile(insertedPhoneNumbers);

                        }
                        catch (Exception e)
                        {
                            SYLog.error(e);
                        }
                    }
                }});
        }
    }


    /**
     * 插入成功后，把这次对应的号码保存到本地文件中
     * @param insertedPhoneNumbers
     */
    public static void savePhoneNumberFile(String insertedPhoneNumbers)
    {

        if(PatchDispatcher.getPatch(2731, 2) != null){
            PatchDispatcher.getPatch(2731, 2).dispatch(2,new Object[]{insertedPhoneNumbers},null);
        }else{
            // An empty string leaves any existing file untouched.
            if(StringUtil.strIsEmpty(insertedPhoneNumbers))
            {
                return;
            }

            // getBytes uses the platform default charset; the bytes go to a fixed file name under
            // ZTConfig.MEMORY_FILE_PATH.
            byte [] data = insertedPhoneNumbers.getBytes();
            AppFileUtil.saveFile(data, ZTConfig.MEMORY_FILE_PATH, "pp.x");

        }
    }


    /**
     * 删除电话本中联系人
     * @param context
     * @param name
     */
    public static boolean deleteContactMen(Context context, String name)
    {

        if(PatchDispatcher.getPatch(2731, 3) != null){
            return (Boolean) PatchDispatcher.getPatch(2731, 3).dispatch(3,new Object[]{context,name},null);
        }else{
            // Missing context or empty name returns false without querying.
            if(context==null || TextUtils.isEmpty(name))
            {
                return false;
            }

            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = null;
            try
            {
                // Matches Data rows whose DISPLAY_NAME equals name exactly and reads only their
                // raw contact id.
                cursor = contentResolver.query(Data.CONTENT_URI,new String[]

                                {
                                        Data.RAW_CONTACT_ID

                                },
                        Data.DISPLAY_NAME + "=?",
                        new String[]
                                {name},
                        null);
                ArrayList <ContentProviderOperation> ops = new ArrayList<>();
                if(cursor.moveToFirst())
                {
                    do
                    {
                        // The column is read through Phone.RAW_CONTACT_ID, the same column name as
                        // the Data.RAW_CONTACT_ID projection.
                        long id = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID));
                        // ops is never cleared, so each applyBatch re-sends every earlier delete
                        // as well; on the third row the batch holds three deletes.
                        ops.add(ContentProviderOperation.newDelete(
                                ContentUris.withAppendedId(RawContacts.CONTENT_URI, id))
                                .build());
                        // 每取到一条就执行一次批量删除
                        contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
                    }
                    while(cursor.moveToNext());
                }
                // true whenever nothing threw, including when no row matched; a null cursor throws
                // inside the try and returns false.
                return true;
            }
            catch (Exception e)
            {
                SYLog.error(e);
                return false;
            }finally{
                // The cursor is closed in every path, including after an exception.
                if(cursor!=null && !cursor.isClosed()){
                    cursor.close();
                }
            }
        }
    }



}
