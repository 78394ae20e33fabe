/*
 * Does one posted show or hide step for a ProgressView's sunflower overlay and fetches the window
 * service the first time it is needed. A non-null sunFlowerView marks an overlay as present:
 * showing is skipped while it is set, and hiding always clears it.
 */
package app.async;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import cc.quarovo.tdstock.view.SunFlowerView;

import logging.Logger2;

import logging.ErrorLogger;

/**
 * Adds or removes the owner's overlay window and writes the owner's fields directly. It runs on the
 * main looper.
 */
public final class ProgressRunnable implements Runnable {
  /**
   * 0 selects show; any other value selects hide.
   */
  public final int mode;
  public final ProgressView owner;
  
  public ProgressRunnable(ProgressView owner, int mode) {
    this.mode = mode; this.owner = owner;
  }
  
  // Mode 0 shows the sunflower overlay; any other mode removes it.
  @Override
  public final void run() {
    switch (this.mode) {
      case 0: {
        ProgressView progressView = this.owner;
        Context context = progressView.context;
        
        try {
          // The window service is looked up lazily from the owner's context, and the owner keeps
          // the result for later runs.
          if (progressView.windowManager == null) {
            progressView.windowManager = (WindowManager)context.getSystemService("window");
          }
          // Skipping when a view already exists keeps repeated shows from stacking overlays.
          if (progressView.sunFlowerView == null) {
            if (progressView.sunFlowerView == null) {
              progressView.sunFlowerView = new SunFlowerView(context);
            }
            progressView.sunFlowerView.startAnimation();
            progressView.sunFlowerView.setVisibility(View.VISIBLE);
            try {
              // If the token is bad, the add is only logged; the view stays assigned until a later
              // hide clears it.
              progressView.windowManager.addView(progressView.sunFlowerView, ProgressView.createLayoutParams());
            } catch (WindowManager.BadTokenException e) {
              Logger2.error("ProgressView", "WindowManager.BadTokenException: " + e.toString());
            } 
            Logger2.debug("ProgressView", "ShowSunFlower: ".concat(context.getClass().getSimpleName()));
          } 
        } catch (IllegalArgumentException iaex) {
          Logger2.error("ProgressView", "ShowProgressSunFlower=>IllegalArgumentException: " + iaex.toString());
        } catch (Exception e) {
          ErrorLogger.log(e, new StringBuilder("ShowProgressSunFlower=>Exception: "), "ProgressView");
        } 
        return;
      }
      default: {
        ProgressView progressView = this.owner;
        Context context = progressView.context;
        
        try {
          if (progressView.windowManager == null) {
            progressView.windowManager = (WindowManager)context.getSystemService("window");
          }
          // With no overlay recorded there is nothing to remove.
          if (progressView.windowManager == null || progressView.sunFlowerView == null)
            return; 
          progressView.windowManager.removeView(progressView.sunFlowerView);
          progressView.sunFlowerView.setVisibility(View.GONE);
          progressView.sunFlowerView.stopAnimation();
          progressView.sunFlowerView = null;
          Logger2.debug("ProgressView", "DissmissSunFlower: ".concat(context.getClass().getSimpleName()));
        } catch (IllegalArgumentException iaex) {
          Logger2.error("ProgressView", "DismissProgressSunFlower=>IllegalArgumentException: " + iaex.toString());
        } catch (Exception e) {
          Logger2.error("ProgressView", "DismissProgressSunFlower=>Exception: " + e.toString());
        } finally {
          // Cleared even if removal threw, so the next show builds a new view.
          progressView.sunFlowerView = null;
        }  return;
      }
    } 
  }
}
