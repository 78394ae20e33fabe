/*
 * Shows one web page per URL in a recycler list. The item count comes from the URL list. Each new
 * row inflates a page layout and configures its WebView once. Each bind loads the URL at that
 * position into the row's WebView, replacing whatever a recycled row showed.
 */
package app.diary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cc.quarovo.tdstock.Http.bean.dto.Urls;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;

import app.callback2.RecyclerAdapter;
import app.callback2.ViewHolder;

public final class WebPagerAdapter extends RecyclerAdapter {

    public final RealtimeStockActivity activity;
    public final Urls urls;

    public WebPagerAdapter(final RealtimeStockActivity activity, final Urls urls) {

        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public final int getItemCount() {

        return this.urls.getUrl().size();
    }

    @Override
    public final void onBindViewHolder(final ViewHolder itemViewHolder,
                                       final int position) {
        final WebPageHolder holder = (WebPageHolder) itemViewHolder;
        final String url = this.urls.getUrl().get(position);
        holder.webView.loadUrl(url);
    }

    @Override
    public final ViewHolder onCreateViewHolder(final ViewGroup parent) {

        final View itemView = LayoutInflater.from(this.activity).inflate(R.layout.fragment_market_web, parent, false);
        final WebPageHolder holder = new WebPageHolder(itemView);

        final WebView webView = (WebView) itemView.findViewById(R.id.web_view);
        holder.webView = webView;
        // These settings fix text at 100% whatever the system font scale, enable JavaScript and
        // fit wide pages to the screen. They also turn off pinch zoom and the zoom buttons, and
        // skip the cache so each load goes to the network.
        final WebSettings settings = webView.getSettings();
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);//设置 WebView 是否支持多点触屏缩放

        settings.setSupportZoom(false);//设置是否支持缩放,

        settings.setDisplayZoomControls(false);// 隐藏缩放按钮
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存

        // Links followed inside a page open in this same WebView.
        webView.setWebViewClient(new NoRedirectWebClient());

        return holder;
    }

}
