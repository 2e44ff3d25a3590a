/*
 * Holds the state that a validation check works with: the input being checked, the custom
 * configuration, a temporary class path and the resulting message. Each of these is exposed
 * through a getter and a setter.
 */
package com.sx.validate.it.base;

import com.sx.validate.it.config.CustomConfig;
import com.sx.validate.it.config.InputConfig;

/**
 * 
 * 类描述：基础实体
 */
public class ItBase {
	
	protected InputConfig inputConfig;
	
	protected CustomConfig customConfig;
	
	/**
	 * Result text that callers read back after a check; it stays null until something sets it.
	 */
	protected String message;
	
	protected String tempClassPath;
	
	public ItBase(){
		
	}
	public ItBase(InputConfig inputConfig){
		this.inputConfig = inputConfig;
	}
	public ItBase(InputConfig inputConfig, CustomConfig customConfig){
		this.inputConfig = inputConfig;
		this.customConfig = customConfig;
	}
	public InputConfig getInputConfig() {
		return inputConfig;
	}
	public void setInputConfig(InputConfig inputConfig) {
		this.inputConfig = inputConfig;
	}

	public CustomConfig getCustomConfig()
	{
		return customConfig;
	}

	public void setCustomConfig(CustomConfig customConfig)
	{
		this.customConfig = customConfig;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getTempClassPath() {
		return tempClassPath;
	}
	public void setTempClassPath(String tempClassPath) {
		this.tempClassPath = tempClassPath;
	}
}
