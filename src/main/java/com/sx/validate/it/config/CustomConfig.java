/*
 * Holds custom validation rules in one raw Map that starts empty; the setter replaces the map as a
 * whole rather than merging into it.
 */
package com.sx.validate.it.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Description 自定义验证实现类配置
 */
public final class CustomConfig {
	/**
	 * 自定义验证规则
	 */
	private Map CustomRuleMap = new HashMap();
	
	public Map getCustomRuleMap() {
		return CustomRuleMap;
	}
	public void setCustomRuleMap(Map customRuleMap) {
		this.CustomRuleMap = customRuleMap;
	}
}
