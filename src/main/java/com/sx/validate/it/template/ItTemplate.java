/*
 * Holds the settings that describe how one form is validated and how results come back: form name,
 * message format, error font style, validation type, custom-rule configuration, and the message
 * and JSON result strings. Each constructor fills a different subset of these fields and leaves
 * the rest null; the setters can overwrite any of them later. The keyed setCustomConfig overloads
 * create a CustomConfig on first use and store one entry in its rule map. They can be called in
 * any order and repeatedly, as long as no later setCustomConfig(CustomConfig) replaces the object.
 */
package com.sx.validate.it.template;

import com.sx.validate.it.config.CustomConfig;

/**
 * 自动校验插件的的模板接口，提供了一些基本的方法，用来配置校验的基本信息。
 * @ClassName ItTemplate
 */
public abstract class ItTemplate {
    //自动校验的表单名称
    protected String formName;
    
    //返回消息的结果类型，支持js和json两种类型。如果需要自定义处理返回的数据，使用setCustomConfig(String key,String[] methodPath)方法，设置数据处理主类和方法名称
    protected String msgType;
    //消息错误的字体样式，支持b,i
    protected String msgColor;
    //检验类型，暂时只支持none和submit，表单提交之后执行相关的js代码，none,表示stopSubmit阻止表单提交
    protected String validateType;
    //处理返回消息的相关配置
    protected CustomConfig customConfig;
    //校验返回的消息提示
    protected String it_message;
    //校验的返回json字符串，支持msgType为js和json时使用。
    protected String allValidate;

    /**
     * 默认的构造函数
     */
    public ItTemplate(){

    }

    /**
     * 返回格式初始化，可选值为json和js
     * @param msgType
     */
   public ItTemplate(String msgType){
        // Only the format is set here; msgColor, validateType and every other field stay null
        // until their setters are called.
        this.msgType = msgType;
    }

    public String getFormName() {
        return this.formName;
    }
    public void setFormName(String formName) {
        this.formName = formName;
    }
    
    /**
     * <p>
     * 返回消息的格式校验，可选的对整个页面元素的验证结果（allValidate，格式为json时生效），或者是js函数，或者是自定义功能。
     * 相关的自定义功能需要使用自定义接口（CustomInterface），并将接口实现类的类路径和方法名称以String[className,methodName]的方式，通过setCustomConfig方法传入。 
     * </p>
     * @param msgType
     * @param msgColor
     */
    public ItTemplate(String msgType,String msgColor){
        this.msgType = msgType;
        this.msgColor = msgColor;
    }

    /**
     * @param msgType
     * @param msgColor
     * @param validateType
     */
    public ItTemplate(String msgType,String msgColor,String validateType){
        this.msgType = msgType;
        this.msgColor = msgColor;
        this.validateType = validateType;
    }

    /**
     * @return msgType只有两个可选值，js和json。
     */
    public String getMsgType() {
        return this.msgType;
    }
    /**
     * @param msgType 返回消息的格式类型，可选值为json和js
     */
    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgColor() {
        return this.msgColor;
    }
    /**
     * <b>设置错误提示的字体样式</b><br>
     * 可选值为：b、i。<br>
     * b表示加粗显示，i表示斜体
     * 
     * @param msgColor
     */
    public void setMsgColor(String msgColor) {
        this.msgColor = msgColor;
    }

    public String getValidateType() {
        return this.validateType;
    }
    /**
     * <b>提交之后执行之行函数设置</b><br>
     * 设置是否阻止表单数据提交。
     * 
     * @param validateType
     */
    public void setValidateType(String validateType) {
        this.validateType = validateType;
    }

    /**
     * <b>返回错误信息</b><br>
     * 可以用来判断是否有错误
     * @return
     */
    public String getIt_message() {
		return this.it_message;
	}
    /**
     * @param it_message
     */
	public void setIt_message(String it_message) {
		this.it_message = it_message;
	}
    public CustomConfig getCustomConfig() {
        return this.customConfig;
    }
    /**
     * Replacing the whole object drops every rule added earlier through the keyed overloads,
     * because those rules were stored in the previous CustomConfig.
     */
    public void setCustomConfig(CustomConfig customConfig) {
        this.customConfig = customConfig;
    }

    /**
     * <b>设置自定义功能</b><br>
     * @param key
     * @param methodPath
     */
    public void setCustomConfig(String key,String methodPath) {
        // Creating the config lazily lets rules be added without a prior
        // setCustomConfig(CustomConfig) call. It also works after that setter was passed null.
        if(this.customConfig == null){
            this.customConfig = new CustomConfig();
        }
        this.customConfig.getCustomRuleMap().put(key,methodPath);
    }

    /**
     * <b>设置自定义功能</b><br>
     * 如果要使用自定义返回数据的处理方式，
     * methodPath为{处理主类,处理方法名称（参数为空）}
     * @param key
     * @param methodPath
     */
    public void setCustomConfig(String key,String[] methodPath) {
        // Same lazy creation as the String overload, so both overloads write into one shared rule
        // map on the same CustomConfig.
        if(this.customConfig == null){
            this.customConfig = new CustomConfig();
        }
        this.customConfig.getCustomRuleMap().put(key,methodPath);
    }

    /**
     * <b>返回错误提示字符串</b><br>
     * 
     * @return
     */
    public String getAllValidate() {
        return this.allValidate;
    }
    public void setAllValidate(String allValidate) {
        this.allValidate = allValidate;
    }
}
