package com.sx.validate.it.template;

/**
 * 自动校验插件的自定义数据处理接口， 使用时，需要在ItTemplate中设置自定义规则
 * @ClassName CustomInterface
 */
public interface CustomInterface {

    /**
     * 自定义处理返回的结果（只限字符串）。
     * @return 自定义处理后的消息
     * @throws Exception
     */
   public String getItMessage() throws Exception ;
}
