/*
 * Maps annotated entity classes to SQL and runs save, select and paged select through DbOperate
 * using reflection. extractDBInfo reads a class's @DB_Table, @DB_Key, @DB_Sequence, @DB_Condition
 * and @DB_OrderBy annotations once and caches the result per class name, and every other method
 * works from that cached EntyDBInfo. The gen*Sql methods build statement text with ? placeholders,
 * and the get*Values methods read the bound values from the entity in the same field order, so
 * each pair must be changed together. The Map-taking overloads fill the entity from request
 * parameters and reach the Object overloads through invoke, which wraps their Object[] result in a
 * RetMsg subclass and returns its string.
 */
package apl.util;

import apl.anotation.DB_Condition;
import apl.anotation.DB_FieldName;
import apl.anotation.DB_Key;
import apl.anotation.DB_OrderBy;
import apl.anotation.DB_Sequence;
import apl.anotation.DB_Table;
import apl.entity.EntyDBInfo;
import apl.entity.interfaces.IPage_enty;
import apl.enums.ENUM_DBRelationalOperators;
import apl.exception.RetCodes;
import apl.json.RetMsg;
import apl.json.RetMsg_grid;
import apl.json.RetMsg_save;

import com.alibaba.fastjson.JSONArray;

import dal.db.DbOperate;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.rowset.CachedRowSet;

public class EntyUtils
{

	/**
	 * Cache of parsed annotation data keyed by canonical class name; entries are never removed, so
	 * one reflection pass per class serves the whole process.
	 */
	private static ConcurrentHashMap<String, EntyDBInfo> classname2DBInfoMap = new ConcurrentHashMap<String, EntyDBInfo>();

	@SuppressWarnings(
	{ "rawtypes" })
	public static EntyDBInfo extractDBInfo(Class clazz)
	{
		String className = clazz.getCanonicalName();
		// containsKey and put are separate steps, so two threads meeting an uncached class may
		// both build an EntyDBInfo, and the later put replaces the earlier one.
		if (classname2DBInfoMap.containsKey(className))
		{
			return classname2DBInfoMap.get(className);
		}else
		{
			DB_Table db_table = (DB_Table) clazz.getAnnotation(DB_Table.class);
			
			List<Field> conditionFields=new LinkedList<Field>();
			
			// getDeclaredFields returns only this class's own fields, not inherited ones, and the
			// JDK fixes no order; because the lists are cached, every statement and value list
			// built in this process sees the same order.
			Field[] tmpFields = clazz.getDeclaredFields();
			// Making the fields accessible here lets the later Field.get calls read private
			// fields.
			Field.setAccessible(tmpFields, true);
			List<Field> fields = new LinkedList<Field>();
			List<Field> keys = new LinkedList<Field>();
			DB_Sequence db_sequence = null;
			for (int i = 0; i < tmpFields.length; i++) 
			{
				if (Modifier.isStatic(tmpFields[i].getModifiers())) {
					continue;
				}
				
				DB_Key db_key =tmpFields[i].getAnnotation(DB_Key.class);
				if (db_key != null) {
					keys.add(tmpFields[i]);
					// With several keys, the first @DB_Sequence found on a key is kept.
					if (db_sequence == null) {
						db_sequence = tmpFields[i].getAnnotation(DB_Sequence.class);
					}
				}
				
				// Every non-static field becomes a column, keys and condition fields included, so
				// fields holds everything in keys and conditions.
				fields.add(tmpFields[i]);
				if(tmpFields[i].getAnnotation(DB_Condition.class)!=null)
				{
					conditionFields.add(tmpFields[i]);
				}
			}
			// A class without @DB_Table gets an empty table name, which save and
			// getRecordNumFromTable check before building SQL.
			String tableName = db_table == null ? "" : db_table.tableName();
			DB_OrderBy orderby=(DB_OrderBy) clazz.getAnnotation(DB_OrderBy.class);
			EntyDBInfo dbInfo = new EntyDBInfo(tableName, keys, fields,
					db_sequence,conditionFields,orderby);

			classname2DBInfoMap.put(className, dbInfo);
			return dbInfo;
		}
	}

	/**
	 * Fills enty from parameterMap and returns the save result wrapped in RetMsg_save as a string,
	 * or null if the reflective call fails.
	 */
	public static String save(Object enty, Map parameterMap)
	{
		return invoke("save", enty, parameterMap, RetMsg_save.class);
	}

	/**
	 * The first key decides between insert and update: a null, 0 or empty first key means insert,
	 * and otherwise a count over all key values decides. Example: with id 5 and no matching row
	 * the count is 0 and the row is inserted, while a matching row is updated. If the count result
	 * code is not 0, isNew stays false and an update is tried. Returns null when the class has no
	 * table, and otherwise the [key, code, message] array from insert or update.
	 */
	public static Object[] save(Object enty) 
	{
		EntyDBInfo dbInfo = extractDBInfo(enty.getClass());
		Object[] retObjs = null;
		if (dbInfo.getTableName() != null && !"".equals(dbInfo.getTableName()))
		{
			boolean isNew = false;
			List<Object> keyValues=getKeyValues(enty, dbInfo);
			if (keyValues.size()>0&&(keyValues.get(0) == null||"0".equals(keyValues.get(0).toString())||"".equals(keyValues.get(0).toString())))
			{
				isNew = true;
			} 
			else {
				retObjs = getRecordNumFromTable(enty,dbInfo,true);
				if((Integer)retObjs[0]==0)
				{
					JSONArray jsArray=(JSONArray)retObjs[2];
					isNew = (Integer) jsArray.get(0) == 0;
				}
			}
			if (isNew)
			{
				retObjs = insert(enty, dbInfo);
			} else
			{
				retObjs = update(enty, dbInfo);
			}
		}

		return retObjs;
	}

	//目前用于通过主键查询表记录的数量及用于分页查询时查询表中的记录数量
	public static Object[] getRecordNumFromTable(Object enty, EntyDBInfo dbInfo, boolean genWhereByKey)
	{
		// The result layout is [code, message, JSONArray holding the count]; slot 2 is set only
		// when the query returned a row.
		Object[] retObjs = new Object[3];
		if (dbInfo.getTableName() == null || "".equals(dbInfo.getTableName()))
		{
			retObjs[0] = RetCodes.ERR_ENTY_NO_TABLE;
			retObjs[1] = "失败（实体没有声明对应的数据表）！";
		} else
		{
			DbOperate dbOperate = new DbOperate();
			
			// The WHERE text and the bound values come from the same source, keys or conditions,
			// so placeholders and parameters line up.
			String wherePart=genWhereByKey?genWherePartByKey(dbInfo):genWherePartByCondition(enty,dbInfo);
			
			String sql_getRecordsNumByKey = "SELECT COUNT(*) FROM "
					+ dbInfo.getTableName() + (AplUtils.isEmptyString(wherePart)?"":(" WHERE " + wherePart));

			CachedRowSet crs = dbOperate.exeQuery(sql_getRecordsNumByKey,genWhereByKey?getKeyValues(enty, dbInfo):getConditionValues(enty,dbInfo));
			List<Object> row = getOneRowDataOutCrsNClose(crs);
			
			if (row.size()>0)
			{
				JSONArray jsArray = new JSONArray();
				// Converting through toString accepts whatever numeric type getObject returns for
				// COUNT(*).
				jsArray.add(Integer.valueOf(row.get(0).toString()));
				retObjs[0] = 0;
				retObjs[1] = "成功！";
				retObjs[2] = jsArray;
			}
		}
		return retObjs;
	}

	public static String genWherePartByKey(EntyDBInfo dbInfo)
	{
		
		StringBuffer sb = new StringBuffer();
		if (dbInfo.getKeys().size() > 0) 
		{
			Field field = dbInfo.getKeys().get(0);
			DB_FieldName db_fieldName = field.getAnnotation(DB_FieldName.class);
			if (db_fieldName != null) {
				sb.append(db_fieldName.fieldName() + " = ?");
			} else {
				sb.append(field.getName() + " = ?");
			}
			for (int i = 1;i < dbInfo.getKeys().size();i++) 
			{
				field = dbInfo.getKeys().get(i);
				db_fieldName = field.getAnnotation(DB_FieldName.class);
				if (db_fieldName != null) {
					sb.append(" AND " + db_fieldName.fieldName() + " = ?");
				} else {
					sb.append(" AND " + field.getName() + " = ?");
				}
			}
		}
		return sb.toString();
	}
	
	public static String genWherePartByCondition(Object enty,EntyDBInfo dbInfo)
	{
		List<Field> fields=dbInfo.getConditions();
		StringBuffer sb = new StringBuffer();
		Field field;
		if (fields.size() > 0) 
		{
			int i=0;
			field=fields.get(i);
			// The loop moves past leading excluded conditions; if all of them are excluded, i ends
			// at fields.size() and nothing is appended.
			DB_Condition condition=field.getAnnotation(DB_Condition.class);
			// skip leading conditions whose value is still the default
			while(condition.excludeOnDefault()&&isDefault(enty,field)&&++i<fields.size())
			{
				field=fields.get(i);
				condition=field.getAnnotation(DB_Condition.class);
			}
			
			DB_FieldName db_fieldName = field.getAnnotation(DB_FieldName.class);
			if(i<fields.size())
			{
				if(condition.rop()!=ENUM_DBRelationalOperators.DBRO_BETWEEN)
				{
					if (db_fieldName != null)
					{
						if(condition.rop()==ENUM_DBRelationalOperators.DBRO_LIKE||condition.rop()==ENUM_DBRelationalOperators.DBRO_NOTLIKE)
						{
							sb.append(db_fieldName.fieldName() + condition.rop().getName() + "'" + condition.pattern() + "'");
						} 
						else
						{
							sb.append(db_fieldName.fieldName() + condition.rop().getName() + "?");
						}
					} else
					{
						if(condition.rop()==ENUM_DBRelationalOperators.DBRO_LIKE||condition.rop()==ENUM_DBRelationalOperators.DBRO_NOTLIKE)
						{
							sb.append(field.getName() + condition.rop().getName() +"'"+condition.pattern() +"'");
						}
						else
						{
							sb.append(field.getName() + condition.rop().getName() + "?");
						}
					}
				}
				else
				{
					if (db_fieldName != null)
					{
						sb.append(db_fieldName.fieldName() + condition.rop().getName() + "? AND ?");
					} else
					{
						sb.append(field.getName() + condition.rop().getName() + "? AND ?");
					}
				}
			}
			
			// following conditions are joined with their logical operator
			for(i++;i<fields.size();i++)
			{
				// Each later condition repeats the exclusion test on its own.
				field=fields.get(i);
				condition=field.getAnnotation(DB_Condition.class);
				if(condition.excludeOnDefault()&&isDefault(enty,field))
				{
					continue;
				}
				db_fieldName = field.getAnnotation(DB_FieldName.class);
				if(condition.rop()!=ENUM_DBRelationalOperators.DBRO_BETWEEN)
				{
					if (db_fieldName != null)
					{
						if(condition.rop()==ENUM_DBRelationalOperators.DBRO_LIKE||condition.rop()==ENUM_DBRelationalOperators.DBRO_NOTLIKE)
						{
							sb.append(condition.lop().getName() +db_fieldName.fieldName() + condition.rop().getName() +"'"+condition.pattern() +"'");
						}
						else
						{
							sb.append(condition.lop().getName() +db_fieldName.fieldName() + condition.rop().getName() + "?");
						}
					} else
					{
						if(condition.rop()==ENUM_DBRelationalOperators.DBRO_LIKE||condition.rop()==ENUM_DBRelationalOperators.DBRO_NOTLIKE)
						{
							sb.append(condition.lop().getName() +field.getName() + condition.rop().getName() +"'"+condition.pattern() +"'");
						}
						else
						{
							sb.append(condition.lop().getName()+ field.getName() + condition.rop().getName() + "?");
						}
					}
				}
				else
				{
					if (db_fieldName != null)
					{
						sb.append(condition.lop().getName()+ db_fieldName.fieldName()+ condition.rop().getName() + "? AND ?");
					} else
					{
						sb.append(condition.lop().getName() + field.getName() + condition.rop().getName() + "? AND ?");
					}
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Counts as default: null; Integer, Long or BigDecimal equal to zero; Float or Double within
	 * 1e-6 of zero. Any other type, an empty String included, is never default. A reflection
	 * failure is printed and treated as not default.
	 */
	public static boolean isDefault(Object enty,Field field)
	{
		try
		{
			Object value=field.get(enty);
			if(value==null)
			{
				return true;
			}
			if(value instanceof Integer)
			{
				if(((Integer)value)==0)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else if(value instanceof BigDecimal)
			{
				// compareTo ignores the scale, so 0.00 is default as well as 0.
				return ((BigDecimal) value).compareTo(BigDecimal.ZERO) == 0;
			}
			else if(value instanceof Long)
			{
				if(((Long)value)==0)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else if(value instanceof Float)
			{
				if(Math.abs(((Float)value))<1e-6)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else if(value instanceof Double)
			{
				if(Math.abs(((Double)value))<1e-6)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Reads key values in dbInfo.getKeys() order; a field that cannot be read is printed and
	 * skipped, which leaves the list shorter than the placeholder count.
	 */
	public static List<Object> getKeyValues(Object enty, EntyDBInfo dbInfo)
	{
		List<Object> retObjs = new LinkedList<Object>();
		for (int i = 0; i < dbInfo.getKeys().size(); i++)
		{
			try
			{
				retObjs.add(dbInfo.getKeys().get(i).get(enty));
			} catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			} catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
		}
		return retObjs;
	}

	public static List<Object> getValues(Object enty, EntyDBInfo dbInfo,
			boolean isIncludeKey)
	{
		List<Object> retObjs = new LinkedList<Object>();
		for (int i = 0; i < dbInfo.getFields().size(); i++)
		{
			if (!isIncludeKey
					&& dbInfo.getFields().get(i).getAnnotation(DB_Key.class) != null)
			{
				continue;
			}
			try
			{
				retObjs.add(dbInfo.getFields().get(i).get(enty));
			} catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			} catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
		}
		return retObjs;
	}
	
	/**
	 * Produces values for genWherePartByCondition's placeholders: excluded defaults and LIKE
	 * fields give none, BETWEEN gives two and any other operator gives one. Example: a excluded at
	 * 0, b with a plain operator and c BETWEEN using {"from","to"} give [b, from, to]. A failure
	 * is printed, and that condition then adds nothing, or only its lower bound if the second
	 * using() lookup fails.
	 */
	public static List<Object> getConditionValues(Object enty,EntyDBInfo dbInfo)
	{
		List<Object> retObjs = new LinkedList<Object>();
		List<Field> conditions=dbInfo.getConditions();
		// getDeclaredField looks up the using() names on the entity's own class only, not on
		// superclasses.
		Class clazz=enty.getClass();
		for (int i = 0; i < conditions.size(); i++)
		{
			try
			{
				Field field=conditions.get(i);
				DB_Condition condition=field.getAnnotation(DB_Condition.class);
				if(condition.excludeOnDefault()&&isDefault(enty,field))
				{
					continue;
				}
				field.setAccessible(true);
				// LIKE and NOT LIKE write their pattern into the SQL text and bind no value.
				if(condition.rop()==ENUM_DBRelationalOperators.DBRO_LIKE||condition.rop()==ENUM_DBRelationalOperators.DBRO_NOTLIKE)
				{
					continue;
				}
				if(condition.rop()!=ENUM_DBRelationalOperators.DBRO_BETWEEN)
				{
					retObjs.add(field.get(enty));
				}
				else
				{
					// BETWEEN takes its two bounds from the fields named in using()
					Field oField=clazz.getDeclaredField(condition.using()[0]);
					oField.setAccessible(true);
					retObjs.add(oField.get(enty));
					oField=clazz.getDeclaredField(condition.using()[1]);
					oField.setAccessible(true);
					retObjs.add(oField.get(enty));
				}
			} catch (SecurityException e)
			{
				e.printStackTrace();
			} catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			} catch (IllegalAccessException e)
			{
				e.printStackTrace();
			} catch (NoSuchFieldException e)
			{
				e.printStackTrace();
			}
		}
		return retObjs;
	}

	/**
	 * Copies the first row's columns (1-based) into a list and closes crs in every case; an empty
	 * result gives an empty list, and an SQLException part way through gives the columns read so
	 * far.
	 */
	public static List<Object> getOneRowDataOutCrsNClose(CachedRowSet crs)
	{
		List<Object> retList = new LinkedList<Object>();
		try
		{
			if (crs.next())
			{
				ResultSetMetaData rsmd = crs.getMetaData();
				for (int i = 1; i <= rsmd.getColumnCount(); i++)
				{
					
					retList.add(crs.getObject(i));
				}
			}
		} catch (SQLException e)
		{
			e.printStackTrace();
		}finally
		{
			try
			{
				crs.close();
			} catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
		return retList;
	}
	
	/**
	 * Reads only the named columns of the first row, in fieldNames order, and closes crs in the
	 * same way.
	 */
	public static List<Object> getOneRowDataOutCrsNClose(CachedRowSet crs,List<String> fieldNames)
	{
		List<Object> retList = new LinkedList<Object>();
		try
		{
			if (crs.next())
			{
				for (int i = 0; i < fieldNames.size(); i++)
				{
					
					retList.add(crs.getObject(fieldNames.get(i)));
				}
			}
		} catch (SQLException e)
		{
			e.printStackTrace();
		}finally
		{
			try
			{
				crs.close();
			} catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
		return retList;
	}
	
	/**
	 * Returns [first key value, 0, message] when exactly one row changed, and otherwise [null, -1,
	 * message]. The key value is read back from the entity, so with a sequence it is whatever the
	 * field held before the insert.
	 */
	public static Object[] insert(Object enty, EntyDBInfo dbInfo)
	{
		Object[] retObjs = new Object[3];
		String sql_insert = genInsertSql(dbInfo);
		DbOperate dbOperate = new DbOperate();
		List<Object> values = getValues(enty, dbInfo, true);
		// indexOf returns an int, so remove drops the value at the first key's column position,
		// the slot genInsertSql filled with NEXTVAL. Example: fields [id, name, age] with a
		// sequence on id give VALUES (SEQ.NEXTVAL,?,?) and the values [name, age].
		if (dbInfo.getKeySequence() != null)
		{
			// only the first key takes NEXTVAL; every other field binds its own value
			values.remove(dbInfo.getFields().indexOf(dbInfo.getKeys().get(0)));
		}
		int affectedRows = dbOperate.exeUpdate(sql_insert, values);
		if (affectedRows == 1)
		{
			retObjs[0] = getKeyValues(enty, dbInfo).get(0);
			retObjs[1] = 0;
			retObjs[2] = "成功！";
		} else
		{
			retObjs[1] = -1;
			retObjs[2] = "失败（数据插入不成功）！";
		}
		return retObjs;
	}
	
	/**
	 * Lists every field as a column in field order. Without a sequence each column gets ?; with
	 * one, the field whose name equals the first key's name gets the sequence name plus .NEXTVAL,
	 * which is Oracle sequence syntax.
	 */
	public static String genInsertSql(EntyDBInfo dbInfo)
	{
		StringBuffer sb = new StringBuffer("INSERT INTO "
				+ dbInfo.getTableName() + "(");
		StringBuffer sbValPart = new StringBuffer(" VALUES (");
		if (dbInfo.getFields().size() > 0)
		{
			if(dbInfo.getKeySequence()==null)
			{
				Field field = dbInfo.getFields().get(0);
				DB_FieldName db_fieldName = field.getAnnotation(DB_FieldName.class);
				if (db_fieldName != null)
				{
					sb.append(db_fieldName.fieldName());
					sbValPart.append("?");
				} else
				{
					sb.append(field.getName());
					sbValPart.append("?");
				}
				for (int i = 1; i < dbInfo.getFields().size(); i++)
				{
					field = dbInfo.getFields().get(i);
					db_fieldName = field.getAnnotation(DB_FieldName.class);
					if (db_fieldName != null)
					{
						sb.append("," + db_fieldName.fieldName());
						sbValPart.append(",?");
					} else
					{
						sb.append("," + field.getName());
						sbValPart.append(",?");
					}
				}
			}
			else
			{
				// the first key takes its value from the sequence
				Field field = dbInfo.getFields().get(0);
				DB_FieldName db_fieldName = field.getAnnotation(DB_FieldName.class);
				if (db_fieldName != null)
				{
					sb.append(db_fieldName.fieldName());
					// The key is matched by field name rather than by position in the list.
					if(field.getName().equals(dbInfo.getKeys().get(0).getName()))
					{
						sbValPart.append(dbInfo.getKeySequence().name()+".NEXTVAL");
					}
					else
					{
						sbValPart.append("?");
					}
				} else
				{
					sb.append(field.getName());
					if(field.getName().equals(dbInfo.getKeys().get(0).getName()))
					{
						sbValPart.append(dbInfo.getKeySequence().name()+".NEXTVAL");
					}
					else
					{
						sbValPart.append("?");
					}
				}
				for (int i = 1; i < dbInfo.getFields().size(); i++)
				{
					field = dbInfo.getFields().get(i);
					db_fieldName = field.getAnnotation(DB_FieldName.class);
					if (db_fieldName != null)
					{
						sb.append("," + db_fieldName.fieldName());
						if(field.getName().equals(dbInfo.getKeys().get(0).getName()))
						{
							sbValPart.append(","+dbInfo.getKeySequence().name()+".NEXTVAL");
						}
						else
						{
							sbValPart.append(","+"?");
						}
					} else
					{
						sb.append("," + field.getName());
						if(field.getName().equals(dbInfo.getKeys().get(0).getName()))
						{
							sbValPart.append(","+dbInfo.getKeySequence().name()+".NEXTVAL");
						}
						else
						{
							sbValPart.append(","+"?");
						}
					}
				}
			}
		}
		sb.append(")");
		sbValPart.append(")");
		return sb.toString() + sbValPart.toString();
	}

	/**
	 * Binds the non-key values for SET followed by the key values for WHERE, matching
	 * genUpdateSql. Example: fields [id key, name, age] give the values [name, age, id].
	 */
	public static Object[] update(Object enty, EntyDBInfo dbInfo)
	{
		Object[] retObjs = new Object[3];
		String sql_update = genUpdateSql(dbInfo);
		DbOperate dbOperate = new DbOperate();
		List<Object> values = getValues(enty, dbInfo, false);
		values.addAll(getKeyValues(enty, dbInfo));
		int affectedRows = dbOperate.exeUpdate(sql_update, values);
		if (affectedRows == 1)
		{
			retObjs[0] = getKeyValues(enty, dbInfo).get(0);
			retObjs[1] = 0;
			retObjs[2] = "成功！";
		} else
		{
			retObjs[1] = -1;
			retObjs[2] = "失败（数据更新不成功）！";
		}
		return retObjs;
	}

	/**
	 * Writes SET entries for the non-key fields in field order and adds a WHERE clause from
	 * genWherePartByKey, for example "UPDATE T SET name = ?,age = ? WHERE id = ?".
	 */
	public static String genUpdateSql(EntyDBInfo dbInfo)
	{
		Field field;
		DB_FieldName db_fieldName;
		StringBuffer sb = new StringBuffer("UPDATE " + dbInfo.getTableName()
				+ " SET ");
		String wherePart = genWherePartByKey(dbInfo);
		if (dbInfo.getFields().size() > 0)
		{
			// After the search, i points just past the first non-key field, so the loop below
			// continues after it and puts a comma before each further entry.
			int i = 0;
			field = dbInfo.getFields().get(i++);
			db_fieldName = field.getAnnotation(DB_FieldName.class);
			// find the first non-key field
			while (field.getAnnotation(DB_Key.class) != null&& i < dbInfo.getFields().size())
			{
				field = dbInfo.getFields().get(i++);
			}
			if (field.getAnnotation(DB_Key.class) == null)
			{
				db_fieldName = field.getAnnotation(DB_FieldName.class);
				if (db_fieldName != null)
				{
					sb.append(db_fieldName.fieldName() + " = ?");
				} else
				{
					sb.append(field.getName() + " = ?");
				}
			}
			for (; i < dbInfo.getFields().size(); i++)
			{
				field = dbInfo.getFields().get(i);
				if(field.getAnnotation(DB_Key.class)!=null)
				{
					continue;
				}
				db_fieldName = field.getAnnotation(DB_FieldName.class);
				if (db_fieldName != null)
				{
					sb.append("," + db_fieldName.fieldName() + " = ?");
				} else
				{
					sb.append("," + field.getName() + " = ?");
				}
			}
		}
		return sb.toString() + " WHERE " + wherePart;
	}
	
	/**
	 * Fills enty from parameterMap and returns the select result wrapped in RetMsg as a string, or
	 * null on failure.
	 */
	public static String select(Object enty,Map parameterMap)
	{
		 return invoke("select", enty, parameterMap, RetMsg.class);
	}
	
	/**
	 * Selects by key values and returns [0, message, crs]; the row set is handed back to the
	 * caller still open.
	 */
	public static Object[] select(Object enty)
	{
		EntyDBInfo dbInfo = extractDBInfo(enty.getClass());
		String sql_select = genSelectSql(enty,dbInfo);
		DbOperate dbOperate = new DbOperate();
		CachedRowSet crs=dbOperate.exeQuery(sql_select, getKeyValues(enty, dbInfo));
		return new Object[]{0,"成功！",crs};
	}
	
	// fills the entity from the request parameters, calls the named single-argument method and wraps its result
	@SuppressWarnings({
			"rawtypes", "unchecked" })
	protected static String invoke(String methodName, Object enty, Map parameterMap, Class<? extends RetMsg> retMsgClass)
	{
		// populate fills the entity before the target reads its fields; extractDBInfo puts the
		// class into the cache first.
		AplUtils.populate(enty, parameterMap);
		extractDBInfo(enty.getClass());
		try
		{
			Constructor<? extends RetMsg> constructor = retMsgClass
					.getConstructor(Object[].class);
			// Looking up the method with an Object.class parameter finds the single-argument save,
			// select or selectPage overload, not the Map ones. The returned Object[] is passed as
			// a single constructor argument. Any reflective failure, including an exception thrown
			// inside the target, is printed, and null is returned.
			Method method = EntyUtils.class.getDeclaredMethod(methodName, Object.class);
			return constructor.newInstance(method.invoke(null, enty)).toString();
		} catch (SecurityException e)
		{
			e.printStackTrace();
		} catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		} catch (InstantiationException e)
		{
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		} catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Selects every field's column in field order, filtered by key placeholders when keys exist;
	 * with no fields the text is just "SELECT ".
	 */
	public static String genSelectSql(Object enty,EntyDBInfo dbInfo)
	{
		Field field;
		DB_FieldName db_fieldName;
		StringBuffer sb = new StringBuffer("SELECT ");
		if (dbInfo.getFields().size() > 0)
		{
			field = dbInfo.getFields().get(0);
			db_fieldName = field.getAnnotation(DB_FieldName.class);
			if (db_fieldName != null)
			{
				sb.append(db_fieldName.fieldName());
			} else
			{
				sb.append(field.getName());
			}
			for (int i = 1; i < dbInfo.getFields().size(); i++)
			{
				field = dbInfo.getFields().get(i);
				db_fieldName = field.getAnnotation(DB_FieldName.class);
				if (db_fieldName != null)
				{
					sb.append("," + db_fieldName.fieldName());
				} else
				{
					sb.append("," + field.getName());
				}
			}
			sb.append(" FROM " + dbInfo.getTableName());
			String wherePart = genWherePartByKey(dbInfo);
			if (!AplUtils.isEmptyString(wherePart))
			{
				sb.append(" WHERE " + wherePart);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Fills enty from parameterMap and returns the paged result wrapped in RetMsg_grid as a
	 * string, or null on failure.
	 */
	public static String selectPage(Object enty,Map parameterMap)
	{
		 return invoke("selectPage", enty, parameterMap, RetMsg_grid.class);
	}
	
	/**
	 * obj must implement IPage_enty. For page 1 the total comes from a COUNT(*) over the same
	 * conditions; for other pages the caller-supplied getRecords() value is returned. The result
	 * is [page, rows, total, 0, message, crs], with crs open.
	 */
	public static Object[] selectPage(Object obj)
	{
		IPage_enty enty=(IPage_enty) obj;
		
		EntyDBInfo dbInfo = extractDBInfo(enty.getClass());
		int totalRecords=enty.getRecords();
		
		// the total record count is only queried for the first page
		if(enty.getPage()==1)
		{
			Object[] retObjs=getRecordNumFromTable(enty,dbInfo,false);
			if((Integer)retObjs[0]==0)
			{
				JSONArray jsArray=(JSONArray)retObjs[2];
				totalRecords=(Integer)jsArray.get(0);
			}
		}
		String sql_select = genSelectPageSql(enty);
		DbOperate dbOperate = new DbOperate();
		// getConditionValues supplies values in the order that genWherePartByCondition laid out
		// the placeholders in the innermost query.
		CachedRowSet crs=dbOperate.exeQuery(sql_select, getConditionValues(enty, dbInfo));
		return new Object[]{enty.getPage(),enty.getRows(),totalRecords,0,"成功！",crs};
	}
	
	// ROWNUM based paging query
	public static String genSelectPageSql(IPage_enty enty)
	{
		// Wraps the filtered, ordered query in two ROWNUM levels: the middle one caps rows at
		// page*rows and the outer one keeps RN above (page-1)*rows. Example: page 3 with 10 rows
		// gives ROWNUM<=30 and RN>20, which is rows 21 to 30. selectFields() must not be empty.
		EntyDBInfo dbInfo = extractDBInfo(enty.getClass());
		StringBuffer sb = new StringBuffer("SELECT * FROM (SELECT ROWNUM RN,TA.* FROM (SELECT ");
		
		sb.append(enty.selectFields().get(0));
		for (int i = 1; i < enty.selectFields().size(); i++)
		{
			sb.append("," + enty.selectFields().get(i));
		}
		sb.append(" FROM "+dbInfo.getTableName());
		String wherePart=genWherePartByCondition(enty,dbInfo);
		if (!AplUtils.isEmptyString(wherePart))
		{
			sb.append(" WHERE " + wherePart);
		}
		// isAscArray is read at the same index as fields, so it needs at least as many entries.
		if(dbInfo.getOrderby()!=null&&dbInfo.getOrderby().fields().length>0)
		{
			sb.append(" ORDER BY ");
			sb.append(dbInfo.getOrderby().fields()[0]+(dbInfo.getOrderby().isAscArray()[0]?" ASC":" DESC"));
			for (int i=1; i < dbInfo.getOrderby().fields().length; i++)
			{
				sb.append("," + dbInfo.getOrderby().fields()[i]+(dbInfo.getOrderby().isAscArray()[i]?" ASC":" DESC"));
			}
		}
		sb.append(") TA WHERE ROWNUM<="+enty.getPage()*enty.getRows()+") WHERE RN>"+((enty.getPage()-1)*enty.getRows()));
		return sb.toString();
	}
}
