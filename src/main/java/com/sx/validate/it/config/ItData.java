package com.sx.validate.it.config;

import java.util.HashMap;

/**
 * Description 临时缓存数据
 */
public class ItData extends HashMap {
	
}
