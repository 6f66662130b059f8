/*
 * Generic callback given a new raw GGA value of type T.
 */
package com.torbetra.command;

public abstract interface OnGGARawListener<T>
{
  public abstract void onGetNew(T value);
}
