/*
 * Static helpers for a form-validation engine. They collect submitted values into an ItData map,
 * either from a servlet request or from a form bean. They read a template class by reflection to
 * build an ItConfig that holds form-level settings and one InputConfig per field, parsed from that
 * field's configuration string. They also run the value checks: numbers, amounts, dates, regular
 * expressions, custom illegal characters and user-supplied check methods. Reflection pairs each
 * field name with a getter named "get" plus the name with its first letter upper-cased, so
 * templates and beans must expose such getters; getJsonByTemplate serializes the same
 * configuration as a JSON string.
 */
package com.sx.validate.it.base.core;

import com.sx.bean.AbsFormBean;
import com.sx.utility.DateTools;
import com.sx.utility.StringTools;
import com.sx.validate.it.config.CustomConfig;
import com.sx.validate.it.config.InputConfig;
import com.sx.validate.it.config.ItConfig;
import com.sx.validate.it.config.ItData;
import com.sx.validate.it.exception.ItConfigException;
import com.sx.validate.it.log.ItLog;
import com.sx.validate.it.res.ItResource;
import com.sx.validate.it.res.RegexResource;
import com.sx.validate.it.template.ItTemplate;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletRequest;

/**
 * 校验工具类
 *
 */
public final class ToolsBase {
	
	/**
	 * Method trimAll("去除空格及不可见空白字符.")
	 * @param  value String
	 * @return String
	 * @throws Exception
	 */
	public static String trimAll(String value)throws Exception{
		// Ordinary trimming comes first, then every match of REGEX_TRIM is deleted, so the result
		// can also lose characters from the middle of the string.
		value = StringTools.toTrim(value);
		return value.replaceAll(RegexResource.REGEX_TRIM, "");
	}
	/**
	 * Method isNumber(判断给定的字符串是不是纯数字)
	 * @param  value String
	 * @return boolean
	 * @throws Exception
	 */
	public static boolean isNumber(String value)throws Exception{
		// A value that is blank after trimAll is not a number; otherwise the whole trimmed string
		// must match REGEX_VALI_NUMBER, since matches() rejects partial matches.
		String val = trimAll(value);
		if ("".equals(val)) {
			return false;
		}
		Pattern pattern = Pattern.compile(RegexResource.REGEX_VALI_NUMBER);
		Matcher matcher = pattern.matcher(val);
		return matcher.matches();
	}
	/**
	 * Method isMoney("判断是不是金额数值")
	 * @param value String
	 * @return boolean
	 * @throws Exception
	 */
	public static boolean isMoney(String value)throws Exception{
		// Blank input is not an amount. Text that Double.parseDouble rejects also returns false,
		// so "12.50" passes and "12,50" does not.
		String val = trimAll(value);
		if("".equals(val)) {
			return false;
		}
		try{
			Double.parseDouble(val);
			// Double.parseDouble accepts letters in forms such as "1e5", "1d", "NaN" and "Infinity";
			// those are rejected here, so only plain notation counts as an amount.
			if(!val.matches(".*[a-zA-Z].*")){
			   return true;
			}else {
				return false;
			}
		}catch(Exception e){
		    return false;	
		}
	}
	/**
	 * Method charConvert("非法字符转换")
	 * @param charr String
	 * @return String
	 * @throws Exception
	 */
	public static String charConvert(String charr)throws Exception{
		// Maps space, newline, carriage return and tab to readable Chinese names, so an error
		// message can show an invisible character; any other string is returned unchanged.
		if (" ".equals(charr)) {
			return "空格";
		}else if("\n".equals(charr)){
			return "换行符";
		}else if("\r".equals(charr)){
			return "回车符";
		}else if("\t".equals(charr)){
			return "制表符";
		}else {
			return charr;
		}
	}
	/**
	 * Method byteCount(判断字符串长度,含中文.)
	 *@param value String
	 * @return int
	 * @throws Exception
	 */
	public static int byteCount(String value)throws Exception{
		// Each match of REGEX_WORD is replaced by a two-character string before the length is
		// taken, so a single-character match counts as two.
		String val = value.replaceAll(RegexResource.REGEX_WORD, "it");
		return val.length();
	}
	/**
	 * Method convertSfzhm(校验证件号码规则：将15位身份证号码转换为18位)
	 * @param sfzhm String
	 * @return String
	 * @throws Exception
	 */
	public static String convertSfzhm(String sfzhm)throws Exception{
		// A 15-digit number is widened to 18 characters by inserting "19" after the first six
		// digits and appending a check character; any other length is returned as given.
		int total = 0;
		String lastChar ="";
		String temp = sfzhm;
		if(sfzhm.length()==15){
			temp = new StringBuffer(sfzhm.substring(0, 6)).append("19").append(sfzhm.substring(6, 15)).toString();
			for(int i=0;i<temp.length();i++) {
				// Every one of the 17 digits is multiplied by the weight at the same position in
				// ItResource.SFZHM_JYM, so the table must have at least 17 entries and each
				// character must be a digit.
				total += Integer.parseInt(temp.substring(i,i+1))*ItResource.SFZHM_JYM[i];
			}
			total -=1;
			// The check character comes from (total - 1) % 11: a remainder of 0 gives "0", 1 gives
			// "X", and any other n gives 11 - n. For example, a total of 100 gives 99 % 11 = 0, so
			// "0".
			int lastNumber = total%11;
			if(lastNumber==0){
				lastChar = "0";
			}else if(lastNumber==1){
				lastChar = "X";
			}else {
				lastChar = new StringBuffer().append(11-lastNumber).toString();
			}
			temp = new StringBuffer().append(temp).append(lastChar).toString();
			return temp;
		}else {
			return temp;
		}
	}
	/**
	 * Method isDate(判断是否为日期类型的字符串)
	 * @param val String
	 * @return boolean
	 * @throws Exception
	 */
	public static boolean isDate(String val)throws Exception{
		// Only "yyyy-MM" (7 characters) or "yyyy-MM-dd" (10 characters) with dashes in those exact
		// positions are accepted. The year must be 1901 to 2100 and the month 1 to 12.
		if(val.length()!=10 && val.length()!=7) return false;
		if(!"-".equals(val.substring(4, 5))) return false;
		if(val.length()==10 && !"-".equals(val.substring(7, 8))) return false;
		String[] datas = val.split("-");
		if(isNumber(datas[0])&& (Integer.parseInt(datas[0])>1900 && Integer.parseInt(datas[0])<=2100)){
			if(isNumber(datas[1]) && (Integer.parseInt(datas[1])>=1 && Integer.parseInt(datas[1])<=12)){
				// The day checks apply only to the 10-character form, so "2021-02" is valid. Trace
				// for "2021-02-29": the day passes the 1..31 range, but theDayIsRight rejects it
				// because 2021 is not a leap year.
				if(val.length()==10 && (!isNumber(datas[2]) || Integer.parseInt(datas[2])<1 ||Integer.parseInt(datas[2])>31)) return false;
				if(val.length()==10 && !theDayIsRight(val)) return false;
				return true;
			}else {
			  return false;	
			} 
		}else {
		   return false;	
		}
	}
	/**
	 * Method theDayIsRight(判断日的位数是否正确，如2月份只能有28,29天，4,6,9,11月份只能有30天。)
	 * @param date String
	 * @return boolean
	 */
	public static boolean theDayIsRight(String date){
		// Expects "y-m-d" with three numeric parts. Only February and the 30-day months are
		// checked; every other month accepts any day, so the caller must already have limited the
		// day to 1..31.
		String[] datas = date.split("-");
		int year = Integer.parseInt(datas[0]);
		int month = Integer.parseInt(datas[1]);
		int day = Integer.parseInt(datas[2]);
		switch(month){
		case 2:
			// Gregorian leap rule: divisible by 4 and not by 100, or divisible by 400, so 2000
			// allows 29 days and 1900 allows 28.
			if((year%4==0 && year%100!=0) || (year%400==0)){
				if(day>29) return false;
			}else {
				if(day >28) return false;	
			}
			break;
		case 4: case 6: case 9: case 11:
			if(day==31) return false;
		}
		return true;
	}
	/**
	 * Method isRightByReg(根据指定的正则表达式判断)
	 * @param  value String
	 * @param  name String 元素名称，主要用于debug日志的输出
	 * @param  regex String 正则表达式
	 * @return boolean
	 * @throws Exception
	 */
	public static boolean isRightByReg(String value,String name,String regex)throws Exception{
		// An empty value passes every regex rule, so a required field must be enforced elsewhere.
		if(StringTools.isEmpty(value)){
			ItLog.debug("ItValidater", "validate", new StringBuffer(name).append("的值为空，跳过指定正则规则校验...").toString());
			return true;
		}
		// The "reg:" prefix is stripped case-insensitively, so "REG:\d+" and "reg:\d+" both use
		// the pattern \d+. The pattern must match the whole value.
		if(regex.toLowerCase().startsWith("reg:")){
			regex = regex.substring(4);
		}
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(value);
		return matcher.matches();
	}
	/**
	 * Method getInputConfig(将valiflag的值封装进校验对象中)
	 * @param name       元素name值
	 * @param value      元素 的值
	 * @param configStr  读取到的valiflag的值
	 * @return InputConfig
	 * @throws Exception
	 */
	public static InputConfig getInputConfig(String name,Object value,String configStr)throws Exception{
		// Builds one field's rule object from its configuration string, which holds "key=value"
		// entries separated by ItResource.FIELD_POS. Keys are compared in lower case, and keys not
		// listed below are ignored.
		if(StringTools.isEmpty(configStr)){
			throw new ItConfigException(new StringBuffer("IT900:[").append(name).append("]配置错误(无法获取对应的valiflag属性)，格式应为name=value").toString());
		}
		String[] configs = configStr.split(ItResource.FIELD_POS);
		String[] fields = null;
		String keyName = "";
		String keyValue = "";
		InputConfig inputConfig = new InputConfig();
		inputConfig.setName(name);
		// A String value is stored both as the single value and as a one-element array. Any other
		// non-null value must be a String[], as request parameters are, and its first element
		// becomes the single value. A null value leaves both unset.
		if(value!=null) {
			if(value instanceof String){
				inputConfig.setValues(new String[] {(String)value});
				inputConfig.setValue((String)value);
			}else {
				inputConfig.setValues((String[])value);
				if((inputConfig.getValues()!=null) && (inputConfig.getValues().length>0)){
					inputConfig.setValue(inputConfig.getValues()[0]);
				}
			}
		}
		for(int i=0;i<configs.length;i++){
			if(!StringTools.isEmpty(configs[i])){
				fields = configs[i].split("=");
				// An entry without "=" is a configuration error. Because split drops trailing
				// empty parts, "type=" is rejected here as well.
				if(fields.length==1) throw new ItConfigException(new StringBuffer("IT900:[").append(name).append("]配置错误，格式应为name=value").toString());
				keyName = fields[0].toLowerCase();
				// The value is everything after the first "=", so it may itself contain "=": the
				// entry "regmsg=a=b" yields "a=b".
				keyValue = StringTools.toTrim(configs[i].substring(configs[i].indexOf(fields[0])+fields[0].length()+1));
				String[] values = keyValue.split(ItResource.VALUE_POS);
				if("valiflag".equals(keyName)){
				   // A valiflag value must split by VALUE_POS into at least four parts: maximum
				   // length (an integer), rule keys, message name and the can-be-empty flag. An
				   // empty rule-key part defaults to the single key "full".
				   inputConfig.setMaxLength(Integer.parseInt(values[0]));
				   if(StringTools.isEmpty(values[1])){
					   inputConfig.setValiflagKey(new String[]{"full"});
				   }else { 
				       inputConfig.setValiflagKey(values[1].split(ItResource.CHILD_VALUE_POS));
				   }
				   inputConfig.setMsgName(values[2]);
				   inputConfig.setIsCanEmpty(values[3]);
				}else if("relation".equals(keyName)){
                   inputConfig.setRelation(keyValue);
				}else if("relmsg".equals(keyName)){
                   inputConfig.setRelMsg(keyValue);
				}else if("regmsg".equals(keyName)){
                   inputConfig.setRegMsg(keyValue);
				}else if("type".equals(keyName)){
					// A whitespace-only type, such as "type=  ", trims to empty and falls back to
					// ItResource.INPUTTYPE_TEXT.
					if(StringTools.isEmpty(keyValue)){
						inputConfig.setInputType(ItResource.INPUTTYPE_TEXT);
					}else {
					    inputConfig.setInputType(keyValue);
					}
				}
			}
		}
		return inputConfig;
	}
	/**
	 * Method theExpIsDate(对关系规则配置进行有效性验证)
	 * @param expression String
	 * @return boolean
	 * @throws Exception
	 */
	public static boolean theExpIsDate(String expression)throws Exception{
		// Accepts a relation offset made of digits followed by y, m or d in either case: "3M" is
		// true, while "m" alone (nothing before the unit) and "3w" are false.
		String temp = expression.toLowerCase();
		String lastChar = temp.substring(temp.length()-1);
		if("y".equals(lastChar) || "m".equals(lastChar) || "d".equals(lastChar)){
			String value = temp.substring(0, temp.length()-1);
			if(isNumber(value)){
				return true;
			}else {
				return false;
			}
		}else {
			return false;
		}
	}
	/**
	 * Method getValueByName(从ItData中获取值)
	 * @param dataMap    ItData
	 * @param name       String
	 * @param index      int
	 * @return String
	 * @throws Exception
	 */
	public static String getValueByName(ItData dataMap,String name,int index)throws Exception{
		// An array value is read at the given index, so the index must be within the array.
		Object result = dataMap.get(name);
		if(result==null) return "";
		String value = "";
		if(result instanceof Object[]){
			String[] results = (String[])result;
			value = results[index];
		}else {
			value = (String)result;
		}
		// Dashes after the first character are removed so date values compare as digit strings:
		// "2020-01-05" becomes "20200105", and "-5" keeps its sign. An array value is read at
		// index, and a missing name yields "".
		return StringTools.toTrim(value).replaceAll("(?!^)-", "");
	}
	/**
	 * Method addDateByExp(支持日期的各种运算)
	 * @param dateStr String
	 * @param number  int
	 * @param type    String
	 * @return String
	 * @throws Exception
	 */
	public static String addDateByExp(String dateStr, int number, String type)throws Exception{
		// Dashes are removed first, so "2020-01-31" and "20200131" are handled alike. A 6-digit
		// "yyyyMM" input leaves day at 0, and the result is "yyyyMM" again.
		String date = dateStr.replaceAll("-","");
		int year = Integer.parseInt(date.substring(0,4));
		int month = Integer.parseInt(date.substring(4,6));
		int day = 0;
		if(date.length()>=8) {
			day = Integer.parseInt(date.substring(6));
		}
		if("y".equals(type)){
			year = year+number;
		}else if("m".equals(type)){
			//如果跨度月份大于12个月则直接进行年份计算，然后剩余月份进行月份计算
			while(Math.abs(number)>=12){
				year = year + number/Math.abs(number);
				number = number - number/Math.abs(number)*12;
			}
			month = month+number;
			if(month<=0){
				year = year-1;
				month = month +12;
			}else if(month>12){
				year= year+1;
				month = month-12;
			}
			// The day is clamped to the length of the target month: 2020-01-31 plus 1 month gives
			// 20200229.
			int tempDay = getDaysByMonth(year, month);
			if(tempDay<day){
				day = tempDay;
			}
		}else if("d".equals(type) && day!=0){
			DateTools dt = new DateTools();
			String dateTemp = dt.getBeforeTime(date,"yyyyMMdd",24*number,"yyyyMMdd");      
			year = Integer.parseInt(dateTemp.substring(0,4));
			month = Integer.parseInt(dateTemp.substring(4,6));
			day = Integer.parseInt(dateTemp.substring(6));
		}
		String result = new StringBuffer(String.valueOf(year)).append(month<10? ("0" + month) : (String.valueOf(month))).toString(); 
		if(date.length()==8){
			result = new StringBuffer(result).append(day<10 ? ("0" + day):(String.valueOf(day))).toString();
		}
		return result;
	}
	
	/**
	 * Method getDaysByMonth(得到指定年份的月份天数)
	 *@param year
	 * @param month
	 * @return int
	 * @throws Exception
	 */
	public static int getDaysByMonth(int year,int month)throws Exception{
		// Returns 0 for a month outside 1..12.
		switch(month){
		case 1: case 3: case 5: case 7: case 8: case 10: case 12:
			return 31;
		case 2:
			if(year%4==0 && year%100!=0 || year%400==0) {
				return 29;
			}else {
				return 28;
			}
		case 4: case 6: case 9: case 11:
			return 30;
		default:
			return 0;
		}
	}
	/**
	 * Method getItConfigByTemplate(根据一个模板类来获取校验条件的数据集合)
	 * @param template ItTemplate
	 * @param dataMap  ItData 可为空
	 * @return ItConfig
	 * @throws Exception
	 */
	public static ItConfig getItConfigByTemplate(ItTemplate template,ItData dataMap)throws Exception{
		// Builds the full rule set from the template's runtime class. When dataMap is given, only
		// fields with a non-null value there get an InputConfig and are copied into the returned
		// data map. When dataMap is null, every field gets one without values, which is how
		// getJsonByTemplate uses it.
		ItLog.debug("ToolsBase","getDataMap","基于模板类获取校验对象开始.....");
		ItConfig itConfig = new ItConfig();
		Class clazz = template.getClass();
		Field[] dataBeanField = clazz.getDeclaredFields();
		List inputConfigList = new ArrayList();
		String fieldName = "";
		String methodNameKey = "";
		Method setMethod = null;
		Method getMethod = null;
		ItData newDataMap = new ItData();
		//将模板中的配置参数值设置到ItConfig中
		for(int i=0;i<ItResource.FIELD_FORMCONFIG.size();i++){
			fieldName = (String)ItResource.FIELD_FORMCONFIG.get(i);
			methodNameKey = new StringBuffer(String.valueOf(fieldName.substring(0, 1).toUpperCase())).append(fieldName.substring(1)).toString();
			getMethod = clazz.getMethod(new StringBuffer("get").append(methodNameKey).toString(), null);
			Object obj = getMethod.invoke(template, null);
			Class returnType = getMethod.getReturnType();
			if (returnType == String.class) {
				setMethod = ItConfig.class.getMethod(new StringBuffer("set").append(methodNameKey).toString(), new Class[]{String.class});
				setMethod.invoke(itConfig,new String[]{(String)obj});
			}else {
				setMethod = ItConfig.class.getMethod(new StringBuffer("set").append(methodNameKey).toString(),new Class[]{CustomConfig.class});
				setMethod.invoke(itConfig,new CustomConfig[]{(CustomConfig)obj});
			}
		}
		
		Object valueTemp = null;
		// getDeclaredFields covers only fields declared on the template's own class, not inherited
		// ones. Each such field's getter must return the configuration string that getInputConfig
		// parses.
		for(int i=0;i<dataBeanField.length;i++){
			fieldName = dataBeanField[i].getName();
			//如果属性名字以"it_"开头，则不做校验不做参数返回。
			if(fieldName.toLowerCase().startsWith("it_")){
				continue;
			}
			methodNameKey = new StringBuffer(String.valueOf(fieldName.substring(0, 1).toUpperCase())).append(fieldName.substring(1)).toString();
			Object obj = clazz.getMethod(new StringBuffer("get").append(methodNameKey).toString(), null).invoke(template, null);
			if(dataMap!=null) {
				valueTemp = dataMap.get(fieldName);
				if(valueTemp!=null){
					newDataMap.put(fieldName, valueTemp);
					InputConfig inputConfig = getInputConfig(fieldName,valueTemp,(String)obj);
					inputConfigList.add(inputConfig);
				}
			}else {
				InputConfig inputConfig = getInputConfig(fieldName,valueTemp,(String)obj);
				inputConfigList.add(inputConfig);
			}
		}
		itConfig.setInputConfigs((InputConfig[])inputConfigList.toArray(new InputConfig[inputConfigList.size()]));
		itConfig.setTempClassPath(clazz.getName());
		itConfig.setDataMap(newDataMap);
		if(dataMap!=null){
			ItLog.debug("ToolsBase","getDataMap",new StringBuffer("基于模板类获取校验对象结束，共需校验").append(itConfig.getInputConfigs().length).append("个....").toString());
		}else {
			ItLog.debug("ToolsBase","getDataMap",new StringBuffer("基于模板类获取校验对象结束，共获取校验规则对象").append(itConfig.getInputConfigs().length).append("个....").toString());
		}
		return itConfig;
	}
	/**
	 * Method getItConfigByDataMap(根据数据集合及模板类来获取校验条件的数据集合)
	 * @param template ItTemplate
	 * @param dataMap  ItData
	 * @return ItConfig
	 * @throws Exception
	 */
	public static ItConfig getItConfigByDataMap(ItTemplate template,ItData dataMap)throws Exception{
		// Same result shape as getItConfigByTemplate, but driven by the data: entries are visited
		// in the map's iteration order, and only keys that name a declared template field get an
		// InputConfig. Other keys are dropped from the returned data map.
		ItLog.debug("ToolsBase","getDataMap","基于数据集合获取校验对象开始.....");
		ItConfig itConfig = new ItConfig();
		Class clazz = template.getClass();
		Field[] dataBeanField = clazz.getDeclaredFields();
		List inputConfigList = new ArrayList();
		String fieldName = "";
		String methodNameKey = "";
		Method setMethod = null;
		Method getMethod = null;
		//将模板中的配置参数值设置到ItConfig中
		for(int i=0;i<ItResource.FIELD_FORMCONFIG.size();i++){
			fieldName = (String)ItResource.FIELD_FORMCONFIG.get(i);
			methodNameKey = new StringBuffer(String.valueOf(fieldName.substring(0, 1).toUpperCase())).append(fieldName.substring(1)).toString();
			getMethod = clazz.getMethod(new StringBuffer("get").append(methodNameKey).toString(), null);
			Object obj = getMethod.invoke(template, null);
			Class returnType = getMethod.getReturnType();
			if (returnType == String.class) {
				setMethod = ItConfig.class.getMethod(new StringBuffer("set").append(methodNameKey).toString(), new Class[]{String.class});
				setMethod.invoke(itConfig,new String[]{(String)obj});
			}else {
				setMethod = ItConfig.class.getMethod(new StringBuffer("set").append(methodNameKey).toString(),new Class[]{CustomConfig.class});
				setMethod.invoke(itConfig,new CustomConfig[]{(CustomConfig)obj});
			}
		}
		Object valueTemp = null;
		Map.Entry entry = null;
		Iterator iterator = dataMap.entrySet().iterator();
		String name = "";
		Object value = null;
		ItData newDataMap = new ItData();
		while(iterator.hasNext()){
			entry = (Map.Entry)iterator.next();
			name  = (String)entry.getKey();
			value  = entry.getValue();
			// The declared fields are searched linearly for each entry, so the cost grows with
			// entries times fields.
			for(int i=0;i<dataBeanField.length;i++){
				fieldName = dataBeanField[i].getName();
				if(fieldName.equals(name)){
					methodNameKey = new StringBuffer(String.valueOf(fieldName.substring(0, 1).toUpperCase())).append(fieldName.substring(1)).toString();
					Object obj = clazz.getMethod(new StringBuffer("get").append(methodNameKey).toString(), null).invoke(template, null);
					if(dataMap!=null) {
						valueTemp = dataMap.get(fieldName);
						if(valueTemp!=null){
							newDataMap.put(fieldName, valueTemp);
							InputConfig inputConfig = getInputConfig(fieldName,valueTemp,(String)obj);
							inputConfigList.add(inputConfig);
						}
					}else {
						InputConfig inputConfig = getInputConfig(fieldName,valueTemp,(String)obj);
						inputConfigList.add(inputConfig);
					}
				}
			}
		}
		itConfig.setInputConfigs((InputConfig[])inputConfigList.toArray(new InputConfig[inputConfigList.size()]));
		itConfig.setTempClassPath(clazz.getName());
		itConfig.setDataMap(newDataMap);
		if(dataMap!=null){
			ItLog.debug("ToolsBase","getDataMap",new StringBuffer("基于模板类获取校验对象结束，共需校验").append(itConfig.getInputConfigs().length).append("个....").toString());
		}else {
			ItLog.debug("ToolsBase","getDataMap",new StringBuffer("基于模板类获取校验对象结束，共获取校验规则对象").append(itConfig.getInputConfigs().length).append("个....").toString());
		}
		return itConfig;
	}
	/**
	 * Method getDataMap(根据FormBean获取数据集合)
	 * @param fb AbsFormBean
	 * @return ItData
	 * @throws Exception
	 */
	public static ItData getDataMap(AbsFormBean fb)throws Exception{
		// Reads every declared field of the bean's runtime class through its getter, except names
		// starting with "it_" (in any case) and names listed in ItResource.FIELD_NOCONVERTDATA.
		ItLog.debug("ToolsBase","getDataMap","根据formbean，获取数据集合开始.....");
		Class clazz = fb.getClass();
		Field[] dataBeanField = clazz.getDeclaredFields();
		String fieldName = "";
		String methodNameKey = "";
		Object obj = null;
		ItData dataMap = new ItData();
		for(int i=0;i<dataBeanField.length;i++){
			fieldName = dataBeanField[i].getName();
			//如果属性名字以"it_"开头或者属性在 ItResource.FIELD_NOCONVERTDATA中，则不做参数返回。
			if(fieldName.toLowerCase().startsWith("it_") || ItResource.FIELD_NOCONVERTDATA.contains(fieldName)){
				continue;
			}
			methodNameKey = new StringBuffer(String.valueOf(fieldName.substring(0, 1).toUpperCase())).append(fieldName.substring(1)).toString();
			obj = clazz.getMethod(new StringBuffer("get").append(methodNameKey).toString(), null).invoke(fb, null);
			dataMap.put(fieldName, obj);
		}
		ItLog.debug("ToolsBase","getDataMap",new StringBuffer("根据formbean请求，获取数据集合结束，共").append(dataMap.size()).append("个请求参数.....").toString());
		return dataMap;
	}
	/**
	 * Method getDataMap(根据http请求获取数据集合)
	 * @param request ServletRequest
	 * @return ItData
	 * @throws Exception
	 */
	public static ItData getDataMap(ServletRequest request)throws Exception {
		ItLog.debug("ToolsBase","getDataMap","根据request请求，获取数据集合开始.....");
		// The servlet parameter map gives each name a String[], which is why getInputConfig
		// expects arrays.
		Map tempMap = request.getParameterMap();
		Iterator iterator = tempMap.entrySet().iterator();
		String name = "";
		ItData dataMap = new ItData();
		Map.Entry entry = null;
		Object value = null;
		while(iterator.hasNext()){
			entry = (Map.Entry)iterator.next();
			name  = (String)entry.getKey();
			value = entry.getValue();
			// A trailing "[]" is stripped, so "ids[]" is stored as "ids"; if both "ids" and
			// "ids[]" are sent, they map to the same key.
			if(name.endsWith("[]")) {
				dataMap.put(name.substring(0,name.length()-2), value);
			}else {
				dataMap.put(name, value);
			}
		}
		ItLog.debug("ToolsBase","getDataMap",new StringBuffer("根据request请求，获取数据集合结束，共").append(dataMap.size()).append("个请求参数.....").toString());
		return dataMap;
	}
	/**
	 * Method customFfzf(取出自定义非法字符，并传输给前台供更明确的错误消息提示)
	 * @param customFfzf Object
	 * @param name String
	 * @param value String
	 * @return String
	 * @throws Exception
	 */
	public static String customFfzf(Object customFfzf,String name,String value)throws Exception{
		// Reports which configured illegal character occurs in value. A String set is tested one
		// character at a time; a String[] set is tested one substring at a time. The first hit in
		// set order, not value order, is returned through charConvert, and "" means none was
		// found.
		String ffMsg = "";
		if(customFfzf instanceof String) {
			String zdyFfzfString = "";
			try {
				zdyFfzfString = (String)customFfzf;
			}catch(Exception e) {
				throw new ItConfigException(new StringBuffer("IT602:").append(name).append("的自定义非法字符集仅支持字符串或字符串数组，请检查设置").toString());
			}
			for(int i=0;i<zdyFfzfString.length();i++) {
				String zf = String.valueOf(zdyFfzfString.charAt(i));
				if(value.indexOf(zf)!=-1) {
					ffMsg = charConvert(zf);
					break;
				}
			}
		}else {
			String[] zdyArray = null;
			try {
			   zdyArray = (String[])customFfzf;
			}catch(Exception e) {
				throw new ItConfigException(new StringBuffer("IT602:").append(name).append("的自定义非法字符集仅支持字符串或字符串数组，请检查设置").toString());
			}
			for(int i=0;i<zdyArray.length;i++) {
				 if(value.indexOf(zdyArray[i])!=-1) {
					ffMsg = charConvert(zdyArray[i]);
					break;
				}
			}
		}
		return ffMsg;
	}
	/**
	 * Method getJsonByTemplate(将ItTemplate模板类中的配置信息转化成json串)
	 * @param itTemplate ItTemplate
	 * @return String
	 * @throws Exception
	 */
	public static String getJsonByTemplate(ItTemplate itTemplate)throws Exception{
		// A null data map gives an InputConfig for every non-"it_" template field, so the JSON
		// lists all rules.
		ItConfig itConfig = getItConfigByTemplate(itTemplate, null);
		Class clazz = itConfig.getClass();
		Field[] fields = clazz.getDeclaredFields();
		String json = "{";
		String value = "";
		Method method = null;
		String methodNameKey = "";
		for(int i=0;i<fields.length;i++){
			// Every ItConfig field not listed in FIELD_NOCONVERTJSON must have a getter returning
			// String, because the result is cast to String. Null values are left out of the
			// output.
			if(ItResource.FIELD_NOCONVERTJSON.contains(fields[i].getName())){
				continue;
			}
			methodNameKey = new StringBuffer(String.valueOf(fields[i].getName().substring(0, 1).toUpperCase())).append(fields[i].getName().substring(1)).toString();
			method = clazz.getMethod(new StringBuffer("get").append(methodNameKey).toString(), null);
			value = (String)method.invoke(itConfig, null);
			if (value == null) {
				continue;
			}
			// Backslashes are escaped before quotes, so a value a"b\ becomes a\"b\\. Escaping
			// quotes first would double the backslash added before the quote. Other control
			// characters are written as they are.
			json = new StringBuffer(String.valueOf(json)).append("\"").append(fields[i].getName()).append("\":\"").append(value.replace("\\","\\\\").replace("\"","\\\"")).append("\",").toString();
		}
		json = new StringBuffer(String.valueOf(json)).append("\"inputConfigs\":[").toString();
		InputConfig[] inputConfigs = (InputConfig[])clazz.getMethod("getInputConfigs", null).invoke(itConfig, null);
		Class inputClazz = InputConfig.class;
		fields = inputClazz.getDeclaredFields();
		String jsonTemp = "";
		for(int i=0;i<inputConfigs.length;i++){
			jsonTemp = "{";
			for(int j=0;j<fields.length;j++){
				if(!ItResource.FIELD_NOCONVERTJSON.contains(fields[j].getName())) {
					value = "";
					methodNameKey = new StringBuffer(String.valueOf(fields[j].getName().substring(0, 1).toUpperCase())).append(fields[j].getName().substring(1)).toString();
					method = inputClazz.getMethod(new StringBuffer("get").append(methodNameKey).toString(), null);
					// Rule keys are joined with each key followed by CHILD_VALUE_POS and then
					// trimmed. Non-String getters are rendered through StringBuffer.append, so a
					// maximum length of 20 becomes "20".
					if("valiflagKey".equals(fields[j].getName())){
						String[] keys = (String[])method.invoke(inputConfigs[i], null);
						if(keys!=null){
							for(int k=0;k<keys.length;k++){
								value += keys[k] + ItResource.CHILD_VALUE_POS;
							}
						}
						value = StringTools.toTrim(value);
					}else {
					   if (String.class!=method.getReturnType()) {
						   value = new StringBuffer().append(method.invoke(inputConfigs[i], null)).toString();
					   }else {
					       value = (String)method.invoke(inputConfigs[i], null);
					   }
					}
					if(value==null) {
						continue;
					}
					jsonTemp = new StringBuffer(String.valueOf(jsonTemp)).append("\"").append(fields[j].getName()).append("\":\"").append(value.replace("\\","\\\\").replace("\"","\\\"")).append("\",").toString();
				}
			}
			// Drops the comma after the last property before closing the object.
			jsonTemp = new StringBuffer(String.valueOf(jsonTemp.substring(0, jsonTemp.length()-1))).append("}").toString();
			json = new StringBuffer(String.valueOf(json)).append(jsonTemp).toString();
			// Objects are separated by commas, and the last one also closes the array and the
			// root. An empty array is closed by the check below instead, giving a result such as
			// {"formName":"x","inputConfigs":[]}.
			if(i!=inputConfigs.length-1) {
				json = new StringBuffer(String.valueOf(json)).append(",").toString();
			}else {
				json = new StringBuffer(String.valueOf(json)).append("]}").toString();
			}
		}
		if(inputConfigs.length==0) {
			json = new StringBuffer(String.valueOf(json)).append("]}").toString();
		}
		return json;
	}
	/**
	 * Method isMethodConfig(判断valiflag属性中的校验规则是方法还是正则表达式)
	 * @param flag String
	 * @return boolean
	 * @throws Exception
	 */
	public static boolean isMethodConfig(String flag)throws Exception{
		// An empty flag, or one prefixed "reg:" or "char:" in any case, is a built-in rule;
		// anything else is taken as a method reference for invokeMethod.
		if(StringTools.isEmpty(flag) || flag.toLowerCase().startsWith("reg:") || flag.toLowerCase().startsWith("char:")){
			return false;
		}else {
			return true;
		}
	}
	/**
	 * Method invokeMethod(执行自定义校验方法)
	 * @param  methodConfig String
	 * @param  inputConfig InputConfig
	 * @param  tempClassPath String
	 * @param  dataMap ItData
	 * @return String
	 * @throws Exception
	 */
	public static String invokeMethod(String methodConfig,InputConfig inputConfig,String tempClassPath,ItData dataMap)throws Exception{
		// The last dotted segment is the method name and the rest is the class:
		// "com.x.Rules.checkAge" calls checkAge on com.x.Rules. A single segment such as
		// "checkAge" leaves no class path and raises IT602.
		String[] params = methodConfig.split("\\.");
		String classPath = "";
		String methodName = "";
		for(int i=params.length-1;i>=0;i--) {
			if(i==params.length-1) {
				methodName = params[i];
			}else {
				classPath = new StringBuffer(String.valueOf(params[i])).append(".").append(classPath).toString();
			}
		}
		if(StringTools.isEmpty(classPath) || StringTools.isEmpty(methodName)) {
			throw new ItConfigException(new StringBuffer("IT602:未设置[").append(inputConfig.getName()).append("]自定义校验方法的class路径，请检查设置").toString());
		}else {
			classPath = classPath.substring(0,classPath.length()-1);
			// "this" (any case) or "super" (exact case) means the template class itself, whose
			// name getItConfigBy* stores as tempClassPath.
			if("this".equalsIgnoreCase(classPath) || "super".equals(classPath)) {
				classPath = tempClassPath;
			}
		}
		Class clazz = Class.forName(classPath);
		if(clazz==null) {
			throw new ItConfigException(new StringBuffer("IT602:[").append(inputConfig.getName()).append("]自定义校验方法的class路径对应的class类无法创建，请检查设置").toString());
		}
		// The class needs a public no-argument constructor. The method is looked up by the runtime
		// classes of inputConfig and dataMap, so it must declare exactly those parameter types.
		Object obj = clazz.newInstance();
		Method method = clazz.getMethod(methodName, new Class[]{inputConfig.getClass(),dataMap.getClass()});
		if(method==null) {
			throw new ItConfigException(new StringBuffer("IT602:[").append(inputConfig.getName()).append("]自定义校验方法的路径对应的class类下无").append(methodName).append("方法，请检查设置").toString());
		}
			
		// On success, the fixed marker "thisvalidateissuccess" is returned so callers can tell it
		// apart from a message. On failure, the same instance's getIt_message() supplies the error
		// text.
		Boolean success = (Boolean)method.invoke(obj, new Object[]{inputConfig,dataMap});
		if(success){
			return "thisvalidateissuccess";
		}else {
			Method msgMethod = clazz.getMethod("getIt_message", null);
			String message = (String)msgMethod.invoke(obj, null);
			return message;
		}
	}
}
