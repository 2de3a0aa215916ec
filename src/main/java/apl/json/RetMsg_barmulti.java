/*
 * Builds a reply from a three-element array: a code at index 0, a message at index 1 and a
 * CachedRowSet at index 2. The rowset is converted to bar-multi rows by AplUtils, and all three
 * values are put under the app-code, data-buffer and result-list keys of json. The eight
 * constructors differ only in the format, null-exclusion flag and optional column names they set,
 * and json is filled only when the format is EDF_JSON. A conversion error replaces all three
 * values with the bad-format code, a fixed error text and an empty array.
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
 * 
 * <p><b>BarMulti数据广义返回值格式<code>RetMsg_barmulti</code></b></p>
 *
 */
public class RetMsg_barmulti extends RetMsg {
	/**
	 * With any format other than EDF_JSON the switch falls to the empty default, so no keys are
	 * put into json and appcode, databuffer and resultlist are not set here.
	 */
	public RetMsg_barmulti(Object[] array, ENUM_ExchangeDataFormat edf) {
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
	public RetMsg_barmulti(Object[] array, ENUM_ExchangeDataFormat edf, boolean isExcludeNullValue) {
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
	 * Constructors without a format argument always use EDF_JSON and fill json straight away.
	 */
	public RetMsg_barmulti(Object[] array) {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
		this.initJson(array);
	}
	public RetMsg_barmulti(Object[] array, boolean isExcludeNullValue) {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
		this.initJson(array);
	}
	/**
	 * fieldNames is only passed on to the rowset conversion; otherwise this behaves like the
	 * two-argument format constructor.
	 */
	public RetMsg_barmulti(Object[] array, ENUM_ExchangeDataFormat edf, String[] fieldNames) {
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
	public RetMsg_barmulti(Object[] array, ENUM_ExchangeDataFormat edf, String[] fieldNames, boolean isExcludeNullValue) {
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
	public RetMsg_barmulti(Object[] array, String[] fieldNames) {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
		this.initJson(array, fieldNames);
	}
	public RetMsg_barmulti(Object[] array, String[] fieldNames, boolean isExcludeNullValue) {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
		this.initJson(array, fieldNames);
	}
	/**
	 * Expects at least three elements. Elements 0 and 1 become text by string concatenation, so a
	 * null becomes the text "null". A non-null element 2 that is not a CachedRowSet throws
	 * ClassCastException, which is not caught.
	 */
	private void initJson(Object[] array) {
		this.appcode = array[0]+"";
		this.databuffer = array[1]+"";
		try{
			this.resultlist = AplUtils.rowsetToBarMulti((CachedRowSet)array[2]);
		}catch(IllegalDataFormatException e){
			this.appcode = RetCodes.ERR_BAD_DATA_FORMAT + "";
			this.databuffer = "数据格式错误！";
			this.resultlist = new JSONArray();
			e.printStackTrace();
		}
		// These three keys are put on both the success and failure paths, so the reply has the
		// same shape either way.
		this.json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), this.appcode);
		this.json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), this.databuffer);
		this.json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), this.resultlist);
	}
	/**
	 * Same as the one-argument initJson except that fieldNames is handed to rowsetToBarMulti.
	 */
	private void initJson(Object[] array, String[] fieldNames) {
		this.appcode = array[0]+"";
		this.databuffer = array[1]+"";
		try{
			this.resultlist = AplUtils.rowsetToBarMulti((CachedRowSet)array[2], fieldNames);
		}catch(IllegalDataFormatException e){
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
