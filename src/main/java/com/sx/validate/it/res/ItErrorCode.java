/*
 * AppErrorCode subclass that adds no behavior; its single constructor passes type, message and URL
 * on unchanged.
 */
package com.sx.validate.it.res;

import com.sx.exception.AppErrorCode;

/**
 * Description 自定义错误代码
 */
public class ItErrorCode extends AppErrorCode {

	public ItErrorCode(int errortype, String errmsg, String url) {
		super(errortype, errmsg, url);
	}

}
