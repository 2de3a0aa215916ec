/*
 * Holds the database mapping of one entity class: table name, key fields, mapped fields, the key's
 * DB_Sequence, condition fields and the class's DB_OrderBy. It only stores and returns these
 * values, and it holds the lists by reference, so changing a returned list changes the held one.
 */
package apl.entity;

import apl.anotation.DB_OrderBy;
import apl.anotation.DB_Sequence;

import java.lang.reflect.Field;
import java.util.List;

public class EntyDBInfo {
	private String tableName;
	private List<Field> keys;
	private List<Field> fields;
	private DB_Sequence keySequence;
	private List<Field> conditionFields;
	private DB_OrderBy orderby;
	
	public EntyDBInfo() {}
	public EntyDBInfo(String tableName, List<Field> keys,
			List<Field> fields, DB_Sequence keySequence, List<Field> conditionFields, DB_OrderBy orderby) {
		super();
		this.tableName = tableName;
		this.keys = keys;
		this.fields = fields;
		this.keySequence = keySequence;
		this.conditionFields = conditionFields;
		this.orderby = orderby;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public List<Field> getKeys() {
		return keys;
	}
	public void setKeys(List<Field> keys) {
		this.keys = keys;
	}
	public List<Field> getFields() {
		return fields;
	}
	public void setFields(List<Field> fields) {
		this.fields = fields;
	}
	public DB_Sequence getKeySequence() {
		return keySequence;
	}
	public void setKeySequence(DB_Sequence keySequence) {
		this.keySequence = keySequence;
	}
	/**
	 * Returns conditionFields; the accessor names drop the Fields suffix.
	 */
	public List<Field> getConditions() {
		return conditionFields;
	}
	public void setConditions(List<Field> conditionFields) {
		this.conditionFields = conditionFields;
	}
	public DB_OrderBy getOrderby() {
		return orderby;
	}
	public void setOrderby(DB_OrderBy orderby) {
		this.orderby = orderby;
	}
}
