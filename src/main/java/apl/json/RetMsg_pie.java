/*
 * Wraps a three-element result (status code, message, CachedRowSet) into the inherited json object
 * under the appcode, databuffer and resultlist keys, converting the rowset with
 * AplUtils.rowsetToPie. Each constructor first records the exchange format and the null-filtering
 * flag. It fills json only when the format is EDF_JSON; for any other format this class leaves
 * json as the superclass built it. Constructors that take fieldNames pass them to the conversion
 * so each row keeps only those columns.
 */
package apl.json;

import apl.enums.ENUM_ExchangeDataFormat;
import apl.enums.ENUM_ParamKeys;
import apl.exception.IllegalDataFormatException;
import apl.exception.RetCodes;
import apl.util.AplUtils;

import com.alibaba.fastjson.JSONArray;

import javax.sql.rowset.CachedRowSet;

/**
 * @apiDefine EDF_PIE
 * @apiSuccess (EDF_PIE) {String} none -
 */
/**
 * @apiDefine EDF_JSON_PIE
 * @apiSuccess (EDF_JSON) (EDF_PIE) {Number} appcode 返回状态代码 <samp>0</samp>：成功；<samp>1</samp>：密码错误；<samp>-1</samp>：失败
 * @apiSuccess (EDF_JSON) (EDF_PIE) {String} databuffer 返回说明
 * @apiSuccess (EDF_JSON) (EDF_PIE) {String} resultlist 返回结果集（不与appcode、databuffer包含在同一json中）
 */
/**
 * pie 返回结果封装
 */
@SuppressWarnings("serial")
public class RetMsg_pie extends RetMsg {
	
	public RetMsg_pie(Object[] array, ENUM_ExchangeDataFormat edf) {
		super();
		this.edf = edf;
		this.isExcludeNullValue = true;
		// Only EDF_JSON triggers conversion; for any other format this class leaves appcode,
		// databuffer and resultlist unset.
		switch (edf) {
		case EDF_JSON:	this.initJson(array);
						break;
		default:    	break;
		}
	}
	
	public RetMsg_pie(Object[] array, ENUM_ExchangeDataFormat edf, boolean isExcludeNullValue) {
		super();
		this.edf = edf;
		this.isExcludeNullValue = isExcludeNullValue;
		switch (edf) {
		case EDF_JSON:	this.initJson(array);
						break;
		default:    	break;
		}
	}
	
	/** 默认将数据封装成json */
	public RetMsg_pie(Object[] array) {
		super();
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
		this.initJson(array);
	}
	
	public RetMsg_pie(Object[] array, boolean isExcludeNullValue) {
		super();
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
		this.initJson(array);
	}
	
	/** 将rowset转换成只拥有 fieldName字段的json */
	public RetMsg_pie(Object[] array, ENUM_ExchangeDataFormat edf, String[] fieldNames) {
		super();
		this.edf = edf;
		this.isExcludeNullValue = true;
		switch (edf) {
		case EDF_JSON:	this.initJson(array, fieldNames);
						break;
		default:    	break;
		}
	}
	
	public RetMsg_pie(Object[] array, ENUM_ExchangeDataFormat edf, String[] fieldNames, boolean isExcludeNullValue) {
		super();
		this.edf = edf;
		this.isExcludeNullValue = isExcludeNullValue;
		switch (edf) {
		case EDF_JSON:	this.initJson(array, fieldNames);
						break;
		default:    	break;
		}
	}
	
	public RetMsg_pie(Object[] array, String[] fieldNames) {
		super();
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
		this.initJson(array, fieldNames);
	}
	
	public RetMsg_pie(Object[] array, String[] fieldNames, boolean isExcludeNullValue) {
		super();
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
		this.initJson(array, fieldNames);
	}
	
	/**
	 * Expects array[0] as the code, array[1] as the message and array[2] as a CachedRowSet. A null
	 * code or message becomes the text "null" through string concatenation. A third element that
	 * is not a rowset throws ClassCastException, which is not caught here.
	 */
	private void initJson(Object[] array){
		this.appcode = ""+array[0];
		this.databuffer = ""+array[1];
		// Only IllegalDataFormatException from the conversion is handled: the caller's code and
		// message are overwritten with ERR_BAD_DATA_FORMAT and a fixed format-error message, and
		// the result list becomes an empty array.
		try {
			this.resultlist = AplUtils.rowsetToPie((CachedRowSet)array[2]);
		} catch (IllegalDataFormatException e) {
			this.appcode = RetCodes.ERR_BAD_DATA_FORMAT + "";
			this.databuffer = "数据格式错误！";
			this.resultlist = new JSONArray();
			e.printStackTrace();
		}
		// The keys are written after the try, so json holds either the converted data or the full
		// error replacement, never a mix of the two.
		this.json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), this.appcode);
		this.json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), this.databuffer);
		this.json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), this.resultlist);
	}
	
	/**
	 * Follows the same steps as the one-argument version, with fieldNames forwarded so each
	 * converted row carries only those columns.
	 */
	private void initJson(Object[] array, String[] fieldNames){
		this.appcode = ""+array[0];
		this.databuffer = ""+array[1];
		try {
			this.resultlist = AplUtils.rowsetToPie((CachedRowSet)array[2], fieldNames);
		} catch (IllegalDataFormatException e) {
			this.appcode = RetCodes.ERR_BAD_DATA_FORMAT + "";
			this.databuffer = "数据格式错误！";
			this.resultlist = new JSONArray();
			e.printStackTrace();
		}
		this.json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), this.appcode);
		this.json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), this.databuffer);
		this.json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), this.resultlist);
	}
	
}
