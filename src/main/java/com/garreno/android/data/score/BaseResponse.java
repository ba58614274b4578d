/*
 * A serializable type that adds nothing to BaseBean, so a ro response object can travel inside
 * intents or bundles.
 */
package com.garreno.android.data.score;

import com.velteren.basedata.BaseBean;

import java.io.Serializable;

/**
 * 比分列表 JSON 中的 ro 对象：respCode、respMesg（读写方法继承自 BaseBean）
 */
public class BaseResponse extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public BaseResponse() {
		super();
	}
}
