/*
 * Builds SQLite statement text by string substitution, with every value inlined rather than bound.
 * replaceSelectionArgsFromSql fills #name# placeholders as quoted literals and |name| placeholders
 * as raw text from a value map, with a special path for like patterns. appendWhereStatment and
 * getWhereStatment turn a column map into equality conditions joined by and, and
 * createInsertStatment and createUpdateStatment produce the statements DbModelUtil executes. A
 * String value has each single quote doubled and is wrapped in quotes, null becomes an empty
 * quoted string, and any other value is written in its toString form.
 */
package ctrip.business.orm;

import android.content.Context;
import android.text.TextUtils;

import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqlStatmentUtils {

	private static final String TAG = "SqlStatmentUtils";
	private static final String PARAM_FALG = "#";
	/**
	 * Captures the text between two # marks, e.g. name from #name#; the captured text cannot
	 * contain #.
	 */
	private static final String SQL_PARA_MARK_PARAM = PARAM_FALG
			+ "([^\\#]+)" + PARAM_FALG;
	private static final String NOQOTE_FALG = "|";
	/**
	 * Same pattern for |name| placeholders; the pipe is escaped because it is the regex
	 * alternation operator.
	 */
	private static final String SQL_PARA_MARK_NOQUOTE = "\\" + NOQOTE_FALG
			+ "([^\\" + NOQOTE_FALG + "]+)" + "\\" + NOQOTE_FALG;
	public static final String LIKE = "like";
	public static final String WHERE = "where";
	
	/**
	 * 解析Sql语句中字段采用Map的方式
	 * 
	 * @param sql
	 * @param mapColumnValue
	 * @return 带替换后的SQL
	 * @throws SqliteException
	 */
	public static String replaceSelectionArgsFromSql(String sql,
			Map<String, Object> mapColumnValue) throws SqliteException {
		// A null or empty map returns sql unchanged, before sql itself is checked.
		if (mapColumnValue == null || mapColumnValue.isEmpty())
			return sql;
		if (TextUtils.isEmpty(sql)) {
			LogUtil.d(TAG, "参数sql,或param map为null或empty");
			throw new SqliteException("参数sql,或param map为null或empty");
		}
		// Decided once for the whole statement: if like appears anywhere, every string placeholder
		// goes through replaceLike.
		boolean sql_Like = hasLike(sql);// 处理like条件
		Map<String, Object> mapParams = sqlMatcherReplaceMap(sql,
				SQL_PARA_MARK_PARAM, mapColumnValue);
		Map<String, Object> mapNoQuoteParams = sqlMatcherReplaceMap(sql,
				SQL_PARA_MARK_NOQUOTE, mapColumnValue);

		if (mapParams != null && !mapParams.isEmpty()) {
			Iterator<String> iterator = mapParams.keySet().iterator();
			while (iterator.hasNext()) {
				String paramName = iterator.next();
				Object paramValue = mapParams.get(paramName);
				// This is a plain substring check on the bare name, so it also passes when the
				// name appears outside a placeholder.
				if (!sql.contains(paramName)) {
					throw new SqliteException("参数param[" + paramName + "]不在sql["
							+ sql + "]中，或以替换！");
				}
				// Example: where name=#n# and age>|a| with n=O'Neil and a=3 becomes where
				// name='O''Neil' and age>3.
				if (paramValue instanceof String) {
					// 转义单引号
					paramValue = ((String) paramValue).replace("'", "''");
					if (sql_Like) {
						sql = replaceLike(sql, paramName, paramValue);
					} else
						sql = sql.replace(PARAM_FALG + paramName + PARAM_FALG,
								"'" + paramValue + "'");
				} else if (paramValue == null) {
					// A name missing from the map also arrives here as null, so such a placeholder
					// becomes ''.
					sql = sql.replace(PARAM_FALG + paramName + PARAM_FALG, "''");
				} else {
					sql = sql.replace(PARAM_FALG + paramName + PARAM_FALG, ""
							+ paramValue);
				}

			}
		}
		if (mapNoQuoteParams != null && !mapNoQuoteParams.isEmpty()) {
			Iterator<String> iterator = mapNoQuoteParams.keySet().iterator();
			while (iterator.hasNext()) {
				String paramName = iterator.next();
				Object paramValue = mapNoQuoteParams.get(paramName);
				if (!sql.contains(paramName)) {
					throw new SqliteException("参数param[" + paramName + "]不在sql["
							+ sql + "]中，或以替换！");
				}
				// No quoting or escaping is applied here; a null value is written as the text null
				// by string concatenation.
				sql = sql.replace(NOQOTE_FALG + paramName + NOQOTE_FALG, ""
						+ paramValue);
			}
		}
		return sql;
	}

	/**
	 * 正则匹配获取Map对象
	 * 
	 * @param sql
	 * @param sqlParaMark
	 * @param mapColumnValue
	 * @return
	 */
	private static Map<String, Object> sqlMatcherReplaceMap(String sql,
			String sqlParaMark, Map<String, Object> mapColumnValue) {
		Map<String, Object> mapParams = new HashMap<String, Object>();
		Pattern p = Pattern.compile(sqlParaMark);
		Matcher m = p.matcher(sql);
		while (m.find()) {
			// Names are trimmed and collected by name, so a placeholder used twice yields one
			// entry, and a name absent from mapColumnValue maps to null.
			String paramName = m.group(1).trim();
			mapParams.put(paramName, mapColumnValue.get(paramName));
		}
		return mapParams;
	}

	/**
	 * 替换like SQL 语句中的参数
	 * 
	 * @param sql
	 * @param paramName
	 * @param paramValue
	 */
	private static String replaceLike(String sql, String paramName,
			Object paramValue) {
		// 存在多个%条件
		String newSql = replaceLikeParams(sql, "/", "%", paramName, paramValue);
		// The first pass above turns / marks written in the template into %, e.g. /#n#/ with n=ab
		// becomes '%ab%'. Literal % and then _ marks are handled next, and the % pass falls back
		// to a plain quoted replacement when no mark surrounds the placeholder.
		String[] likeSql = { "%", "_" };
		for (String likeMark : likeSql) {
			newSql = replaceLikeParams(newSql, likeMark, paramName, paramValue);
		}
		return newSql;
	}

	/**
	 * 替换带likeMark的参数，无likeMark时按普通参数替换
	 * 
	 * @param sql
	 * @param likeMark
	 * @param paramName
	 * @param paramValue
	 * @return
	 */
	private static String replaceLikeParams(String sql, String likeMark,
			String paramName, Object paramValue) {
		// Only the first matching form is replaced: both-sided, then left, then right, otherwise
		// the bare #name#. Example: #n#% with n=ab gives 'ab%'.
		String linkMarkParams = likeMark + PARAM_FALG + paramName + PARAM_FALG
				+ likeMark;// %#id#%
		String linkLeftMarkParams = likeMark + PARAM_FALG + paramName
				+ PARAM_FALG;// %#id#
		String linkRightMarkParams = PARAM_FALG + paramName + PARAM_FALG
				+ likeMark;// #id#%
		if (sql.contains(linkMarkParams)) {
			sql = sql.replace(linkMarkParams, "'" + likeMark + paramValue
					+ likeMark + "'"); // '%id%'
		} else if (sql.contains(linkLeftMarkParams)) {
			sql = sql.replace(linkLeftMarkParams, "'" + likeMark + paramValue
					+ "'"); // '%id'
		} else if (sql.contains(linkRightMarkParams)) {
			sql = sql.replace(linkRightMarkParams, "'" + paramValue + likeMark
					+ "'"); // 'id%'
		} else {
			sql = sql.replace(PARAM_FALG + paramName + PARAM_FALG, "'"
					+ paramValue + "'");
		}
		return sql;
	}

	/**
	 * 将带likeMark的参数替换为带target的值
	 * 
	 * @param sql
	 * @param likeMark
	 * @param target
	 * @param paramName
	 * @param paramValue
	 * @return
	 */
	private static String replaceLikeParams(String sql, String likeMark,
			String target, String paramName, Object paramValue) {
		// Unlike the four-argument overload, there is no fallback here, so a placeholder without
		// likeMark around it is left for the later passes.
		String linkMarkParams = likeMark + PARAM_FALG + paramName + PARAM_FALG
				+ likeMark;// /#id#/
		String linkLeftMarkParams = likeMark + PARAM_FALG + paramName
				+ PARAM_FALG;// /#id#
		String linkRightMarkParams = PARAM_FALG + paramName + PARAM_FALG
				+ likeMark;// #id#/
		if (sql.contains(linkMarkParams)) {
			sql = sql.replace(linkMarkParams, "'" + target + paramValue
					+ target + "'"); // '%id%'
		} else if (sql.contains(linkLeftMarkParams)) {
			sql = sql.replace(linkLeftMarkParams, "'" + target + paramValue
					+ "'"); // '%id'
		} else if (sql.contains(linkRightMarkParams)) {
			sql = sql.replace(linkRightMarkParams, "'" + paramValue + target
					+ "'"); // 'id%'
		}
		return sql;
	}

	/**
	 * 是否存在Like
	 * 
	 * @param sql
	 * @return
	 */
	private static boolean hasLike(String sql) {
		// Only like and LIKE are detected, so mixed case such as Like is missed. The test is a
		// substring match, so any word containing like also counts.
		boolean result = sql.contains(LIKE);
		result = result ? result : sql.contains(LIKE.toUpperCase());
		return result;
	}

	/**
	 * 获取根据Sqlname获取Sql语句
	 * 
	 * @param context
	 * @param sqlName
	 * @return
	 * @throws SqliteException
	 */
	public static String getSqlByName(Context context, String sqlName)
			throws SqliteException {
		if (context == null || TextUtils.isEmpty(sqlName)) {
			LogUtil.d(TAG, "参数context或sql name为null或empty!");
			throw new SqliteException("参数context或sql name为null或empty!");
		}
		// Looks up a string resource of that name in the app's own package; getIdentifier returns
		// 0 when none exists.
		int id = context.getResources().getIdentifier(sqlName, "string",
				context.getPackageName());
		if (id == 0) {
			LogUtil.e(TAG, "参数sqlname[" + sqlName + "]不存在!");
			throw new SqliteException("参数sqlname[" + sqlName + "]不存在!");
		}
		return context.getString(id);
	}

	/**
	 * 查询时增对Where语句的映射处理
	 * 
	 * @param builder
	 * @param mapSelection
	 * @return
	 * @throws SqliteException
	 */
	public static String appendWhereStatment(StringBuffer builder,
			Map<String, Object> mapSelection) throws SqliteException {
		if (builder == null)
			throw new SqliteException("参数sql为null!");
		if (mapSelection == null || mapSelection.isEmpty())
			throw new SqliteException("参数map params为null或empty!");
		String sql = "";
		if (mapSelection.keySet().size() > 0) {
			// Example: {a=1, b=x} appended to an empty buffer gives " where a = 1 and b = 'x' ",
			// with conditions in HashMap order.
			builder.append(" where ");
			Iterator<String> it = mapSelection.keySet().iterator();
			while (it.hasNext()) {
				String columnName = it.next();
				Object colValue = mapSelection.get(columnName);
				if (colValue instanceof String) {
					builder.append(columnName + " = '" + ((String) colValue).replace("'", "''") + "' and ");
				} else if (colValue == null) {
					builder.append(columnName + " = '' and ");
				} else {
					builder.append(columnName + " = " + colValue + " and ");
				}
			}
			// Strips the final and with its trailing space from the returned copy only; builder
			// itself still ends with and.
			sql = builder.toString().replaceAll("and $", "");
		}
		return sql;
	}

	public static String getWhereStatment(String sql,
			Map<String, Object> mapSelection) throws SqliteException {
		// If WHERE appears in upper case it is preferred over lower case, and the split is at its
		// first occurrence only.
		boolean sql_Where = sql.contains(WHERE);
		boolean sql_WHERE = sql.contains(WHERE.toUpperCase());
		if (sql_WHERE || sql_Where) {
			String[] temp;
			if (sql_WHERE) {
				temp = sql.split(WHERE.toUpperCase(), 2);
			} else
				temp = sql.split(WHERE, 2);
			if (temp.length > 1) {
				String stringSql = temp[1];
				StringBuffer sqlString = new StringBuffer();
				// The map's conditions come before the original ones. Example: select * from t
				// where x=1 with {a=2} becomes select * from t  where a = 2 and  x=1. Without a
				// where keyword sql is returned unchanged, and an empty map makes
				// appendWhereStatment throw.
				sql = temp[0]
						+ appendWhereStatment(sqlString, mapSelection) + "and " + stringSql;
			}
		}
		return sql;
	}

	
	public static String createInsertStatment(String mTableName,
			Map<String, Object> map) {
		// The table name is wrapped in single quotes, while column names are written as given.
		StringBuffer columns = new StringBuffer("insert into '" + mTableName
				+ "' (");
		StringBuffer values = new StringBuffer(" values (");
		Iterator<String> it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			columns.append(key + ",");
			Object value = map.get(key);
			if (value instanceof String) {
				values.append("'" + ((String) value).replace("'", "''") + "',");
			} else if (value == null) {
				values.append("'',");
			} else {
				values.append(value + ",");
			}
		}
		// Each trailing comma is replaced by a closing parenthesis. Example: table t with {a=1,
		// b=x} gives insert into 't' (a,b) values (1,'x').
		String columnValues = columns.toString().replaceAll(",$", ")")
				+ values.toString().replaceAll(",$", ")");
		return columnValues;
	}

	public static String createUpdateStatment(String mTableName,
			Map<String, Object> map) {
		StringBuffer columns = new StringBuffer("update  '" + mTableName
				+ "' set ");
		Iterator<String> it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			Object value = map.get(key);
			if (value instanceof String) {
				columns.append(key + " = '" + ((String) value).replace("'", "''") + "',");
			} else if (value == null) {
				columns.append(key + " = '',");
			} else {
				columns.append(key + " = " + value + ",");
			}
		}
		// Only the trailing comma is removed; the caller appends any where clause, as saveOrUpdate
		// does.
		String columnValues = columns.toString().replaceAll(",$", "");
		return columnValues;
	}
}
