/*
 * Validates one configured input value in three ordered stages: an emptiness check, a byte-length
 * limit, then each rule named in the value's valiflag list. It stops at the first failure and
 * leaves the reason in message. validate drives the stages, and each rule helper (illegal
 * characters, ID number, money, date, built-in or custom regex, configured method, custom
 * illegal-character lists) writes message before returning false. Setup errors surface as
 * ItConfigException and other failures are wrapped in ItRunTimeException. The ID-number check may
 * rewrite the config's value, which later rules then read.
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
import com.sx.validate.it.res.ItResource;
import com.sx.validate.it.res.RegexResource;

/**
 * 对输入数据依次进行是否为空、长度及指定规则的校验, 校验不通过时的原因保存在message中.
 **/
public final class ValidateBase extends ItBase {
    /**
     * Extra data handed to configured validation methods through ToolsBase.invokeMethod; it stays
     * null unless setDataMap is called.
     */
    private ItData dataMap;

    public ValidateBase(){
        super();
    }
    public ValidateBase( InputConfig inputConfig){
        super(inputConfig);
    }

    public ValidateBase( InputConfig inputConfig, CustomConfig zdyConfig){
        super(inputConfig,zdyConfig);
    }

    /**
     * 校验输入内容
     * 
     * @return boolean
     * @exception ItRunTimeException
     * @exception ItConfigException
     */
    public boolean validate() throws ItRunTimeException, ItConfigException {
        // The stage order matters: length and rule checks run only on values that passed the
        // emptiness check, and each failing stage returns at once with message already set by that
        // stage.
        try {
            ItLog.debug(
                    "ItValidater",
                    "validate",
                    new StringBuffer("[").append(this.inputConfig.getMsgName())
                            .append("]数据校验开始.....").toString());

            // ****** 1.数据是否为空校验
            if (!this.isRightEmpty()) {
                ItLog.debug(
                        "ValidateBase",
                        "validate",
                        new StringBuffer("[").append(
                                this.inputConfig.getMsgName()).append(
                                "]数据校验-是否为空不通过，原因为：").append(this.message)
                                .toString());
                return false;
            }

            // ******2.长度校验
            if (this.isMoreThanLength()) {
                ItLog.debug(
                        "ValidateBase",
                        "validate",
                        new StringBuffer("[").append(
                                this.inputConfig.getMsgName()).append(
                                "]数据校验-是否长度超限不通过，原因为：").append(this.message)
                                .toString());
                return false;
            }

            // ******3.根据规则进行校验
            if (!this.valiByRule()) {
                ItLog.debug(
                        "ValidateBase",
                        "validate",
                        new StringBuffer("[").append(
                                this.inputConfig.getMsgName()).append(
                                "]数据校验-指定规则不通过，原因为：").append(this.message)
                                .toString());
                return false;
            }
            ItLog.debug(
                    "ValidateBase",
                    "validate",
                    new StringBuffer("[").append(this.inputConfig.getMsgName())
                            .append("]数据校验通过.....").toString());

        } catch (ItConfigException e) {
            // Setup errors pass through unchanged so callers can tell a bad configuration from a
            // runtime failure; any other exception, including a ClassCastException from a
            // non-String custom rule entry, is wrapped below.
            throw e;
        } catch (Exception e) {
            throw new ItRunTimeException(e);
        }
        return true;
    }

    /**
     * 判断输入内容的是否为空
     * 
     * @return boolean
     * @exception Exception
     */
    public boolean isRightEmpty() throws Exception {
        // 判斷輸入是否為空
        ItLog.debug(
                "ItValidater",
                "validate",
                new StringBuffer(String.valueOf(this.inputConfig.getMsgName())).append(
                        "的isEmpty设置为").append(this.inputConfig.getIsCanEmpty())
                        .append(",当前值为：").append(this.inputConfig.getValue())
                        .toString());
        // A value counts as empty when ToolsBase.trimAll leaves nothing, and it fails only when
        // isCanEmpty is exactly the string "false"; any other setting, including null, lets the
        // empty value through.
        if ("".equals(ToolsBase.trimAll(this.inputConfig.getValue()))
                && "false".equals(
                        this.inputConfig.getIsCanEmpty())) {
            // Text fields, or fields with no input type, get a "cannot be empty" message; any
            // other input type is treated as a selection and gets a "please select" message.
            if (ItResource.INPUTTYPE_TEXT.equals(
                    this.inputConfig.getInputType())
                    || StringTools.isEmpty(this.inputConfig.getInputType()))
                this.message = new StringBuffer(String.valueOf(this.inputConfig.getMsgName()))
                        .append("不能为空！").toString();
            else
                this.message = new StringBuffer("请选择").append(
                        this.inputConfig.getMsgName()).append("！").toString();
            return false;
        }
        return true;
    }

    /**
     * 判断输入内容的字节长度是否超过最大长度
     * 
     * @return boolean
     * @exception Exception
     */
    public boolean isMoreThanLength() throws Exception {
        // A non-positive maximum length is a setup error, so it throws instead of failing the
        // value; every field run through validate needs a positive maxLength.
        if (this.inputConfig.getMaxLength() <= 0) {
            this.message = new StringBuffer("IT401:").append(
                    this.inputConfig.getMsgName()).append("最大长度配置有误！").toString();
            throw new ItConfigException(this.message);
        }
        // Length is measured in bytes by ToolsBase.byteCount, not in characters.
        int valLength = ToolsBase.byteCount(this.inputConfig.getValue());
        ItLog.debug(
                "ItValidater",
                "validate",
                new StringBuffer(String.valueOf(this.inputConfig.getMsgName())).append(
                        "的最大长度设置为：").append(this.inputConfig.getMaxLength())
                        .append(",当前长度:").append(valLength).toString());
        // Hitting the limit exactly passes: with maxLength 10 a 10-byte value returns false and an
        // 11-byte value returns true.
        if (valLength > this.inputConfig.getMaxLength()) {
            this.message = new StringBuffer(String.valueOf(this.inputConfig.getMsgName()))
                    .append("长度不能超过").append(this.inputConfig.getMaxLength())
                    .append(",当前长度").append(valLength).append("！").toString();
            return true;
        }
        return false;
    }

    /**
     * 判断输入内容是否符合valiflag中指定的规则
     * 
     * @return boolean
     * @exception Exception
     */
    public boolean valiByRule() throws Exception {
        // ******判断是否符合Valiflag中的各项规则
        String[] rules = this.inputConfig.getValiflagKey();
        // The rule names are joined with trailing spaces only for the debug log, so rules money
        // and date log as "money date ".
        String valiflags = "";
        for (int i = 0; i < rules.length; i++) {
            valiflags = new StringBuffer(valiflags).append(rules[i]).append(" ")
                    .toString();
        }

        ItLog.debug(
                "ItValidater",
                "validate",
                new StringBuffer(String.valueOf(this.inputConfig.getMsgName())).append(
                        "的校验规则设置为").append(valiflags).append("(共").append(
                        rules.length).append("个)").toString());
        // An empty value skips every rule and passes, so emptiness is judged only by isRightEmpty.
        if (StringTools.isEmpty(this.inputConfig.getValue())) {
            ItLog.debug(
                    "ItValidater",
                    "validate",
                    new StringBuffer(String.valueOf(this.inputConfig.getMsgName())).append(
                            "的值为空，跳过此规则校验.....").toString());
            return true;
        }
        // Rules run in listed order and the first failure returns false; later rules are not
        // tried.
        for (int i = 0; i < rules.length; i++) {

            ItLog.debug("ItValidater",
                    "validate",
                    new StringBuffer("校验").append(rules[i]).append("开始......")
                            .toString());
            // ******先完成非法字符处理(此处按符号校验处理)
            if ("full".equals(rules[i])
                    || "normal".equals(rules[i])
                    || "less".equals(rules[i])
                    || "".equals(rules[i])) {
                // An empty rule name reaches valiFfzf too, where it keeps the full
                // illegal-character list.
                if (!this.valiFfzf(rules[i])) {
                    return false;
                }
            } // ******身份证号码校验
            else if ("sfzhm".equals(rules[i])) {
                // checkSfzhm may replace a 15-character value with its converted form, so rules
                // listed after sfzhm see the rewritten value.
                if (!this.checkSfzhm())
                    return false;
            }
            // ******金额或数字校验
            else if ("money".equals(rules[i])) {
                if (!this.isMoney())
                    return false;
            }
            // ******日期校验
            else if ("date".equals(rules[i])) {
                if (!this.isDate())
                    return false;
            } else {
                // The built-in regex map is consulted first, so a built-in entry wins over a
                // custom rule of the same name.
                String regex = (String) RegexResource.REGEX_VALIDATE_MAP.get(rules[i]);
                Object key = null;
                // ******内置的正则表达式加上reg:前缀
                if (!StringTools.isEmpty(regex)) {
                    regex = new StringBuffer("reg:").append(regex).toString();
                }

                // ******内置规则中没有时从自定义规则中查找
                boolean isArray = false;
                // A custom entry that is an Object[] is kept as a list of illegal strings; any
                // other entry is cast to String and its prefix picks the branch below.
                if (StringTools.isEmpty(regex) && this.customConfig != null
                        && this.customConfig.getCustomRuleMap() != null) {
                    key = this.customConfig.getCustomRuleMap().get(rules[i]);
                    if (!(key instanceof Object[])) {
                        regex = (String) key;
                    } else {
                        isArray = true;
                    }
                }
                // ******未知的校验类型
                if (!isArray && StringTools.isEmpty(regex)) {
                    // A rule found in neither map is a setup error, so it throws instead of
                    // failing the value.
                    this.message = new StringBuffer("IT601：").append(
                            this.inputConfig.getMsgName()).append(
                            "的valiflag设置中[").append(rules[i]).append(
                            "]是未知的校验类型,请检查设置!").toString();
                    throw new ItConfigException(this.message);
                } else if (!isArray && ToolsBase.isMethodConfig(regex)) {
                    // ******调用配置的校验方法
                    String returnCode = ToolsBase.invokeMethod(regex,
                            this.inputConfig, tempClassPath, this.dataMap);

                    // A configured method signals success only by returning the exact string
                    // thisvalidateissuccess; any other return, including null, becomes the failure
                    // message.
                    if (!"thisvalidateissuccess"
                            .equals(returnCode)) {
                        this.message = returnCode;
                        return false;
                    }
                } else if (!isArray && regex.toLowerCase().startsWith("reg:")) {
                    // ******正则表达式校验
                    if (!ToolsBase.isRightByReg(this.inputConfig.getValue(),
                            this.inputConfig.getMsgName(), regex)) {
                        String showMsg = new StringBuffer(
                                String.valueOf(this.inputConfig.getMsgName())).append("格式不正确！")
                                .toString();
                        // The config's regMsg, when present, replaces the default "format is
                        // incorrect" message.
                        if (!StringTools.isEmpty(this.inputConfig.getRegMsg())) {
                            showMsg = this.inputConfig.getRegMsg();
                        }
                        this.message = showMsg;
                        return false;
                    }
                } // ******使用自定义非法字符串
                else if (isArray || regex.toLowerCase().startsWith("char:")) {
                    // The characters after char:, or the String[] itself, are the illegal list.
                    Object customFfzf = isArray ? key : regex.substring(5);
                    // A non-empty result from ToolsBase.customFfzf is shown as the illegal content
                    // and fails the value.
                    String ffMsg = ToolsBase.customFfzf(customFfzf,
                            this.inputConfig.getName(),
                            this.inputConfig.getValue());
                    if (!StringTools.isEmpty(ffMsg)) {
                        message = new StringBuffer(String.valueOf(this.inputConfig.getMsgName()))
                                .append("包含非法字符【").append(ffMsg).append("】,请重新输入!")
                                .toString();
                        return false;
                    }
                } else {
                    // Reached only by a non-array custom string that is not a method configuration
                    // and starts with neither reg: nor char:, such as a custom entry "abc".
                    throw new ItConfigException(
                            new StringBuffer("IT601").append(
                                    this.inputConfig.getMsgName()).append(
                                    "的自定义规则对应的表达式无法识别，请检查设置").toString());
                }
            }
        }
        return true;
    }

    /**
     * Empty values pass; the check matters when called directly, since valiByRule already skips
     * empty values. Otherwise ToolsBase.isMoney decides, and a rejection sets a "must be a valid
     * number" message.
     */
    public boolean isMoney() throws Exception {
        if (StringTools.isEmpty(this.inputConfig.getValue())) {
            ItLog.debug(
                    "ItValidater",
                    "validate",
                    new StringBuffer(String.valueOf(this.inputConfig.getMsgName())).append(
                            "的值为空，跳过数值规则校验...").toString());
            return true;
        }
        if (!ToolsBase.isMoney(this.inputConfig.getValue())) {
            this.message = new StringBuffer(String.valueOf(this.inputConfig.getMsgName()))
                    .append("必须是有效数字!").toString();
            return false;
        }
        return true;
    }

    /**
     * Empty values pass, as in isMoney; otherwise ToolsBase.isDate decides and a rejection sets a
     * "must be a valid date" message.
     */
    public boolean isDate() throws Exception {
        if (StringTools.isEmpty(this.inputConfig.getValue())) {
            ItLog.debug(
                    "ItValidater",
                    "validate",
                    new StringBuffer(String.valueOf(this.inputConfig.getMsgName())).append(
                            "的值为空，跳过日期规则校验...").toString());
            return true;
        }
        if (!ToolsBase.isDate(this.inputConfig.getValue())) {
            this.message = new StringBuffer(String.valueOf(this.inputConfig.getMsgName()))
                    .append("必须是有效日期!").toString();
            return false;
        }
        return true;
    }

    /**
     * key picks the main list: "normal" and "less" select their own lists, and anything else,
     * including "full" and "", keeps the full list. The main list is scanned first, then the basic
     * list, then the illegal words; the first match writes message and returns false.
     */
    public boolean valiFfzf(String key) throws Exception {
        String[] zfArray = RegexResource.ARRAY_FFZF_FULL; // 全部非法字符
        if ("normal".equals(key)) {
            zfArray = RegexResource.ARRAY_FFZF_NORMAL;
        } else if ("less".equals(key)) {
            zfArray = RegexResource.ARRAY_FFZF_LESS;
        }
        String[] baseArray = RegexResource.ARRAY_FFZF_BASIC; // 基础非法字符
        // ******进行直接的非法字符处理
        String ffMsg = "";
        for (int i = 0; i < zfArray.length; i++) {
            if (this.inputConfig.getValue().indexOf(zfArray[i]) != -1) {
                // The message shows the character in the form returned by ToolsBase.charConvert,
                // not the raw array entry.
                ffMsg = ToolsBase.charConvert(zfArray[i]);
                this.message = new StringBuffer(String.valueOf(this.inputConfig.getMsgName()))
                        .append("包含非法字符【").append(ffMsg).append("】,请重新输入!")
                        .toString();
                return false;
            }
        }
        // ******基础非法字符处理
        for (int i = 0; i < baseArray.length; i++) {
            if (this.inputConfig.getValue().indexOf(baseArray[i]) != -1) {
                ffMsg = ToolsBase.charConvert(baseArray[i]);
                this.message = new StringBuffer(String.valueOf(this.inputConfig.getMsgName()))
                        .append("包含非法字符【").append(ffMsg).append("】,请重新输入!")
                        .toString();
                return false;
            }
        }
        // ******非法单词
        String[] dcArray = RegexResource.ARRAR_FFDC_NORMAL;
        for (int i = 0; i < dcArray.length; i++) {
            // Words are matched against the lower-cased value, so the value's case is ignored, and
            // a word entry can only match if it is itself lower case.
            if (this.inputConfig.getValue().toLowerCase().indexOf(dcArray[i]) != -1) {
                this.message = new StringBuffer(String.valueOf(this.inputConfig.getMsgName()))
                        .append("包含非法单词【").append(dcArray[i]).append("】,请重新输入!")
                        .toString();
                return false;
            }
        }
        return true;

    }

    /**
     * 进行身份证号合法校验
     * 
     * @return boolean
     * @exception Exception
     */
    public boolean checkSfzhm() throws Exception {
        String temp;
        int total = 0;
        if (StringTools.isEmpty(this.inputConfig.getValue())) {
            ItLog.debug(
                    "ItValidater",
                    "validate",
                    new StringBuffer(String.valueOf(this.inputConfig.getMsgName())).append(
                            "的值为空，跳过身份证号码规则校验...").toString());
            return true;
        }
        // Only lengths 15 and 18 are accepted, so a 16-character value fails here.
        if (this.inputConfig.getValue().length() != 15
                && this.inputConfig.getValue().length() != 18) {
            this.message = new StringBuffer(String.valueOf(this.inputConfig.getMsgName()))
                    .append("必须为15位或18位！").toString();
            return false;
        }
        // A 15-character value must be all digits and is then replaced through
        // ToolsBase.convertSfzhm, which writes back into inputConfig; the checks below read the
        // first 17 characters and the rest of the result.
        if (this.inputConfig.getValue().length() == 15) {
            // ******先进行数字检验
            if (!ToolsBase.isNumber(this.inputConfig.getValue())) {
                this.message = new StringBuffer(String.valueOf(this.inputConfig.getMsgName()))
                        .append("输入错误，应全为数字！").toString();
                return false;
            }
            this.inputConfig.setValue(ToolsBase.convertSfzhm(this.inputConfig.getValue()));
        }
        temp = this.inputConfig.getValue().substring(0, 17);
        if (!ToolsBase.isNumber(temp)) {
            this.message = new StringBuffer(String.valueOf(this.inputConfig.getMsgName()))
                    .append("前17位输入错误，应全为数字！").toString();
            return false;
        }
        // The final character may be a digit or X in either case.
        String lastChar = this.inputConfig.getValue().substring(17);
        if (!ToolsBase.isNumber(lastChar)
                && !"X".equals(lastChar.toUpperCase())) {
            this.message = new StringBuffer(String.valueOf(this.inputConfig.getMsgName()))
                    .append("最后一位输入错误！").toString();
            return false;
        }
        // ******4位年2位月2位日
        String year = this.inputConfig.getValue().substring(6, 10);
        String month = this.inputConfig.getValue().substring(10, 12);
        String day = this.inputConfig.getValue().substring(12, 14);
        String birthday = new StringBuffer(year).append("-").append(month)
                .append("-").append(day).toString();
        // ******校验出生年月日是否合法
        if (!ToolsBase.isDate(birthday)) {
            this.message = new StringBuffer(String.valueOf(this.inputConfig.getMsgName()))
                    .append("的出生年月日不正确！").toString();
            return false;
        }
        // ******进行校验位校验,逐位进行校验码计算
        for (int i = 0; i < this.inputConfig.getValue().length() - 1; i++) {
            total += Integer.parseInt(temp.substring(i, i + 1))
                    * ItResource.SFZHM_JYM[i];
        }
        if (ToolsBase.isNumber(lastChar)) {
            total += Integer.parseInt(lastChar);
        } else if ("X".equals(lastChar.toUpperCase())) {
            total += 10;
        }
        total--;
        if (total % 11 != 0) {
            this.message = new StringBuffer(String.valueOf(this.inputConfig.getMsgName()))
                    .append("输入不正确！").toString();
            return false;
        }
        return true;
    }

    /**
     * Holds the reason from the last failed check; it is written only on failure, so read it after
     * validate returns false.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Replaces the config that every check reads; message is not reset here.
     */
    public void setInputConfig( InputConfig inputConfig) {
        this.inputConfig = inputConfig;
    }
    
    /**
     * Custom rules in valiByRule are looked up in this config's rule map, and only when both the
     * config and the map are non-null.
     */
    public void setZdyConfig( CustomConfig zdyConfig) {
        this.customConfig = zdyConfig;
    }

    public ItData getDataMap() {
        return dataMap;
    }

    /**
     * Passed unchanged to every configured validation method called from valiByRule.
     */
    public void setDataMap(ItData dataMap) {
        this.dataMap = dataMap;
    }


}
