/*
 * Generic callback given a new GSA value of type T.
 */
package com.torbetra.command;

public abstract interface OnGetGSAListener<T>
{
  public abstract void onGetNew(T value);
}
