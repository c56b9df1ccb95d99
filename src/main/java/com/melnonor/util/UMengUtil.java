/*
 * Keeps the share title and text templates as public, mutable static strings.
 */
package com.melnonor.util;

/**
 * 分享的标题和内容：%s 为应用名称，%u 为市场链接
 */
public class UMengUtil {

	public static String sShareTitle = "%s";
	public static String sShareText = "I am playing %s, come and play with me: %u";
}
