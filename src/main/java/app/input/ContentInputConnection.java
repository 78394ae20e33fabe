/*
 * Wraps an InputConnection so that content committed by a keyboard goes to a MultiActionHandler
 * first. For non-null info on API 25 or higher, commitContent wraps it in ContentInfoImpl inside
 * an ActionHandler of type 11. When the handler returns false, the call falls back to the wrapped
 * connection.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.analytics.ActionHandler;
import app.dispatch2.MultiActionHandler;

/**
 * 内容的输入连接
 */
public final class ContentInputConnection extends InputConnectionWrapper {

  public final MultiActionHandler callback;
  //输入连接
  public ContentInputConnection(InputConnection input, MultiActionHandler callback) {
    // Passing false makes the wrapper non-mutable, so setTarget cannot replace the wrapped
    // connection later.
    super(input, false);
    this.callback = callback;
  }

  @Override public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
    // Stays null for null info or older platforms, and the callback still receives it in that
    // case.
    ActionHandler actionHandler = null;
    //如果内容信息不为空，并且android的版本不低于7.1
    if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
        //获取类型为11的内容信息实现类
        actionHandler = new ActionHandler(new ContentInfoImpl(inputContentInfo), 11);
    }
    //如果回调内容提交
    if (callback.commitContent(actionHandler, flags, opts)){
        //则返回ture
        return true;
    }
    //如果没有走回调方法，则走父类的方法
    return super.commitContent(inputContentInfo, flags, opts);
  }
}
