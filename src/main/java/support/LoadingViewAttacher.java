package support;

import android.view.ViewGroup;
import android.view.ViewManager;

import cc.quarovo.tdstock.view.LoadingView;

/** What a loading task needs to add its spinner: the spinner, where it goes and who shows it. */
public final class LoadingViewAttacher {
    public final Object owner;
    public final ViewManager viewManager;
    public final LoadingView loadingView;
    public final ViewGroup.LayoutParams layoutParams;

    public LoadingViewAttacher(Object owner, ViewManager viewManager, LoadingView loadingView, ViewGroup.LayoutParams layoutParams) {
        this.owner = owner;
        this.viewManager = viewManager;
        this.loadingView = loadingView;
        this.layoutParams = layoutParams;
    }
}
