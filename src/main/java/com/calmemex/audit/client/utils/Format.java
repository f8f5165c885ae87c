/*
 * Removes every regex whitespace character, so "a b\n" becomes "ab".
 */
package com.calmemex.audit.client.utils;

/**
 * 字符串格式工具
 */
public class Format {

	/**
	 * 去掉字符串中的空格、制表符和换行
	 */
	public static String replaceBlank(String text) {
		return text.replaceAll("\\s", "");
	}
}
