/*
 * Checks a field's value against its relation rule: comparisons joined by and/or, each against a
 * literal number, another field's value looked up by name, or a computed +/- sum over numbers or
 * dates. validate splits the rule at its connectors, expIsRight evaluates each comparison, and the
 * results are combined strictly left to right with no precedence. Named operands are read from
 * dataMap at the input's index, so setDataMap must be called before validate. On a failed rule,
 * message holds the text for the caller; validate throws ItConfigException for bad rule syntax and
 * wraps any other exception in ItRunTimeException.
 */
package com.sx.validate.it.base.core;

import com.sx.utility.StringTools;
import com.sx.validate.it.base.ItBase;
import com.sx.validate.it.config.CustomConfig;
import com.sx.validate.it.config.InputConfig;
import com.sx.validate.it.config.ItData;
import com.sx.validate.it.exception.ItConfigException;
import com.sx.validate.it.exception.ItRunTimeException;
import com.sx.validate.it.log.ItLog;

import java.util.ArrayList;
import java.util.List;

public final class RelationBase extends ItBase{

	/**
	 * Values that named operands are looked up in, together with inputConfig.getIndex(); it stays
	 * null unless setDataMap is called.
	 */
	private ItData dataMap;
	public RelationBase(){
		
	}
	
	public RelationBase(InputConfig inputConfig){
		super(inputConfig);
	}
	
	public RelationBase(InputConfig inputConfig,CustomConfig zdyConfig) {
		super(inputConfig,zdyConfig);
	}

	/**
	 * 校验relation表达式
	 */
	public boolean validate() throws ItConfigException,ItRunTimeException{
		// An empty rule or an empty field value passes without evaluating anything.
		try{
			// One instance serves every field, so an earlier field's message is cleared first.
			message = null;
			ItLog.debug("ItValidater","validate","["+inputConfig.getMsgName()+"]逻辑校验开始.....");
			String relation = inputConfig.getRelation();//输入报文中选项中relation的值
			if(StringTools.isEmpty(relation)){
				ItLog.debug("ItValidater","validate","["+inputConfig.getMsgName()+"]未设置逻辑校验，跳过.....");
				return true;
			}
			ItLog.debug("ItValidater","validate","["+inputConfig.getMsgName()+"]设置的逻辑校验表达式为："+inputConfig.getRelation());
			
			
			/**
			 * 在校验此表达式之前，首先判断校验对象是否是空的，如果为空，不做此校验。
			 */
			if(StringTools.isEmpty(inputConfig.getValue())){
				ItLog.debug("ItValidater","validate",inputConfig.getMsgName()+"的值为空，跳过此逻辑校验.....");
				return true;
			}
			
			String signTemp = "";
			
			// After splitting, exps holds one more entry than signs, and results[i] is the outcome
			// of exps[i].
			List exps = new ArrayList();//记录所有表达式的List
			List results = new ArrayList();//所有表达式的最后结果
			List signs = new ArrayList();//所有表达式间的分隔符
			
			//获取表达式中下一个连接符号
			signTemp = getNextExpSign(relation,"andor");
			
			// Connectors are found as words set off by spaces, so an operand such as the field name
			// score is not split at its "or".
			while(!StringTools.isEmpty(signTemp)){
				// Connectors are kept trimmed, so the combining loop below compares against plain
				// "and" and "or".
				signs.add(StringTools.toTrim(signTemp));
				
				/**
				 * 切取表达式，保存
				 */
				exps.add(StringTools.toTrim(relation.substring(0,relation.indexOf(signTemp))));

				/**
				 * 去掉已经处理过的表达式，继续处理后面的表达式
				 */
				relation = StringTools.toTrim(relation.substring(relation.indexOf(signTemp)+signTemp.length()));
				
				// For "ge 10 and le 20 or eq 5" the loop yields exps ["ge 10", "le 20"] and signs
				// ["and", "or"], and "eq 5" is left in relation for the final add.
				signTemp = getNextExpSign(relation,"andor");
			}
			/**
			 * 放入最后一个表达式
			 */
			exps.add(StringTools.toTrim(relation));
			 
			/**
			 * 对表达式进行校验 
			 * true：代表正常
			 * false：代表错误
			 */
			
			for(int i=0;i<exps.size();i++){
				
				// A NumberFormatException from a non-numeric field value escapes expIsRight and is
				// wrapped in ItRunTimeException by the catch below.
				boolean result = expIsRight((String)exps.get(i));
				results.add(""+result);
				
				// Stops early only when a comparison fails while message is already set; otherwise
				// all comparisons run before combining.
				if(!result&&!StringTools.isEmpty(message)){
					ItLog.debug("ItValidater","validate","["+inputConfig.getMsgName()+"]逻辑校验出错，具体信息："+message);
					return false;
				}
			}
			
			/**
			 * 对表达式校验结果进行合并处理，处理出最终的校验结果
			 */
			//转换成字符串数组
			String[] theResults = (String[])results.toArray(new String[results.size()]);
			// Combining is a running left-to-right fold: true and false or true gives (true and
			// false) or true, which is true; any sign other than "and" is treated as "or".
			String resultTemp = theResults[0];
			for(int i=0;i<signs.size();i++){
				signTemp = (String)signs.get(i);
				if("and".equals(signTemp)){
					if("true".equals(resultTemp)&&"true".equals(theResults[i+1])){
						resultTemp = "true";
					}else{
						resultTemp = "false";
					}
				}else{
					if("true".equals(resultTemp)||"true".equals(theResults[i+1])){
						resultTemp = "true";
					}else{
						resultTemp = "false";
					}
				}
			}
			
			// The configured relation message wins, and a generic one naming the field is used
			// only when none is set.
			if("false".equals(resultTemp)){
				message = inputConfig.getRelMsg();
				if(StringTools.isEmpty(message)){
					message = new StringBuffer().append(inputConfig.getMsgName()).append("的值不符合表达式条件！").toString();
				}
				ItLog.debug("RelationBase","validate","["+inputConfig.getMsgName()+"]逻辑校验不通过，原因："+message);
				return false;
			}
			
			ItLog.debug("ValidateBase","validate","["+inputConfig.getMsgName()+"]逻辑校验通过.....");
			return true;
		}catch(ItConfigException e){
			throw e;
		}catch(Exception e){
			throw new ItRunTimeException(e);
		}
	}
	
	
	/*********************************************************************************************
	 * 
	 * 									Relation处理所有方法
	 * 
	 **********************************************************************************************/	
	
	/**
	 * 获得表达式中的运算符号
	 * andor 表示逻辑处理
	 * +- 表示加减运算
	 * @param relationStr
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public String getNextExpSign(String relationStr,String type) throws Exception{
		// Returns whichever of the two separators occurs first in relationStr, or an empty string
		// when neither occurs; any type other than "+-" means and/or, whose spaces keep words from
		// matching inside operands.
		String[] types = new String[]{" and "," or "};
		if("+-".equals(type)){
			types = new String[]{"+","-"};
		}
		//与符号
		int firstIndex = relationStr.indexOf(types[0]);
		//或符号
		int secondIndex = relationStr.indexOf(types[1]);
		
		// For "a+2-b" with "+-", "+" is at 1 and "-" at 3, so "+" is returned.
		if(firstIndex==-1&&secondIndex==-1){
			/**
			 * 没有任何与或者或符号
			 */
			return "";
		}else if(firstIndex!=-1&&secondIndex==-1){
			/**
			 * 有与，无或
			 */
			return types[0];
		}else if(firstIndex==-1&&secondIndex!=-1){
			/**
			 * 无与，有或
			 */
			return types[1];
		}else if(firstIndex<secondIndex){
			/**
			 * 两个都有，与的位置在前
			 */
			return types[0];
		}else{
			/**
			 * 两个都有，或的位置在前
			 */
			return types[1];
		}
	}
	
	/**
	 * 处理表达式
	 */
	public boolean expIsRight(String expStr) throws Exception{
	
		// A comparison has the form "operator operand [type]", with tokens split on single spaces,
		// so at least two tokens are required.
		String exp = StringTools.toTrim(expStr);
		
		//按空格切分出关系运算符、比较值和比较类型
		String[] exps = exp.split(" ");
		String expSign = StringTools.toTrim(exps[0]).toLowerCase();//关系运算符
		String theExp = exps[1];//与前端进行比较条件  key，d1，2.5等
		
		// With "val" a numeric operand is used as a literal; a non-numeric operand is still looked
		// up by name below.
		String type = "val";//比较类型 有val，exp，name。缺省"val"
		
		if(exps.length>2){
			type = exps[2].toLowerCase();
		}
		// Outside exp, hyphens after the first character are stripped here and in isRightRelation
		// so dates written as 2008-12-07 and 20081207 compare equal, and a leading minus sign
		// stays; in exp a hyphen is the minus sign.
		if(!"exp".equals(type)){
			theExp = theExp.replaceAll("(?!^)-","");
		}
		
		// result begins as the operand text and ends as the value compared against the field.
		String result = theExp;
		
		//属于放入字段进行计算
		if("exp".equals(type)){
			/**
			 * 相加减的问题。除了数字能相加减，时间也可以相加减。当然字符串不可以。
			 */
			
			//记录所有theExp参与运算的项
			List values = new ArrayList();
			
			//记录所有theExp参与运算的符号
			List chars = new ArrayList();
			
			//获取指定表达式中所有的运算符
			String sign = getNextExpSign(theExp,"+-");
			
			// Splits "a+3y-b" into values ["a", "3y", "b"] and chars ["+", "-"]; chars[j] joins
			// values[j] and values[j+1].
			while(!StringTools.isEmpty(sign)){
				chars.add(sign);

				String valueTemp = theExp.substring(0,theExp.indexOf(sign));
				values.add(valueTemp);
				
				//去掉theExp中的已经处理过的运算符号
				theExp = theExp.substring((theExp.indexOf(sign)+sign.length()));
				
				sign = getNextExpSign(theExp,"+-");
			}
			
			values.add(theExp);//放入缺失的最后一个比较的项

			/**
			 * 判断表达式中存在日期相关的项，来判断此表达式是否是纯数字运算，还是带有日期等的运算
			 */
			boolean isDateExp = false;
			// One date-style term such as "3y" is enough to switch the whole sum to date
			// arithmetic.
			for(int i=0;i<values.size();i++){
				if(ToolsBase.theExpIsDate((String)values.get(i))){
					isDateExp = true;
					break;
				}
			}
				
			//存在日期相关，进行日期统一算法处理
			if(isDateExp){
				result = transactDateExp(theExp,values,chars);
			}else{
				result = transactValueExp(theExp,values,chars);
			}
		}	
		
		//可能是name，也可能是key
		else if("name".equals(type.toLowerCase())||ToolsBase.isMoney(result)==false){//如果存放的是一个name
			// A missing or empty value for the named field passes the comparison.
			result = ToolsBase.getValueByName(dataMap,result,inputConfig.getIndex());
			if(StringTools.isEmpty(result)){
				/**
				 * 值为空，代表此值在前端用户没有回填。此时不需要做正则校验。
				 */
				ItLog.debug("ItValidater","validate",inputConfig.getMsgName()+"中的relation表达式中，指定的"+type+"的值为空，跳过此校验.....");
				return true;
			}

		}
		
		/**
		 * 判断result是否为数值,空
		 * 用于校验 == >= <=等运算的时候仅是进行比较计算不可是字符串类型
		 * 包含【^】仅是在进行指定字符的校验
		 */
		if("[eq][nq][con][ncon][==][!=][^][!^]".indexOf("["+expSign+"]")==-1){//只有需要涉及到比较大于小于等的时候才判断是否为金额类型
	
			//如果result是空
			if(StringTools.isEmpty(result)){
				// Ordering operators skip an empty operand, including an empty sum returned when
				// some term was blank.
				ItLog.debug("ItValidater","validate",inputConfig.getMsgName()+"中的relation表达式中，指定的"+type+"的值为空，跳过此校验.....");
				return true;
			}
			
			// Ordering operators parse both sides as doubles, so a non-numeric operand is reported
			// as a rule syntax error here instead of failing in isRightRelation.
			if(ToolsBase.isMoney(result)==false){
				/**
				 * 不是数字类型，产生错误！
				 */
				message = new StringBuffer().append("IT510:").append(inputConfig.getMsgName()).append("的relation属性设置有误,请检查语法格式是否符合规范!").toString();
				
				throw new ItConfigException(message);
			}
		}
		
		// isRightRelation returns "true", "false", or its not-found marker for an unrecognised
		// operator.
		String isRight = isRightRelation(expSign,result);
		
		if("thistypeisnotfind".equals(isRight)){
			message = new StringBuffer().append("IT510:").append(inputConfig.getMsgName()).append("的relation属性设置有误,请检查关系运算符是否设置正确!").toString();
			throw new ItConfigException(message);
		}
		
		return "true".equals(isRight);
	}
	
	/**
	 * 对数字类型进行处理
	 * @param exp		表达式
	 * @param values	表达式中参与比较的项	exps1 exps2 2.5
	 * @param chars		比较的符号
	 * @return
	 * @throws Exception
	 */
	private String transactValueExp(String exp,List values,List chars) throws Exception{
		// Each term resolves through getValueByName: a number is used as is, a name is looked up,
		// "" means blank and "false" means not numeric.
		String valueTemp = getValueByName((String)values.get(0));
		String result = "";
		
		/**
		 * 有一个为空，跳过
		 */
		if(StringTools.isEmpty(valueTemp)){
			// A blank term makes the whole sum blank, which the caller treats as a skipped
			// comparison.
			return "";
		}else if("false".equals(valueTemp)){
			message = new StringBuffer().append("IT509:").append(inputConfig.getMsgName()).append("的relation表达式中,存在非值类型!").toString();
			throw new ItConfigException(message);
		}
		
		//记录运算的值
		double total = Double.parseDouble(valueTemp);
		
		String temp = "";
		// Terms are applied in order, so "a-2+b" with a=10, b=1 is (10-2)+1 = 9.
		for(int j=0;j<chars.size();j++){
			temp = getValueByName((String)values.get(j+1));
			
			if(StringTools.isEmpty(temp)){
				return "";
			}else if("false".equals(temp)){
				message = new StringBuffer().append("IT509:").append(inputConfig.getMsgName()).append("的relation表达式中,存在非值类型!").toString();
				throw new ItConfigException(message);
			}

			// chars only ever holds "+" or "-", so anything not "+" subtracts.
			if("+".equals(chars.get(j))){
				total += Double.parseDouble(temp);
			}else{
				total -= Double.parseDouble(temp);
			}
		}
		// A whole total is written without a decimal part, so 10+2-1 yields "11", not "11.0".
		result = total==(long)total ? String.valueOf((long)total) : String.valueOf(total);
		
		return result;
	}
	
	/**
	 * 日期的运算
	 * @param exp		表达式
	 * @param values	表达式中参与比较的项	exps1 exps2 2.5
	 * @param chars		比较的符号
	 * @return
	 * @throws Exception
	 */
	private String transactDateExp(String exp,List values,List chars) throws Exception{
		
		//theValue是正常的格式
		String theValue = ToolsBase.getValueByName(this.dataMap,(String)values.get(0),this.inputConfig.getIndex());

		/**
		 * 有一个为空，则所有为空
		 * 日期相关的运算有为空即返回空串
		 */
		if(StringTools.isEmpty(theValue)){
			// A blank first term voids the whole date calculation, as does any blank named term
			// later.
			return "";
		}
		
		// result carries the running date; each term is applied to the previous result.
		String result = theValue;//返回值，从第一项的值开始逐项计算
		String temp = "";//临时存放点
		int intTemp = 0;//计算的数量
		for(int i=1;i<values.size();i++){
			temp = (String)values.get(i);
			
			/**
			 * 如果表达式是时间表达式则根据时间类型进行换算出时间
			 */
			if(ToolsBase.theExpIsDate(temp)){//如果是表达式	+3y 之类的
				// For a duration term the sign comes from the connector before it, since the sign
				// was split off the term.
				String signChar = (String)chars.get(i-1);//获取运算符号 +-
	
				if("-".equals(signChar)){
					// For "3y" after "-", the number part is 3, negated to -3, and "y" becomes the
					// unit passed to addDateByExp.
					intTemp = Integer.parseInt(temp.substring(0,temp.length()-1))*-1;
				}else if("+".equals(signChar)){
					intTemp = Integer.parseInt(temp.substring(0,temp.length()-1));
				}else{
					/**
					 * 暂时没有方法计算
					 */
					message = new StringBuffer().append("IT502:").append(inputConfig.getMsgName()).append("的relation表达式中\"").append(signChar).append("\"是不支持的符号类型,请检查设置!").toString();
					throw new ItConfigException(message);
				}
				temp = ToolsBase.addDateByExp(result,intTemp,temp.substring(temp.length()-1).toLowerCase());//Y M D
			}else{//如果不是表达式，则取得项目中具体的值
				temp = (String)values.get(i);//比较的日期
				
				//根据key获取值，如果值为空则不进行此校验
				String dateTemp = ToolsBase.getValueByName(this.dataMap,temp,this.inputConfig.getIndex());
				
				// A named term must hold a year-month or year-month-day amount, in compact or
				// hyphenated form.
				if(StringTools.isEmpty(dateTemp)){
					return "";
				}

				// Compact values are hyphenated by length: 8 characters as yyyy-mm-dd, 6 as
				// yyyy-mm; other lengths without a hyphen are rejected.
				int signIndex = dateTemp.indexOf("-");
				//如果是完全日期类型
				if(signIndex==-1){
					if(dateTemp.length()==8){/**	20081207格式*/
						dateTemp = new StringBuffer().append(dateTemp.substring(0,4)).append("-").append(dateTemp.substring(4,6)).append("-").append(dateTemp.substring(6)).toString();
					}else if(dateTemp.length()==6){/**	200712格式*/
						dateTemp = new StringBuffer().append(dateTemp.substring(0,4)).append("-").append(dateTemp.substring(4,6)).toString();
					}else{
						/**
						 * 非日期，产生错误！
						 */
						message = new StringBuffer().append("IT504:").append(inputConfig.getMsgName()).append("的relation表达式中要比较的值不是日期类型或数值,无法进行计算.请检查!").toString();
			
						throw new ItConfigException(message);
					}
				}
				
				/**
				 * 校验合法性
				 */
				if(ToolsBase.isDate(dateTemp)){
					/**
					 * 完整日期不能作为年月日的加减数，产生错误！
					 */
					message = new StringBuffer().append("IT504:").append(inputConfig.getMsgName()).append("的relation表达式中要比较的值不是日期类型或数值,无法进行计算.请检查!").toString();
					
					throw new ItConfigException(message);
				}

				/**
				 * 增加或减去相应的时间
				 * 根据具体的明细，切出年月日
				 * 
				 * 
				 * 注意年月日的时候，如：2008-13月时候的处理方法待完善
				 */
				String[] datas = dateTemp.split("-");
				// The amount is applied to the running result in order: years, then months, then
				// days if present, so "000102" after "+" adds 1 year and then 2 months.
				dateTemp = result;
				
				String signChar = (String)chars.get(i-1);//获取运算符号 +-
				
				if("+".equals(signChar)){/**加数据**/
					dateTemp = ToolsBase.addDateByExp(dateTemp,Integer.parseInt(datas[0]),"y");
					dateTemp = ToolsBase.addDateByExp(dateTemp,Integer.parseInt(datas[1]),"m");
					if(datas.length==3){
						dateTemp = ToolsBase.addDateByExp(dateTemp,Integer.parseInt(datas[2]),"d");
					}
				}else if("-".equals(signChar)){/**减数据**/
					dateTemp = ToolsBase.addDateByExp(dateTemp,Integer.parseInt(datas[0])*-1,"y");
					dateTemp = ToolsBase.addDateByExp(dateTemp,Integer.parseInt(datas[1])*-1,"m");
					if(datas.length==3){
						dateTemp = ToolsBase.addDateByExp(dateTemp,Integer.parseInt(datas[2])*-1,"d");
					}
				}else{
					message = new StringBuffer().append("IT502:").append(inputConfig.getMsgName()).append("的relation表达式中\"").append(signChar).append("\"是不支持的符号类型,请检查设置!").toString();
					throw new ItConfigException(message);
				}

				temp = dateTemp;
			}
			
			//放入到结果中
			result = temp;
		}
		
		//剪切返回结果，得到年和月，组合起来进行返回
		int year = Integer.parseInt(result.substring(0,4));
		int month = Integer.parseInt(result.substring(4,6));
		
		// The running result is read as compact yyyymm..., with the month re-padded to two digits,
		// so a year of 2009 and a month of 3 give "200903".
		String finalValue = new StringBuffer().append(year).append(month<10 ? ("0" + month) : String.valueOf(month)).toString();
		// The day part is kept only when the first operand was an 8-character date, so a yyyymm
		// start yields a yyyymm result.
		if(theValue.length()==8){
			finalValue = new StringBuffer().append(finalValue).append(result.substring(6)).toString();
		}
		
		/**
		 * 返回最终的值。进行具体的比对
		 */
		return finalValue;
	}
	
	/**
	 * Resolves one term of a numeric sum to a number string, "" for a blank field, or "false" for
	 * a non-numeric field value.
	 */
	private String getValueByName(String valName) throws Exception{
		if(ToolsBase.isMoney(valName)==false){
			String value = ToolsBase.getValueByName(this.dataMap,valName,inputConfig.getIndex());
			// Hyphens after the first character are removed before the numeric check, so a leading
			// minus survives.
			value = value.replaceAll("(?!^)-",""); 
			if(StringTools.isEmpty(value)){
				return "";
			}else if(ToolsBase.isMoney(value)==false){
				return "false";
			}
			return value;
		}
		return valName;
	}
	
	/**
	 * 对输入对象进行逻辑校验
	 * @param key	比较符号
	 * @param value	比较的值
	 * @return
	 * @throws Exception
	 */
	private String isRightRelation(String key,String value) throws Exception{/**根据key取得相应的比较运算符号**/
		
		// Both sides are normalised the same way, so "10" eq "10.0" is false as strings while "10"
		// ge "10.0" is true as doubles.
		String inputValue = inputConfig.getValue().replaceAll("(?!^)-","");
		String tempValue = value.replaceAll("(?!^)-","");
		
		if("eq".equals(key)||"==".equals(key)){
			return new StringBuffer().append(inputValue.equals(tempValue)).toString();
		}else if("ge".equals(key)||">=".equals(key)){
			return new StringBuffer().append(Double.parseDouble(inputValue)>=Double.parseDouble(tempValue)).toString();
		}else if("le".equals(key)||"<=".equals(key)){
			return new StringBuffer().append(Double.parseDouble(inputValue)<=Double.parseDouble(tempValue)).toString();
		}else if("gt".equals(key)||">".equals(key)){
			return new StringBuffer().append(Double.parseDouble(inputValue)>Double.parseDouble(tempValue)).toString();
		}else if("lt".equals(key)||"<".equals(key)){
			return new StringBuffer().append(Double.parseDouble(inputValue)<Double.parseDouble(tempValue)).toString();
		}else if("nq".equals(key)||"!=".equals(key)){
			return new StringBuffer().append(!inputValue.equals(tempValue)).toString();
		}else if("con".equals(key)||"^".equals(key)){
			// con and ^ test substring containment, so an operand of "12" matches an input of
			// "2012".
			return new StringBuffer().append(inputValue.indexOf(tempValue)!=-1).toString();
		}else if("ncon".equals(key)||"!^".equals(key)){
			return new StringBuffer().append(inputValue.indexOf(tempValue)==-1).toString();
		}
		return "thistypeisnotfind";
	}

	
	public ItData getDataMap() {
		return dataMap;
	}



	public void setDataMap(ItData dataMap) {
		this.dataMap = dataMap;
	}

}
