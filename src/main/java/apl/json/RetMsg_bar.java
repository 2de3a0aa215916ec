/*
 * Builds chart responses whose result list comes from converting a CachedRowSet with
 * AplUtils.rowsetToLineOrBar, optionally with explicit field names. Each constructor sets the
 * format and null policy, then calls one of two private initJson variants; the base class's
 * private initJson never runs, because the implicit super() is the no-argument form. A conversion
 * failure replaces code, message and list with a bad-format error before the three keys are
 * written.
 */
package apl.json;

import static apl.enums.ENUM_ParamKeys.KEY_APPCODE;
import static apl.enums.ENUM_ParamKeys.KEY_DATABUFFER;
import static apl.enums.ENUM_ParamKeys.KEY_RESULTLIST;

import apl.enums.ENUM_ExchangeDataFormat;
import apl.exception.IllegalDataFormatException;
import apl.exception.RetCodes;
import apl.util.AplUtils;

import com.alibaba.fastjson.JSONArray;

import javax.sql.rowset.CachedRowSet;

/**
 * 柱状图、折线图
 */
public class RetMsg_bar extends RetMsg {

	/**
	 * The implicit super() has already set edf to EDF_JSON; it is overwritten here, and any format
	 * other than EDF_JSON leaves the map empty.
	 */
	public RetMsg_bar(Object[] array, ENUM_ExchangeDataFormat edf) {
		this.edf = edf;
		this.isExcludeNullValue = true;

		switch (edf) {
		case EDF_JSON:
			initJson(array);
			break;
		}
	}

	public RetMsg_bar(Object[] array, ENUM_ExchangeDataFormat edf, boolean isExcludeNullValue) {
		this.edf = edf;
		this.isExcludeNullValue = isExcludeNullValue;

		switch (edf) {
		case EDF_JSON:
			initJson(array);
			break;
		}
	}

	public RetMsg_bar(Object[] array) {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;

		initJson(array);
	}

	public RetMsg_bar(Object[] array, boolean isExcludeNullValue) {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;

		initJson(array);
	}

	public RetMsg_bar(Object[] array, ENUM_ExchangeDataFormat edf, String[] fieldNames) {
		this.edf = edf;
		this.isExcludeNullValue = true;

		switch (edf) {
		case EDF_JSON:
			initJson(array, fieldNames);
			break;
		}
	}

	public RetMsg_bar(Object[] array, ENUM_ExchangeDataFormat edf, String[] fieldNames, boolean isExcludeNullValue) {
		this.edf = edf;
		this.isExcludeNullValue = isExcludeNullValue;

		switch (edf) {
		case EDF_JSON:
			initJson(array, fieldNames);
			break;
		}
	}

	public RetMsg_bar(Object[] array, String[] fieldNames) {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;

		initJson(array, fieldNames);
	}

	public RetMsg_bar(Object[] array, String[] fieldNames, boolean isExcludeNullValue) {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;

		initJson(array, fieldNames);
	}

	/**
	 * The third element is cast to CachedRowSet without a check, while the code and message slots
	 * follow the base layout.
	 */
	private void initJson(Object[] array) {
		this.appcode = array[0] + "";
		this.databuffer = array[1] + "";

		try {
			this.resultlist = AplUtils.rowsetToLineOrBar((CachedRowSet) array[2]);
		} catch (IllegalDataFormatException e) {
			// On a format error the caller's code and message are discarded, so the response
			// reports the conversion failure with an empty list.
			appcode = RetCodes.ERR_BAD_DATA_FORMAT + "";
			databuffer = "数据格式错误！";
			resultlist = new JSONArray();
			e.printStackTrace();
		}

		// The map is written only after the try, so it holds either the converted data or the
		// error values, never a mix of both.
		json.put(KEY_APPCODE.getName(), appcode);
		json.put(KEY_DATABUFFER.getName(), databuffer);
		json.put(KEY_RESULTLIST.getName(), resultlist);
	}

	private void initJson(Object[] array, String[] fieldNames) {
		this.appcode = array[0] + "";
		this.databuffer = array[1] + "";

		try {
			this.resultlist = AplUtils.rowsetToLineOrBar((CachedRowSet) array[2], fieldNames);
		} catch (IllegalDataFormatException e) {
			appcode = RetCodes.ERR_BAD_DATA_FORMAT + "";
			databuffer = "数据格式错误！";
			resultlist = new JSONArray();
			e.printStackTrace();
		}

		json.put(KEY_APPCODE.getName(), appcode);
		json.put(KEY_DATABUFFER.getName(), databuffer);
		json.put(KEY_RESULTLIST.getName(), resultlist);
	}
}
