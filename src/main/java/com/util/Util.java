package com.util;

import android.text.TextUtils;

import java.util.List;

public class Util {

	/**
	 * 字符串是否为空（null或""）
	 */
	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * 把刚收到的一页数据加到已显示的列表后面
	 * @param base 刚收到的一页
	 * @param list 已显示的列表
	 */
	public static <T> List<T> addDatas(List<T> base, List<T> list) {
		list.addAll(base);
		return list;
	}
}
