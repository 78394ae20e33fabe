package app.async;

import app.base.MessageDispatcher;

import app.portfolio.TradeRequest;

import android.content.Context;
import android.os.Message;

import com.google.android.gms.internal.measurement.g1_2;
import java.net.SocketTimeoutException;

import app.net.SoapTransport;
import app.trade.SessionManager;
import app.trade.TradeLoginBasicResult;
import logging.Logger2;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public final class TradeRequestThread extends Thread
{
	public final Object request;

	/**
	 * Runs one secondary-password request and always reports back to the dispatcher, with what=1
	 * for a usable answer and what=0 otherwise.
	 */
	private final void performSecondaryLogin()
	{
		Message message = new Message();
		TradeRequest trade_request = (TradeRequest) this.request;
		// Read before taking the lock, so a cancel set while waiting for the lock is not seen.
		boolean isCanceled = trade_request.canceled;
		TradeLoginBasicResult result;
		// The whole exchange, including the canceled delay, holds the session lock, so other
		// holders wait until it finishes.
		synchronized (SessionManager.syncLock)
		{
			if(isCanceled) {
				// A canceled request is answered with a placeholder success after a short delay.
				try
				{
					Thread.sleep(700L);
				}
				catch(InterruptedException interruptedException)
				{
					interruptedException.printStackTrace();
					Logger2.log("TradeLoginSecondary", "SendData=>Exception: " + interruptedException.toString());
				}
				result = new TradeLoginBasicResult("1", null, null, true);
			} else if(!g1_2.g((Context) trade_request.eventListener)) {
				// When this check fails, the service is never contacted.
				result = new TradeLoginBasicResult(null, null, null, false);
			} else {
				try
				{
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
					((SoapObject) trade_request.request).addProperty("SeqNo", Integer.valueOf(SessionManager.nextCounter()));
					String sessionKey = SessionManager.sessionKey;
					// Sent as "<token>,<sessionKey>".
					String string = SessionManager.buildTimestampToken() + "," + sessionKey;
					((SoapObject) trade_request.request).addProperty("Timestamp", string);
					envelope.setOutputSoapObject((SoapObject) trade_request.request);
					new SoapTransport((Context) trade_request.eventListener, "https://broker.example/admin/mango/", 3, false).call("MangoServiceSoap", envelope);
					SoapObject osoSecondary = (SoapObject)((SoapObject)envelope.bodyIn).getProperty("SecondaryPasswordResult");
					String strStatusCode = SessionManager.getSoapProperty(osoSecondary, "TradeLoginSecondary", "StatusCode");
					String strBrokerMessage = SessionManager.getSoapProperty(osoSecondary, "TradeLoginSecondary", "BrokerMessage");
					String strUsrMessage = SessionManager.getSoapProperty(osoSecondary, "TradeLoginSecondary", "UsrMessage");
					result = new TradeLoginBasicResult(strStatusCode, strBrokerMessage, strUsrMessage, true);
				}
				catch(SocketTimeoutException socketTimeoutException)
				{
					socketTimeoutException.printStackTrace();
					Logger2.log("TradeLoginSecondary", "Timeout: " + socketTimeoutException.toString());
					result = new TradeLoginBasicResult(null, null, null, false);
				}
				catch(Exception exception)
				{
					exception.printStackTrace();
					Logger2.log("TradeLoginSecondary", exception.toString());
					result = new TradeLoginBasicResult(null, null, null, false);
				}
			}
		}
		String statusCode;
		// The canceled placeholder has status "1", so it always takes this branch. A null or empty
		// status code counts as failure even if the call returned.
		if(result.result && (statusCode = result.statusCode) != null && statusCode.length() != 0) {
			message.what = 1;
			message.obj = result;
		} else {
			message.what = 0;
		}
		((MessageDispatcher) ((TradeRequest) this.request).finder).sendMessage(message);
	}
}
