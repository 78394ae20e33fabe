/*
 * Base screen for a realtime stock chart. It finds the period buttons, the zoom and arrow controls
 * and the detail text views, then loads chart data through ChartDataTask background tasks of three
 * kinds: 0 for a chosen period, and 1 and 2 for a symbol. Any unfinished task of the same kind is
 * cancelled before its field is replaced. selectPeriod resets every period button, highlights and
 * disables the chosen one, and starts the kind-0 task. The two main chart views live in the
 * companion object, so every instance shares them, and each is released only by the activity that
 * built it. Subclasses supply chart building, detail rendering and task cancelling through the
 * abstract methods. initViews, loadPeriodLabels and bindButtonListeners must run before the
 * methods that dereference views and labels with !!.
 */
package app.chart.listeners

import app.base.BaseActivity2
import app.base.ProtocolUtils
import app.base.UiTaskThread
import app.device.OrientationListener
import app.chart.ButtonView
import app.chart.ChartView
import app.chart.ChartZoomView
import app.chart.RotatingBitmapView
import app.chart.ScaledImageView
import chartdata.BarData
import chartdata.CandleData
import logging.Logger2
import listeners.ActionClickListener
import app.handlers.FirstHandsTouchListener
import app.imageload.ChartDataLoader
import logging.ErrorLogger
import app.metrics.WindowBoundsCompat
import app.notification.SharedPrefsManager
import app.stock.chart.ChartConfig
import app.window.WindowInsetsHelper
import cc.quarovo.tdstock.R
import cc.quarovo.tdstock.activity.RealtimeStockActivity
import cc.quarovo.tdstock.model.CommodityInfo
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.lang.reflect.InvocationTargetException
import org.achartengine.tools.FitZoom
import org.achartengine.util.TouchHandler

abstract class RealtimeChartActivity : BaseActivity2(), OrientationListener {

    @JvmField
    var lastPrice: String? = null
    @JvmField
    var lastVolume: String? = null
    @JvmField
    var lowerValue: String? = null
    @JvmField
    var symbolName: String? = null
    @JvmField
    var chartViewReady: Boolean = false
    @JvmField
    var needsForwarding: Boolean = false
    @JvmField
    var firstHandsTipView: ImageView? = null
    @JvmField
    var chartMode: Int = 0
    @JvmField
    var labelText: String? = null
    @JvmField
    var codeText: String? = null

    @JvmField
    var portraitChartContainer: LinearLayout? = null
    @JvmField
    var landscapeChartContainer: LinearLayout? = null
    @JvmField
    var chartTitleText: TextView? = null
    @JvmField
    var todayButton: Button? = null
    @JvmField
    var weekButton: Button? = null
    @JvmField
    var oneMonthButton: Button? = null
    @JvmField
    var threeMonthsButton: Button? = null
    @JvmField
    var sixMonthsButton: Button? = null
    @JvmField
    var oneYearButton: Button? = null
    @JvmField
    var twoYearsButton: Button? = null
    @JvmField
    var threeYearsButton: Button? = null
    @JvmField
    var maxButton: Button? = null
    @JvmField
    var zoomInButton: ImageView? = null
    @JvmField
    var zoomOutButton: ImageView? = null
    @JvmField
    var leftArrowView: ImageView? = null
    @JvmField
    var rightArrowView: ImageView? = null
    @JvmField
    var centerView: ImageView? = null
    @JvmField
    var lockView: ImageView? = null
    @JvmField
    var commodityCode: String? = null
    /**
     * Six labels filled by loadPeriodLabels; renderQuote uses entries 0 to 3 as prefixes for
     * volume, open, high and low, so it throws if loadPeriodLabels has not run.
     */
    @JvmField
    var periodLabels: Array<String?>? = null
    @JvmField
    var chartBitmap: Bitmap? = null
    @JvmField
    var upBitmap: Bitmap? = null
    @JvmField
    var downBitmap: Bitmap? = null
    /**
     * Items for the detail area; setButtonsEnabled reads the one at selectedIndex and renders it
     * as a CandleData or a BarData.
     */
    @JvmField
    var dataList: List<*>? = null
    /**
     * Text of the button selectPeriod last highlighted; setButtonsEnabled shows it in
     * chartTextViews[0] when it restores the details.
     */
    @JvmField
    var selectedPeriodLabel: String? = null
    @JvmField
    var dataHolder: ChartDataLoader? = null
    @JvmField
    var rotatingBitmap: Bitmap? = null
    @JvmField
    var markerBitmap: Bitmap? = null

    /**
     * One field per ChartDataTask kind (2 here, 1 in downloadTask, 0 in allTask); each starter
     * cancels the unfinished task it replaces, and onDestroy cancels all three.
     */
    @JvmField
    var fiveDayTask: ChartDataTask? = null
    @JvmField
    var downloadTask: ChartDataTask? = null
    @JvmField
    var allTask: ChartDataTask? = null
    @JvmField
    var rightChartView: RotatingBitmapView? = null
    @JvmField
    var leftChartView: RotatingBitmapView? = null
    @JvmField
    var leftChartContainer: LinearLayout? = null
    @JvmField
    var rightChartContainer: LinearLayout? = null
    /**
     * Parallel to chartTextViews: initViews fills slot i from id i; renderQuote writes slots 1 to
     * 5 and setButtonsEnabled writes slot 0.
     */
    @JvmField
    val chartButtonIds = intArrayOf(
        R.id.chartDate, R.id.chartHml, R.id.chartVol, R.id.chartM, R.id.chartP, R.id.chartB
    )
    @JvmField
    val chartTextViews = arrayOfNulls<TextView>(chartButtonIds.size)
    @JvmField
    var isFirstLoad: Boolean = false
    @JvmField
    var selectedIndex: Int = 0
    /**
     * Guards startSunflowerThread so that one UiTaskThread starts per resume; onPause sets it back
     * to true through resetStartFlag.
     */
    @JvmField
    var canStartTask: Boolean = true
    @JvmField
    var isRefreshing: Boolean = false
    @JvmField
    var baseValue: Double = 0.0

    /**
     * Dims the lock view to alpha 100 when disabled; setSecondButtonAlpha does the same for the
     * left arrow.
     */
    fun setFirstButtonAlpha(enabled: Boolean) {
        lockView!!.setAlpha(if (enabled) 255 else 100)
    }

    fun setSecondButtonAlpha(enabled: Boolean) {
        leftArrowView!!.setAlpha(if (enabled) 255 else 100)
    }

    open fun onChartReset() {}

    /**
     * Resets the landscape chart to a fitted zoom, but only when it is a ChartZoomView that has a
     * FitZoom, then replaces fiveDayTask with a new kind-2 task for the symbol.
     * TouchHandler.isZoom is static, so clearing it is seen by all code that reads it.
     */
    fun loadFiveDayChart(symbol: String?) {
        val chart = landscapeChartView
        if (chart is ChartZoomView) {
            val fitZoom: FitZoom? = chart.fitZoom
            if (fitZoom != null) {
                chart.autoZoomSteps = 0
                TouchHandler.isZoom = false
                chart.chart.setZoom(true)
                fitZoom.applyInDown()
                chart.zoomIn.notifyZoomResetListeners()
                chart.postRedraw()
            }
        }
        // An unfinished earlier task is cancelled with interruption before the field is
        // overwritten; a finished one is simply dropped.
        val oldTask = fiveDayTask
        if (oldTask != null) {
            val status = oldTask.status
            if (status != AsyncTask.Status.FINISHED) {
                oldTask.cancel(true)
                Logger2.log("Print_Info", "====upTask iscancell=======" + oldTask.isCancelled())
            }
        }
        val task = ChartDataTask(this, 2)
        fiveDayTask = task
        task.execute(symbol)
    }

    /**
     * Same steps as loadFiveDayChart, but for the portrait chart: a ChartView is reset with
     * fitZoom.apply() instead of applyInDown(), and the new task is kind 1, stored in
     * downloadTask.
     */
    fun loadDownloadChart(symbol: String?) {
        val chart = portraitChartView
        if (chart is ChartView) {
            val fitZoom: FitZoom? = chart.fitZoom
            if (fitZoom != null) {
                chart.zoomStepCount = 0
                TouchHandler.isZoom = false
                chart.chart.setZoom(true)
                fitZoom.apply()
                chart.zoomIn.notifyZoomResetListeners()
                chart.postRedraw()
            }
        }
        val oldTask = downloadTask
        if (oldTask != null) {
            val status = oldTask.status
            if (status != AsyncTask.Status.FINISHED) {
                oldTask.cancel(true)
                Logger2.log("Print_Info", "====downTask is cancel=====" + oldTask.isCancelled())
            }
        }
        val task = ChartDataTask(this, 1)
        downloadTask = task
        task.execute(symbol)
    }

    /**
     * Looks up every control in the current content view, so the layout must already be set; any
     * field left null here makes later !! calls throw.
     */
    open fun initViews() {
        firstHandsTipView = findViewById(R.id.firstTipImage)
        portraitChartContainer = findViewById(R.id.chartContainerPortrait)
        landscapeChartContainer = findViewById(R.id.chartContainerLandscape3)

        chartTitleText = findViewById(R.id.stockNameText)
        todayButton = findViewById(R.id.todayButton)
        weekButton = findViewById(R.id.weekButton)
        oneMonthButton = findViewById(R.id.oneMonthButton)
        threeMonthsButton = findViewById(R.id.threeMonthsButton)
        sixMonthsButton = findViewById(R.id.sixMonthsButton)
        oneYearButton = findViewById(R.id.oneYearButton)
        twoYearsButton = findViewById(R.id.twoYearsButton)
        threeYearsButton = findViewById(R.id.threeYearsButton)
        maxButton = findViewById(R.id.maxButton)
        zoomInButton = findViewById(R.id.zoomInButton)
        zoomOutButton = findViewById(R.id.zoomOutButton)
        leftArrowView = findViewById(R.id.leftArrowView)
        rightArrowView = findViewById(R.id.rightArrowView)
        centerView = findViewById(R.id.centerView)
        lockView = findViewById(R.id.lockView)

        // The favourite and swap buttons must exist, or !! throws; the swap listener receives the
        // button itself rather than the activity.
        val fav = findViewById<View>(R.id.favButton)!!
        fav.setOnClickListener(ActionClickListener(this, 3))

        val swap = findViewById<ImageView>(R.id.swapButton)!!
        swap.setOnClickListener(ActionClickListener(swap, 4))

        for (i in chartButtonIds.indices) {
            val view = findViewById<TextView>(chartButtonIds[i])
            chartTextViews[i] = view
        }

        leftChartContainer = findViewById(R.id.chartViewOne)
        rightChartContainer = findViewById(R.id.chartViewTwo)

        // Both side views take whatever rotatingBitmap holds at this moment; the third argument
        // tells the left view (0) from the right one (1).
        leftChartView = RotatingBitmapView(this, rotatingBitmap, 0)
        rightChartView = RotatingBitmapView(this, rotatingBitmap, 1)
        leftChartContainer!!.addView(leftChartView)
        rightChartContainer!!.addView(rightChartView)
    }

    open fun currentChartBitmap(): Bitmap? {
        return chartBitmap
    }

    open fun currentMarkerBitmap(): Bitmap? {
        return markerBitmap
    }

    /**
     * Returns "0" when no price is stored or the stored one is empty, so callers never get null or
     * an empty string.
     */
    fun getLastPrice(): String {
        return if (lastPrice != null && "" != lastPrice) lastPrice!! else "0"
    }

    open fun isFirstLoadFlag(): Boolean {
        return isFirstLoad
    }

    /**
     * Fills periodLabels with the six string resources in this order.
     */
    fun loadPeriodLabels() {
        val ids = intArrayOf(
            R.string.chartToday, R.string.chartWeek, R.string.chartMonth,
            R.string.chartMonth3, R.string.chartMonth6, R.string.chartYear
        )
        periodLabels = arrayOfNulls(6)
        for (i in 0..5) {
            periodLabels!![i] = resources.getString(ids[i])
        }
    }

    /**
     * Measures the window bounds with the best API for the running version, then scales them. A
     * window no larger than 320x240 gives width / height * 0.4 (320x240 gives about 0.533).
     * Anything larger gives width / 800 (a width of 1080 gives 1.35).
     */
    fun getScreenRatio(): Float {
        val bounds = if (Build.VERSION.SDK_INT >= 30) {
            windowManager.currentWindowMetrics.bounds
        } else if (Build.VERSION.SDK_INT >= 29) {
            val config = resources.configuration
            try {
                // On API 29 the bounds are read from Configuration's windowConfiguration field by
                // reflection; any reflection failure is logged and falls back to
                // WindowBoundsCompat.
                val field = Configuration::class.java.getDeclaredField("windowConfiguration")
                field.isAccessible = true
                val windowConfig = field[config]
                val boundsMethod = windowConfig!!.javaClass.getDeclaredMethod("getBounds")
                Rect(boundsMethod.invoke(windowConfig) as Rect)
            } catch (e: NoSuchFieldException) {
                Log.w("c", e)
                WindowBoundsCompat.computeWindowBounds(this)
            } catch (e: NoSuchMethodException) {
                Log.w("c", e)
                WindowBoundsCompat.computeWindowBounds(this)
            } catch (e: IllegalAccessException) {
                Log.w("c", e)
                WindowBoundsCompat.computeWindowBounds(this)
            } catch (e: InvocationTargetException) {
                Log.w("c", e)
                WindowBoundsCompat.computeWindowBounds(this)
            }
        } else if (Build.VERSION.SDK_INT >= 28) {
            WindowBoundsCompat.computeWindowBounds(this)
        } else if (Build.VERSION.SDK_INT >= 24) {
            // getRectSize leaves out the navigation bar. Outside multi-window mode, the bar's
            // height is added back to the bottom or right edge when that makes the rect reach the
            // real screen size, meaning the bar sits on that edge.
            val rect = Rect()
            val display = windowManager.defaultDisplay
            display.getRectSize(rect)
            if (!isInMultiWindowMode) {
                val size = Point()
                display.getRealSize(size)
                val res = resources
                val navBarHeight = res.getIdentifier("navigation_bar_height", "dimen", "android")
                val navHeight = if (navBarHeight > 0) res.getDimensionPixelSize(navBarHeight) else 0
                if (rect.bottom + navHeight == size.y) {
                    rect.bottom += navHeight
                } else if (rect.right + navHeight == size.x) {
                    rect.right += navHeight
                }
            }
            rect
        } else {
            val display = windowManager.defaultDisplay
            val real = Point()
            display.getRealSize(real)
            val rect = Rect()
            val w = real.x
            val h = real.y
            // When the real size reports a zero width or height, the usable rect size is used
            // instead.
            if (w == 0 || h == 0) {
                display.getRectSize(rect)
            } else {
                rect.right = w
                rect.bottom = h
            }
            rect
        }
        val width = bounds.width()
        val height = bounds.height()
        Logger2.v("DEBUG", "getScreenRatio " + width + "x" + height)
        val ratio = if (width <= 320 && height <= 240) {
            width * 1.0f / height * 0.4f
        } else {
            width * 1.0f / 800
        }
        return ratio
    }

    open fun onLoadStateChanged(started: Boolean, chartVisible: Boolean) {
    }

    /**
     * Applies the window insets, adds a window flag and sets a black status bar, then passes false
     * to WindowInsetsHelper.setLightStatusBar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        window.decorView
        WindowInsetsHelper.applyWindowInsets(this)
        window.addFlags(Int.MIN_VALUE)
        window.statusBarColor = Color.BLACK
        WindowInsetsHelper.setLightStatusBar(this, false)
    }

    /**
     * When allEnabled is true, this hides the zoom and arrow controls and the detail view, shows
     * the chart padding, and refills the detail texts for the item at selectedIndex. When it is
     * false, it shows the controls, calls hideChart and shows the detail view. The lock view is
     * hidden in both cases.
     */
    fun setButtonsEnabled(allEnabled: Boolean) {
        lockView!!.setVisibility(View.INVISIBLE)
        if (!allEnabled) {
            zoomInButton!!.setVisibility(View.VISIBLE)
            zoomOutButton!!.setVisibility(View.VISIBLE)
            leftArrowView!!.setVisibility(View.VISIBLE)
            rightArrowView!!.setVisibility(View.VISIBLE)
            centerView!!.setVisibility(View.VISIBLE)
        } else {
            zoomInButton!!.setVisibility(View.INVISIBLE)
            zoomOutButton!!.setVisibility(View.INVISIBLE)
            leftArrowView!!.setVisibility(View.INVISIBLE)
            rightArrowView!!.setVisibility(View.INVISIBLE)
            centerView!!.setVisibility(View.INVISIBLE)
        }

        if (allEnabled) {
            findViewById<View>(R.id.detailView)!!.setVisibility(View.GONE)
            findViewById<View>(R.id.chartPadding)!!.setVisibility(View.VISIBLE)
        } else {
            hideChart()
            findViewById<View>(R.id.detailView)!!.setVisibility(View.VISIBLE)
            findViewById<View>(R.id.chartPadding)!!.setVisibility(View.GONE)
        }

        if (!allEnabled) return

        // Restore the details of the selected item
        val index = selectedIndex
        val data = dataList
        if (data != null) {
            try {
                // An empty list, an out-of-range index or a null item leaves the texts unchanged;
                // any exception from rendering, such as a time string shorter than four characters
                // in renderQuote, is logged instead of thrown.
                if (!data.isEmpty() && index >= 0 && index < data.size && data[index] != null) {
                    setTextOrDash(chartTextViews[0], selectedPeriodLabel)
                    val item = data[index]
                    // A CandleData is drawn by renderQuote and a BarData by the subclass's
                    // renderDetail; items of any other type are ignored.
                    if (item is CandleData) {
                        renderQuote(item)
                        return
                    }
                    if (item is BarData) {
                        this.renderDetail(item)
                        return
                    }
                }
            } catch (e: Exception) {
                Logger2.log("e", e.message ?: "unknown exception!")
                e.printStackTrace()
            }
        }
    }

    /**
     * Finishes this screen and hands an intent for RealtimeStockActivity to SwitchForwardActivity.
     * onOrientationChanged also ends here, so turning the phone leaves the chart the same way as
     * the back key.
     */
    final override fun onBackPressed() {
        finish()
        val intent = Intent(applicationContext, RealtimeStockActivity::class.java)
        intent.setFlags(131072)
        SwitchForwardActivity(RealtimeStockActivity::class.java, intent)
    }

    /**
     * Null text is shown as "--"; a null textView throws.
     */
    open fun setTextOrDash(textView: TextView?, text: String?) {
        textView!!.text = if (text != null) text else "--"
    }

    /**
     * The chart views are companion fields shared by every instance, so each is removed and
     * cleared only if it was built with this activity as its context. A view made by a newer
     * instance therefore survives when an older instance is destroyed later. Every unfinished task
     * of the three kinds is then cancelled.
     */
    final override fun onDestroy() {
        super.onDestroy()
        val portrait = portraitChartView
        if (portrait != null && portrait.context === this) {
            portraitChartContainer?.removeView(portrait)
            portraitChartView = null
        }
        val landscape = landscapeChartView
        if (landscape != null && landscape.context === this) {
            landscapeChartContainer?.removeView(landscape)
            landscapeChartView = null
        }
        val t1 = fiveDayTask
        if (t1 != null && t1.status != AsyncTask.Status.FINISHED) {
            t1.cancel(true)
            Logger2.log("Print_Info", "====upTask=======" + t1.isCancelled())
        }
        val t2 = downloadTask
        if (t2 != null && t2.status != AsyncTask.Status.FINISHED) {
            t2.cancel(true)
            Logger2.log("Print_Info", "====upTask=======" + t2.isCancelled())
        }
        val t3 = allTask
        if (t3 != null && t3.status != AsyncTask.Status.FINISHED) {
            t3.cancel(true)
            Logger2.log("Print_Info", "====upTask=======" + t3.isCancelled())
        }
    }

    /**
     * Re-arms canStartTask so that the next startSunflowerThread call may start a thread again.
     */
    final override fun onPause() {
        super.onPause()
        resetStartFlag()
    }

    /**
     * Shows the first-use tip until the preference flag is stored as false; missing preferences or
     * a missing key count as first use, and the tip's touch listener receives this activity.
     */
    override fun onResume() {
        super.onResume()
        val prefs: SharedPreferences? = SharedPrefsManager.getMixInstance().preferences
        val isFirstLaunch = if (prefs != null) prefs.getBoolean("TDStockPRO_FirstHands_INFO", true) else true
        if (isFirstLaunch) {
            val tip = firstHandsTipView
            if (tip != null) {
                tip.setVisibility(View.VISIBLE)
                tip.setOnTouchListener(FirstHandsTouchListener(this, 1))
            }
        }
    }

    override fun onOrientationChanged(orientation: Int) {
        // Nothing happens in the settings' chart mode (a tap opened the chart, the phone stays
        // upright), or for any orientation value other than 2.
        if (SharedPrefsManager.getMixInstance().isChartDisplayMethod()) {
            return
        }
        if (orientation != 2) {
            return
        }
        // A swapButton tagged "lock" keeps the chart open; if the button is missing, or any other
        // exception occurs, the error is ignored and the chart is left.
        try {
            val swapTag = findViewById<View>(R.id.swapButton)!!.getTag()
            if (swapTag != null && "lock" == swapTag.toString()) {
                return
            }
        } catch (e: Exception) {
            // ignore
        }

        Logger2.log("Print_Info", "called by sensor ")
        Logger2.log("Print_Info", "====forwardToLastActivity=======")
        // Leaves the chart through the same path as the back key.
        onBackPressed()
    }

    /**
     * Reselects the stored period by clicking its button, which runs that button's listener again;
     * a null period does nothing. Commodity codes have no Today or Week button, because
     * selectPeriod hides them, so those periods become 1MONTH. Any unrecognised value selects
     * maxButton.
     */
    final override fun onStart() {
        super.onStart()
        val period = getSelectedPeriod() ?: return
        var code = period
        if (CommodityInfo.CODE_TO_NAME.containsKey(commodityCode) && ("TODAY" == period || "WEEK" == period)) {
            code = "1MONTH"
        }
        when (code) {
            "TODAY" -> {
                todayButton!!.performClick()
            }
            "WEEK" -> {
                weekButton!!.performClick()
            }
            "1MONTH" -> {
                oneMonthButton!!.performClick()
            }
            "3MONTHS" -> {
                threeMonthsButton!!.performClick()
            }
            "6MONTHS" -> {
                sixMonthsButton!!.performClick()
            }
            "1YEAR" -> {
                oneYearButton!!.performClick()
            }
            "2YEARS" -> {
                twoYearsButton!!.performClick()
            }
            "3YEARS" -> {
                threeYearsButton!!.performClick()
            }
            else -> {
                maxButton!!.performClick()
            }
        }
    }

    fun updateZoomButton(button: ImageView, enabled: Boolean, clickable: Boolean) {
        // An enabled button is drawn at alpha 255, a disabled one at 100.
        button.isEnabled = enabled
        if (enabled) {
            button.setAlpha(255)
        } else {
            button.setAlpha(100)
        }
        // When clickable is true, only the right arrow stays visible; otherwise the left arrow,
        // the right arrow and the center view are all shown.
        if (clickable) {
            leftArrowView!!.setVisibility(View.INVISIBLE)
            rightArrowView!!.setVisibility(View.VISIBLE)
            centerView!!.setVisibility(View.INVISIBLE)
        } else {
            leftArrowView!!.setVisibility(View.VISIBLE)
            rightArrowView!!.setVisibility(View.VISIBLE)
            centerView!!.setVisibility(View.VISIBLE)
        }
        // selectPeriod disables the chosen button, so a disabled Today button means the Today
        // period is active, and only then is the lock view shown.
        if (!todayButton!!.isEnabled()) {
            lockView!!.setVisibility(View.VISIBLE)
        } else {
            lockView!!.setVisibility(View.INVISIBLE)
        }
    }

    open fun setFirstLoadFlag(isFirst: Boolean) {
        isFirstLoad = isFirst
    }

    /**
     * Binds the nine period buttons to PeriodSelectListener with indexes 0 (Today) to 8 (Max),
     * then lets the subclass finish setting them up; initViews must have run first.
     */
    fun bindButtonListeners() {
        todayButton!!.setOnClickListener(PeriodSelectListener(this, 0))
        weekButton!!.setOnClickListener(PeriodSelectListener(this, 1))
        oneMonthButton!!.setOnClickListener(PeriodSelectListener(this, 2))
        threeMonthsButton!!.setOnClickListener(PeriodSelectListener(this, 3))
        sixMonthsButton!!.setOnClickListener(PeriodSelectListener(this, 4))
        oneYearButton!!.setOnClickListener(PeriodSelectListener(this, 5))
        twoYearsButton!!.setOnClickListener(PeriodSelectListener(this, 6))
        threeYearsButton!!.setOnClickListener(PeriodSelectListener(this, 7))
        maxButton!!.setOnClickListener(PeriodSelectListener(this, 8))
        setupPeriodButtons()
    }

    /**
     * Stores name in lastVolume and reports started = true to onLoadStateChanged, passing
     * isFirstLoad as the second flag.
     */
    fun setSymbolName(name: String?, isFirstLoad: Boolean) {
        lastVolume = name
        onLoadStateChanged(true, isFirstLoad)
    }

    open fun resetStartFlag() {
        canStartTask = true
    }

    /**
     * Stores code in lowerValue and reports started = false to onLoadStateChanged, passing
     * skipAnim as the second flag.
     */
    fun setCommodityCode(code: String?, skipAnim: Boolean) {
        lowerValue = code
        onLoadStateChanged(false, skipAnim)
    }

    /**
     * Slot 1 joins date characters 4-5 and 6-7 with month and day markers, then time characters
     * 0-1 and 2-3 around a colon. Slots 2 to 5 prefix volume, open, high and low with periodLabels
     * 0 to 3. candle.time must have at least four characters, or substring throws.
     */
    open fun renderQuote(candle: CandleData) {
        // Line 1: date
        val dateSb = StringBuilder()
        ProtocolUtils.appendSubstring(candle.date, 4, 6, dateSb, "月")
        ProtocolUtils.appendSubstring(candle.date, 6, 8, dateSb, "日  ")
        ProtocolUtils.appendSubstring(candle.time, 0, 2, dateSb, ":")
        val dateText = dateSb.append(candle.time.substring(2, 4)).toString()
        setTextOrDash(chartTextViews[1], dateText)
        // Line 2: volume
        val vol = formatVolume(candle.volume)
        setTextOrDash(chartTextViews[2], periodLabels!![0] + vol)
        // Line 3: open
        val open = formatPrice(candle.open)
        setTextOrDash(chartTextViews[3], periodLabels!![1] + open)
        // Line 4: high
        val high = formatPrice(candle.high)
        setTextOrDash(chartTextViews[4], periodLabels!![2] + high)
        // Line 5: low
        val low = formatPrice(candle.low)
        setTextOrDash(chartTextViews[5], periodLabels!![3] + low)
    }

    // Either view may be null: ChartDataTask kinds 1 and 2 animate one view only, and a chart
    // without its side views (IndexChartActivity.removeSideViews) has no left view.
    fun startSunflowerThread(view1: ScaledImageView?, bitmap: ScaledImageView?) {
        val task = UiTaskThread(this, view1, bitmap, 1)
        task.setName("SunFlowerThread")
        // The thread object is built on every call but started only while canStartTask is true;
        // the flag then stays false until onPause or another resetStartFlag call.
        if (!this.canStartTask) return
        this.canStartTask = false
        task.start()
    }

    companion object {
        /**
         * Shared by every activity instance; showLeftChart and showRightChart create a loading
         * placeholder when the view is null, and onDestroy clears it only from the instance whose
         * context built it.
         */
        @JvmField
        var portraitChartView: View? = null
        @JvmField
        var landscapeChartView: View? = null

        /**
         * Shortens the decimal representation of [value] to about [digitCount] characters.
         */
        @JvmStatic
        fun roundToDigits(value: Double, digitCount: Int): String {
            // Returns the plain text when it already fits. If the rounded whole number nearly
            // fills the width, it returns that alone; otherwise it rounds to digitCount -
            // intLength - 1 decimals. Example: 123.456789 with 6 is too long as text, "123" is
            // shorter than 5, so the divisor is 100; 12345.6789 rounds to 12346, giving "123.46".
            val raw = "" + value
            if (raw.length <= digitCount) return raw
            val intPart = "" + Math.round(value)
            // For 98765.4 with 6, the rounded "98765" has 5 characters, so it is returned with no
            // decimals.
            if (intPart.length >= digitCount - 1) return intPart
            Logger2.log("Print_Info", "value: $value")
            val divisor = Math.pow(10.0, (digitCount - intPart.length - 1).toDouble())
            val shifted = value * divisor
            Logger2.log("Print_Info", "value: $shifted")
            val roundedValue = "" + Math.round(shifted) / divisor
            ErrorLogger.log("result: ", roundedValue, "Print_Info")
            return roundedValue
        }

        @JvmStatic
        fun formatPrice(price: Double): String {
            // Keeps prices to about six characters: 12.5 stays "12.5", and 1234.5678 goes through
            // divisor 10 to give "1234.6".
            var s = roundToDigits(price, 6)
            if (s.length < 5 && !s.contains(".")) s = "$s.0"
            return s
        }

        @JvmStatic
        fun formatVolume(value: Double): String {
            // Trillions keep only the leading non-zero digit of the remainder, padded to its
            // decimal place. 2,350,000,000,000 gives "2.3T" (the 5 is dropped, not rounded),
            // 2,050,000,000,000 gives "2.05T" and 2,005,000,000,000 gives "2.005T". A remainder
            // under one billion gives "2T". Billions, millions and thousands round to whole units,
            // so 1,600,000,000 gives "2B"; values under 1000 round to an integer.
            val T = 1000000000000.0
            val B = 1000000000.0
            val M = 1000000.0
            val K = 1000.0
            if (value >= T) {
                val remainder = (value % T).toLong()
                val intPart = (value / T).toLong()
                return when {
                    remainder >= 100000000000L -> intPart.toString() + "." + (remainder / 100000000000L) + "T"
                    remainder >= 10000000000L -> intPart.toString() + ".0" + (remainder / 10000000000L) + "T"
                    remainder >= 1000000000L -> intPart.toString() + ".00" + (remainder / 1000000000L) + "T"
                    else -> intPart.toString() + "T"
                }
            } else if (value >= B) {
                return Math.round(value / B).toString() + "B"
            } else if (value >= M) {
                return Math.round(value / M).toString() + "M"
            } else if (value >= K) {
                return Math.round(value / K).toString() + "K"
            }
            return "" + Math.round(value)
        }

        @JvmStatic
        fun selectPeriod(activity: RealtimeChartActivity, button: View, period: String?) {
            // Re-enables all nine buttons so the previous choice can be clicked again; only the
            // chosen button is disabled further down.
            activity.todayButton!!.isEnabled = true
            activity.weekButton!!.isEnabled = true
            activity.oneMonthButton!!.isEnabled = true
            activity.threeMonthsButton!!.isEnabled = true
            activity.sixMonthsButton!!.isEnabled = true
            activity.oneYearButton!!.isEnabled = true
            activity.twoYearsButton!!.isEnabled = true
            activity.threeYearsButton!!.isEnabled = true
            activity.maxButton!!.isEnabled = true

            // Hide Today/Week for commodity codes
            if (CommodityInfo.CODE_TO_NAME.containsKey(activity.commodityCode)) {
                activity.todayButton!!.visibility = View.GONE
                activity.weekButton!!.visibility = View.GONE
            } else {
                activity.todayButton!!.visibility = View.VISIBLE
                activity.weekButton!!.visibility = View.VISIBLE
            }

            // Reset all button backgrounds
            activity.todayButton!!.setBackgroundColor(-16777088)
            activity.weekButton!!.setBackgroundColor(-16777088)
            activity.oneMonthButton!!.setBackgroundColor(-16777088)
            activity.threeMonthsButton!!.setBackgroundColor(-16777088)
            activity.sixMonthsButton!!.setBackgroundColor(-16777088)
            activity.oneYearButton!!.setBackgroundColor(-16777088)
            activity.twoYearsButton!!.setBackgroundColor(-16777088)
            activity.threeYearsButton!!.setBackgroundColor(-16777088)
            activity.maxButton!!.setBackgroundColor(-16777088)

            // Highlight selected button
            button.setBackgroundColor(-16763905)
            // A disabled chosen button cannot be clicked again, and updateZoomButton reads
            // todayButton's enabled state to decide whether to show the lock view.
            button.isEnabled = false

            // The clicked view must be a Button whose text is a String, or these casts throw.
            val btn = button as Button
            activity.selectedPeriodLabel = btn.text as String
            // The subclass learns the new period before cancelTasks runs and before any task field
            // is touched.
            activity.onPeriodSelected(period)

            // Cancel all previous tasks before starting new one
            activity.cancelTasks()

            // Every unfinished task of all three kinds is cancelled, so the new kind-0 task, which
            // receives the period instead of a symbol, is the only one not cancelled.
            val allTask = activity.allTask
            if (allTask != null) {
                val status = allTask.status
                if (status != AsyncTask.Status.FINISHED) {
                    allTask.cancel(true)
                    Logger2.log("Print_Info", "====allTask is cancell=======" + allTask.isCancelled())
                }
            }
            val fiveDayTask = activity.fiveDayTask
            if (fiveDayTask != null) {
                val status = fiveDayTask.status
                if (status != AsyncTask.Status.FINISHED) {
                    fiveDayTask.cancel(true)
                    Logger2.log("Print_Info", "====upTask is cancell=======" + fiveDayTask.isCancelled())
                }
            }
            val downloadTask = activity.downloadTask
            if (downloadTask != null) {
                val status = downloadTask.status
                if (status != AsyncTask.Status.FINISHED) {
                    downloadTask.cancel(true)
                    Logger2.log("Print_Info", "====downTask is cancel=====" + downloadTask.isCancelled())
                }
            }
            val task = ChartDataTask(activity, 0)
            activity.allTask = task
            task.execute(period)
            Logger2.log("listen", "=========on click")
        }
    }

    /**
     * Shows both chart views.
     */
    open fun refreshCharts() {
        showLeftChart()
        showRightChart()
    }

    /**
     * Creates a loading placeholder ButtonView (last argument 0) only when no landscape chart
     * exists, then makes it the only child of its container, shows the container and hides
     * leftChartContainer.
     */
    fun showRightChart() {
        if (landscapeChartView == null) {
            val chart = ButtonView(this, getString(R.string.chart_loading), ChartConfig.DEFAULT_SPACING, 0)
            landscapeChartView = chart
        }
        landscapeChartView!!.setLayerType(1, null)
        landscapeChartContainer!!.removeAllViews()
        landscapeChartContainer!!.addView(landscapeChartView)
        landscapeChartContainer!!.visibility = View.VISIBLE
        leftChartContainer!!.visibility = View.INVISIBLE
    }

    /**
     * Mirror of showRightChart for the portrait view: the placeholder gets last argument 1, and
     * rightChartContainer is hidden.
     */
    fun showLeftChart() {
        if (portraitChartView == null) {
            val chart = ButtonView(this, getString(R.string.chart_loading), ChartConfig.DEFAULT_SPACING, 1)
            portraitChartView = chart
        }
        portraitChartView!!.setLayerType(1, null)
        portraitChartContainer!!.removeAllViews()
        portraitChartContainer!!.addView(portraitChartView)
        portraitChartContainer!!.visibility = View.VISIBLE
        rightChartContainer!!.visibility = View.INVISIBLE
    }

    /**
     * Redraws only the portrait chart; postInvalidate may be called from a background thread.
     */
    open fun invalidateChart() {
        val chart = portraitChartView
        chart?.postInvalidate()
    }

    abstract fun hideChart()

    abstract fun getChartSymbol(): String

    abstract fun getSelectedPeriod(): String?

    abstract fun createChartView(data: List<*>?): View

    abstract fun loadChartData(symbol: String, data: List<*>)

    abstract fun buildChartView(symbol: String, data: List<*>): View

    /**
     * Called by selectPeriod before it cancels the three task fields itself.
     */
    abstract fun cancelTasks()

    abstract fun isDataReady(): Boolean

    /**
     * Called by selectPeriod with the chosen period before any task is cancelled or started.
     */
    abstract fun onPeriodSelected(period: String?)

    /**
     * Called at the end of bindButtonListeners, after the nine listeners are set.
     */
    abstract fun setupPeriodButtons()

    /**
     * Receives the BarData items that setButtonsEnabled restores for selectedIndex.
     */
    abstract fun renderDetail(detail: BarData)

}
