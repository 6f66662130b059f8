/*
 * Generic view contract that lets a presenter of type T be attached.
 */
package com.meldara.update.view;

/**
 * desc  :   基础View基类
 */

public interface BaseView<T> {
  void setPresenter(T presenter);
}
