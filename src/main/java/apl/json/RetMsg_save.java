/*
 * Wraps the outcome of a save into the inherited json object under appcode, databuffer and
 * resultlist, filling it only when the exchange format is EDF_JSON.
 */
package apl.json;

import apl.enums.ENUM_ExchangeDataFormat;
import apl.enums.ENUM_ParamKeys;

/**
 * @apiDefine EDF_SAVE
 * @apiSuccess (EDF_SAVE) {String} none -
 */
/**
 * @apiDefine EDF_JSON_SAVE
 * @apiSuccess (EDF_JSON) (EDF_SAVE) {Number} appcode 返回状态代码 <samp>0</samp>：成功；<samp>1</samp>：密码错误；<samp>-1</samp>：失败
 * @apiSuccess (EDF_JSON) (EDF_SAVE) {String} databuffer 返回说明
 * @apiSuccess (EDF_JSON) (EDF_SAVE) {String} resultlist 返回结果集
 */
/**
 * save 返回结果封装（json）
 */
@SuppressWarnings("serial")
public class RetMsg_save extends RetMsg {
	
	public RetMsg_save(Object[] array, ENUM_ExchangeDataFormat edf) {
		super();
		this.edf = edf;
		this.isExcludeNullValue = true;
		switch (edf) {
		case EDF_JSON:	this.initJson(array);
						break;
		default:    	break;
		}
	}
	
	public RetMsg_save(Object[] array, ENUM_ExchangeDataFormat edf, boolean isExcludeNullValue) {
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
	public RetMsg_save(Object[] array) {
		super();
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = true;
		this.initJson(array);
	}
	
	public RetMsg_save(Object[] array, boolean isExcludeNullValue) {
		super();
		this.edf = ENUM_ExchangeDataFormat.EDF_JSON;
		this.isExcludeNullValue = isExcludeNullValue;
		this.initJson(array);
	}
	
	/**
	 * The array order differs from the other wrappers: array[0] is the result, array[1] the code
	 * and array[2] the message.
	 */
	private void initJson(Object[] array){
		this.appcode = ""+array[1];
		this.databuffer = ""+array[2];
		this.json.put(ENUM_ParamKeys.KEY_APPCODE.getName(), this.appcode);
		this.json.put(ENUM_ParamKeys.KEY_DATABUFFER.getName(), this.databuffer);
		// The result is stored as the object itself, not its string form. A null result becomes an
		// empty string, so the resultlist key always holds a non-null value.
		this.json.put(ENUM_ParamKeys.KEY_RESULTLIST.getName(), array[0]==null?"":array[0]);
	}
	
}
