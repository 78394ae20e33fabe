/*
 * A timer task whose type picks one of two jobs. Type 0 treats the object as a SoapRequestManager
 * and uploads the first record in its CDR store, using the manager's record store, report loader
 * and host application. Any other type treats the object as a NetworkMonitor and lowers its
 * networkType by one on each run. In the upload job, every path that does not start an upload asks
 * the manager to schedule the next attempt.
 */
package app.base;

import java.util.TimerTask;

import app.analytics.NetworkMonitor;
import app.async.TradeRequestThread;
import app.device.CdrRecordStore;
import app.error.AppConfig;
import logging.Logger2;
import data.EmojiMetadataRepo;
import app.transport.SoapTransport;

/**
 * 将CDR数据上送到服务器的Timer，或倒计时的Ticker
 */
public final class ReportTimerTask extends TimerTask {

    public final int type;
    public final Object object;


    public ReportTimerTask(Object obj, int mType) {
        type = mType;
        object = obj;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                SoapRequestManager manager = (SoapRequestManager) object;
                EmojiMetadataRepo loader = (EmojiMetadataRepo) (manager.lock);
                CdrRecordStore store = (CdrRecordStore) (manager.data);

                SessionApplication app = (SessionApplication) manager.host;
                if (app.isNetworkConnected()) {
                    SoapTransport record = store.getFirstRecord();
                    // Nothing to send now; scheduleNextSend cancels this task first, so the task
                    // still stored in the manager does not block the new timer.
                    if (null == record) {
                        manager.scheduleNextSend();
                    } else {
                        String cdr = (String) record.first;
                        String sid = (String) record.second;
                        boolean debug = AppConfig.debug;

                        boolean ok = loader.prepareReport(cdr, sid);
                        // The manager is set as the loader's listener before the upload thread
                        // starts.
                        if (ok) {
                            loader.listener = manager;

                            Thread theadToLoadStock = new TradeRequestThread(loader, 4);
                            theadToLoadStock.setName("TDStockReportCDRUsage");
                            theadToLoadStock.start();
                        } else {
                            store.removeRecord(cdr);
                            manager.scheduleNextSend();
                        }
                    }
                } else {
                    manager.scheduleNextSend();
                }
                return;

            default:
                synchronized (((NetworkMonitor) object).lock) {
                    NetworkMonitor nm = (NetworkMonitor) object;
                    // The countdown runs under the monitor's lock; e.g. starting from 2, the runs
                    // report 1, then 0, and at 0 the timer is stopped.
                    nm.networkType--;
                    try {
                        ((SessionApplication) nm.context).setStatus(nm.networkType);
                        if (nm.networkType == 0) {
                            nm.stopTimer();
                        }
                    } catch (Exception e) {
                        Logger2.warn("ReporterTicker", "TimerTask " + e.toString());
                    }
                }
                return;


        }
    }
}
