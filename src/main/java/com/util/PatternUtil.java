/*
 * Checks email syntax against one precompiled pattern; null gives false, and "a@example" fails
 * because it lacks a dotted ending of two or more letters.
 */
package com.util;

import java.util.regex.Pattern;

public class PatternUtil {
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * 是否为邮箱地址
	 */
	public static boolean isemail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
