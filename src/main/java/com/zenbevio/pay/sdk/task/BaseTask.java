/*
 * Base for the SDK's network AsyncTasks: it may show a progress dialog before work starts and
 * dispatches the JSON reply afterwards. onPreExecute creates the dialog when dialogId is non-zero.
 * The subclass's doInBackground produces a JSONObject. handleResult closes the dialog and calls
 * onSuccess for ret_code "000000", or onError otherwise, which by default shows a "code:message"
 * toast.
 */
package com.zenbevio.pay.sdk.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenbevio.pay.sdk.validation.ToastUtil;
import com.zenbevio.pay.sdk.widget.ProgressDialogFactory;

import org.json.JSONObject;

public abstract class BaseTask extends AsyncTask
{
  /**
   * A value of 0 means no progress dialog is created.
   */
  int dialogId = 0;
  protected Context context;
  private ProgressDialog progressDialog;

  public BaseTask(Context context, int dialogId)
  {
    this.context = context;
    this.dialogId = dialogId;
  }

  protected void handleResult(JSONObject result)
  {
    super.onPostExecute(result);
    if (this.progressDialog != null)
    {
      this.progressDialog.hide();
      try
      {
        this.progressDialog.dismiss();
      }
      catch (Exception e)
      {
      }
    }
    // A null result calls neither onSuccess nor onError.
    if (result != null)
    {
      String code = result.optString("ret_code", "");
      String message = result.optString("ret_msg", "");
      if (code.equals("000000"))
      {
        onSuccess(result);
        return;
      }
      onError(result, code, message);
    }
  }

  public void onError(JSONObject response, String code, String message)
  {
    String text = new StringBuilder().append(code).append(":").append(message).toString();
    ToastUtil.show(this.context, text, 0);
  }

  public abstract void onSuccess(JSONObject response);

  @Override
  protected void onPostExecute(Object result)
  {
    handleResult((JSONObject)result);
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    if (this.dialogId != 0)
      try
      {
        Context ctx = this.context;
        int i = this.dialogId;
        // If creating the dialog throws, progressDialog stays null and the task runs without one.
        this.progressDialog = ProgressDialogFactory.create(ctx, i);
        return;
      }
      catch (Exception e)
      {
      }
  }
}
