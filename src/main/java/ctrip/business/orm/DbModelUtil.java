/*
 * Maps model objects to SQLite rows and back by reflection over the FieldInfo list of a ClassInfo.
 * On the write side, getPropMap turns a model into a column-to-value map. saveOrUpdate passes that
 * map to SqlStatmentUtils to build an INSERT or UPDATE string and runs it with execSQL, and
 * deleteById deletes by the model's key column. On the read side, the private setValue walks the
 * cursor's current row, converts each column to the field's Java type and hands it to an ISetValue
 * callback; loadBeanFromCursor and loadOneModel use this to fill a model, while loadMapFromCursor
 * and loadOneMap copy raw text into a map. The key field is read as a primitive long by
 * getModelId, and a key of 0 means the model has no row yet.
 */
package ctrip.business.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class DbModelUtil {
	private static final String TAG = "DBModelUtil";
	
	/**
	 * 保存或更新
	 * @param db
	 * @param tableInfo
	 * @param model
	 * @throws SqliteException 
	 */
	protected static void saveOrUpdate(SQLiteDatabase db,ClassInfo tableInfo, Object model) throws SqliteException {
		if (tableInfo == null || db == null || tableInfo.fieldInfoList == null) {
			LogUtil.d(TAG, "参数tableInfo或者sqlitedb为null");
			throw new SqliteException("参数tableInfo或者sqlitedb为null");
		}
		if(TextUtils.isEmpty(tableInfo.mTableName)){
			throw new SqliteException("no table map to this class("+tableInfo.mModelType.getName()+")");
		}
		if (model == null) {
			LogUtil.d(TAG, "参数db model为null");
			throw new SqliteException("参数db model为null");
		}
		// Fields that are null or of a type not in getPropMap's list are not in the map, so they
		// are absent from the generated statement rather than written as NULL.
		Map<String, Object> map = getPropMap(tableInfo, model);
		FieldInfo idField = tableInfo.getIdField();
		Long idValue = null;
		try{
			// getModelId reads the key with Field.getLong, so the key field must be a primitive
			// long or a narrower integral type; any reflection failure is rethrown as
			// SqliteException.
			idValue = getModelId(model,idField);
		}catch(Exception e){
			e.printStackTrace();
			throw new SqliteException(e);
		}
		if (map != null && !map.isEmpty()) {
			// 插入或更新操作
			if (idValue == 0) {// insert
				// Removing the key column leaves it out of the INSERT column list, so the 0 is not
				// written as the key.
				map.remove(idField.columnName);//删除主键列名
				String sql = SqlStatmentUtils.createInsertStatment(tableInfo.mTableName, map);
				db.execSQL(sql);
			} else {// update
				// The key value is appended as a bare number. The key column, if mapped, stays in
				// the SET list, because only the insert path removes it.
				String sql = SqlStatmentUtils.createUpdateStatment(tableInfo.mTableName, map)+" where "+idField.columnName+"="+idValue;
				db.execSQL(sql);
			}
		}else{
			// An empty map writes nothing and raises no exception; the call returns normally.
			LogUtil.d(TAG, "get ContentValue from bean为null");
		}
	}

	/**
	 * 从Bean中获取ContenValue
	 * @param tableInfo
	 * @param model
	 * @return
	 */
	@Deprecated
	public static ContentValues getContentValue(ClassInfo tableInfo, Object model) {
		if (tableInfo == null || tableInfo.fieldInfoList == null) {
			LogUtil.d(TAG, "参数tableInfo 为null");
		}
		if (model == null) {
			LogUtil.d(TAG, "参数db model为null");
		}
		// Unlike getPropMap, a null field value is stored with putNull, so the column is
		// explicitly set to NULL.
		ContentValues values = new ContentValues();
		for (FieldInfo field : tableInfo.fieldInfoList) {
			String columnName = field.columnName;
			Class<?> columnType = field.fieldType;
			// setAccessible lets private fields of the model be read.
			field.field.setAccessible(true);
			try {
				Object obj = field.field.get(model);
				if (obj == null) {
					values.putNull(columnName);
				} else if (columnType.equals(Byte.class)
						|| columnType.equals(byte.class)) {
					values.put(columnName, (Byte) obj);
				} else if (columnType.equals(Short.class)
						|| columnType.equals(short.class)) {
					values.put(columnName, (Short) obj);
				} else if (columnType.equals(Integer.class)
						|| columnType.equals(int.class)) {
					values.put(columnName, (Integer) obj);
				} else if (columnType.equals(Long.class)
						|| columnType.equals(long.class)) {
					values.put(columnName, (Long) obj);
				} else if (columnType.equals(Float.class)
						|| columnType.equals(float.class)) {
					values.put(columnName, (Float) obj);
				} else if (columnType.equals(Double.class)
						|| columnType.equals(double.class)) {
					values.put(columnName, (Double) obj);
				} else if (columnType.equals(Boolean.class)
						|| columnType.equals(boolean.class)) {
					values.put(columnName, (Boolean) obj);
				} else if (columnType.equals(Character.class)
						|| columnType.equals(char.class)) {
					// A char is stored as its one-character string.
					values.put(columnName, obj.toString());
				} else if (columnType.equals(String.class)) {
					values.put(columnName, obj.toString());
				} else if (columnType.equals(Byte[].class)
						|| columnType.equals(byte[].class)) {
					values.put(columnName, (byte[]) obj);
				}
				LogUtil.d(TAG, "contentValues at insert [" + values.toString() + "]");
			} catch (Exception e) {
				LogUtil.e(TAG, e.getMessage());
				// Any reflection failure discards everything gathered so far: the loop stops and
				// the caller receives null instead of a partial ContentValues.
				values = null;
				break;
			}
		}
		return values;
	}
	
	/**
	 * 从Bean中获取Map
	 * @param tableInfo
	 * @param model
	 * @return
	 * @throws SqliteException 
	 */
	public static Map<String, Object> getPropMap(ClassInfo tableInfo, Object model) throws SqliteException {
		return getPropMap(tableInfo, model,false);
	}
	/**
	 * 从Bean中获取Map,filter default value
	 */
	public static Map<String, Object> getPropMapFilterDefalut(ClassInfo tableInfo, Object model) throws SqliteException {
		return getPropMap(tableInfo, model,true);
	}
	/**
	 * 从Bean中获取Map,filter default value
	 */
	public static Map<String, Object> getPropMapFilterDefalut(Object model) throws SqliteException {
		if (model == null) {
			throw new SqliteException(" 参数modle为null");
		}
		ClassInfo tableInfo = null;
		// The ClassInfo comes from the first registered DB handler that knows the model's class,
		// in the iteration order of the handler map. If none knows it, tableInfo stays null and
		// the private getPropMap throws.
		for(DB orm:DbManage.getDBHandlerMap().values()){
				tableInfo = orm.getClassInfo(model.getClass());
				if(tableInfo != null)break;
		}
		return getPropMap(tableInfo, model,true);
	}

	/**
	 * 从Bean中获取Map
	 * @throws SqliteException 
	 */
	public static Map<String, Object> getPropMap(Object model) throws SqliteException {
		if (model == null) {
			throw new SqliteException(" 参数modle为null");
		}
		ClassInfo tableInfo = null;
		// This is the same lookup as in getPropMapFilterDefalut(Object), but zero and empty values
		// are kept.
		for(DB orm:DbManage.getDBHandlerMap().values()){
				tableInfo = orm.getClassInfo(model.getClass());
				if(tableInfo != null)break;
		}
		return getPropMap(tableInfo, model,false);
	}
	
	/**
	 * 从Bean中获取Map
	 * 
	 * @param tableInfo
	 * @param model
	 * @param isFilterDefalut 是否过滤掉默认值
	 * @return
	 * @throws SqliteException 
	 */
	private static Map<String, Object> getPropMap(ClassInfo tableInfo, Object model, boolean isFilterDefalut) throws SqliteException {
		if (tableInfo == null || tableInfo.fieldInfoList == null) {
			LogUtil.d(TAG, "参数tableInfo为null");
			throw new SqliteException("参数tableInfo为null");
		}
		if (model == null) {
			LogUtil.d(TAG, "参数db model为null");
			throw new SqliteException("参数db model为null");
		}
		// Builds a fresh HashMap keyed by column name. With isFilterDefalut, zeros of int, long,
		// float and double fields and empty strings are dropped, while byte, short, boolean and
		// char values are kept. Example: fields id=5, age=0, name="" give {id=5} when filtering
		// and {id=5, age=0, name=""} otherwise.
		Map<String, Object> values = new HashMap<String, Object>();
		for (FieldInfo field : tableInfo.fieldInfoList) {
			String columnName = field.columnName;
			Class<?> columnType = field.fieldType;
			field.field.setAccessible(true);
			try {
				Object obj = field.field.get(model); 
				// Null values are skipped in both modes, so the column is absent rather than
				// mapped to null.
				if (obj != null){
					if (columnType.equals(Byte.class) || columnType.equals(byte.class)) {
						values.put(columnName, (Byte) obj);
					} else if (columnType.equals(Short.class) || columnType.equals(short.class)) {
						values.put(columnName, (Short) obj);
					} else if (columnType.equals(Integer.class) || columnType.equals(int.class)) {
						setMapValue(isFilterDefalut,!obj.equals(0),values,columnName,(Integer) obj);
					} else if (columnType.equals(Long.class) || columnType.equals(long.class)) {
						setMapValue(isFilterDefalut,!obj.equals(0L),values,columnName,(Long) obj);
					} else if (columnType.equals(Float.class) || columnType.equals(float.class)) {
						// Float.equals compares bit patterns, so -0.0f does not equal 0.0f and is
						// kept when filtering; the same holds for Double.
						setMapValue(isFilterDefalut,!obj.equals(0.0f),values,columnName,(Float) obj);
					} else if (columnType.equals(Double.class) || columnType.equals(double.class)) {
						setMapValue(isFilterDefalut,!obj.equals(0.0),values,columnName,(Double) obj);
					} else if (columnType.equals(Boolean.class) || columnType.equals(boolean.class)) {
						values.put(columnName, (Boolean) obj);
					} else if (columnType.equals(Character.class) || columnType.equals(char.class)) {
						values.put(columnName, obj.toString());
					} else if (columnType.equals(String.class)) {
						// An empty string counts as a default value when filtering.
						if(isFilterDefalut){
							if(!TextUtils.isEmpty(obj.toString())){
							values.put(columnName, obj.toString());
							}
						}else{
							values.put(columnName, obj.toString());
						}
					} else if (columnType.equals(Byte[].class) || columnType.equals(byte[].class)) {
						values.put(columnName, (byte[]) obj);
					}
				}
			} catch (Exception e) {
				// A field that fails to read is logged and left out, and the loop continues with
				// the next field.
				LogUtil.e(TAG, e.getMessage());
			}
		}
		return values;
	}

	/**
	 * Puts the value unless filtering is on and the caller found it equal to the type's zero.
	 */
	private static void setMapValue(boolean isFilterDefalut,boolean isNotDefault,Map<String,Object> mapValues,String columnName,Object obj){
			if(isFilterDefalut){
				if(isNotDefault){
					mapValues.put(columnName, obj);
				}
			}else{
				mapValues.put(columnName, obj);
			}
	}
	/**
	 * 删除
	 * 
	 * @param db
	 * @param tableInfo
	 * @param model
	 * @return
	 * @throws SqliteException 
	 */
	protected static int deleteById(SQLiteDatabase db,ClassInfo tableInfo, Object model) throws SqliteException {
		if (tableInfo == null || db == null || tableInfo.fieldInfoList == null) {
			LogUtil.d(TAG, "参数tableInfo或者sqlitedb为null");
			throw new SqliteException("参数tableInfo或者sqlitedb为null");
		}
		if (model == null) {
			LogUtil.d(TAG, "参数db model为null");
			throw new SqliteException("参数db model为null");
		}
		int i = 0;
		if(TextUtils.isEmpty(tableInfo.mTableName)){
			throw new SqliteException("此类("+tableInfo.mModelType.getName()+")对应的表名为空！");
		}
		FieldInfo idField = tableInfo.getIdField();
		Long modelId = null;
		try{
			modelId = getModelId(model,idField);
		}catch(Exception e){
			e.printStackTrace();
			throw new SqliteException(e);
		}
		// The where clause is built as text with the key inlined, e.g. id=7. The result is
		// SQLiteDatabase.delete's count of removed rows, which is 0 if none matched.
		i = db.delete(tableInfo.mTableName,idField.columnName + "=" + modelId, null);
		return i;
	}

	/**
	 * Callback through which setValue stores each converted column value, so the same conversion
	 * loop can fill different targets.
	 */
	static interface ISetValue {
		void setValue(FieldInfo field, Object value)
				throws IllegalArgumentException, IllegalAccessException;
	}

	/**
	 * Fills the model's fields from the cursor's current row, so the cursor must already be
	 * positioned on a row. Fields whose column is absent or NULL keep their existing values.
	 */
	public static <T> void loadBeanFromCursor(Cursor cursor, ClassInfo tableInfo,
			final T model) throws SqliteException {
		if (cursor == null || tableInfo == null || tableInfo.fieldInfoList == null) {
			LogUtil.d(TAG, "参数tableInfo或者sqlitedb为null");
			throw new SqliteException("参数tableInfo或者sqlitedb为null");
		}
		if (model == null) {
			LogUtil.d(TAG, "参数db model为null");
			throw new SqliteException("参数db model为null");
		}
		setValue(cursor, tableInfo, new ISetValue() {
			@Override
			public void setValue(FieldInfo field, Object value)
					throws IllegalArgumentException, IllegalAccessException {
				// Writes the converted value directly into the field, which setValue has already
				// made accessible.
				field.field.set(model, value);

			}
		});
	}
	
	public static <T> void loadMapFromCursor(Cursor cursor, ClassInfo tableInfo,
			final Map<String,Object> map) throws SqliteException {
		if (cursor == null) {
			LogUtil.d(TAG, "参数sqlitedb为null");
			throw new SqliteException("参数sqlitedb为null");
		}
		if (map == null) {
			LogUtil.d(TAG, "参数db model为null");
			throw new SqliteException("参数db model为null");
		}
		String[] columnArrays = cursor.getColumnNames();
		for(String col:columnArrays){
			// Every column of the current row is copied as the text Cursor.getString returns,
			// whatever its stored type, so numbers arrive as strings; an existing key in map is
			// overwritten.
			map.put(col, cursor.getString(cursor.getColumnIndex(col)));
		}
		
		
	}

	public static Map<String, Object> loadOneMap(Class<?> cls,
			ClassInfo tableInfo, Cursor cursor) throws InstantiationException,
			IllegalAccessException, SqliteException {
		// Returns a new map holding the cursor's current row.
		Map<String, Object> map = new HashMap<String, Object>();
		loadMapFromCursor(cursor, tableInfo, map);
		return map;
	}

	public static <T> T loadOneModel(Class<?> cls, ClassInfo tableInfo, Cursor cursor)
			throws InstantiationException, IllegalAccessException,
			SqliteException {
		T model = null;
		// Class.newInstance needs an accessible no-argument constructor. The cast to T is
		// unchecked, so a mismatch only shows up where the caller uses the result.
		model = (T) cls.newInstance();
		loadBeanFromCursor(cursor, tableInfo, model);
		return model;
	}

	private static void setValue(Cursor cursor, ClassInfo tableInfo,
			ISetValue setValue) throws SqliteException {
		for (FieldInfo field : tableInfo.fieldInfoList) {
			String columnName = field.columnName; // 列名
			Class<?> columnType = field.fieldType;
			int columIndex = cursor.getColumnIndex(columnName);
			// Fields with no matching column in the result set are skipped, so a query selecting
			// only some columns loads just those fields.
			if (columIndex < 0)
				continue;
			field.field.setAccessible(true);
			try {
				Object value = null;
				// A SQL NULL gives null, and null values are not passed to the callback, so the
				// field keeps its current value.
				if (cursor.isNull(columIndex))
					value = null;
				else if (columnType.equals(Byte.class)
						|| columnType.equals(byte.class)) {
					// The value is read as an int and narrowed, so a stored 300 becomes 44.
					value = (byte) cursor.getInt(columIndex);
				} else if (columnType.equals(Short.class)
						|| columnType.equals(short.class)) {
					value = cursor.getShort(columIndex);
				} else if (columnType.equals(Integer.class)
						|| columnType.equals(int.class)) {
					value = cursor.getInt(columIndex);
				} else if (columnType.equals(Long.class)
						|| columnType.equals(long.class)) {
					value = cursor.getLong(columIndex);
				} else if (columnType.equals(Float.class)
						|| columnType.equals(float.class)) {
					value = cursor.getFloat(columIndex);
				} else if (columnType.equals(Double.class)
						|| columnType.equals(double.class)) {
					value = cursor.getDouble(columIndex);
				} else if (columnType.equals(Boolean.class)
						|| columnType.equals(boolean.class)) {
					// Any nonzero integer reads as true, and 0 reads as false.
					value = cursor.getInt(columIndex) != 0;
				} else if (columnType.equals(Character.class)
						|| columnType.equals(char.class)) {
					// Only the first character of the text is kept. An empty string makes charAt
					// throw, and that exception is rethrown as SqliteException.
					value = cursor.getString(columIndex).charAt(0);
				} else if (columnType.equals(String.class)) {
					value = cursor.getString(columIndex);
				} else if (columnType.equals(Byte[].class)
						|| columnType.equals(byte[].class)) {
					value = cursor.getBlob(columIndex);
				}
				// A field type not in the list leaves value null, so such fields are never set.
				if (value != null)
					setValue.setValue(field, value);
			} catch (Exception e) {
				// Unlike getPropMap, the first failure aborts the whole load, and fields already
				// set stay written.
				throw new SqliteException(e);
			}
		}
	}

	private static Long getModelId(Object model, FieldInfo fieldInfo) throws Exception{
		// Field.getLong accepts long and narrower primitive integral fields, widening them. A
		// boxed Long field or any other type throws IllegalArgumentException.
		return (Long) fieldInfo.field.getLong(model);
	}
}
