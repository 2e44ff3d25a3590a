/*
 * Mutable holder for the validation settings of a single form input, such as its bean property,
 * submitted value or values, messages, link to another field, length limit and place in a group.
 * Each field is reached only through a getter and setter that do no checks, so unset strings stay
 * null and unset ints stay 0.
 */
package com.sx.validate.it.config;

/**
 * Description Input框验证实现类配置
 */
public final class InputConfig {
	/**
	 * Input对应bean的属性
	 */
	private String name;
	/**
	 * 属性名称的中文名,作为错误信息组成部分
	 */
	private String msgName;
	/**
	 * 当前input的value
	 */
	private String value;
	/**
	 * 当前input的values(复选和单选用)
	 */
	private String[] values;
	/**
	 * 当前input的valiflagKey(Regex用)
	 */
	private String[] valiflagKey;
	/**
	 * 标识是否可以为空
	 * 0为不可以,1为可以
	 */
	private String isCanEmpty;
	/**
	 * input,checkbox,radio等类型的input
	 */
	private String inputType;
	/**
	 * 指定的表达式对应的错误信息
	 */
	private String regMsg;
	/**
	 * 和关联属性之间的关系
	 * and标识同时成立
	 * not and标识同时不成立
	 */
	private String relation;
	/**
	 * 关系成立时对应的错误信息
	 */
	private String relMsg;
	/**
	 * 当前页面的input最大长度
	 */
	private int maxLength;
	/**
	 * 标识当前input在一组input中的索引,从0开始
	 */
	private int index;
	
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * Returns the stored array itself, so changing its elements changes this config.
	 */
	public String[] getValues() {
		return values;
	}
	public void setValues(String[] values) {
		this.values = values;
	}
	public int getMaxLength() {
		return maxLength;
	}
	/**
	 * The limit is not checked, so 0 or a negative length is kept as given.
	 */
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
	public String[] getValiflagKey() {
		return valiflagKey;
	}
	public void setValiflagKey(String[] valiflagKey) {
		this.valiflagKey = valiflagKey;
	}
	/**
	 * Per the field doc, "0" forbids empty and "1" allows it; nothing here rejects null or other
	 * strings.
	 */
	public String getIsCanEmpty() {
		return isCanEmpty;
	}
	public void setIsCanEmpty(String isCanEmpty) {
		this.isCanEmpty = isCanEmpty;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMsgName() {
		return msgName;
	}
	public void setMsgName(String msgName) {
		this.msgName = msgName;
	}
	public String getInputType() {
		return inputType;
	}
	public String getRegMsg() {
		return regMsg;
	}
	public void setRegMsg(String regMsg) {
		this.regMsg = regMsg;
	}
	public String getRelation() {
		return relation;
	}
	public void setRelation(String relation) {
		this.relation = relation;
	}
	public String getRelMsg() {
		return relMsg;
	}
	public void setRelMsg(String relMsg) {
		this.relMsg = relMsg;
	}
	public void setInputType(String inputType) {
		this.inputType = inputType;
	}
	public int getIndex() {
		return index;
	}
	/**
	 * Stores any int without a check; the group index is meant to start at 0.
	 */
	public void setIndex(int index) {
		this.index = index;
	}
}
