/*
 * Shared constants for the validation framework, plus three name lists that a static initializer
 * fills once, when the class loads, from local arrays.
 */
package com.sx.validate.it.res;

import java.util.ArrayList;
import java.util.List;

/**
 * Description IT验证框架使用资源,其他资源保存于相应配置中
 */
public class ItResource {
	public static final String INPUTTYPE_TEXT = "text";
	public static final String INPUTTYPE_SELECT = "select";
	public static final String INPUTTYPE_CHECKBOX = "checkbox";
	/**
	 * Three distinct separator strings: a semicolon, a comma and a single space.
	 */
	public static final String FIELD_POS = ";";
	public static final String VALUE_POS = ",";
	public static final String CHILD_VALUE_POS = " ";
	
	/**
	 * 身份证验证码计算因子
	 */
	public static int[] SFZHM_JYM = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1};
	
	/**
	 * FormConfig需要转化为json的字段
	 */
	public static List FIELD_FORMCONFIG = null;
	
	/**
	 * FormConfig需要不转化为json的字段
	 */
	public static List FIELD_NOCONVERTJSON = null;
	
	/**
	 * FormData需要不转化为json的字段
	 */
	public static List FIELD_NOCONVERTDATA = null;
	
	static{
		FIELD_FORMCONFIG = new ArrayList();
		// All six names match ItConfig properties; customConfig and allValidate also appear in the
		// no-convert list below.
		String[] theType = {"msgType","msgColor","validateType","customConfig","allValidate","formName"};
		for(int i=0; i<theType.length; i++){
			FIELD_FORMCONFIG.add(theType[i]);
		}
		
		FIELD_NOCONVERTJSON = new ArrayList();
		// Mixes ItConfig properties (inputConfigs, tempClassPath, dataMap) with InputConfig ones
		// (value, values, inputType).
		String[] theField = {"customConfig","allValidate","inputConfigs","value","inputType","tempClassPath","dataMap","values"};
		for(int i=0; i<theField.length; i++){
			FIELD_NOCONVERTJSON.add(theField[i]);
		}
		
		FIELD_NOCONVERTDATA = new ArrayList();
		// Holds a single entry, serialVersionUID.
		String[] theData = {"serialVersionUID"};
		for(int i=0; i<theData.length; i++){
			FIELD_NOCONVERTDATA.add(theData[i]);
		}
	}
}
