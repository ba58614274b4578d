/*
 * Keeps PayInfo objects in one static SparseArray keyed by int and shared by every caller. put and
 * remove recreate the array if it is null, and get returns null for an unknown key.
 */
package com.zenbevio.pay.sdk.cache;

import android.util.SparseArray;

import com.zenbevio.pay.sdk.model.PayInfo;

public class PayInfoCache {

  private static SparseArray<PayInfo> infos = new SparseArray();

  public static PayInfo get(int key)
  {
    if (infos != null)
      return (PayInfo)infos.get(key);
    return null;
  }

  public static void clear()
  {
    if (infos != null)
      infos.clear();
  }

  public static void put(int key, PayInfo info)
  {
    if (infos == null)
      infos = new SparseArray();
    infos.put(key, info);
  }

  public static void remove(int key)
  {
    if (infos == null)
      infos = new SparseArray();
    PayInfo info = (PayInfo)infos.get(key);
    // Removing an entry first calls clear on the stored PayInfo, then drops it from the array.
    if (info != null)
      info.clear();
    infos.remove(key);
  }
}
