/*
 * 替身：百度 Frontia SDK 的 com.baidu.frontia.FrontiaApplication（App 的 Application 基类）。只是一个普通的 Application。
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
