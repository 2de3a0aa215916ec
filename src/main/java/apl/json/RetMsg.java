/*
 * Builds a response envelope of a return code, a message and an optional result payload, held in a
 * fastjson map that toString serializes. Constructors take a positional array {code, message,
 * payload} and fill both the map and the mirror fields through initJson. Setters keep the map and
 * the fields in step afterwards. The static factories supply fixed code/message pairs, with -1 for
 * failure and 0 for success, and subclasses reuse the protected fields and map.
 */
package apl.json;

import static apl.enums.ENUM_ParamKeys.KEY_APPCODE;
import static apl.enums.ENUM_ParamKeys.KEY_DATABUFFER;
import static apl.enums.ENUM_ParamKeys.KEY_RESULTLIST;

import apl.enums.ENUM_ExchangeDataFormat;
import apl.util.AplUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import dal.util.DalUtils;

import java.util.List;

import javax.sql.rowset.CachedRowSet;

public class RetMsg {

	/**
	 * Chooses the output form; toString emits JSON only for EDF_JSON and returns an empty string
	 * otherwise.
	 */
	protected ENUM_ExchangeDataFormat edf;

	protected JSONObject json = new JSONObject();
	protected String appcode;
	protected String databuffer;
	protected JSONArray resultlist;

	/**
	 * When true, toString leaves out map entries whose value is null; when false it writes them as
	 * null.
	 */
	protected boolean isExcludeNullValue;

	public RetMsg() {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
	}

	public RetMsg(Object[] array, ENUM_ExchangeDataFormat edf) {
		this.edf = edf;
		this.isExcludeNullValue = true;

		switch (edf) {
		case EDF_JSON:
			initJson(array);
			break;
		}
	}

	public RetMsg(Object[] array, ENUM_ExchangeDataFormat edf, boolean isExcludeNullValue) {
		this.edf = edf;
		this.isExcludeNullValue = isExcludeNullValue;

		switch (edf) {
		case EDF_JSON:
			initJson(array);
			break;
		}
	}

	public RetMsg(Object[] array) {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;

		initJson(array);
	}

	public RetMsg(Object[] array, boolean isExcludeNullValue) {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;

		initJson(array);
	}

	public RetMsg(int appcode, String databuffer) {
		this(new Object[] { appcode, databuffer });
	}

	/**
	 * Expects at least two elements, and a null code or message becomes the text "null" through
	 * string concatenation. A CachedRowSet third element is converted and then closed, and a
	 * JSONArray is kept as the resultlist field. Anything else goes into the map only, so
	 * getResultlist still returns "[]".
	 */
	private void initJson(Object[] array) {
		this.appcode = array[0] + "";
		this.databuffer = array[1] + "";
		this.resultlist = new JSONArray();

		json.put(KEY_APPCODE.getName(), appcode);
		json.put(KEY_DATABUFFER.getName(), databuffer);

		if (array.length > 2) {
			if (array[2] != null) {
				if (array[2] instanceof CachedRowSet) {
					CachedRowSet crs = (CachedRowSet) array[2];
					resultlist = AplUtils.rowsetToJSONArray(crs);
					json.put(KEY_RESULTLIST.getName(), resultlist);
					DalUtils.close(crs);
				} else if (array[2] instanceof JSONArray) {
					resultlist = (JSONArray) array[2];
					json.put(KEY_RESULTLIST.getName(), resultlist);
				} else {
					json.put(KEY_RESULTLIST.getName(), array[2]);
				}
			}
		}

	}

	public String toString() {
		String ret = "";
		switch (edf) {
		case EDF_JSON:
			if (isExcludeNullValue) {
				ret = JSON.toJSONString(json, SerializerFeature.UseISO8601DateFormat);
			} else {
				ret = JSON.toJSONString(json, SerializerFeature.UseISO8601DateFormat,
						SerializerFeature.WriteMapNullValue);
			}
			break;

		default:
			break;
		}
		return ret;
	}

	public static RetMsg genFailMsg() {
		// The empty-string third element is not null, so the map gets an empty-string resultlist
		// entry.
		Object[] array = new Object[] { -1, "失败！", "" };

		return new RetMsg(array);
	}

	public static RetMsg genFailMsg(int appCode, String msg) {
		Object[] array = new Object[] { appCode, msg, "" };

		return new RetMsg(array);
	}

	public JSONObject getJson() {
		return json;
	}

	public void setJson(JSONObject json) {
		this.json = json;
	}

	public String getAppcode() {
		return appcode;
	}

	public void setAppcode(String appcode) {
		this.appcode = appcode;
		json.put(KEY_APPCODE.getName(), appcode);
	}

	public String getDatabuffer() {
		return databuffer;
	}

	public void setDatabuffer(String databuffer) {
		this.databuffer = databuffer;
		json.put(KEY_DATABUFFER.getName(), databuffer);
	}

	/**
	 * Serializes the field, not the map entry, so a payload stored only in the map by the
	 * constructor's generic branch does not show here.
	 */
	public String getResultlist() {
		return JSON.toJSONString(resultlist, SerializerFeature.UseISO8601DateFormat);
	}

	public void setResultlist(JSONArray resultlist) {
		this.resultlist = resultlist;
		json.put(KEY_RESULTLIST.getName(), resultlist);
	}

	public static RetMsg constructSuccRetMsg(List<? extends Object> msgs) {

		// A List that is also a JSONArray becomes the resultlist field; any other List is placed
		// only in the map.
		Object[] array = new Object[] { 0, "成功！", msgs };

		return new RetMsg(array);
	}

	public static RetMsg constructRetMsg(int appCode, List<? extends Object> msgs) {
		Object[] array = new Object[] { appCode, appCode == 0 ? "成功！" : "失败！", msgs };

		return new RetMsg(array);
	}

	public static RetMsg constructFailRetMsg(List<? extends RetMsg> msgs) {
		Object[] array = new Object[] { -1, "失败！", msgs };

		return new RetMsg(array);
	}

}
