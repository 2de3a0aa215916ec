/*
 * Builds a paged reply from entity objects rather than a rowset. It uses the same six-element
 * layout of page, page size, record count, code, message and data, with element 5 turned into JSON
 * by AplUtils.entyToJSON. The page count is rounded up from records and page size, and the rows
 * plus page, total and records form an inner object under the result-list key. Four constructors
 * set the format and null-exclusion flag, and only EDF_JSON fills json. No exception is caught
 * here.
 */
package apl.json;

import apl.enums.ENUM_ExchangeDataFormat;
import apl.enums.ENUM_ParamKeys;
import apl.util.AplUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 
 * <p><b>实体列表广义返回值格式<code>RetMsg_entgrid</code></b></p>
 *
 */
public class RetMsg_entgrid extends RetMsg_grid {
	public RetMsg_entgrid(Object[] array, ENUM_ExchangeDataFormat edf) {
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
	public RetMsg_entgrid(Object[] array, ENUM_ExchangeDataFormat edf, boolean isExcludeNullValue) {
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
	public RetMsg_entgrid(Object[] array) {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
		this.initJson(array);
	}
	public RetMsg_entgrid(Object[] array, boolean isExcludeNullValue) {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
		this.initJson(array);
	}
	/**
	 * page, total, records and data are inherited from RetMsg_grid. Elements 0 to 2 are parsed as
	 * integers with null counting as 0, so a non-numeric value throws NumberFormatException to the
	 * caller.
	 */
	private void initJson(Object[] array) {
		this.page = array[0]==null ? 0 : Integer.parseInt(array[0]+"");
		int maxlines = array[1]==null ? 0 : Integer.parseInt(array[1]+"");
		this.records = array[2]==null ? 0 : Integer.parseInt(array[2]+"");
		this.total = 0;
		// Rounds up like the other grid replies: 7 records at 3 per page gives 7/3 = 2 plus 1 for
		// the remainder, so 3. A page size of 0 leaves total at 0.
		if (maxlines != 0) {
			this.total = this.records % maxlines == 0 ? this.records/maxlines : this.records/maxlines + 1;
		}
		this.appcode = array[3]+"";
		this.databuffer = array[4]+"";
		JSONArray jarray = new JSONArray();
		// A single entity becomes a one-element array and a list is used as the array itself. Any
		// other result from entyToJSON, or a null element 5, leaves the array empty.
		if (array[5] != null) {
			JSON js = AplUtils.entyToJSON(array[5]);
			if (js instanceof JSONObject) {
				jarray.add(js);
			}else if (js instanceof JSONArray) {
				jarray = (JSONArray) js;
			}
		}
		// The array is passed with the page number and page size before it is stored as data; the
		// return value of filterGridArray is not used.
		AplUtils.filterGridArray(jarray, this.page, maxlines);
		this.data = jarray;
		JSONObject innerJson = new JSONObject();
		innerJson.put(ENUM_ParamKeys.KEY_PAGE.getName(), this.page);
		innerJson.put(ENUM_ParamKeys.KEY_TOTAL.getName(), this.total);
		innerJson.put(ENUM_ParamKeys.KEY_RECORDS.getName(), this.records);
		innerJson.put(ENUM_ParamKeys.KEY_DATA.getName(), this.data);
		this.json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), this.appcode);
		this.json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), this.databuffer);
		this.json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), innerJson);
	}
}
