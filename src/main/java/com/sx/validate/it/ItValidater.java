/*
 * Runs a form bean's or servlet request's values through configured rules and records failure
 * messages. Each public entry point builds an ItData map from its source and turns the template
 * into an ItConfig through ToolsBase. It then hands that config to validate, which checks each
 * value of each input with a ValidateBase and then a RelationBase. Results live in the itMessage
 * field, which each call replaces, so getMessage or getMessageForErrorCode must be read after the
 * call whose outcome is wanted.
 */
package com.sx.validate.it;

import com.sx.bean.AbsFormBean;
import com.sx.exception.AppErrorCode;
import com.sx.validate.it.base.core.RelationBase;
import com.sx.validate.it.base.core.ToolsBase;
import com.sx.validate.it.base.core.ValidateBase;
import com.sx.validate.it.config.InputConfig;
import com.sx.validate.it.config.ItConfig;
import com.sx.validate.it.config.ItData;
import com.sx.validate.it.log.ItLog;
import com.sx.validate.it.res.ItErrorCode;
import com.sx.validate.it.template.ItTemplate;

import javax.servlet.ServletRequest;

/**
 * 
 * 类描述：验证器
 */
public class ItValidater{
	
	/**
	 * Holds the failure messages of the latest call; it is null after a passing run, after an
	 * exception in validate, and after the first overload finds no rules, so callers must check it
	 * for null.
	 */
	private ItMessage itMessage;
	
	/**
	 * Private, so instances come only from newInstance.
	 */
	private ItValidater() {
		
	}
	
	/**
	 * 
	 * 方法描述： 通过json模板验证
	 * @param fb
	 * @param template json模板
	 * @throws Exception
	 */
	public boolean validateByTemplate(AbsFormBean fb, ItTemplate template) throws Exception{
		boolean isSuccess = true;
		try{
			itMessage = new ItMessage();
			ItData dataMap = ToolsBase.getDataMap(fb); //用于进行验证取值使用
			ItConfig itConfig = ToolsBase.getItConfigByTemplate(template, dataMap); // 得到验证配置
			// An empty rule list is not a failure: the call logs a warning and returns true
			// without validating anything.
			if(itConfig.getInputConfigs().length == 0){
				ItLog.warning("ItValidater", "validateByTemplate", "IT900："+"未找到需要校验的规则，跳过本次校验。。。");
				// Only this overload clears itMessage in the empty case; the other three leave a
				// fresh empty ItMessage, so getMessage returns non-null there.
				itMessage = null;
			}else{
				isSuccess = validate(itConfig);
			}
		}catch(Exception e){
			throw e;
		}
		return isSuccess;
	}

	/**
	 * 
	 * 方法描述：通过json模板验证
	 * @param request
	 * @param template json模板
	 * @throws Exception
	 */
	public boolean validateByTemplate(ServletRequest request, ItTemplate template)throws Exception{
		boolean isSuccess = true;
		try{
			itMessage = new ItMessage();
			ItData dataMap = ToolsBase.getDataMap(request); //用于进行验证取值使用
			ItConfig itConfig = ToolsBase.getItConfigByTemplate(template, dataMap); //得到验证配置
			if(itConfig.getInputConfigs().length == 0){
				ItLog.warning("ItValidater", "validateByTemplate", "IT900："+"未找到需要校验的规则，跳过本次校验。。。");
			}else{
				isSuccess = validate(itConfig);
			}
		}catch(Exception e){
			throw e;
		}
		return isSuccess;
	}
	
	/**
	 * 
	 * 方法描述：  通过formbean验证
	 * @param fb
	 * @param template 配置内容
	 * @throws Exception
	 */
	public boolean validateByFormBean(AbsFormBean fb,ItTemplate template) throws Exception{
		boolean isSuccess = true;
		try{
			itMessage = new ItMessage();
			ItData dataMap = ToolsBase.getDataMap(fb);//用于进行验证取值使用
			// Builds the config with getItConfigByDataMap instead of getItConfigByTemplate; that
			// is the only difference from the template overload taking the same source.
			ItConfig itConfig = ToolsBase.getItConfigByDataMap(template, dataMap); //得到验证配置
			if(itConfig.getInputConfigs().length == 0){
				ItLog.warning("ItValidater", "validateByTemplate", "IT900："+"未找到需要校验的规则，跳过本次校验。。。");
			}else{
				isSuccess = validate(itConfig);
			}
		}catch(Exception e){
			throw e;
		}
		return isSuccess;
	}
	
	/**
	 * 
	 * 方法描述： 通过request中参数验证
	 * @param request
	 * @param template json模板
	 * @throws Exception
	 */
	public boolean validateByRequest(ServletRequest request,ItTemplate template) throws Exception{
		boolean isSuccess = true;
		try{
			itMessage = new ItMessage();
			ItData dataMap = ToolsBase.getDataMap(request); //用于进行验证取值使用
			ItConfig itConfig = ToolsBase.getItConfigByDataMap(template, dataMap); //得到验证配置
			if(itConfig.getInputConfigs().length == 0){
				ItLog.warning("ItValidater", "validateByTemplate", "IT900："+"未找到需要校验的规则，跳过本次校验。。。");
			}else{
				isSuccess = validate(itConfig);
			}
		}catch(Exception e){
			throw e;
		}
		return isSuccess;
	}
	
	/**
	 * 
	 * 方法描述：验证
	 * @param itConfig
	 * @throws Exception
	 */
	private boolean validate(ItConfig itConfig)throws Exception{
		boolean isSuccess = true;
		try{
			
			// One ValidateBase and one RelationBase are reused for all inputs; their input config
			// and data map are set again before each check so that each check sees the current
			// value.
			ValidateBase validateBase = new ValidateBase();
			//设置自定义配置
			validateBase.setZdyConfig(itConfig.getCustomConfig());
			//设置模板临时上传的class path
			validateBase.setTempClassPath(itConfig.getTempClassPath());
			RelationBase relationBase = new RelationBase();
			InputConfig tempInputConfig = null;
			for(int i = 0; i < itConfig.getInputConfigs().length ; i++){
				ItLog.debug("ItValidater", "validate", "================================================================================================");
				ItLog.debug("ItValidater", "validate", new StringBuffer().append("校验[").append(itConfig.getInputConfigs()[i].getMsgName()).append("]开始.....").toString());
				tempInputConfig = itConfig.getInputConfigs()[i]; //取到当前正在校验的数据单元
				boolean  isBreak = false;
				for(int  j = 0;j < tempInputConfig.getValues().length;j++){ //对某个input下的活动的数据进行校验
					
					ItLog.debug("ItValidater", "validate", "================================================================================================");
					ItLog.debug("ItValidater", "validate", new StringBuffer("当前校验[")
							.append(tempInputConfig.getMsgName())
							.append("]第")
							.append(j+1)
							.append("个，共")
							.append(tempInputConfig.getValues().length)
							.append("个").toString());
					
					// Index and value must be set before the checkers run, because both checkers
					// are handed this same InputConfig object.
					tempInputConfig.setIndex(j);//设置成员当前的index
					tempInputConfig.setValue(tempInputConfig.getValues()[j]);//设置成员当前的值
					//校验基础数据
					validateBase.setInputConfig(tempInputConfig);
					validateBase.setDataMap(itConfig.getDataMap());
					if(!validateBase.validate()){
						itMessage.setMsg(validateBase.getMessage());
						itMessage.getMessage().put(tempInputConfig.getName(), validateBase.getMessage());
						isSuccess = false;
						// With allValidate "true", a failed value skips its relation check and the
						// loop goes on to the next value, collecting a message for each failure;
						// any other setting stops everything at the first failure. Example: with
						// three values where the second fails the base check, "true" still checks
						// the third, otherwise neither the third nor any later input is checked.
						if ("true".equals(itConfig.getAllValidate()) ) {
							//退出对于某个name属性下的改值元素的验证。
							continue;
						} else {
							isBreak = true;
							break; 
						}
					} 
					
					//校验关联条件
					relationBase.setDataMap(itConfig.getDataMap());
					relationBase.setInputConfig(tempInputConfig);
					if(!relationBase.validate()){
						itMessage.setMsg(relationBase.getMessage());
						itMessage.getMessage().put(tempInputConfig.getName(), relationBase.getMessage());
						isSuccess = false;
						if ("true".equals(itConfig.getAllValidate()) ) {
							//退出对于某个name属性下的改值元素的验证。
							continue;
						} else {
							isBreak = true;
							break; 
						}
					}
				}

				// Carries the stop from the inner loop out to the input loop.
				if (isBreak) {
					break;
				}
			}
		}catch(Exception e){
			// No partial messages are kept when a checker throws.
			itMessage = null;
			throw e;
		}
		
		//如果校验通过，则将message置成null
		if(isSuccess){
			// A passing run leaves no message, so getMessage returns null on success.
			itMessage = null;
		}
		ItLog.debug("ItValidater", "validate", "================================================================================================");
		ItLog.debug("ItValidater", "validate", "校验结束.....");
		return isSuccess;
	}

	public ItMessage getMessage(){
		return itMessage;
	}
	
	public AppErrorCode getMessageForErrorCode(){
		// The code is always 0 here; the text is the last failure message, or an empty string when
		// there is none.
		return new ItErrorCode(0, itMessage==null ? "":itMessage.getMsg(),"");
	}
	
	/**
	 * Each call gives a new instance; because results sit in a field, using a separate instance
	 * per validation keeps one call's messages apart from another's.
	 */
	public static ItValidater newInstance(){
		return new ItValidater();
	}
	
	/**
	 * 
	 * 方法描述：放入错误信息
	 * @param msg
	 */
	private void putMessage(String msg) {
		// Creates the holder on demand, because itMessage is null after a passing run.
		if(this.itMessage==null){
			this.itMessage = new ItMessage();
		}
		itMessage.setMsg(msg);
		itMessage.getMessage().put("error", msg);
	}
}
