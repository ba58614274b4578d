/*
 * Holds a table of payment status codes with their messages, and static helpers that pull one
 * value out of a server reply string. Each parse method first strips every curly brace, then takes
 * the text after its key marker up to the end of the string. If the marker is absent, the whole
 * stripped string comes back.
 */
package com.garreno.android.aplipaylogin;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装了服务端返回的结果信息。
 */
public class Result extends Activity 
{

  /**
   * 支付宝支付结果状态码状态码
   */
  private static final Map<String , String> codeMessages = new HashMap<String , String> ();

  /**
   * Fills the code-to-message map once, when the class is first loaded.
   */
  static
  {
    codeMessages.put( "9000" , "操作成功" );
    codeMessages.put( "4000" , "系统异常" );
    codeMessages.put( "4001" , "数据格式不正确" );
    codeMessages.put( "4003" , "该用户绑定的支付宝账户被冻结或不允许支付" );
    codeMessages.put( "4004" , "该用户已解除绑定" );
    codeMessages.put( "4005" , "绑定失败或没有绑定" );
    codeMessages.put( "4006" , "订单支付失败" );
    codeMessages.put( "4010" , "重新绑定账户" );
    codeMessages.put( "6000" , "支付服务正在进行升级操作" );
    codeMessages.put( "6001" , "用户中途取消支付操作" );
    codeMessages.put( "7001" , "网页支付失败" );
  }

  /**
   * 截取子串。即取str1中的str2和str3之间的字符；出错时返回str1
   * @param str1 父字符串
   * @param str2 子字符串
   * @param str3 结束字符串
   * @return str1中的str2和str3之间的字符
   */
  private static String extractBetween( String str1 , String str2 , String str3 )
  {
    int start = str1.indexOf( str2 );
    if( start < 0 ) return str1;
    start += str2.length();
    try
    {
      // str3 is searched from the start of str1, not from start, so an end marker that occurs only
      // before the key makes substring throw, and the catch then returns str1.
      str2 = str3 != null ? str1.substring( start , str1.indexOf( str3 ) ) : str1.substring( start );
    }
    catch( Exception ex )
    {
      ex.printStackTrace();
      str2 = str1;
    }
    return str2;
  }

  /**
   * 从服务端返回 的内容中解析结果：alipay_user_id。<p/>
   * alipay_user_id＝*
   */
  public static String parseAlipayUserId( String content )
  {
    return extractBetween( content.replace( "{" , "" ).replace( "}" , "" ) , "alipay_user_id=" , null );
  }

  /**
   * 解析服务端返回的数据结果：userid
   * @param content 支付结果信息
   * @return 解析的userid
   */
  public static String parseUserId( String content )
  {
    return extractBetween( content.replace( "{" , "" ).replace( "}" , "" ) , "userid=" , null );
  }
  
  /**
   * 解析服务端返回的授权码结果: auth_code
   */
  public static String parseAuthCode( String content )
  {
    return extractBetween( content.replace( "{" , "" ).replace( "}" , "" ) , "auth_code=" , null );
  }
}
