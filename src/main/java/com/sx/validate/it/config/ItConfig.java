/*
 * Mutable settings for validating one form, holding form-wide options together with the
 * CustomConfig, the ItData cache and one InputConfig per input. Every property has a plain getter
 * and setter with no checks, so each stays null until a caller assigns it.
 */
package com.sx.validate.it.config;

/**
 * Description 验证框架配置管理类
 */
public final class ItConfig {
	/**
	 * 信息类型,json或字符串
	 */
	private String msgType;
	/**
	 * 当前表单名称
	 */
	private String formName;
	/**
	 * 信息颜色
	 */
	private String msgColor;
	/**
	 * 验证方式
	 * auto标识自动验证,manual标识手动验证
	 */
	private String validateType;
	/**
	 * 临时缓存类路径
	 */
	private String tempClassPath;
	/**
	 * 定义global的默认值验证规则,默认值
	 */
	private String allValidate;
	/**
	 * 临时缓存对象
	 */
	private ItData dataMap;
	/**
	 * 自定义验证配置
	 */
	private CustomConfig customConfig;
	/**
	 * 表单input配置集合
	 */
	private InputConfig[] inputConfigs;
	
	public String getMsgType() {
		return msgType;
	}
	public String getFormName() {
		return formName;
	}
	public void setFormName(String formName) {
		this.formName = formName;
	}
	public String getAllValidate() {
		return allValidate;
	}
	public void setAllValidate(String allValidate) {
		this.allValidate = allValidate;
	}
	/**
	 * Per the field doc this is json or a plain string; the setter does not enforce either.
	 */
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public String getValidateType() {
		return validateType;
	}
	/**
	 * Per the field doc, "auto" means automatic and "manual" means manual validation; any other
	 * string is stored unchanged.
	 */
	public void setValidateType(String validateType) {
		this.validateType = validateType;
	}
	public String getTempClassPath() {
		return tempClassPath;
	}
	public void setTempClassPath(String tempClassPath) {
		this.tempClassPath = tempClassPath;
	}
	public CustomConfig getCustomConfig() {
		return customConfig;
	}
	public void setCustomConfig(CustomConfig customConfig) {
		this.customConfig = customConfig;
	}
	public InputConfig[] getInputConfigs() {
		return inputConfigs;
	}
	/**
	 * Keeps the caller's array reference, so later changes to that array show up here.
	 */
	public void setInputConfigs(InputConfig[] inputConfigs) {
		this.inputConfigs = inputConfigs;
		
	}
	public String getMsgColor() {
		return msgColor;
	}
	public void setMsgColor(String msgColor) {
		this.msgColor = msgColor;
	}
	public ItData getDataMap() {
		return dataMap;
	}
	public void setDataMap(ItData dataMap) {
		this.dataMap = dataMap;
	}
	
}
