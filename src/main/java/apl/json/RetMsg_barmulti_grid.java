/*
 * Builds a paged reply from a six-element array: page number, page size, record count, code,
 * message and a CachedRowSet of rows. The paging numbers and converted rows go into an inner
 * object under the page, total, records and data keys, and that object is put under the
 * result-list key beside the code and message. Eight constructors choose the format,
 * null-exclusion flag and optional column names, and only EDF_JSON fills json; four of them call
 * super(array) first. A conversion failure yields the bad-format code, a fixed error text and a
 * flat empty array instead of the inner object.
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
 * 
 * <p><b>分页BarMulti数据广义返回值格式<code>RetMsg_barmulti_grid</code></b></p>
 *
 */
public class RetMsg_barmulti_grid extends RetMsg {
	/**
	 * Page number copied from element 0 of the input, or 0 when that element is null.
	 */
	protected int page;
	/**
	 * Number of pages, rounded up from records and page size; 0 when the page size is 0 or
	 * missing.
	 */
	protected int total;
	/**
	 * Record count from element 2, or 0 when null.
	 */
	protected int records;
	/**
	 * Converted rows for this reply; an empty array when element 5 is null.
	 */
	protected JSONArray data;
	/**
	 * With any format other than EDF_JSON nothing is parsed and json receives no keys.
	 */
	public RetMsg_barmulti_grid(Object[] array, ENUM_ExchangeDataFormat edf) {
		this.edf = edf;
		this.isExcludeNullValue = true;
		switch(edf) {
		case EDF_JSON : {
			this.initJson(array);
			break;
		}
		default : {
			break;
		}
		}
	}
	public RetMsg_barmulti_grid(Object[] array, ENUM_ExchangeDataFormat edf, boolean isExcludeNullValue) {
		this.edf = edf;
		this.isExcludeNullValue = isExcludeNullValue;
		switch(edf) {
		case EDF_JSON : {
			this.initJson(array);
			break;
		}
		default : {
			break;
		}
		}
	}
	/**
	 * These forms call super(array) before setting their own format and flag, unlike the forms
	 * that take an explicit format.
	 */
	public RetMsg_barmulti_grid(Object[] array) {
		super(array);
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
		this.initJson(array);
	}
	public RetMsg_barmulti_grid(Object[] array, boolean isExcludeNullValue) {
		super(array);
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
		this.initJson(array);
	}
	public RetMsg_barmulti_grid(Object[] array, ENUM_ExchangeDataFormat edf, String[] fieldNames) {
		this.edf = edf;
		this.isExcludeNullValue = true;
		switch(edf) {
		case EDF_JSON : {
			this.initJson(array, fieldNames);
			break;
		}
		default : {
			break;
		}
		}
	}
	public RetMsg_barmulti_grid(Object[] array, ENUM_ExchangeDataFormat edf, String[] fieldNames, boolean isExcludeNullValue) {
		this.edf = edf;
		this.isExcludeNullValue = isExcludeNullValue;
		switch(edf) {
		case EDF_JSON : {
			this.initJson(array, fieldNames);
			break;
		}
		default : {
			break;
		}
		}
	}
	public RetMsg_barmulti_grid(Object[] array, String[] fieldNames) {
		super(array);
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
		this.initJson(array, fieldNames);
	}
	public RetMsg_barmulti_grid(Object[] array, String[] fieldNames, boolean isExcludeNullValue) {
		super(array);
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
		this.initJson(array, fieldNames);
	}
	/**
	 * Elements 0 to 2 are parsed from their text with Integer.parseInt, and null counts as 0. A
	 * non-numeric value throws NumberFormatException, which is not caught here.
	 */
	private void initJson(Object[] array) {
		this.page = array[0]==null ? 0 : Integer.parseInt(array[0]+"");
		int maxlines = array[1]==null ? 0 : Integer.parseInt(array[1]+"");
		this.records = array[2]==null ? 0 : Integer.parseInt(array[2]+"");
		this.total = 0;
		// The zero check avoids division by zero. Otherwise this is ceiling division: 25 records
		// at 10 per page gives 25/10 = 2 with remainder 5, so total is 3, while 20 records gives
		// exactly 2.
		if (maxlines != 0) {
			this.total = this.records % maxlines == 0 ? this.records/maxlines : this.records/maxlines + 1;
		}
		this.appcode = array[3]+"";
		this.databuffer = array[4]+"";
		try{
			// A null rowset yields an empty data array without calling the converter, so the
			// paging numbers are still reported.
			this.data = array[5]==null ? new JSONArray() : AplUtils.rowsetToBarMulti((CachedRowSet)array[5]);
			JSONObject innerJson = new JSONObject();
			innerJson.put(ENUM_ParamKeys.KEY_PAGE.getName(), this.page);
			innerJson.put(ENUM_ParamKeys.KEY_TOTAL.getName(), this.total);
			innerJson.put(ENUM_ParamKeys.KEY_RECORDS.getName(), this.records);
			innerJson.put(ENUM_ParamKeys.KEY_DATA.getName(), this.data);
			this.json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), this.appcode);
			this.json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), this.databuffer);
			this.json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), innerJson);
		}catch(IllegalDataFormatException e){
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
	 * Identical to the one-argument initJson, including the page arithmetic, except that
	 * fieldNames is passed to rowsetToBarMulti.
	 */
	private void initJson(Object[] array, String[] fieldNames) {
		this.page = array[0]==null ? 0 : Integer.parseInt(array[0]+"");
		int maxlines = array[1]==null ? 0 : Integer.parseInt(array[1]+"");
		this.records = array[2]==null ? 0 : Integer.parseInt(array[2]+"");
		this.total = 0;
		if (maxlines != 0) {
			this.total = this.records % maxlines == 0 ? this.records/maxlines : this.records/maxlines + 1;
		}
		this.appcode = array[3]+"";
		this.databuffer = array[4]+"";
		try{
			this.data = array[5]==null ? new JSONArray() : AplUtils.rowsetToBarMulti((CachedRowSet)array[5], fieldNames);
			JSONObject innerJson = new JSONObject();
			innerJson.put(ENUM_ParamKeys.KEY_PAGE.getName(), this.page);
			innerJson.put(ENUM_ParamKeys.KEY_TOTAL.getName(), this.total);
			innerJson.put(ENUM_ParamKeys.KEY_RECORDS.getName(), this.records);
			innerJson.put(ENUM_ParamKeys.KEY_DATA.getName(), this.data);
			this.json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), this.appcode);
			this.json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), this.databuffer);
			this.json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), innerJson);
		}catch(IllegalDataFormatException e){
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
