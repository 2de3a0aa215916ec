/*
 * Names the two formats, JSON and XML, used for exchanged data.
 */
package apl.enums;

/**
 * 交互的数据格式
 */
public enum ENUM_ExchangeDataFormat {
	EDF_JSON,
	EDF_XML
}
