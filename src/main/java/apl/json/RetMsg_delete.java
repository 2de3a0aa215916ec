/*
 * Builds a reply that carries only a code and a message, under the app-code and data-buffer keys
 * of json, with no result list. Six constructors set the format and null-exclusion flag. The two
 * without an array put no keys, and of the rest only the EDF_JSON forms fill json.
 */
package apl.json;

import apl.enums.ENUM_ExchangeDataFormat;
import apl.enums.ENUM_ParamKeys;

/**
 * 
 * <p><b>删除操作广义返回值格式<code>RetMsg_delete</code></b></p>
 *
 */
public class RetMsg_delete extends RetMsg {
	/**
	 * With any format other than EDF_JSON the array is not read and json receives no keys.
	 */
	public RetMsg_delete(Object[] array, ENUM_ExchangeDataFormat edf) {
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
	public RetMsg_delete(Object[] array, ENUM_ExchangeDataFormat edf, boolean isExcludeNullValue) {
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
	 * No input array is read here, so this constructor sets neither appcode nor databuffer.
	 */
	public RetMsg_delete() {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
	}
	public RetMsg_delete(boolean isExcludeNullValue) {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
	}
	public RetMsg_delete(Object[] array) {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
		this.initJson(array);
	}
	public RetMsg_delete(Object[] array, boolean isExcludeNullValue) {
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
		this.initJson(array);
	}
	/**
	 * Needs at least two elements and ignores anything past index 1; a null element becomes the
	 * text "null".
	 */
	private void initJson(Object[] array) {
		this.appcode = array[0]+"";
		this.databuffer = array[1]+"";
		this.json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), this.appcode);
		this.json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), this.databuffer);
	}
}
