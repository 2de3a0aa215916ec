/*
 * Static helpers that sit between HTTP requests, database row sets and fastjson output. Request
 * parameters are bound onto entity classes with BeanUtils.populate, and list-typed fields are
 * filled from JSON text; the static initializer registers the date converters these bindings
 * depend on. CachedRowSet results are reshaped into JSON for grids, trees, combo boxes and charts,
 * and every rowsetTo* method closes the row set it is given. Flat id/parent records become nested
 * trees through three shared maps that one private step fills and the next ones rewrite. Requests
 * are checked against KeyManager keys, service signatures are built from annotations on entity
 * classes, and entity fields are screened against a list of SQL keywords.
 */
package apl.util;

import apl.anotation.INT_Description;
import apl.anotation.INT_EntyClass;
import apl.anotation.INT_NotNeeded;
import apl.anotation.INT_Optional;
import apl.anotation.INT_Parameter;
import apl.anotation.INT_Required;
import apl.anotation.INT_Signature;
import apl.anotation.INT_Type;
import apl.entity.ComplexEnty;
import apl.entity.LoginFull_enty;
import apl.entity.Lshs_enty;
import apl.entity.Orginfo_enty;
import apl.entity.Orginfo_g_enty;
import apl.entity.RequestInfo;
import apl.entity.Strs_enty;
import apl.entity.Userinfo_enty;
import apl.entity.Userinfo_g_enty;
import apl.entity.VerifyResult;
import apl.enums.ENUM_Containers;
import apl.enums.ENUM_ParamKeys;
import apl.enums.ENUM_RequireLevel;
import apl.enums.ENUM_Types;
import apl.exception.IllegalDataFormatException;
import apl.exception.RetCodes;
import apl.interfaces.Parameter;
import apl.interfaces.Signature;
import apl.interfaces.Type;
import apl.json.RetMsg;
import apl.specific.AppRequest_serv;

import auth.enums.ENUM_VerifyResult;
import auth.key.Key;
import auth.keymanager.KeyManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.sun.rowset.internal.Row;

import dal.conf.SysConfig;
import dal.db.CustTypeNames;
import dal.enums.ENUM_Encodings;
import dal.enums.ENUM_TreeAttrNames;
import dal.log.LoggerDal;
import dal.util.DalUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Clob;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.sql.RowSetMetaData;
import javax.sql.rowset.CachedRowSet;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;

/**
 * apl辅助方法集
 * 
 */
public class AplUtils {

	/**
	 * Key for the zero-based row sequence that rowsetToJSONArrayOrder writes into each record.
	 * buildJSONTreeOrder keeps it on the nodes while sorting and strips it before returning.
	 */
	public final static String ATTR_ORDER = "__ORDER__";

	/**
	 * Returns null when the key is absent or the value is neither a String nor a String[]. A
	 * String value is trimmed, but the first element of a String[] (the form a servlet parameter
	 * map uses) is returned untrimmed, and an empty array gives null.
	 */
	public static String getParam(Map<String, Object> params, String paramName) {
		String paramValue = null;
		if (params.containsKey(paramName)) {
			Object value = params.get(paramName);
			if (value instanceof String) {
				paramValue = ((String) params.get(paramName)).trim();
			} else if (value instanceof String[]) {
				String[] strArr = (String[]) value;
				paramValue = strArr.length > 0 ? strArr[0] : null;
			}
		}
		return paramValue;
	}

	/**
	 * Same lookup as the two-argument form, except that an absent key or a value of another type
	 * yields defaultValue. An empty String[] still yields null rather than the default.
	 */
	public static String getParam(Map<String, Object> params, String paramName, String defaultValue) {
		String paramValue = defaultValue;
		if (params.containsKey(paramName)) {
			Object value = params.get(paramName);
			if (value instanceof String) {
				paramValue = ((String) params.get(paramName)).trim();
			} else if (value instanceof String[]) {
				String[] strArr = (String[]) value;
				paramValue = strArr.length > 0 ? strArr[0] : null;
			}
		}
		return paramValue;
	}

	/**
	 * Uses the id and parent-id attribute names from ENUM_TreeAttrNames.
	 */
	public static JSONArray buildJSONTree(JSONArray srcArray) {
		String idFieldName = ENUM_TreeAttrNames.ATTR_NAME_ID.getName();
		String parentIdFieldName = ENUM_TreeAttrNames.ATTR_NAME_PARENTID.getName();
		return buildJSONTree(srcArray, idFieldName, parentIdFieldName);
	}

	/**
	 * Returns the top-level nodes, with children nested under the KEY_NODES attribute. For
	 * example, A (no parent), B (parent A), C (parent B) and D (parent X, not in the input) give
	 * [A, D], with B under A and C under B. The order of the top level follows HashMap iteration,
	 * not input order. The input JSONObjects are modified in place.
	 */
	public static JSONArray buildJSONTree(JSONArray srcArray, String idFieldName, String parentIdFieldName) {
		// 存放id到JSONObject的映射关系
		HashMap<String, JSONObject> id2ObjMap = new HashMap<String, JSONObject>();
		// 存放parentId到childrenList的映射关系
		HashMap<String, JSONArray> parentId2childrenMap = new HashMap<String, JSONArray>();
		// 存放所有根节点
		List<String> rootIds = new LinkedList<String>();
		// 存放所有根节点
		List<String> rootIdToAdd = new LinkedList<String>();

		// Fills all three collections: every record in id2ObjMap, records with a blank parent id
		// in rootIds, and the rest grouped by parent id.
		getJSONMaps(srcArray, idFieldName, parentIdFieldName, id2ObjMap, parentId2childrenMap, rootIds);
		// 构建子节点树
		buildJSONTrees(id2ObjMap, parentId2childrenMap, idFieldName, parentIdFieldName, rootIds, rootIdToAdd);
		// 构建返回结果数组
		JSONArray dbdList = convertTreeInMapToJSONArray(id2ObjMap, parentId2childrenMap, rootIdToAdd);
		// Holds the nodes left as keys of the trimmed parent map first, then the entries of
		// rootIdToAdd.
		return dbdList;
	}

	/**
	 * Same tree building as buildJSONTree, but every children list and the top level are sorted
	 * with TreeNodeComparator. The input is expected to carry __ORDER__ values, as
	 * rowsetToJSONArrayOrder produces.
	 */
	public static JSONArray buildJSONTreeOrder(JSONArray srcArray, String idFieldName, String parentIdFieldName) {
		// 存放id到JSONObject的映射关系
		HashMap<String, JSONObject> id2ObjMap = new HashMap<String, JSONObject>();
		// 存放parentId到childrenList的映射关系
		HashMap<String, JSONArray> parentId2childrenMap = new HashMap<String, JSONArray>();
		// 存放所有根节点
		List<String> rootIds = new LinkedList<String>();
		// 存放所有结构意义上的根节点，这些节点可能不是真正的根节点
		List<String> rootIdToAdd = new LinkedList<String>();

		// Ids that end up in rootIdToAdd, together with the parent-map keys that remain after
		// buildJSONTrees, make up the top level that sortRootNodes merges.
		getJSONMaps(srcArray, idFieldName, parentIdFieldName, id2ObjMap, parentId2childrenMap, rootIds);
		// 构建子节点树
		buildJSONTrees(id2ObjMap, parentId2childrenMap, idFieldName, parentIdFieldName, rootIds, rootIdToAdd);
		// 排序
		sortTreeNodes(parentId2childrenMap);
		// 存放真正的根节点，并排序好
		List<JSONObject> sortedRootNodes = sortRootNodes(id2ObjMap, parentId2childrenMap, rootIdToAdd, idFieldName);
		// 删除排序标记__ORDER__
		removeOrderAttr(id2ObjMap);
		// 构建返回结果数组
		JSONArray dbdList = convertTreeInMapToJSONArrayOrder(id2ObjMap, parentId2childrenMap, sortedRootNodes);
		// The returned nodes no longer contain __ORDER__, because removeOrderAttr has already run
		// on every node reachable through id2ObjMap.
		return dbdList;
	}

	/**
	 * A record whose parent id is missing, null or whitespace-only counts as a root. If two
	 * records share an id, the later one wins in id2ObjMap, but both stay in their parent's
	 * children list.
	 */
	private static void getJSONMaps(JSONArray srcArray, String idFieldName, String parentIdFieldName,
			Map<String, JSONObject> id2ObjMap, Map<String, JSONArray> parentId2childrenMap, List<String> rootIds) {
		for (int i = 0; i < srcArray.size(); i++) {
			JSONObject dbd = srcArray.getJSONObject(i);
			// 填充JSONObject到childrenList
			String parentId = null;
			if (dbd.containsKey(parentIdFieldName)) {
				parentId = dbd.getString(parentIdFieldName);
			}
			// Trimming here means a parent id of "  " is treated as no parent rather than as a
			// key.
			if (parentId == null || parentId.trim().equals("")) {
				rootIds.add(dbd.getString(idFieldName));
			} else {
				JSONArray childrenList = parentId2childrenMap.get(parentId);
				if (childrenList == null) {
					childrenList = new JSONArray();
					parentId2childrenMap.put(parentId, childrenList);
				}
				childrenList.add(dbd);
			}
			// 填充id到JSONObject的映射
			id2ObjMap.put(dbd.getString(idFieldName), dbd);
		}
	}

	/**
	 * Keys are gathered in keyToRemove and removed only after the loop, because removing from
	 * parentId2childrenMap while iterating its key set would throw
	 * ConcurrentModificationException. When this method returns, the remaining keys are parents
	 * that exist in the input and whose own parent does not.
	 */
	private static void buildJSONTrees(Map<String, JSONObject> id2ObjMap,
			Map<String, JSONArray> parentId2childrenMap, String idFieldName, String parentIdFieldName,
			List<String> rootIds, List<String> rootIdToAdd) {
		List<String> keyToRemove = new LinkedList<String>();
		Iterator<String> keyIt = parentId2childrenMap.keySet().iterator();
		while (keyIt.hasNext()) {
			String parentIdInMap = keyIt.next();
			// The parent record is present, so its child list is attached to it directly. The list
			// is the same JSONArray object held in the map, so later changes to it show up in the
			// tree.
			JSONObject parentNode = id2ObjMap.get(parentIdInMap);
			if (parentNode != null) {
				JSONArray children = parentId2childrenMap.get(parentIdInMap);
				parentNode.put(ENUM_ParamKeys.KEY_NODES.getName(), children);
				// 可能爷爷节点也被包含在节点集合中
				if (parentNode.containsKey(parentIdFieldName)) {
					String grandfatherId = parentNode.getString(parentIdFieldName);
					// A parent whose own parent is also in the input is nested further down, so it
					// must not stay as a top-level key.
					if (id2ObjMap.containsKey(grandfatherId)) {
						keyToRemove.add(parentIdInMap);
					}
				}
				for (int i = 0; i < children.size(); i++) {
					// A child id is removed as a key because any subtree under that child now
					// hangs from this parent and must not appear again at the top.
					keyToRemove.add(children.getJSONObject(i).getString(idFieldName));
				}
			} else {
				// No record carries this parent id, so its children are orphans and are promoted
				// to roots.
				keyToRemove.add(parentIdInMap);
				JSONArray roots = parentId2childrenMap.get(parentIdInMap);
				for (int i = 0; i < roots.size(); i++) {
					rootIds.add(roots.getJSONObject(i).getString(idFieldName));
				}
			}
		}
		for (int i = 0; i < keyToRemove.size(); i++) {
			parentId2childrenMap.remove(keyToRemove.get(i));
		}
		// A root that still heads a key in the parent map is emitted through that key later, so it
		// is left out of rootIdToAdd to avoid adding it twice.
		for (int i = 0; i < rootIds.size(); i++) {
			if (!parentId2childrenMap.containsKey(rootIds.get(i))) {
				rootIdToAdd.add(rootIds.get(i));
			}
		}

	}

	/**
	 * Sorted copies are collected in tmpMap and swapped in after the loop, so the map is never
	 * changed while its key set is being iterated.
	 */
	private static void sortTreeNodes(Map<String, JSONArray> parentId2childrenMap) {
		Iterator<String> ids = parentId2childrenMap.keySet().iterator();
		TreeNodeComparator comparator = new TreeNodeComparator();
		Map<String, JSONArray> tmpMap = new HashMap<String, JSONArray>();
		while (ids.hasNext()) {
			String id = ids.next();
			JSONArray children = parentId2childrenMap.get(id);
			// subList over the whole range gives Collections.sort a List<Object> view of the
			// JSONArray's elements.
			List<Object> list = children.subList(0, children.size());
			Collections.sort(list, comparator);
			JSONArray orderedChildren = new JSONArray(list);
			tmpMap.put(id, orderedChildren);
		}
		parentId2childrenMap.clear();
		parentId2childrenMap.putAll(tmpMap);
	}

	/**
	 * Merges the two kinds of top-level node (roots without children still keyed, plus parents
	 * left as keys) into one list and sorts it. rootIdToAdd is cleared because the sorted list
	 * replaces it for the final output step.
	 */
	private static List<JSONObject> sortRootNodes(Map<String, JSONObject> id2ObjMap,
			Map<String, JSONArray> parentId2childrenMap, List<String> rootIdToAdd, String idFieldName) {
		List<JSONObject> sortedRootNodes = new LinkedList<JSONObject>();
		List<Object> rootNodes = new LinkedList<Object>();
		for (int i = 0; i < rootIdToAdd.size(); i++) {
			rootNodes.add(id2ObjMap.get(rootIdToAdd.get(i)));
		}
		Iterator<String> ids = parentId2childrenMap.keySet().iterator();
		while (ids.hasNext()) {
			// Every key still in the map has a node in id2ObjMap, because buildJSONTrees removed
			// the keys of absent parents.
			rootNodes.add(id2ObjMap.get(ids.next()));
		}
		// 排序
		Collections.sort(rootNodes, new TreeNodeComparator());
		rootIdToAdd.clear();
		for (int i = 0; i < rootNodes.size(); i++) {
			sortedRootNodes.add((JSONObject) rootNodes.get(i));
		}
		return sortedRootNodes;
	}

	/**
	 * Runs after both sorts so that TreeNodeComparator still sees the nodes exactly as they
	 * arrived, with __ORDER__ present.
	 */
	private static void removeOrderAttr(Map<String, JSONObject> id2ObjMap) {
		// 删除排序标记__ORDER__
		Iterator<String> ids = id2ObjMap.keySet().iterator();
		while (ids.hasNext()) {
			id2ObjMap.get(ids.next()).remove(ATTR_ORDER);
		}
	}

	/**
	 * The first loop adds each remaining parent key's node and removes it from id2ObjMap. The
	 * second loop then adds the childless or orphan roots listed in rootIdToAdd.
	 */
	private static JSONArray convertTreeInMapToJSONArray(Map<String, JSONObject> id2ObjMap,
			Map<String, JSONArray> parentId2childrenMap, List<String> rootIdToAdd) {
		// 构建返回结果数组
		JSONArray array = new JSONArray();
		// 第一次fit可能仍有同级和下级关系，先将其中一方放入数组中
		Iterator<String> keyIt = parentId2childrenMap.keySet().iterator();
		while (keyIt.hasNext()) {
			String key = keyIt.next();
			if (id2ObjMap.containsKey(key)) {
				array.add(id2ObjMap.get(key));
				id2ObjMap.remove(key);
			}
		}
		// 将最顶层节点值放入数组中
		for (int i = 0; i < rootIdToAdd.size(); i++) {
			// These ids were never parent-map keys, so the removals above do not affect these
			// lookups.
			array.add(id2ObjMap.get(rootIdToAdd.get(i)));
		}

		return array;

	}

	/**
	 * Keeps the order produced by sortRootNodes when building the result array.
	 */
	private static JSONArray convertTreeInMapToJSONArrayOrder(Map<String, JSONObject> id2ObjMap,
			Map<String, JSONArray> parentId2childrenMap, List<JSONObject> sortedRootNodes) {
		// 构建返回结果数组
		JSONArray array = new JSONArray();
		// 将最顶层节点值放入数组中
		for (int i = 0; i < sortedRootNodes.size(); i++) {
			array.add(sortedRootNodes.get(i));
			if (parentId2childrenMap.containsKey(sortedRootNodes.get(i).getString(ATTR_ORDER))) {
				id2ObjMap.remove(sortedRootNodes.get(i).getString(ATTR_ORDER));
			}
		}

		return array;
	}

	/**
	 * The cast holds for beans, collections and arrays. A value that fastjson converts to a plain
	 * Java type, such as a String or a number, would fail the cast with ClassCastException.
	 */
	public static JSON entyToJSON(Object enty) {
		JSON jsonObj = (JSON) JSON.toJSON(enty);
		return jsonObj;
	}

	/**
	 * Needs a bean or map that fastjson turns into a JSONObject; an array or collection argument
	 * fails the cast.
	 */
	public static JSONObject entyToJSONObject(Object enty) {
		JSONObject jsonObj = (JSONObject) JSON.toJSON(enty);
		return jsonObj;
	}

	public static JSONArray entyToJSONArray(Object[] enty) {
		JSONArray jsonObj = (JSONArray) JSON.toJSON(enty);
		return jsonObj;
	}

	/**
	 * Produces one JSONObject per row, keyed by the column name from the metadata. Clob values are
	 * read out as text with DalUtils.getClobContent, and any other value is stored as JDBC returns
	 * it. On SQLException the rows read so far are returned. The row set is always closed, so the
	 * caller must not use it afterwards.
	 */
	public static JSONArray rowsetToJSONArray(CachedRowSet crs) {
		JSONArray array = new JSONArray();
		try {
			RowSetMetaData rsmd = (RowSetMetaData) crs.getMetaData();

			while (crs.next()) {
				JSONObject jsonObj = new JSONObject();
				// JDBC column indexes start at 1, so the loop runs from 1 to the column count
				// inclusive.
				for (int i = 1; i <= rsmd.getColumnCount(); i++) {
					if (crs.getObject(i) instanceof Clob) {
						jsonObj.put(rsmd.getColumnName(i), DalUtils.getClobContent((Clob) crs.getObject(i)));
					} else {
						jsonObj.put(rsmd.getColumnName(i), crs.getObject(i));
					}
				}
				array.add(jsonObj);
			}
			return array;
		} catch (SQLException e) {
			e.printStackTrace();
			return array;
		} finally {
			DalUtils.close(crs);
		}
	}

	/**
	 * Same as rowsetToJSONArray, plus an __ORDER__ value that counts rows from 0 in row-set order
	 * (0, 1, 2, …). This is the input that buildJSONTreeOrder expects.
	 */
	public static JSONArray rowsetToJSONArrayOrder(CachedRowSet crs) {
		JSONArray array = new JSONArray();
		try {
			RowSetMetaData rsmd = (RowSetMetaData) crs.getMetaData();
			long order = 0;
			while (crs.next()) {
				JSONObject jsonObj = new JSONObject();
				for (int i = 1; i <= rsmd.getColumnCount(); i++) {
					if (crs.getObject(i) instanceof Clob) {
						jsonObj.put(rsmd.getColumnName(i), DalUtils.getClobContent((Clob) crs.getObject(i)));
					} else {
						jsonObj.put(rsmd.getColumnName(i), crs.getObject(i));
					}
				}
				// The post-increment stores the current count and then advances it, so the first
				// row gets 0.
				jsonObj.put(ATTR_ORDER, order++);
				array.add(jsonObj);
			}
			return array;
		} catch (SQLException e) {
			e.printStackTrace();
			return array;
		} finally {
			DalUtils.close(crs);
		}
	}

	/**
	 * Groups rows by the KEY_XUHAO column.
	 */
	public static JSONArray rowsetToCboJSONArray(CachedRowSet crs) {
		return rowsetToCboJSONArray(crs, ENUM_ParamKeys.KEY_XUHAO.getName());
	}

	/**
	 * Groups rows by the value of attributeField and drops that column from each row. For example,
	 * rows {F:"a",V:1}, {F:"a",V:2} and {F:"b",V:3} grouped on F give
	 * [{"a":[{V:1},{V:2}],"b":[{V:3}]}]. The result is always a one-element array, even when there
	 * are no rows. attributeField must match the column name exactly as the metadata reports it.
	 */
	public static JSONArray rowsetToCboJSONArray(CachedRowSet crs, String attributeField) {
		JSONArray array = new JSONArray();
		JSONObject cboData = new JSONObject();
		try {
			RowSetMetaData rsmd = (RowSetMetaData) crs.getMetaData();

			while (crs.next()) {
				JSONObject attributejsonObj = new JSONObject();
				for (int i = 1; i <= rsmd.getColumnCount(); i++) {
					String fieldName = rsmd.getColumnName(i);
					if (crs.getObject(i) instanceof Clob) {
						attributejsonObj.put(fieldName, DalUtils.getClobContent((Clob) crs.getObject(i)));
					} else {
						attributejsonObj.put(fieldName, crs.getObject(i));
					}
				}

				// A row whose group column is SQL NULL gives a null fieldName here, so such rows
				// are grouped under a null key.
				String fieldName = attributejsonObj.getString(attributeField);
				attributejsonObj.remove(attributeField);

				JSONArray arrayForOneAttribute = null;
				if (cboData.containsKey(fieldName)) {
					arrayForOneAttribute = cboData.getJSONArray(fieldName);
				} else {
					arrayForOneAttribute = new JSONArray();
					cboData.put(fieldName, arrayForOneAttribute);
				}
				arrayForOneAttribute.add(attributejsonObj);
			}
			array.add(cboData);
			return array;
		} catch (SQLException e) {
			e.printStackTrace();
			return array;
		} finally {
			DalUtils.close(crs);
		}
	}

	/**
	 * Builds pie data from column 1 (label) and column 2 (numeric value), as [{KEY_DATA:
	 * [{KEY_NAME: label, KEY_Y: value}, …]}]. With fewer than two columns it throws
	 * IllegalDataFormatException, and the finally block still closes the row set. On SQLException
	 * the slices read so far are still wrapped and returned.
	 */
	public static JSONArray rowsetToPie(CachedRowSet crs) throws IllegalDataFormatException {
		JSONObject retJsonObj = new JSONObject();
		JSONArray dataArray = new JSONArray();
		JSONArray retArray = new JSONArray();
		try {
			RowSetMetaData rsmd = (RowSetMetaData) crs.getMetaData();
			if (rsmd.getColumnCount() < 2) {
				throw new IllegalDataFormatException();
			}
			while (crs.next()) {
				JSONObject jsonObj = new JSONObject();
				String name = crs.getString(1);
				BigDecimal y = crs.getBigDecimal(2);
				jsonObj.put(ENUM_ParamKeys.KEY_NAME.getName(), name);
				jsonObj.put(ENUM_ParamKeys.KEY_Y.getName(), y);
				dataArray.add(jsonObj);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DalUtils.close(crs);
		}
		retJsonObj.put(ENUM_ParamKeys.KEY_DATA.getName(), dataArray);
		retArray.add(retJsonObj);
		return retArray;
	}

	/**
	 * Same shape as the positional version, but the label and value are read from the columns
	 * named fieldNames[0] and fieldNames[1]. The two-column check still applies to the whole row
	 * set, not to the named columns.
	 */
	public static JSONArray rowsetToPie(CachedRowSet crs, String[] fieldNames) throws IllegalDataFormatException {
		JSONObject retJsonObj = new JSONObject();
		JSONArray dataArray = new JSONArray();
		JSONArray retArray = new JSONArray();
		try {
			RowSetMetaData rsmd = (RowSetMetaData) crs.getMetaData();
			if (rsmd.getColumnCount() < 2) {
				throw new IllegalDataFormatException();
			}
			while (crs.next()) {
				JSONObject jsonObj = new JSONObject();
				String name = crs.getString(fieldNames[0]);
				BigDecimal y = crs.getBigDecimal(fieldNames[1]);
				jsonObj.put(ENUM_ParamKeys.KEY_NAME.getName(), name);
				jsonObj.put(ENUM_ParamKeys.KEY_Y.getName(), y);
				dataArray.add(jsonObj);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DalUtils.close(crs);
		}
		retJsonObj.put(ENUM_ParamKeys.KEY_DATA.getName(), dataArray);
		retArray.add(retJsonObj);
		return retArray;
	}

	/**
	 * Returns two parallel arrays, [{KEY_DATA: labels}, {KEY_DATA: values}], taken from columns 1
	 * and 2 of each row. Index i in both arrays refers to the same row.
	 */
	public static JSONArray rowsetToLineOrBar(CachedRowSet crs) throws IllegalDataFormatException {
		JSONObject nameJSonObj = new JSONObject();
		JSONObject valueJSonObj = new JSONObject();
		JSONArray retArray = new JSONArray();
		JSONArray nameArray = new JSONArray();
		JSONArray valueArray = new JSONArray();
		try {
			RowSetMetaData rsmd = (RowSetMetaData) crs.getMetaData();
			if (rsmd.getColumnCount() < 2) {
				throw new IllegalDataFormatException();
			}
			while (crs.next()) {
				String name = crs.getString(1);
				BigDecimal value = crs.getBigDecimal(2);
				nameArray.add(name);
				valueArray.add(value);
			}
			nameJSonObj.put(ENUM_ParamKeys.KEY_DATA.getName(), nameArray);
			valueJSonObj.put(ENUM_ParamKeys.KEY_DATA.getName(), valueArray);
			retArray.add(nameJSonObj);
			retArray.add(valueJSonObj);
			return retArray;
		} catch (SQLException e) {
			e.printStackTrace();
			return retArray;
		} finally {
			DalUtils.close(crs);
		}

	}

	/**
	 * Column-name variant of rowsetToLineOrBar. The labels come from fieldNames[0] and the values
	 * from fieldNames[1].
	 */
	public static JSONArray rowsetToLineOrBar(CachedRowSet crs, String[] fieldNames) throws IllegalDataFormatException {
		JSONObject nameJSonObj = new JSONObject();
		JSONObject valueJSonObj = new JSONObject();
		JSONArray retArray = new JSONArray();
		JSONArray nameArray = new JSONArray();
		JSONArray valueArray = new JSONArray();
		try {
			RowSetMetaData rsmd = (RowSetMetaData) crs.getMetaData();
			if (rsmd.getColumnCount() < 2) {
				throw new IllegalDataFormatException();
			}
			while (crs.next()) {
				String name = crs.getString(fieldNames[0]);
				BigDecimal value = crs.getBigDecimal(fieldNames[1]);
				nameArray.add(name);
				valueArray.add(value);
			}
			nameJSonObj.put(ENUM_ParamKeys.KEY_DATA.getName(), nameArray);
			valueJSonObj.put(ENUM_ParamKeys.KEY_DATA.getName(), valueArray);
			retArray.add(nameJSonObj);
			retArray.add(valueJSonObj);
			return retArray;
		} catch (SQLException e) {
			e.printStackTrace();
			return retArray;
		} finally {
			DalUtils.close(crs);
		}
	}

	/**
	 * Builds a multi-series bar chart in which column 1 is the x label and every later column is
	 * one series named after that column. For columns M, A, B and rows (Jan,1,2), (Feb,3,4) the
	 * result is [{data:[Jan,Feb]}, {data:[{name:A,data:[1,3]}, {name:B,data:[2,4]}]}]. The two
	 * wrapper objects are added before the try, so the same structure comes back, possibly empty,
	 * on SQLException.
	 */
	public static JSONArray rowsetToBarMulti(CachedRowSet crs) throws IllegalDataFormatException {
		JSONObject xnameJSonObj = new JSONObject();
		JSONObject dataJSonObj = new JSONObject();
		JSONArray retArray = new JSONArray();
		JSONArray xnameArray = new JSONArray();
		JSONArray seriesNameArray = new JSONArray();
		JSONArray dataArray = new JSONArray();

		xnameJSonObj.put(ENUM_ParamKeys.KEY_DATA.getName(), xnameArray);
		dataJSonObj.put(ENUM_ParamKeys.KEY_DATA.getName(), dataArray);
		retArray.add(xnameJSonObj);
		retArray.add(dataJSonObj);

		try {
			RowSetMetaData rsmd = (RowSetMetaData) crs.getMetaData();
			if (rsmd.getColumnCount() < 2) {
				throw new IllegalDataFormatException();
			}
			for (int i = 2; i <= rsmd.getColumnCount(); i++) {
				seriesNameArray.add(rsmd.getColumnName(i));
			}
			xnameJSonObj.put(ENUM_ParamKeys.KEY_DATA.getName(), xnameArray);
			// The first row creates one series object per value column. Later rows find those
			// series by position (i - 2) in dataArray and append to them, so the series order
			// matches the column order.
			if (crs.next()) {
				xnameArray.add(crs.getObject(1));
				for (int i = 2; i <= rsmd.getColumnCount(); i++) {
					JSONObject valueJSonObj = new JSONObject();
					valueJSonObj.put(ENUM_ParamKeys.KEY_NAME.getName(), seriesNameArray.get(i - 2));
					JSONArray seriesValueArray = new JSONArray();
					valueJSonObj.put(ENUM_ParamKeys.KEY_DATA.getName(), seriesValueArray);
					dataArray.add(valueJSonObj);
					BigDecimal value = crs.getBigDecimal(i);
					seriesValueArray.add(value);
				}
				while (crs.next()) {
					xnameArray.add(crs.getObject(1));
					for (int i = 2; i <= rsmd.getColumnCount(); i++) {
						JSONObject valueJSonObj = dataArray.getJSONObject(i - 2);
						JSONArray seriesValueArray = valueJSonObj.getJSONArray(ENUM_ParamKeys.KEY_DATA.getName());
						BigDecimal value = crs.getBigDecimal(i);
						seriesValueArray.add(value);
					}
				}
			}
			return retArray;
		} catch (SQLException e) {
			e.printStackTrace();
			return retArray;
		} finally {
			DalUtils.close(crs);
		}
	}

	/**
	 * Series come from the named columns fieldNames[1] onwards, and each series takes its column
	 * name as its name. The x labels are still read by position from column 1; fieldNames[0] is
	 * not read.
	 */
	public static JSONArray rowsetToBarMulti(CachedRowSet crs, String[] fieldNames) throws IllegalDataFormatException {
		JSONObject xnameJSonObj = new JSONObject();
		JSONObject dataJSonObj = new JSONObject();
		JSONArray retArray = new JSONArray();
		JSONArray xnameArray = new JSONArray();
		JSONArray dataArray = new JSONArray();

		xnameJSonObj.put(ENUM_ParamKeys.KEY_DATA.getName(), xnameArray);
		dataJSonObj.put(ENUM_ParamKeys.KEY_DATA.getName(), dataArray);
		retArray.add(xnameJSonObj);
		retArray.add(dataJSonObj);

		try {
			RowSetMetaData rsmd = (RowSetMetaData) crs.getMetaData();
			if (rsmd.getColumnCount() < 2) {
				throw new IllegalDataFormatException();
			}
			xnameJSonObj.put(ENUM_ParamKeys.KEY_DATA.getName(), xnameArray);
			if (crs.next()) {
				xnameArray.add(crs.getObject(1));
				for (int i = 1; i < fieldNames.length; i++) {
					JSONObject valueJSonObj = new JSONObject();
					valueJSonObj.put(ENUM_ParamKeys.KEY_NAME.getName(), fieldNames[i]);
					JSONArray seriesValueArray = new JSONArray();
					valueJSonObj.put(ENUM_ParamKeys.KEY_DATA.getName(), seriesValueArray);
					dataArray.add(valueJSonObj);
					BigDecimal value = crs.getBigDecimal(fieldNames[i]);
					seriesValueArray.add(value);
				}
				while (crs.next()) {
					xnameArray.add(crs.getObject(1));
					for (int i = 1; i < fieldNames.length; i++) {
						// Series i was created at dataArray index i - 1, because the series names
						// start at fieldNames[1].
						JSONObject valueJSonObj = dataArray.getJSONObject(i - 1);
						JSONArray seriesValueArray = valueJSonObj.getJSONArray(ENUM_ParamKeys.KEY_DATA.getName());
						BigDecimal value = crs.getBigDecimal(fieldNames[i]);
						seriesValueArray.add(value);
					}
				}
			}
			return retArray;
		} catch (SQLException e) {
			e.printStackTrace();
			return retArray;
		} finally {
			DalUtils.close(crs);
		}
	}

	/**
	 * Converts each row into a HashMap keyed by column name, reading the values from
	 * Row.getOrigRow() in the collection form of the row set. That array is zero-based while
	 * metadata columns are one-based, which is why the lookup uses i + 1. Clob values become text.
	 * The row set is closed afterwards.
	 */
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> rowsetToMap(CachedRowSet crs) {
		List<Map<String, Object>> list = new LinkedList<Map<String, Object>>();
		try {
			Iterator<Row> it = (Iterator<Row>) crs.toCollection().iterator();
			RowSetMetaData rsmd = (RowSetMetaData) crs.getMetaData();
			while (it.hasNext()) {
				Row row = it.next();
				Map<String, Object> map = new HashMap<String, Object>();
				for (int i = 0; i < rsmd.getColumnCount(); i++) {
					if (row.getOrigRow()[i] instanceof Clob) {
						map.put(rsmd.getColumnName(i + 1), DalUtils.getClobContent((Clob) row.getOrigRow()[i]));
					} else {
						map.put(rsmd.getColumnName(i + 1), row.getOrigRow()[i]);
					}
				}
				list.add(map);
			}
			return list;
		} catch (SQLException e) {
			e.printStackTrace();
			return list;
		} finally {
			DalUtils.close(crs);
		}
	}

	/**
	 * Serializes dates in ISO 8601 form rather than fastjson's default of epoch milliseconds.
	 */
	public static String toJSONString(Object obj) {
		return JSON.toJSONString(obj, SerializerFeature.UseISO8601DateFormat);
	}

	static {
		// Registration runs when the class loads, before any populate or createComplexenty call in
		// this class, so BeanUtils can already use these converters on the first request.
		regConverter();
	}

	/**
	 * ConvertUtils registrations are global to BeanUtils, so these converters also apply to any
	 * other BeanUtils.populate call in the same class loader.
	 */
	public static void regConverter() {
		// 为了字段类型有差别时，自动转型处理
		ConvertUtils.register(new DateConverter(), Date.class);
		ConvertUtils.register(new DateConverter(), java.util.Date.class);
		ConvertUtils.register(new TimestampConverter(), Timestamp.class);
	}

	/**
	 * 提取实体属性数据数组（跳过静态字段和值为null的字段）
	 * 
	 * @param enty
	 * @return
	 */
	public static Object[] getAttributes(Object enty) {
		// Only fields declared on the entity's own class are read; inherited fields are not. Null
		// fields are dropped rather than kept as placeholders, so a later value moves up one
		// position: fields a=1, b=null, c=3 give [1, 3]. Nested arrays and collections are
		// flattened through getArrayDataFromEnty, and a ComplexEnty value is replaced by its own
		// getAttributes().
		Field[] fields = enty.getClass().getDeclaredFields();
		AccessibleObject.setAccessible(fields, true);
		List<Object> attributeList = new LinkedList<Object>();
		try {
			for (int i = 0; i < fields.length; i++) {
				if (!Modifier.isStatic(fields[i].getModifiers())) {
					Object attributeValue = fields[i].get(enty);
					if (attributeValue != null) {
						if (attributeValue instanceof Object[]) {
							attributeList.add(getArrayDataFromEnty((Object[]) attributeValue));
						} else if (attributeValue instanceof Collection) {
							attributeList.add(getArrayDataFromEnty((Collection<?>) attributeValue));
						} else if (attributeValue instanceof ComplexEnty) {
							attributeList.add(((ComplexEnty) attributeValue).getAttributes());
						} else {
							attributeList.add(attributeValue);
						}
					}
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return attributeList.toArray();
	}

	/**
	 * 构建ComplexEnty实体
	 * 
	 * @param complexentyClass
	 * @param data
	 * @return
	 */
	public static ComplexEnty createComplexenty(Class<?> complexentyClass, Map<?, ?> data) {
		// Needs a public no-arg constructor. Simple properties are filled by BeanUtils.populate;
		// then every List field is parsed from JSON text stored under the field's own name. A
		// missing key or an empty String[] parses "[]" into an empty list. The element class is
		// the field's first type argument, so each List field must be declared as List<SomeClass>.
		// Reflection failures are printed, and the result may then be null or only partly filled.
		ComplexEnty enty = null;
		try {
			Field[] fields = complexentyClass.getDeclaredFields();
			AccessibleObject.setAccessible(fields, true);
			Constructor<?> constructor = complexentyClass.getConstructor();
			enty = (ComplexEnty) constructor.newInstance();
			BeanUtils.populate(enty, (Map<String, ?>) data);

			for (int i = 0; i < fields.length; i++) {
				if (!Modifier.isStatic(fields[i].getModifiers())) {
					if (List.class.isAssignableFrom(fields[i].getType())) {
						String dataStr = "[]";
						if (data.containsKey(fields[i].getName())) {
							if (data.get(fields[i].getName()) instanceof String[]) {
								String[] strArray = (String[]) data.get(fields[i].getName());
								if (strArray.length > 0) {
									dataStr = strArray[0];
								}
							} else if (data.get(fields[i].getName()) instanceof String) {
								dataStr = (String) data.get(fields[i].getName());
							}
						}
						List<?> embededList = JSON.parseArray(dataStr,
								(Class<?>) ((ParameterizedType) fields[i].getGenericType()).getActualTypeArguments()[0]);
						// This runs after populate, so the parsed list replaces whatever BeanUtils
						// put into the field.
						fields[i].set(enty, embededList);
					}
				}
			}

		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return enty;
	}

	/**
	 * 构建ComplexEnty实体
	 * 
	 * @param complexentyClass
	 * @param embededEntyListAttrName
	 * @param embededEntyClass
	 * @param data
	 * @return
	 */
	public static ComplexEnty createComplexenty(Class<?> complexentyClass, String[] embededEntyListAttrName,
			Class<?>[] embededEntyClass, Map<?, ?> data) {
		// Variant with explicit, parallel arrays: embededEntyListAttrName[i] names a declared
		// field and embededEntyClass[i] gives its element class. A name with no matching declared
		// field throws NoSuchFieldException; it is printed, and the remaining names are not
		// processed.
		ComplexEnty enty = null;
		try {
			Constructor<?> constructor = complexentyClass.getConstructor();
			enty = (ComplexEnty) constructor.newInstance();
			BeanUtils.populate(enty, (Map<String, ?>) data);

			for (int i = 0; i < embededEntyListAttrName.length; i++) {
				String dataStr = "[]";
				if (data.containsKey(embededEntyListAttrName[i])) {
					if (data.get(embededEntyListAttrName[i]) instanceof String[]) {
						String[] strArray = (String[]) data.get(embededEntyListAttrName[i]);
						if (strArray.length > 0) {
							dataStr = strArray[0];
						}
					} else if (data.get(embededEntyListAttrName[i]) instanceof String) {
						dataStr = (String) data.get(embededEntyListAttrName[i]);
					}
				}
				List<?> embededList = JSON.parseArray(dataStr, embededEntyClass[i]);
				Field field = complexentyClass.getDeclaredField(embededEntyListAttrName[i]);
				field.setAccessible(true);
				field.set(enty, embededList);
			}

		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return enty;
	}

	/**
	 * 根据请求构建userid和lshList数据
	 * 
	 * @param request
	 * @return
	 */
	public static Lshs_enty createLshs_enty(HttpServletRequest request) {
		// Simple request parameters are copied onto the entity. The "data" parameter is then
		// parsed separately as a JSON array of integers, for example data=[3,5,8], and stored as
		// the lsh list.
		Lshs_enty enty = new Lshs_enty();
		try {
			BeanUtils.populate(enty, request.getParameterMap());// 先将参数中的描述性字段自动映射到实体(传入为String，无法到List)
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		List<Integer> lshs = JSON.parseArray(request.getParameter("data"), Integer.class);// 处理jsonArray类型无法正确处理的参数
		enty.setLshList(lshs);
		return enty;
	}

	/**
	 * 根据请求构建userid和List<String>数据
	 * 
	 * @param request
	 * @return
	 */
	public static Strs_enty createStrs_enty(HttpServletRequest request) {
		// Same flow as createLshs_enty, except that the "data" parameter is parsed as a JSON array
		// of strings.
		Strs_enty enty = new Strs_enty();
		try {
			BeanUtils.populate(enty, request.getParameterMap());// 先将参数中的描述性字段自动映射到实体(传入为String，无法到List)
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		List<String> lshs = JSON.parseArray(request.getParameter("data"), String.class);// 处理jsonArray类型无法正确处理的参数
		enty.setStrList(lshs);
		return enty;
	}

	/**
	 * 构建ComplexEnty实体
	 * 
	 * @param complexentyClass
	 * @param urlAttrNames
	 * @param embededEntyListAttrName
	 * @param embededEntyClass
	 * @param data
	 * @return
	 */
	public static ComplexEnty createComplexenty(Class<?> complexentyClass, String[] urlAttrNames,
			String[] embededEntyListAttrName, Class<?>[] embededEntyClass, Map<?, ?> data) {
		// Like the explicit-name variant, but the JSON text for list i is read from the key
		// urlAttrNames[i] while the target field is embededEntyListAttrName[i]. For example, a
		// request key "rows" can fill a field "detailList". urlAttrNames needs at least as many
		// entries as embededEntyListAttrName.
		ComplexEnty enty = null;
		try {
			Constructor<?> constructor = complexentyClass.getConstructor();
			enty = (ComplexEnty) constructor.newInstance();
			BeanUtils.populate(enty, (Map<String, ?>) data);

			for (int i = 0; i < embededEntyListAttrName.length; i++) {
				String dataStr = "[]";
				if (data.containsKey(urlAttrNames[i])) {
					if (data.get(urlAttrNames[i]) instanceof String[]) {
						String[] strArray = (String[]) data.get(urlAttrNames[i]);
						if (strArray.length > 0) {
							dataStr = strArray[0];
						}
					} else if (data.get(urlAttrNames[i]) instanceof String) {
						dataStr = (String) data.get(urlAttrNames[i]);
					}
				}
				List<?> embededList = JSON.parseArray(dataStr, embededEntyClass[i]);
				Field field = complexentyClass.getDeclaredField(embededEntyListAttrName[i]);
				field.setAccessible(true);
				field.set(enty, embededList);
			}

		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return enty;
	}

	/**
	 * 给实体或JavaBean按照map填数据
	 * 
	 * @param enty
	 * @param map
	 * @return 如果为null则填充成功，否则为错误信息
	 */
	public static RetMsg populate(Object enty, Map map) {
		// Any exception, including a failed conversion, becomes RetMsg(-1, message). The entity
		// may already be partly filled when that happens.
		RetMsg errMsg = null;
		try {
			BeanUtils.populate(enty, map);

		} catch (Exception e) {
			e.printStackTrace();
			errMsg = new RetMsg(-1, e.getMessage());
		}
		return errMsg;
	}

	/**
	 * Only null and "" count as empty; a whitespace-only string such as " " returns false.
	 */
	public static boolean isEmptyString(String s) {
		if (s == null || s.equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * MD5加密
	 * 
	 * @param md5
	 * @return
	 */
	public static String MD5(String md5) {
		// Hashes the UTF-8 bytes and returns 32 uppercase hex digits. Returns null if the
		// algorithm or the encoding is unavailable.
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] array = md.digest(md5.getBytes(ENUM_Encodings.ENCODING_UTF_8.getName()));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < array.length; i++) {
				// OR-ing with 0x100 forces three hex digits so that substring(1,3) keeps a leading
				// zero. For example, byte 0x0A becomes 0x10A, which gives "10a" and then "0a".
				sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
			}
			return sb.toString().toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 将object转换成类型数组
	 * 
	 * @param data
	 * @return
	 */
	public static CustTypeNames[] convertToTypeNames(Object[] data) {
		// Walks data from last to first, so each deeper level is built before the level that
		// contains it. Each String[] entry becomes one CustTypeNames per string; string j gets the
		// j-th type of the next deeper level as its only element type. A String entry becomes the
		// single result and takes the whole deeper level as its element types. For ["T",
		// ["A","B"], ["X"]] this gives T with elements [A, B], A with elements [X], and B with
		// none. The third constructor argument is false only for index 0.
		CustTypeNames[] retTypes = new CustTypeNames[1];
		CustTypeNames[] subTypes = null;
		for (int i = data.length - 1; i >= 0; i--) {
			if (data[i].getClass().isArray()) {
				// Array entries must be String[]; any other array type fails this cast.
				String[] array = (String[]) data[i];
				CustTypeNames[] types = new CustTypeNames[array.length];
				for (int j = 0; j < array.length; j++) {
					types[j] = new CustTypeNames(array[j], null, i > 0);
					if (subTypes != null && subTypes.length > j) {
						types[j].elemTypeNames = new CustTypeNames[] { subTypes[j] };
					}
				}
				subTypes = types;
			} else {
				retTypes[0] = new CustTypeNames((String) data[i], null, i > 0);
				if (subTypes != null) {
					retTypes[0].elemTypeNames = subTypes;
				}
			}
		}
		return retTypes;
	}

	/**
	 * 将enty的集合转换成数组
	 * 
	 * @param collection
	 * @return
	 */
	public static Object[] getArrayDataFromEnty(Collection<?> collection) {
		// Keeps every position: a null element leaves null in its slot, unlike getAttributes,
		// which drops nulls. Nested collections and arrays recurse, and a ComplexEnty becomes its
		// own getAttributes().
		Object[] retArray = new Object[collection.size()];
		Iterator<?> it = collection.iterator();
		int i = 0;
		while (it.hasNext()) {
			Object value = it.next();
			if (value != null) {
				if (value instanceof Collection) {
					retArray[i] = getArrayDataFromEnty((Collection<?>) value);
				} else if (value instanceof Object[]) {
					retArray[i] = getArrayDataFromEnty((Object[]) value);
				} else if (value instanceof ComplexEnty) {
					retArray[i] = ((ComplexEnty) value).getAttributes();
				} else {
					retArray[i] = value;
				}
			}
			i++;
		}
		return retArray;
	}

	/**
	 * 将enty的集合转换成数组
	 * 
	 * @param array
	 * @return
	 */
	public static Object[] getArrayDataFromEnty(Object[] array) {
		// Array counterpart of the Collection version. A null element matches none of the
		// instanceof tests, so it is copied as null.
		Object[] retArray = new Object[array.length];
		for (int i = 0; i < array.length; i++) {
			if (array[i] instanceof Collection) {
				retArray[i] = getArrayDataFromEnty((Collection<?>) array[i]);
			} else if (array[i] instanceof Object[]) {
				retArray[i] = getArrayDataFromEnty((Object[]) array[i]);
			} else if (array[i] instanceof ComplexEnty) {
				retArray[i] = ((ComplexEnty) array[i]).getAttributes();
			} else {
				retArray[i] = array[i];
			}
		}
		return retArray;
	}

	/**
	 * 根据请求构建userid和orgid数据
	 * 
	 * @param request
	 * @return
	 */
	public static RequestInfo getRequestInfo(HttpServletRequest request) {
		// The IP always comes from the servlet's remote address and replaces any ip request
		// parameter that populate might have set.
		RequestInfo enty = new RequestInfo();
		try {
			BeanUtils.populate(enty, request.getParameterMap());// 先将参数中的描述性字段自动映射到实体(传入为String，无法到List)
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		enty.setIp(request.getRemoteAddr());
		return enty;
	}

	/**
	 * 根据请求参数构建userid和orgid数据
	 * 
	 * @param requestParams
	 * @param ip
	 * @return
	 */
	public static RequestInfo getRequestInfo(Map<?, ?> requestParams, String ip) {
		// Same as the request form, for callers that hold the parameter map and client IP
		// separately.
		RequestInfo enty = new RequestInfo();
		try {
			BeanUtils.populate(enty, (Map<String, ?>) requestParams);// 先将参数中的描述性字段自动映射到实体(传入为String，无法到List)
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		enty.setIp(ip);
		return enty;
	}

	/**
	 * 根据json字符串构建RequestInfo实体
	 * 
	 * @param requestString
	 * @param ip
	 * @return
	 */
	public static RequestInfo getRequestInfo(String requestString, String ip) {
		// The fields come from JSON text instead of parameters. The ip argument replaces any ip
		// value found in that text.
		RequestInfo enty = parseObject(requestString, RequestInfo.class);
		enty.setIp(ip);
		return enty;
	}

	/**
	 * 利用fastjson将json字符串解析成指定类型的对象
	 * 
	 * @param jsonString
	 * @return clazz类型的对象
	 */
	public static <T> T parseObject(String jsonString, Class<T> clazz) {
		return JSON.parseObject(jsonString, clazz);
	}

	/**
	 * 请求转换成内部流信息
	 * 
	 * @param request
	 * @return
	 */
	public static String generateInbound(HttpServletRequest request) {
		// The inbound string is produced by RequestInfo from the values bound out of the request
		// parameters.
		RequestInfo reqInfo = getRequestInfo(request);

		return reqInfo.generateInbound();
	}

	/**
	 * 请求转换成内部流信息
	 * 
	 * @param request
	 * @return
	 */
	public static String generateInbound(HttpServletRequest request, String targetSystemId) {
		RequestInfo reqInfo = getRequestInfo(request);

		return reqInfo.generateInbound(targetSystemId);
	}

	/**
	 * 创建Key
	 * 
	 * @param userid
	 * @param orgid
	 * @param ip
	 * @return
	 */
	public static Key createKey(String userid, String orgid, String ip) {
		// 构造RequestInfo
		RequestInfo requestInfo = new RequestInfo();
		// The key id is derived by RequestInfo from these three values, so a verify call must bind
		// the same userid, orgid and ip to reach this key.
		requestInfo.setUserid(userid);
		requestInfo.setOrgid(orgid);
		requestInfo.setIp(ip);

		// 通过KeyManager生成相应key
		return KeyManager.createKey(requestInfo.getId(), System.currentTimeMillis());
	}

	/**
	 * 验证请求
	 * 
	 * @param request
	 * @return
	 */
	public static VerifyResult verify(HttpServletRequest request) {
		// 获取请求信息
		RequestInfo requestInfo = getRequestInfo(request);

		// Builds a RequestInfo from the request parameters and the remote IP, then applies the
		// checks of verify(RequestInfo).
		return verify(requestInfo);
	}

	/**
	 * 验证请求
	 * 
	 * @param requestInfo
	 * @return
	 */
	public static VerifyResult verify(RequestInfo requestInfo) {
		// Checks run in order, and the first failure returns. A request without a positive skey
		// must carry a parseable inbound string and, when login checking is on, a user that
		// exists. It is then rejected if KeyManager already holds an inbound key for its id and
		// timestamp. A request whose key is not currently valid either registers an inbound key
		// (no skey) or is rejected (skey given, login checking on). With SysConfig.verifyLogin
		// off, failures lead to new keys instead of rejection, so such requests end with
		// VERRES_PASS.
		boolean hasSkey = false;

		if (requestInfo.getSkey() <= 0) { // 认为系统外路由跳转，无skey。该请求携带内部流信息，解析后获取userid和orgid（信息合理性的校验需要关注）
			// parseInbound has to run before getId below, because the id is built from the userid
			// and orgid that it fills in.
			if (!requestInfo.parseInbound()) { // 请求内部流信息的无法解析
				if (SysConfig.verifyLogin) {
					LoggerDal.logError("AplUtils.verify", "", "没有skey，验证未通过！");
					return new VerifyResult(ENUM_VerifyResult.VERRES_NOT_LOGGIN, false, null,
							new RetMsg(RetCodes.ERR_SKEY_ABSENCE, "验证未通过！"), requestInfo);
				}
			} else {
				if (SysConfig.verifyLogin) {
					// A lookup that fails returns an empty list from getUserinfo_enty, so it is
					// reported as a missing user.
					List<Userinfo_enty> userinfos = AplUtils.getUserinfo_enty(requestInfo.getUserid());
					if (userinfos.size() == 0) {
						return new VerifyResult(ENUM_VerifyResult.VERRES_USER_NOT_EXIST, false, null,
								new RetMsg(RetCodes.ERR_USER_NOT_EXIST, "验证未通过！"), requestInfo);
					}
				}

			}
		} else {
			hasSkey = true;
		}

		// 链接已经失效
		if ((SysConfig.verifyLogin && (requestInfo.getSkey() <= 0))
				&& KeyManager.hasInboundKey(requestInfo.getId(), requestInfo.getTimestamp())) {
			LoggerDal.logError("AplUtils.verify", "", "链接已经失效，验证未通过！");
			return new VerifyResult(ENUM_VerifyResult.VERRES_LINK_INVALID, false, null, new RetMsg(RetCodes.ERR_LINK_EXPIRED, "验证未通过！"),
					requestInfo);
		}

		// 检查这个skey是否和此时同一id的key一致
		if (!KeyManager.hasValidOnUseKey(requestInfo.getId(), requestInfo.getSkey())) {
			if (requestInfo.getSkey() <= 0) { // 认为是系统间链接
				// Records this inbound id and timestamp with KeyManager, which the hasInboundKey
				// check above consults for later requests.
				KeyManager.createKeyForInbound(requestInfo.getId(), requestInfo.getTimestamp());
			} else {
				if (SysConfig.verifyLogin) {
					LoggerDal.logError("AplUtils.verify", "", "skey无效，验证未通过！");
					return new VerifyResult(ENUM_VerifyResult.VERRES_NOT_LOGGIN, hasSkey, null,
							new RetMsg(RetCodes.ERR_SKEY_INVALID, "验证未通过！"), requestInfo);
				} else {
					// With login checking off, a stale skey is replaced by a fresh key instead of
					// being rejected.
					KeyManager.createKey(requestInfo.getId(), System.currentTimeMillis());
				}
			}
		}

		// The key returned is whatever KeyManager holds for the id after any key creation above.
		return new VerifyResult(ENUM_VerifyResult.VERRES_PASS, hasSkey,
				KeyManager.getKey(requestInfo.getId()), requestInfo);
	}

	/**
	 * 根据请求删除相应key
	 * 
	 * @param request
	 * @return
	 */
	public static boolean logout(HttpServletRequest request) {
		// 获取请求信息
		RequestInfo requestInfo = getRequestInfo(request);
		// Without a positive skey there is nothing to remove, so the method returns false without
		// calling KeyManager.
		if (requestInfo.getSkey() <= 0) {
			return false;
		}
		return KeyManager.removeKey(requestInfo.getId(), requestInfo.getSkey());
	}

	/**
	 * 将数据库查询登陆结果转换成enty集合
	 * 
	 * @param crs
	 * @return
	 * @throws SQLException
	 */
	public static List<LoginFull_enty> getLogin_enty(CachedRowSet crs) throws SQLException {
		// Builds one LoginFull_enty per row from the named columns. A missing column throws
		// SQLException to the caller. The row set is not closed here.
		String userid = "";
		String orgid = "";
		String yonghumm = "";
		String yonghum = "";
		List<LoginFull_enty> enties = new LinkedList<LoginFull_enty>();
		while (crs.next()) {
			userid = crs.getString("YONGHUBH");
			orgid = crs.getString("BIANHAO");
			yonghum = crs.getString("YONGHUM");
			yonghumm = crs.getString("YONGHUMM");
			enties.add(new LoginFull_enty(userid, orgid, yonghum, yonghumm));
		}
		return enties;
	}

	/**
	 * 根据用户编号查询用户信息
	 * 
	 * @param yonghubh
	 * @return
	 */
	public static List<Userinfo_enty> getUserinfo_enty(String yonghubh) {
		// Wraps the number in a query entity so it can share the service call path of
		// getUserinfo_enty(Object).
		Userinfo_g_enty enty = new Userinfo_g_enty();
		enty.setUserid(yonghubh);
		return getUserinfo_enty(enty);
	}

	/**
	 * 根据enty查询结构数据
	 * 
	 * @param enty
	 * @return
	 */
	@SuppressWarnings("resource")
	public static List<Userinfo_enty> getUserinfo_enty(Object enty) {
		// The service returns an Object[] whose third element (index 2) holds the result rows. Any
		// other shape, and any SQLException while reading, yields an empty list rather than null.
		// The row set is closed in the finally block either way.
		AppRequest_serv srv = new AppRequest_serv();
		Object[] retObjs = srv.getUserinfo(enty);
		if (retObjs != null && (retObjs.length > 2) && (retObjs[2] instanceof CachedRowSet)) {
			List<Userinfo_enty> userinfos = null;
			try {
				userinfos = getUserinfo_enty((CachedRowSet) retObjs[2]);
			} catch (SQLException e1) {
				e1.printStackTrace();
				userinfos = new LinkedList<Userinfo_enty>();
				return userinfos;
			} finally {
				DalUtils.close((CachedRowSet) retObjs[2]);
			}
			return userinfos;
		}

		return new LinkedList<Userinfo_enty>();
	}

	/**
	 * 将数据库查询结果转换成enty集合
	 * 
	 * @param crs
	 * @return
	 * @throws SQLException
	 */
	public static List<Userinfo_enty> getUserinfo_enty(CachedRowSet crs) throws SQLException {
		// Maps each row to a Userinfo_enty by column name and leaves closing the row set to the
		// caller.
		String yonghubh = "";
		String yonghugh = "";
		String yonghum = "";
		String fuwujgbh = "";
		String fuwujgmc = "";
		List<Userinfo_enty> enties = new LinkedList<Userinfo_enty>();
		while (crs.next()) {
			yonghubh = crs.getString("YONGHUBH");
			yonghugh = crs.getString("YONGHUGH");
			yonghum = crs.getString("YONGHUM");
			fuwujgbh = crs.getString("FUWUJGBH");
			fuwujgmc = crs.getString("FUWUJGMC");
			enties.add(new Userinfo_enty(yonghubh, yonghugh, yonghum, fuwujgbh, fuwujgmc));
		}
		return enties;
	}

	/**
	 * 根据编号查询结构信息
	 * 
	 * @param bianhao
	 * @return
	 */
	public static List<Orginfo_enty> getOrginfo_enty(String bianhao) {
		// Wraps the number in a query entity, in the same way as getUserinfo_enty(String).
		Orginfo_g_enty enty = new Orginfo_g_enty();
		enty.setBianhao(bianhao);
		return getOrginfo_enty(enty);
	}

	/**
	 * 根据enty查询结构数据
	 * 
	 * @param enty
	 * @return
	 */
	@SuppressWarnings("resource")
	public static List<Orginfo_enty> getOrginfo_enty(Object enty) {
		// Same result handling as getUserinfo_enty(Object): index 2 of the service result must be
		// a CachedRowSet, and otherwise the result is an empty list.
		AppRequest_serv srv = new AppRequest_serv();
		Object[] retObjs = srv.getOrginfo(enty);
		if (retObjs != null && (retObjs.length > 2) && (retObjs[2] instanceof CachedRowSet)) {
			List<Orginfo_enty> orginfos = null;
			try {
				orginfos = getOrginfo_enty((CachedRowSet) retObjs[2]);
			} catch (SQLException e) {
				e.printStackTrace();
				orginfos = new LinkedList<Orginfo_enty>();
			} finally {
				DalUtils.close((CachedRowSet) retObjs[2]);
			}
			return orginfos;
		}

		return new LinkedList<Orginfo_enty>();
	}

	/**
	 * 将数据库查询结果转换成enty集合
	 * 
	 * @param crs
	 * @return
	 * @throws SQLException
	 */
	public static List<Orginfo_enty> getOrginfo_enty(CachedRowSet crs) throws SQLException {
		// FUWUJGJB is read with getInt, which by JDBC rules returns 0 for SQL NULL. A NULL in that
		// column therefore cannot be told apart from a stored 0.
		String fuwujgbh = "";
		String fuwujgmc = "";
		String fuwujgjc = "";
		int fuwujgjb = -1;
		String bianhao = "";
		String fuwujgdm = "";
		List<Orginfo_enty> enties = new LinkedList<Orginfo_enty>();
		while (crs.next()) {
			fuwujgbh = crs.getString("FUWUJGBH");
			fuwujgmc = crs.getString("FUWUJGMC");
			fuwujgjc = crs.getString("FUWUJGJC");
			fuwujgjb = crs.getInt("FUWUJGJB");
			bianhao = crs.getString("BIANHAO");
			fuwujgdm = crs.getString("FUWUJGDM");
			enties.add(new Orginfo_enty(fuwujgbh, fuwujgmc, fuwujgjc, fuwujgjb, bianhao, fuwujgdm));
		}
		return enties;
	}

	/**
	 * 根据分页信息取数据
	 * 
	 * @param srcData
	 * @param page
	 * @param rows
	 * @return
	 */
	public static List<Object> getGridData(List<Object> srcData, int page, int rows) {
		// page is 1-based. For page=2 and rows=10 the copied indexes are 10 to 19, capped at the
		// size of srcData. A page past the end gives an empty list, and page must be at least 1,
		// or the loop starts at a negative index.
		int beginIndex = (page - 1) * rows;
		int endIndex = beginIndex + rows;
		List<Object> resultData = new LinkedList<Object>();
		for (int i = beginIndex; i < srcData.size() && i < endIndex; i++) {
			resultData.add(srcData.get(i));
		}
		return resultData;
	}

	/**
	 * 从service的class提取方法签名
	 * 
	 * @param methodName
	 * @param aEntyClass
	 * @return
	 */
	public static Signature extractSignature(String methodName, INT_EntyClass aEntyClass) {
		// The return type is always string/void/single. The description falls back to the method
		// name when the annotation is absent or blank. Parameters are the non-static declared
		// fields of the annotated class, with the class-level require level as the default. A null
		// annotation gives a signature with no parameters.
		Type retType = new Type(ENUM_Types.TP_STRING, ENUM_Types.TP_VOID,
				ENUM_Containers.CTN_SINGLE);

		// 返回描述字段缺省时，取方法名
		Class<?> clazz = aEntyClass == null ? null : aEntyClass.clazz();
		ENUM_RequireLevel defaultRequireLevel = clazz == null ? ENUM_RequireLevel.RL_Optional
				: getRequireLevel(clazz, methodName);
		String description = (aEntyClass == null || aEntyClass.description().trim().equals("")) ? methodName
				: aEntyClass.description();

		// 构造数据结构参数输入
		List<Parameter> paramsList = clazz == null ? new LinkedList<Parameter>()
				: extractFieldsAsParameterFromClass(clazz, methodName, defaultRequireLevel);

		Parameter[] params = new Parameter[paramsList.size()];
		for (int i = 0; i < paramsList.size(); i++) {
			params[i] = paramsList.get(i);
		}
		return new Signature(retType, methodName, description, params);
	}

	/**
	 * 从service的class提取方法签名
	 * 
	 * @param methodName
	 * @param aSignature
	 * @return
	 */
	public static Signature extractSignature(String methodName, INT_Signature aSignature) {
		// Each annotated parameter of type TP_CLASS is expanded into the fields of the named
		// class, in place of a single parameter. Other parameters are copied as declared. A class
		// name that cannot be loaded is printed, and that parameter is left out.
		INT_Type aRetType = aSignature.returnType();
		INT_Parameter[] aParams = aSignature.parameters();

		Type retType = new Type(aRetType.primeType(), aRetType.valueType(),
				aRetType.containerType());
		List<Parameter> paramsList = new LinkedList<Parameter>();
		for (int i = 0; i < aParams.length; i++) {
			INT_Type apType = aParams[i].type();
			Type pType = new Type(apType.primeType(), apType.valueType(),
					apType.containerType());

			// 构造数据结构参数输入
			if (apType.primeType() == ENUM_Types.TP_CLASS) {
				try {
					Class<?> clazz = Class.forName(aParams[i].className());
					ENUM_RequireLevel defaultRequireLevel = getRequireLevel(clazz, methodName);
					paramsList
							.addAll(extractFieldsAsParameterFromClass(clazz, methodName, defaultRequireLevel));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				paramsList.add(new Parameter(pType, aParams[i].name(),
						aParams[i].description(), aParams[i].requireLevel()));
			}
		}

		Parameter[] params = new Parameter[paramsList.size()];
		for (int i = 0; i < paramsList.size(); i++) {
			params[i] = paramsList.get(i);
		}

		return new Signature(retType, methodName, aSignature.description(), params);
	}

	/**
	 * 获取必需等级（以方法为准）
	 * 
	 * @param clazz
	 * @param methodName
	 * @return
	 */
	public static ENUM_RequireLevel getRequireLevel(Class<?> clazz, String methodName) {
		// Precedence is INT_Required, then INT_Optional, then INT_NotNeeded, each applying when
		// its by() list names the method or contains "*". With no annotation the result is
		// RL_Optional. If INT_NotNeeded is present but does not list the method, the result is
		// RL_Required. For example, @INT_NotNeeded(by={"del"}) makes "del" RL_NotNeeded and "add"
		// RL_Required.
		ENUM_RequireLevel requireLevel = ENUM_RequireLevel.RL_Optional;
		int position = -1;
		INT_Required required = clazz.getAnnotation(INT_Required.class); // 除非特指，代表只有当前方法时必需的
		if (required != null) {
			position = index(required.by(), methodName);
		}

		if (position >= 0) {
			requireLevel = ENUM_RequireLevel.RL_Required;
		} else {
			INT_Optional optional = clazz.getAnnotation(INT_Optional.class);
			if (optional != null) {
				position = index(optional.by(), methodName);
			}

			if (position >= 0) {
				requireLevel = ENUM_RequireLevel.RL_Optional;
			} else {
				INT_NotNeeded notNeeded = clazz.getAnnotation(INT_NotNeeded.class);
				if (notNeeded != null) {
					position = index(notNeeded.by(), methodName);
					if (position >= 0) {
						requireLevel = ENUM_RequireLevel.RL_NotNeeded;
					} else {
						requireLevel = ENUM_RequireLevel.RL_Required;
					}
				}
			}
		}

		return requireLevel;
	}

	/**
	 * 获取必需等级（以方法为准）
	 * 
	 * @param field
	 * @param methodName
	 * @return
	 */
	public static ENUM_RequireLevel getRequireLevel(Field field, String methodName) {
		// Same precedence as the class version, but it returns null when no annotation lists the
		// method. The caller then uses the class-level default instead.
		ENUM_RequireLevel requireLevel = null;
		int position = -1;
		INT_Required required = field.getAnnotation(INT_Required.class);// 除非特指，代表只有当前方法时必需的
		if (required != null) {
			position = index(required.by(), methodName);
		}

		if (position >= 0) {
			requireLevel = ENUM_RequireLevel.RL_Required;
		} else {
			INT_Optional optional = field.getAnnotation(INT_Optional.class);
			if (optional != null) {
				position = index(optional.by(), methodName);
			}

			if (position >= 0) {
				requireLevel = ENUM_RequireLevel.RL_Optional;
			} else {
				INT_NotNeeded notNeeded = field.getAnnotation(INT_NotNeeded.class);
				if (notNeeded != null) {
					position = index(notNeeded.by(), methodName);
					if (position >= 0) {
						requireLevel = ENUM_RequireLevel.RL_NotNeeded;
					}
				}
			}
		}

		return requireLevel;
	}

	/**
	 * Returns the index of the first entry equal to str or equal to "*". For example, ["add","*"]
	 * with "del" gives 1. Any return value of 0 or more counts as a match for the callers.
	 */
	public static int index(String[] strArray, String str) {
		int position = -1;
		for (int i = 0; i < strArray.length; i++) {
			if (strArray[i].equals(str) || strArray[i].equals("*")) { // 以"*"标明全部方法
				position = i;
				break;
			}
		}
		return position;
	}

	/**
	 * 从类提取方法参数（跳过静态字段和不需要的字段）
	 * 
	 * @param clazz
	 *            类
	 * @return
	 */
	public static List<Parameter> extractFieldsAsParameterFromClass(Class<?> clazz,
			String methodName, ENUM_RequireLevel defaultRequireLevel) {
		// Covers the fields declared on clazz itself, skipping static ones. Fields that resolve to
		// RL_NotNeeded are left out. A field's own annotation overrides defaultRequireLevel, and
		// INT_Description, when present, supplies the parameter description instead of the field
		// name.
		List<Parameter> params = new LinkedList<Parameter>();
		Field[] fields = clazz.getDeclaredFields();
		Field.setAccessible(fields, true);
		for (int i = 0; i < fields.length; i++) {
			if (!Modifier.isStatic(fields[i].getModifiers())) {
				Type type = Type.convertType(fields[i].getType());
				String fieldName = fields[i].getName();
				INT_Description description = fields[i]
						.getAnnotation(INT_Description.class);
				String fieldDescription = description == null ? fieldName : description
						.content();
				ENUM_RequireLevel requireLevel = getRequireLevel(fields[i], methodName);// 以方法指定为准
				if (requireLevel == null) {
					requireLevel = defaultRequireLevel;
				}
				if (requireLevel != ENUM_RequireLevel.RL_NotNeeded) {
					params.add(new Parameter(type, fieldName, fieldDescription, requireLevel));
				}
			}
		}

		return params;
	}

	/**
	 * 根据pageSize和page过滤排序数组
	 * 
	 * @param array
	 * @param page
	 * @param pageSize
	 */
	public static void filterGridArray(JSONArray array, int page, int pageSize) {
		// Pages the array in place and does nothing unless it holds more than pageSize entries and
		// page is positive. The first (page - 1) * pageSize entries are dropped, and the rest is
		// cut to pageSize. For example, 25 entries with pageSize 10 and page 3 leave 5 entries.
		// With 8 entries and pageSize 10, all 8 stay even for page 2.
		if (array.size() > pageSize && page > 0) {
			for (int i = 1; i < page; i++) { // 去掉前(page-1)页的数据
				for (int j = 0; j < pageSize && array.size() > 0; j++) {
					array.remove(0);
				}
			}

			if (array.size() > pageSize) {
				while (array.size() > pageSize) { // 保留pageSize条
					array.remove(pageSize);
				}
			}
		}
	}

	/**
	 * Terms keep their surrounding spaces, so " and " matches "x and y" but not "brand". The list
	 * is matched against lowercased text.
	 */
	public static String flt = " and |insert |select |delete |update |count(| union |chr(|mid(|truncate | or |drop ";

	/**
	 * split takes a regular expression, so the bar must be escaped to split on the literal
	 * character.
	 */
	public static String[] filters = flt.split("\\|");

	/**
	 * Used with matches(), so the whole value must fit the pattern. It needs at least two digit
	 * runs or digits, so "12" and "-3.5" match while a single digit such as "7" does not.
	 */
	public static Pattern pattern = Pattern.compile("-?[0-9]+.?[0-9]+");

	/**
	 * sql注入过滤
	 * @param enty
	 * @return
	 */
	public static String checkEntysql(Object enty) {
		// Reads every declared field, static ones included, and checks its string form against the
		// keyword list. Values that match the numeric pattern are skipped. The method returns "0"
		// when nothing is found. Otherwise it prints and returns the lowercased value of the first
		// field that contains a keyword. On a reflection failure it returns the name of this
		// method.
		Field[] fields = enty.getClass().getDeclaredFields();
		AccessibleObject.setAccessible(fields, true);
		String retMsg = "0";
		String strEnty = "";
		int paramsNum = fields.length;
		try {
			for (int i = 0; i < paramsNum; i++) {
				Object value = fields[i].get(enty);
				
				// 因为操作符号存在正数和负数，因此如果是数值类型的变量，则不进行注入性检验
				if (value != null && !pattern.matcher(value.toString() ).matches() ) {	
					strEnty = value.toString().toLowerCase();
					for (int j = 0; j < filters.length; j++) {
						if (strEnty.indexOf(filters[j]) >= 0) {
							System.out.println(strEnty);
							return strEnty;
						}
					}
				}
			}
			return retMsg;
		} catch (IllegalAccessException e) {
			// A fresh Throwable's first stack frame is this method, so the returned string is its
			// own method name.
			StackTraceElement[] stes = new Throwable().getStackTrace();
			return retMsg = stes[0].getMethodName();
		} catch (NumberFormatException e) {
			StackTraceElement[] stes = new Throwable().getStackTrace();
			return retMsg = stes[0].getMethodName();
		}
	}

	/**
	 * fastjson value filter that writes "" in place of null values, so keys with null values stay
	 * in the serialized output.
	 */
	public static ValueFilter vf = new ValueFilter() {
		public Object process(Object source, String name, Object value) {
			if (value == null) {
				return "";
			} else {
				return value;
			}
		}
	};
}
