/*
 * Turns a flat CachedRowSet of nodes into a nested tree and wraps it, with a status code and
 * message, in the inherited json object. AplUtils.rowsetToJSONArrayOrder converts the rows to a
 * JSON array. AplUtils.buildJSONTreeOrder then links them using an id column and a parent-id
 * column, which default to the ENUM_TreeAttrNames names unless a constructor supplies others.
 * toString serializes json only for EDF_JSON, adding WriteMapNullValue when null values are not to
 * be filtered, and returns an empty string for any other format.
 */
package apl.json;

import apl.enums.ENUM_ExchangeDataFormat;
import apl.enums.ENUM_ParamKeys;
import apl.util.AplUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;

import dal.enums.ENUM_TreeAttrNames;

import javax.sql.rowset.CachedRowSet;

/**
 * @apiDefine EDF_TREE
 * @apiSuccess (EDF_TREE) {String} none -
 */
/**
 * @apiDefine EDF_JSON_TREE
 * @apiSuccess (EDF_JSON) (EDF_TREE) {Number} appcode 返回状态代码 <samp>0</samp>：成功；<samp>1</samp>：密码错误；<samp>-1</samp>：失败
 * @apiSuccess (EDF_JSON) (EDF_TREE) {String} databuffer 返回说明
 * @apiSuccess (EDF_JSON) (EDF_TREE) {String} resultlist 返回结果集
 * @apiSuccess (EDF_JSON) (EDF_TREE) {Object} resultlist.attributes 扩展属性
 * @apiSuccess (EDF_JSON) (EDF_TREE) {Number} resultlist.id 节点id
 * @apiSuccess (EDF_JSON) (EDF_TREE) {String} resultlist.text 节点text
 * @apiSuccess (EDF_JSON) (EDF_TREE) {Boolean} resultlist.hasChildren 判定是否拥有子节点
 * @apiSuccess (EDF_JSON) (EDF_TREE) {Number} resultlist.parentId 父id
 * @apiSuccess (EDF_JSON) (EDF_TREE) {Object} resultlist.children 子节点
 */
/**
 * tree 返回结果封装
 * <br>使用注意：rowset !!!MUST!!! 写入 "idFieldName" 和 "parentIdFieldName"
 * <br>调用方法示例:new RetMsg_tree(new Object[]{"0", "", acs.readFunctionTree(cs, "66666")})
 */
@SuppressWarnings("serial")
public class RetMsg_tree extends RetMsg {
	
	public RetMsg_tree(Object[] array, ENUM_ExchangeDataFormat edf) {
		super();
		this.edf = edf;
		this.isExcludeNullValue = true;
		switch (edf) {
		case EDF_JSON:	this.initJson(array, ENUM_TreeAttrNames.ATTR_NAME_ID.getName(), ENUM_TreeAttrNames.ATTR_NAME_PARENTID.getName());
						break;
		default:    	break;
		}
	}
	
	public RetMsg_tree(Object[] array, ENUM_ExchangeDataFormat edf, boolean isExcludeNullValue) {
		super();
		this.edf = edf;
		this.isExcludeNullValue = isExcludeNullValue;
		switch (edf) {
		case EDF_JSON:	this.initJson(array, ENUM_TreeAttrNames.ATTR_NAME_ID.getName(), ENUM_TreeAttrNames.ATTR_NAME_PARENTID.getName());
						break;
		default:    	break;
		}
	}
	
	public RetMsg_tree(Object[] array, String idFieldName, String parentIdFieldName, ENUM_ExchangeDataFormat edf) {
		super();
		this.edf = edf;
		this.isExcludeNullValue = true;
		switch (edf) {
		case EDF_JSON:	this.initJson(array, idFieldName, parentIdFieldName);
						break;
		default:    	break;
		}
	}
	
	public RetMsg_tree(Object[] array, String idFieldName, String parentIdFieldName, ENUM_ExchangeDataFormat edf, boolean isExcludeNullValue) {
		super();
		this.edf = edf;
		this.isExcludeNullValue = isExcludeNullValue;
		switch (edf) {
		case EDF_JSON:	this.initJson(array, idFieldName, parentIdFieldName);
						break;
		default:    	break;
		}
	}
	
	/** 默认为 Json */
	public RetMsg_tree(Object[] array) {
		// Delegates to the three-argument constructor, which already builds json; the two
		// assignments after it repeat values that constructor set.
		this(array, ENUM_TreeAttrNames.ATTR_NAME_ID.getName(), ENUM_TreeAttrNames.ATTR_NAME_PARENTID.getName());
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
	}
	
	public RetMsg_tree(Object[] array, boolean isExcludeNullValue) {
		// The delegated constructor builds json with filtering on; the parameter then replaces the
		// flag, which matters only later, when toString reads it.
		this(array, ENUM_TreeAttrNames.ATTR_NAME_ID.getName(), ENUM_TreeAttrNames.ATTR_NAME_PARENTID.getName());
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
	}
	
	/**
	 * There is no explicit super() call, so the superclass no-argument constructor runs implicitly
	 * before these fields are set.
	 */
	public RetMsg_tree(Object[] array, String idFieldName, String parentIdFieldName) {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
		this.initJson(array, idFieldName, parentIdFieldName);
	}

	
	public RetMsg_tree(Object[] array, String idFieldName, String parentIdFieldName, boolean isExcludeNullValue) {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
		this.initJson(array, idFieldName, parentIdFieldName);
	}
	
	/**
	 * array[0] and array[1] must exist. The rowset in array[2] is optional; when it is missing or
	 * null, the result list stays an empty array.
	 */
	private void initJson(Object[] array, String idFieldName, String parentIdFieldName){
		this.appcode = ""+array[0];
		this.databuffer = ""+array[1];
		this.resultlist = new JSONArray();
		if (array.length > 2 && array[2] != null) {
			// The rowset is first converted to an array of row objects; the tree builder then
			// links them by the given id and parent-id column names.
			JSONArray js = AplUtils.rowsetToJSONArrayOrder((CachedRowSet)array[2]);
			resultlist = AplUtils.buildJSONTreeOrder(js, idFieldName, parentIdFieldName);
		}
		this.json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), this.appcode);
		this.json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), this.databuffer);
		this.json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), this.resultlist);
	}
	
	
	@Override
	public String toString() {
		String ret = "";
		// Any format other than EDF_JSON returns the empty string set above.
		switch (edf) {
		case EDF_JSON:	if(isExcludeNullValue){
			// WriteMapNullValue is left out here, so entries with null values are dropped from the
			// output.
			ret = JSON.toJSONString(json, AplUtils.vf, SerializerFeature.UseISO8601DateFormat);
		}else{
			ret = JSON.toJSONString(json, AplUtils.vf, SerializerFeature.UseISO8601DateFormat, SerializerFeature.WriteMapNullValue);
		}
		break;
		default:    	break;
		}
		return ret;
	}
}
