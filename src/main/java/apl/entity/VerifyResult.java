/*
 * Bundles the outcome of a verification: the result enum, whether an skey is present together with
 * that key, an optional failure message and the request info. Values come mainly from the
 * constructors, and hasSkey has no setter, so it cannot change after construction.
 */
package apl.entity;

import apl.json.RetMsg;

import auth.enums.ENUM_VerifyResult;
import auth.key.Key;

/**
 * 校验结果
 */
public class VerifyResult {
	/**
	 * 校验结果
	 */
	private ENUM_VerifyResult result;
	
	/**
	 * 是否包含Skey，true表示包含
	 */
	private boolean hasSkey;
	/**
	 * Skey
	 */
	private Key skey;
	
	/**
	 * 错误信息
	 */
	private RetMsg failureMsg;
	
	/**
	 * 请求信息
	 */
	private RequestInfo requestInfo;
	
	/**
	 * Leaves failureMsg null; use the five-argument constructor or setFailureMsg(RetMsg) when a
	 * failure message is needed.
	 */
	public VerifyResult(ENUM_VerifyResult result, boolean hasSkey, Key skey, RequestInfo requestInfo){
		super();
		this.result = result;
		this.hasSkey = hasSkey;
		this.skey = skey;
		this.requestInfo = requestInfo;
	}
	
	public VerifyResult(ENUM_VerifyResult result, boolean hasSkey, Key skey, RetMsg failureMsg, RequestInfo requestInfo){
		super();
		this.result = result;
		this.hasSkey = hasSkey;
		this.skey = skey;
		this.failureMsg = failureMsg;
		this.requestInfo = requestInfo;
	}
	
	/**
	 * Leaves result, skey, failureMsg and requestInfo null and hasSkey false.
	 */
	public VerifyResult(){
		super();
	}

	public ENUM_VerifyResult getResult() {
		return result;
	}

	public void setResult(ENUM_VerifyResult result) {
		this.result = result;
	}

	public Key getSkey() {
		return skey;
	}

	public void setSkey(Key skey) {
		this.skey = skey;
	}

	public boolean isHasSkey() {
		return hasSkey;
	}

	public RetMsg getFailureMsg() {
		return failureMsg;
	}

	public void setFailureMsg(RetMsg failureMsg) {
		this.failureMsg = failureMsg;
	}

	/**
	 * Writes the text into the existing RetMsg's databuffer instead of replacing the object, so a
	 * RetMsg must already be set, through the five-argument constructor or the other overload,
	 * before this is called.
	 */
	public void setFailureMsg(String failureMsg) {
		this.failureMsg.setDatabuffer(failureMsg);
	}

	public RequestInfo getRequestInfo() {
		return requestInfo;
	}

	public void setRequestInfo(RequestInfo requestInfo) {
		this.requestInfo = requestInfo;
	}
}
