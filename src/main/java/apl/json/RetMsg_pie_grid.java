/*
 * Wraps a paged query result into the inherited json object, with appcode and databuffer at the
 * top level and a nested resultlist object holding page, total, records and data. The input array
 * is positional: page number, page size, record count, code, message, CachedRowSet. The page size
 * is used only to derive total, the page count. Constructors set the exchange format and the
 * null-filtering flag, then build json only for EDF_JSON; variants taking fieldNames restrict the
 * converted columns. A data-format failure during conversion replaces the whole payload with an
 * error code, a message and an empty list.
 */
package apl.json;

import apl.enums.ENUM_ExchangeDataFormat;
import apl.enums.ENUM_ParamKeys;
import apl.exception.IllegalDataFormatException;
import apl.exception.RetCodes;
import apl.util.AplUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.sql.rowset.CachedRowSet;

/**
 * @apiDefine EDF_GRID_PIE
 * @apiSuccess (EDF_PIE) {Number} resultlist 返回结果集
 */
/**
 * @apiDefine EDF_JSON_GRID_PIE
 * @apiSuccess (EDF_JSON) (EDF_PIE) {Number} appcode 返回状态代码 <samp>0</samp>：成功；<samp>1</samp>：密码错误；<samp>-1</samp>：失败
 * @apiSuccess (EDF_JSON) (EDF_PIE) {String} databuffer 返回说明
 * @apiSuccess (EDF_JSON) (EDF_PIE) {Number} resultlist.page 当前页序号
 * @apiSuccess (EDF_JSON) (EDF_PIE) {Number} resultlist.total 总页数
 * @apiSuccess (EDF_JSON) (EDF_PIE) {Number} resultlist.records 总记录数
 * @apiSuccess (EDF_JSON) (EDF_PIE) {Object} resultlist.data 返回数据
 */
/**
 * pie_grid 返回结果封装（GRID分页）
 */
@SuppressWarnings("serial")
public class RetMsg_pie_grid extends RetMsg{
	
	/** 当前页序号 */
	protected int page;
	/** 总页数 */
	protected int total;
	/** 总记录数 */
	protected int records;
	/** 返回数据 */
	protected JSONArray data;
	
	public RetMsg_pie_grid(Object[] array, ENUM_ExchangeDataFormat edf) {
		super();
		this.edf = edf;
		this.isExcludeNullValue = true;
		switch (edf) {
		case EDF_JSON:	this.initJson(array);
						break;
		default:    	break;
		}
	}
	
	public RetMsg_pie_grid(Object[] array, ENUM_ExchangeDataFormat edf, boolean isExcludeNullValue) {
		super();
		this.edf = edf;
		this.isExcludeNullValue = isExcludeNullValue;
		switch (edf) {
		case EDF_JSON:	this.initJson(array);
						break;
		default:    	break;
		}
	}

	/** 返回数据封装成json */
	public RetMsg_pie_grid(Object[] array) {
		// Unlike the constructors that take an explicit format, this one and the other format-less
		// ones pass the array to the superclass constructor before json is filled.
		super(array);
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
		this.initJson(array);
	}
	
	public RetMsg_pie_grid(Object[] array, boolean isExcludeNullValue) {
		super(array);
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
		this.initJson(array);
	}
	
	/** 将rowset转换成只拥有 fieldName字段的json */
	public RetMsg_pie_grid(Object[] array, ENUM_ExchangeDataFormat edf, String[] fieldNames) {
		super();
		this.edf = edf;
		this.isExcludeNullValue = true;
		switch (edf) {
		case EDF_JSON:	this.initJson(array, fieldNames);
						break;
		default:    	break;
		}
	}
	
	public RetMsg_pie_grid(Object[] array, ENUM_ExchangeDataFormat edf, String[] fieldNames, boolean isExcludeNullValue) {
		super();
		this.edf = edf;
		this.isExcludeNullValue = isExcludeNullValue;
		switch (edf) {
		case EDF_JSON:	this.initJson(array, fieldNames);
						break;
		default:    	break;
		}
	}
	
	public RetMsg_pie_grid(Object[] array, String[] fieldNames) {
		super(array);
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
		this.initJson(array, fieldNames);
	}
	
	public RetMsg_pie_grid(Object[] array, String[] fieldNames, boolean isExcludeNullValue) {
		super(array);
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
		this.initJson(array, fieldNames);
	}
	
	private void initJson(Object[] array){
		// Null counts default to 0; any other value is parsed from its string form. A non-numeric
		// entry therefore throws NumberFormatException, which is not caught.
		this.page = array[0]==null?0:Integer.parseInt(""+array[0]);
		int maxlines = array[1]==null?0:Integer.parseInt(""+array[1]);
		this.records = array[2]==null?0:Integer.parseInt(""+array[2]);
		this.total = 0;
		// A page size of 0 (or null) leaves total at 0 instead of dividing by zero.
		if(maxlines != 0) {
			// Ceiling division: 25 records at 10 per page gives 25 % 10 = 5, so 25 / 10 + 1 = 3
			// pages; 20 records gives exactly 2.
			this.total = ((this.records % maxlines) == 0) ? (this.records / maxlines) : (this.records / maxlines + 1);
		}
		this.appcode = ""+array[3];
		this.databuffer = ""+array[4];
		try {
			// A null rowset yields an empty data array instead of a conversion, so a result with
			// no rowset still returns the page object.
			data = 	array[5]==null ? new JSONArray() : AplUtils.rowsetToPie((CachedRowSet) array[5]);
			JSONObject innerJson = new JSONObject();
			innerJson.put(ENUM_ParamKeys.KEY_PAGE.getName(), this.page);
			innerJson.put(ENUM_ParamKeys.KEY_TOTAL.getName(), this.total);
			innerJson.put(ENUM_ParamKeys.KEY_RECORDS.getName(), this.records);
			innerJson.put(ENUM_ParamKeys.KEY_DATA.getName(), data);
			// The top-level keys are put only after the conversion succeeds, which keeps the
			// success and error layouts separate.
			this.json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), this.appcode);
			this.json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), this.databuffer);
			this.json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), innerJson);
		} catch (IllegalDataFormatException e) {
			this.appcode = RetCodes.ERR_BAD_DATA_FORMAT + "";
			this.databuffer = "数据格式错误！";
			this.resultlist = new JSONArray();
			this.json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), this.appcode);
			this.json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), this.databuffer);
			this.json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), this.resultlist);
			e.printStackTrace();
		}
	}
	
	/**
	 * Follows the same steps as the single-argument version, with fieldNames forwarded to
	 * rowsetToPie so each row holds only those columns.
	 */
	private void initJson(Object[] array, String[] fieldNames){
		this.page = array[0]==null?0:Integer.parseInt(""+array[0]);
		int maxlines = array[1]==null?0:Integer.parseInt(""+array[1]);
		this.records = array[2]==null?0:Integer.parseInt(""+array[2]);
		this.total = 0;
		if(maxlines != 0) {
			this.total = ((this.records % maxlines) == 0) ? this.records / maxlines : this.records / maxlines + 1;
		}
		this.appcode = ""+array[3];
		this.databuffer = ""+array[4];
		try {
			data = 	array[5]==null ? new JSONArray() : AplUtils.rowsetToPie((CachedRowSet) array[5], fieldNames);
			JSONObject innerJson = new JSONObject();
			innerJson.put(ENUM_ParamKeys.KEY_PAGE.getName(), this.page);
			innerJson.put(ENUM_ParamKeys.KEY_TOTAL.getName(), this.total);
			innerJson.put(ENUM_ParamKeys.KEY_RECORDS.getName(), this.records);
			innerJson.put(ENUM_ParamKeys.KEY_DATA.getName(), data);
			this.json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), this.appcode);
			this.json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), this.databuffer);
			this.json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), innerJson);
		} catch (IllegalDataFormatException e) {
			this.appcode = RetCodes.ERR_BAD_DATA_FORMAT + "";
			this.databuffer = "数据格式错误！";
			this.resultlist = new JSONArray();
			this.json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), this.appcode);
			this.json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), this.databuffer);
			this.json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), this.resultlist);
			e.printStackTrace();
		}
	}
	
}
