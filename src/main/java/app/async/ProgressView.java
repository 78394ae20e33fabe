package app.async;

import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;

import app.error.QuotaPooling;

import cc.quarovo.tdstock.view.SunFlowerView;

import trading.ui.ProgressDialogHolder;

/**
 * Shows loading either as a waiting dialog or as an overlay window for one context. Each overlay
 * change is posted to the main looper, so changes run in the order they are made.
 */
public final class ProgressView {
  /**
   * Created when the class loads, so the thread that first uses ProgressView needs a Looper.
   */
  public static final Handler handler = new Handler();
  
  public final Context context;
  public ProgressDialogHolder loadingDialog = null;
  
  public WindowManager windowManager = null;
  
  public SunFlowerView sunFlowerView = null;
  
  // When set, a waiting dialog is used instead of the sunflower overlay.
  public boolean dialogShowing = false;
  
  public ProgressView(Context context) {
    this.context = context;
  }
  
  /**
   * This hides the dialog and overlay but keeps the dialog instance for reuse.
   */
  public final void pauseProgress() {
    if (this.loadingDialog != null) {
      this.loadingDialog.hideWaitingDialog();
    }
    ProgressRunnable progressRunnable = new ProgressRunnable(this, 1);
    QuotaPooling.handler.post(progressRunnable);
  }
  
  /**
   * The fields are cleared after the removal is posted. The runnable looks the window manager
   * up again when it is null, so removal still works.
   */
  public final void releaseProgress() {
    if (this.loadingDialog != null) {
      this.loadingDialog.hideWaitingDialog();
    }
    ProgressRunnable progressRunnable = new ProgressRunnable(this, 1);
    QuotaPooling.handler.post(progressRunnable);
    this.loadingDialog = null;
    this.windowManager = null;
  }
  
  public final void showProgress() {
    if (this.dialogShowing) {
      // The dialog is created once and reused.
      if (this.loadingDialog == null) {
        this.loadingDialog = new ProgressDialogHolder(this.context, this.context.getString(2131886081), true);
      }
      this.loadingDialog.showWaitingDialog();
      this.dialogShowing = true;
      return;
    } 
    ProgressRunnable progressRunnable = new ProgressRunnable(this, 0);
    QuotaPooling.handler.post(progressRunnable);
  }

  public final void hideProgress() {
    // In dialog mode only the dialog is hidden and the overlay is never touched.
    if (this.dialogShowing) {
      if (this.loadingDialog != null) {
        this.loadingDialog.hideWaitingDialog();
      }
      return;
    } 
    ProgressRunnable progressRunnable = new ProgressRunnable(this, 1);
    QuotaPooling.handler.post(progressRunnable);
  }

  /**
   * The overlay wraps its content (-2) at origin 0,0, with a translucent format (-3) and no window
   * animation.
   */
  public static WindowManager.LayoutParams createLayoutParams() {
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    lp.x = 0;
    lp.y = 0;
    lp.height = -2;
    lp.width = -2;
    lp.flags = 408;
    lp.format = -3;
    lp.windowAnimations = 0;
    return lp;
  }
}
