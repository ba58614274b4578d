/*
 * Activity whose onCreate only calls the superclass and whose list click handlers do nothing, plus
 * a nested listener that turns a dialog cancel into a back-key press on a chosen activity.
 */
package com.garreno.android.aplipaylogin;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

public class AlixDemo extends Activity implements android.widget.AdapterView.OnItemClickListener,android.widget.AdapterView.OnItemLongClickListener
{
	static String tag = "AppDemo4";
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	  {
	    super.onCreate( savedInstanceState );
	  }

	  /**
	   * 按键监听
	   */
	  public static class BackKeyCancelListener implements DialogInterface.OnCancelListener 
	  {
		 Activity activity;

		  public BackKeyCancelListener( Activity activity ) 
		  {
			  this.activity = activity;
		  }

		  /**
		   * Cancelling the dialog forwards KEYCODE_BACK with a null KeyEvent, so the target
		   * activity's onKeyDown must cope with a null event.
		   */
		  @Override
		  public void onCancel(DialogInterface dialog)
		  {
			  activity.onKeyDown( KeyEvent.KEYCODE_BACK ,null );
		  }
	  }
	  public void onItemClick(AdapterView<?> view, View v, int i, long l)
	  {
		  
	  }

	  @Override
	  public boolean onItemLongClick( AdapterView<?> v ,View view , int i , long l  )
	  {
		  return false;
	  }
}
