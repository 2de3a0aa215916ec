/*
 * Builds a reply from a code, a message and an optional CachedRowSet. The rows are converted with
 * AplUtils.rowsetToCboJSONArray, and all three values are put under the app-code, data-buffer and
 * result-list keys of json. Four constructors set the format and null-exclusion flag, and only
 * EDF_JSON fills json.
 */
package apl.json;

import apl.enums.ENUM_ExchangeDataFormat;
import apl.enums.ENUM_ParamKeys;
import apl.util.AplUtils;

import com.alibaba.fastjson.JSONArray;

import javax.sql.rowset.CachedRowSet;

/**
 * 
 * <p><b>Cbo数据广义返回值格式<code>RetMsg_cbo</code></b></p>
 *
 */
public class RetMsg_cbo extends RetMsg {
	public RetMsg_cbo(Object[] array, ENUM_ExchangeDataFormat edf) {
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
	public RetMsg_cbo(Object[] array, ENUM_ExchangeDataFormat edf, boolean isExcludeNullValue) {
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
	public RetMsg_cbo(Object[] array) {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
		this.initJson(array);
	}
	public RetMsg_cbo(Object[] array, boolean isExcludeNullValue) {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
		this.initJson(array);
	}
	/**
	 * Needs at least two elements; a null code or message becomes the text "null".
	 */
	private void initJson(Object[] array) {
		this.appcode = array[0]+"";
		this.databuffer = array[1]+"";
		this.resultlist = new JSONArray();
		// The length and null checks let callers pass only the code and message, in which case the
		// result list stays an empty array rather than being left unset.
		if (array.length > 2 && array[2] != null) {
			this.resultlist = AplUtils.rowsetToCboJSONArray((CachedRowSet)array[2]);
		}
		this.json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), this.appcode);
		this.json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), this.databuffer);
		this.json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), this.resultlist);
	}
}
