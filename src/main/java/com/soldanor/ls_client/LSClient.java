/*
 * Gives client code one entry point to a server connection, held in a ServerManager, and forwards
 * table subscriptions, messages, request batching and MPN (push notification) operations to it.
 * The connection fields (connManager, connListener, asyncListener, subClient) are guarded by
 * stateMutex. A phase counter is raised by every open and close, so an open that another open or
 * close has overtaken throws away what it built instead of installing it. With stream sense on and
 * polling off, the connection belongs to a sub-client: a streaming client, or a polling client if
 * streaming times out, and getConnManager and getActiveListener follow that chain. MPN
 * subscriptions are cached by key, refreshed by activate, inquire and deactivate calls, and
 * dropped when a new connection targets a different server, adapter or user.
 */
package com.soldanor.ls_client;

import android.content.Context;

import com.soldanor.ls_client.mpn.MpnInfo;
import com.soldanor.ls_client.mpn.MpnKey;
import com.soldanor.ls_client.mpn.MpnRegistrationException;
import com.soldanor.ls_client.mpn.MpnRegistrationIdChangeInfo;
import com.soldanor.ls_client.mpn.MpnRegistrationListener;
import com.soldanor.ls_client.mpn.MpnSubscription;
import com.soldanor.ls_client.mpn.MpnSubscriptionStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class LSClient
{
  /**
   * Receives finer-level notes when a request finds no open session or a closed connection.
   */
  private static Logger actionsLogger= Logger.getLogger("com.soldanor.ls_client.actions");

  /**
   * Shared by every instance; registerForMpn casts it to MpnGCMRegistrar, so assigning another
   * registrar type would make that cast throw.
   */
  static MpnRegistrar registrar= MpnGCMRegistrar.getInstance();
  static MpnTranslator jsonTranslator= new MpnJsonTranslator();

  /**
   * Guards phase, subClient, connManager, connListener and asyncListener; read and write them only
   * while holding this lock.
   */
  private final Object stateMutex= new Object();
  /**
   * Every closeConnection and openConnection raises this value. An open keeps the value it
   * produced and installs its connection only if phase still equals it afterwards.
   */
  private int phase= 0;
  /**
   * When set, this instance owns no connection of its own, and getConnManager, getActiveListener
   * and closeConnection delegate to it.
   */
  private LSClient subClient= null;
  private ServerManager connManager;
  private ConnectionListener connListener;
  private MyServerListener asyncListener;

  /**
   * Given to the registrar while a connection is open, so the registrar can ask for an MPN
   * registration id change over whatever connection is current.
   */
  private MpnClient myClient= new MpnClient()
  {
    @Override
    public MpnRegistrationIdChangeInfo changeMpnRegistrationId() throws PushUserException, PushServerException,
        PushConnException, SubscrException
    {
      boolean subOnlyOld= false;
      ServerManager connManager= LSClient.this.getConnManager();
      try
      {
        return connManager.changeMpnRegistrationId(subOnlyOld);
      }
      catch (PhaseException e)
      {
        // A PhaseException from the manager means the connection closed while the call was
        // running, and it is reported as a SubscrException.
        throw new SubscrException("Connection closed");
      }
    }
  };
  
  /**
   * Copy of the connection info of the first connection on which an MPN call succeeded.
   * openConnection compares against it to decide whether the MPN cache survives. Guarded by
   * synchronized(this).
   */
  private ConnectionInfo lastConnInfoUsedForMpn;
  
  /**
   * Passed as the batching flag by sendMessage(MessageInfo, SendMessageListener).
   */
  private boolean sendMessageAutoBatchingEnabled= true;

  /**
   * Guarded by its own monitor. Each entry is updated under the entry's own monitor only after
   * this map's lock has been released, so the two locks are never held together.
   */
  private final Map<MpnKey, MpnSubscriptionImpl> mpnSubscriptions= new HashMap<MpnKey, MpnSubscriptionImpl>();

  /**
   * Runs the close on a new thread, so the openConnection that abandons a client does not wait for
   * that client's teardown.
   */
  private static void asynchCloseConnection(final LSClient client)
  {
    new Thread()
    {
      @Override
      public void run()
      {
        client.closeConnection();
      }
    }.start();
  }

  /**
   * Order matters: the manager is closed first, each table manager it returns is told about its
   * unsubscription, and only then does the listener hear that the connection closed.
   */
  private static void closeFlushing(ServerManager manager, MyServerListener asyncListener,
      ConnectionListener connListener)
  {
    TableManager[] virtualManagers= manager.close();
    for (int j= 0; j < virtualManagers.length; j++)
    {
      virtualManagers[j].notifyUnsub();
    }
    asyncListener.onClosed(connListener);
  }

  /**
   * Rejects null arguments with IllegalArgumentException. The listener is added to the registrar
   * before register is called, so it is already attached when registration starts.
   */
  public static void registerForMpn(Context appContext, String senderId, MpnRegistrationListener listener)
      throws MpnRegistrationException
  {
    if (appContext == null)
    {
      throw new IllegalArgumentException("appContext");
    }
    if (senderId == null)
    {
      throw new IllegalArgumentException("senderId");
    }
    if (listener == null)
    {
      throw new IllegalArgumentException("listener");
    }
    registrar.addListener(listener);
    ((MpnGCMRegistrar) registrar).register(appContext, senderId);
  }

  public MpnSubscription activateMpn(MpnInfo mpnInfoIn, boolean coalescing) throws PushUserException,
      PushServerException, PushConnException, SubscrException
  {
    // The rest of the method works on a clone, so setting the adapter set below never changes the
    // caller's MpnInfo.
    MpnInfo _mpnInfo= (MpnInfo) mpnInfoIn.clone();

    // The checks run in order and only the first one that fails is reported. The table info must
    // exist and may not use unfiltered dispatch, a snapshot, a distinct snapshot length or a
    // selector.
    if (_mpnInfo.getTableInfo() == null)
    {
      throw new SubscrException("The tableInfo parameter must be set to activate push notifications");
    }
    else if (_mpnInfo.getTableInfo().isUnfilteredDispatching())
    {
      throw new SubscrException("Unfiltered dispatch is not supported for push notifications");
    }
    else if (_mpnInfo.getTableInfo().isSnapshot() || _mpnInfo.getTableInfo().getDistinctSnapshotLength() != 0)
    {
      throw new SubscrException("Snapshot is not supported for push notifications");
    }
    else if (_mpnInfo.getTableInfo().getSelector() != null)
    {
      throw new SubscrException("Selector is not supported for push notifications");
    }
    else if (_mpnInfo.getTableInfo().getMode() == null
        || (!_mpnInfo.getTableInfo().getMode().equals("MERGE") && !_mpnInfo.getTableInfo()
            .getMode().equals("DISTINCT")))
    {
      // The mode must be non-null and exactly "MERGE" or "DISTINCT"; the comparison is
      // case-sensitive.
      throw new SubscrException("Only Merge and Distinct modes are supported for push notifications");
    }

    ServerManager connManager= getConnManager();

    ConnectionInfo ci= connManager.getConnInfo();

    SimpleTableInfo tableInfo= _mpnInfo.getTableInfo();
    // A missing adapter set takes the connection's adapter, or "DEFAULT" when the connection has
    // none. Example: table null, connection null gives "DEFAULT".
    if (tableInfo.getAdapterSet() == null)
    {
      tableInfo.setAdapterSet(ci.adapter);
      if (tableInfo.getAdapterSet() == null)
        tableInfo.setAdapterSet("DEFAULT");
      _mpnInfo.setTableInfo(tableInfo);
    }
    // The adapter set is accepted if it equals the connection's adapter, or if it is "DEFAULT"
    // while the connection has no adapter. Example: connection adapter "X" with table "DEFAULT" is
    // rejected.
    if (!(_mpnInfo.getTableInfo().getAdapterSet().equals("DEFAULT") && ci.adapter == null)
        && !_mpnInfo.getTableInfo().getAdapterSet().equals(ci.adapter))
    {
      throw new SubscrException("Invalid adapter set specified: '" + _mpnInfo.getTableInfo().getAdapterSet()
          + "', must be null or the same of the current connection");
    }

    MpnSubscription res;
    try
    {
      // The server activation comes first, so a failure leaves the cache and
      // lastConnInfoUsedForMpn unchanged.
      MpnKey mpnKey= connManager.activateMpn(_mpnInfo, coalescing, true);
      synchronized (this)
      {
        if (lastConnInfoUsedForMpn == null)
        {
          lastConnInfoUsedForMpn= (ConnectionInfo) connManager.getConnInfo().clone();
        }
      }

      boolean alreadyExisting= false;
      boolean confirmedExisting= false;
      MpnSubscriptionImpl subscr= null;
      synchronized (mpnSubscriptions)
      {
        // With coalescing, an object already cached under the key is reused and gets the new info.
        // Otherwise a new object replaces any cached one, and a previously returned object under
        // that key is no longer cached.
        if (coalescing)
        {
          subscr= mpnSubscriptions.get(mpnKey);
          if (subscr != null)
          {
            alreadyExisting= true;
            confirmedExisting= true;
          }
        }
        if (!alreadyExisting)
        {
          subscr= new MpnSubscriptionImpl(mpnKey, _mpnInfo);
          subscr.setClient(this);
          mpnSubscriptions.put(mpnKey, subscr);
        }
      }
      if (confirmedExisting)
      {
        synchronized (subscr)
        {
          subscr.setMpnInfo(_mpnInfo);
        }
      }
      res= subscr;
    }
    catch (PhaseException e)
    {
      throw new SubscrException("Connection closed");
    }
    return res;
  }

  public void batchRequests(int waitMillis) throws SubscrException
  {
    ServerManager connManager= getConnManager();
    try
    {
      connManager.batchRequests(waitMillis);
    }
    catch (PhaseException e)
    {
      throw new SubscrException("Connection closed");
    }
  }

  /**
   * Does nothing, without any error, when there is no connection or it closes during the call.
   */
  public void changeConstraints(ConnectionConstraints constraints) throws PushConnException, PushServerException
  {
    try
    {
      ServerManager connManager= getConnManager();
      try
      {
        connManager.changeConstraints(constraints);
      }
      catch (PhaseException e)
      {
      }
    }
    catch (SubscrException e1)
    { // ignore the (possible) change
    }
  }
  
  /**
   * findTables returns an array that lines up with keys. An unknown key makes the change a silent
   * no-op, and no request is sent.
   */
  public void changeSubscription(SubscribedTableKey subscribedTableKey,
    SubscriptionConstraints subConstraints)
    throws SubscrException, PushServerException, PushConnException
  {
    ServerManager connManager= getConnManager();

    SubscribedTableKey[] keys= new SubscribedTableKey[1];
    keys[0]= subscribedTableKey;

    TableManager[] virtualManagers= connManager.findTables(keys);

    if (virtualManagers[0] == null)
    {
      return; // ignore the change
    }

    try 
    {
      connManager.constrainTables(keys, subConstraints);
    } 
    catch (PhaseException e) 
    {
      throw new SubscrException("Connection closed");
    }
  }

  public void changeSubscriptions(SubscribedTableKey[] subscribedTableKeys, SubscriptionConstraints subConstraints)
      throws SubscrException, PushServerException, PushConnException
  {
    ServerManager connManager= getConnManager();

    TableManager[] virtualManagers= connManager.findTables(subscribedTableKeys);

    // Keeps only the keys whose table was found, in their original order. Example: keys [a,b,c]
    // with managers [m,null,m] give [a,c]; if none is found nothing is sent.
    int count= 0;
    for (int i= 0; i < virtualManagers.length; i++)
    {
      if (virtualManagers[i] != null)
      {
        count++;
      }
    }
    if (count == 0)
    {
      return; // ignore the changes
    }

    SubscribedTableKey[] changedTableKeys= new SubscribedTableKey[count];
    int k= 0;
    for (int i= 0; i < virtualManagers.length; i++)
    {
      if (virtualManagers[i] != null)
      {
        changedTableKeys[k++]= subscribedTableKeys[i];
      }
    }

    try
    {
      connManager.constrainTables(changedTableKeys, subConstraints);
    }
    catch (PhaseException e)
    {
      throw new SubscrException("Connection closed");
    }
  }

  /**
   * A missing session is only logged, never thrown.
   */
  public void closeBatch()
  {
    try
    {
      ServerManager connManager= getConnManager();
      connManager.closeBatch();
    }
    catch (SubscrException e)
    {
      actionsLogger.finer("Unbatch request received with no open session");
    }
  }
  
  /**
   * phase is raised even when nothing is open, so any open still in progress sees that it has been
   * overtaken.
   */
  public void closeConnection()
  {
    LSClient mySubClient;
    ServerManager myConnManager;
    MyServerListener myAsyncListener;
    ConnectionListener myConnListener;

    synchronized (stateMutex)
    {
      phase++;

      // With a sub-client this instance only drops the reference and delegates. Otherwise the
      // fields are taken and cleared under the lock, and the slow teardown runs after the lock is
      // released.
      mySubClient= subClient;
      if (mySubClient != null)
      {
        subClient= null;
        myConnManager= null;
        myAsyncListener= null;
        myConnListener= null;
      }
      else
      {
        if (connManager == null)
        {
          return;
        }
        myConnManager= connManager;
        myAsyncListener= asyncListener;
        myConnListener= connListener;
        connManager= null;
        connListener= null;
        asyncListener= null;
      }
    }
    // the sub-client is closed outside the lock
    if (mySubClient != null)
    {
      mySubClient.closeConnection();
      return;
    }
    // The client is removed from the registrar before the manager closes, so the registrar stops
    // using this connection first.
    if (registrar != null)
    {
      registrar.removeConnectedClient(myClient);
    }
    closeFlushing(myConnManager, myAsyncListener, myConnListener);
  }

  /**
   * A null status means deactivation regardless of status.
   */
  public void deactivateAllMpn() throws PushUserException, PushServerException, PushConnException, SubscrException
  {
    deactivateMpn(null);
  }

  public void deactivateMpn(MpnSubscriptionStatus status) throws PushUserException, PushServerException,
      PushConnException, SubscrException
  {
    // Only Active and Triggered are valid filters; null means all.
    if (status != null)
    {
      switch (status)
      {
        case Active:
        case Triggered:
          break;
        default:
          throw new SubscrException("Invalid MPN status");
      }
    }
    
    ServerManager connManager= getConnManager();

    try
    {
      // For each key the server reports as deactivated, the cached entry is removed and marked
      // deactivated outside the map lock.
      for (MpnKey subId : connManager.deactivateMpn(status, true))
      {
        MpnSubscriptionImpl subscr;
        boolean removedSubscr;
        synchronized (mpnSubscriptions)
        {
          subscr= mpnSubscriptions.remove(subId);
          removedSubscr= subscr != null;
        }
        if (removedSubscr)
        {
          synchronized (subscr)
          {
            subscr.setDeactivated(true);
          }
        }
      }
      // When all were deactivated, any entries the server did not list are also removed from the
      // cache and marked.
      if (status == null)
      {
        List<MpnSubscriptionImpl> subscrs= new ArrayList<MpnSubscriptionImpl>();
        synchronized (mpnSubscriptions)
        {
          subscrs.addAll(mpnSubscriptions.values());
          mpnSubscriptions.clear();
        }
        for (MpnSubscriptionImpl subscr : subscrs)
        {
          synchronized (subscr)
          {
            subscr.setDeactivated(true);
          }
        }
      }
    }
    catch (PhaseException e)
    {
      throw new SubscrException("Connection closed");
    }
  }

  /**
   * Unlike unsubscribeTable, this does not detach the table or notify its manager, and passes
   * false to unsubscrTables. A key whose value is null is ignored, and a closed connection is only
   * logged.
   */
  public void forceUnsubscribeTable(SubscribedTableKey subscribedTableKey)
    throws SubscrException, PushServerException, PushConnException
  {
      ServerManager connManager= getConnManager();

      if (subscribedTableKey.getKeyValue() == null)
      {
        return; // ignore the request
      }

      SubscribedTableKey[] keys= new SubscribedTableKey[1];
      keys[0]= subscribedTableKey;

      try
      {
        connManager.unsubscrTables(keys, false);
      }
      catch (PhaseException e)
      {
        actionsLogger.finer("Unsubscription failed due to connection closed");
      }
    }


  /**
   * Returns the listener only when savPhase matches the phase of the innermost client, so
   * callbacks tagged with an overtaken phase get null.
   */
  public ConnectionListener getActiveListener(int savPhase)
  {
    synchronized (stateMutex)
    {
      if (subClient != null)
      {
        return subClient.getActiveListener(savPhase);
      }
      if (savPhase == phase)
      {
        return connListener;
      }
    }
    return null;
  }

  public MpnSubscription getCachedMpnSubscription(MpnKey mpnKey)
  {
    synchronized (mpnSubscriptions)
    {
      return mpnSubscriptions.get(mpnKey);
    }
  }

  /**
   * Returns a snapshot; later cache changes do not show up in it.
   */
  public List<MpnSubscription> getCachedMpnSubscriptions()
  {
    List<MpnSubscription> result= new ArrayList<MpnSubscription>();
    synchronized (mpnSubscriptions)
    {
      result.addAll(mpnSubscriptions.values());
    }
    return result;
  }

  /**
   * Walks the subClient chain to the client that owns the manager, and throws "Connection closed"
   * if that client has none.
   */
  public ServerManager getConnManager() throws SubscrException
  {
    synchronized (stateMutex)
    {
      if (subClient != null)
      {
        return subClient.getConnManager();
      }
      if (connManager == null)
      {
        throw new SubscrException("Connection closed");
      }
      return connManager;
    }
  }

  public List<MpnSubscription> inquireAllMpn() throws PushUserException, PushServerException, PushConnException,
      SubscrException
  {
    return inquireMpn((MpnSubscriptionStatus) null);
  }

  public MpnSubscription inquireMpn(MpnKey key) throws PushUserException, PushServerException, PushConnException,
      SubscrException
  {
    if (key == null)
    {
      throw new SubscrException("The mpnKey parameter must be set to inquire push notifications");
    }
    ServerManager connManager= getConnManager();
    try
    {
      MpnInfo mpnInfo= null;
      try
      {
        mpnInfo= connManager.inquireMpn(key, true);
        synchronized (this)
        {
          if (lastConnInfoUsedForMpn == null)
          {
            lastConnInfoUsedForMpn= (ConnectionInfo) connManager.getConnInfo().clone();
          }
        }
      }
      catch (PushUserException e)
      {
        // For error codes 45 and 46 the cached entry for the key is removed and marked
        // deactivated; in every case the exception is rethrown.
        if (e.getErrorCode() == 45 || e.getErrorCode() == 46)
        {
          MpnSubscriptionImpl subscr;
          synchronized (mpnSubscriptions)
          {
            subscr= mpnSubscriptions.remove(key);
          }
          if (subscr != null)
          {
            synchronized (subscr)
            {
              subscr.setDeactivated(true);
            }
          }
        }
        throw e;
      }
      // An object already cached under the key is updated with the fresh info and returned;
      // otherwise a new one is cached, so repeated inquiries return the same object.
      boolean alreadyExisting= true;
      MpnSubscriptionImpl subscr= null;
      synchronized (mpnSubscriptions)
      {
        subscr= mpnSubscriptions.get(key);
        if (subscr == null)
        {
          subscr= new MpnSubscriptionImpl(key, mpnInfo);
          subscr.setClient(this);
          mpnSubscriptions.put(key, subscr);
          alreadyExisting= false;
        }
      }
      if (alreadyExisting)
      {
        synchronized (subscr)
        {
          subscr.setMpnInfo(mpnInfo);
        }
      }
      return subscr;
    }
    catch (PhaseException e)
    {
      throw new SubscrException("Connection closed");
    }
  }

  public List<MpnSubscription> inquireMpn(MpnSubscriptionStatus status) throws PushUserException, PushServerException,
      PushConnException, SubscrException
  {
    if (status != null)
    {
      switch (status)
      {
        case Active:
        case Triggered:
          break;
        default:
          throw new SubscrException("Invalid MPN status");
      }
    }
    
    ServerManager connManager= getConnManager();

    List<MpnSubscription> res;
    try
    {
      Map<MpnKey, MpnInfo> mpnInfos= connManager.inquireMpn(status, true);
      synchronized (this)
      {
        if (lastConnInfoUsedForMpn == null)
        {
          lastConnInfoUsedForMpn= (ConnectionInfo) connManager.getConnInfo().clone();
        }
      }
      res= new ArrayList<MpnSubscription>(mpnInfos.size());
      // Each entry in the server's reply becomes a cached object, reused or new, and the list
      // keeps them in the server's order.
      for (Map.Entry<MpnKey, MpnInfo> entry : mpnInfos.entrySet())
      {
        MpnKey mpnKey= entry.getKey();
        MpnInfo mpnInfo= entry.getValue();
        boolean alreadyExisting= true;
        MpnSubscriptionImpl subscr= null;
        synchronized (mpnSubscriptions)
        {
          subscr= mpnSubscriptions.get(mpnKey);
          if (subscr == null)
          {
            subscr= new MpnSubscriptionImpl(mpnKey, mpnInfo);
            subscr.setClient(this);
            mpnSubscriptions.put(mpnKey, subscr);
            alreadyExisting= false;
          }
        }
        if (alreadyExisting)
        {
          synchronized (subscr)
          {
            subscr.setMpnInfo(mpnInfo);
          }
        }
        res.add(subscr);
      }
      // A full inquiry also prunes the cache. Example: cache {A,B}, server returns {A}, so B is
      // removed and marked deactivated.
      if (status == null)
      {
        List<MpnSubscriptionImpl> subscrs= new ArrayList<MpnSubscriptionImpl>();
        synchronized (mpnSubscriptions)
        {
          Iterator<Map.Entry<MpnKey, MpnSubscriptionImpl>> it= mpnSubscriptions.entrySet().iterator();
          while (it.hasNext())
          {
            MpnSubscriptionImpl subscr= it.next().getValue();
            if (!res.contains(subscr))
            {
              subscrs.add(subscr);
              it.remove();
            }
          }
        }
        for (MpnSubscriptionImpl subscr : subscrs)
        {
          synchronized (subscr)
          {
            subscr.setDeactivated(true);
          }
        }
      }
    }
    catch (PhaseException e)
    {
      throw new SubscrException("Connection closed");
    }
    return res;
  }

  public void openConnection(final ConnectionInfo connInfoIn, final ConnectionListener connListener)
      throws PushConnException, PushServerException, PushUserException
  {
    int myPhase;
    synchronized (stateMutex)
    {
      // closeConnection runs while stateMutex is held, so the previous connection is torn down and
      // the phase raised before any other caller can act. Example: phase 0 goes to 1 on close,
      // then 2 here.
      closeConnection();

      myPhase= ++phase;
    }
    
    // Works on a clone, because the polling fallback below sets isPolling on it.
    ConnectionInfo connInfo= (ConnectionInfo) connInfoIn.clone();
    
    // The cache is kept only if the server URL, the adapter and the user all equal those of the
    // remembered connection, with null matching only null. Any difference also forgets the
    // remembered info.
    boolean resetAllDone= false;
    synchronized (this)
    {
      if (lastConnInfoUsedForMpn != null)
      {
        resetAllDone= connInfo.pushServerUrl.equals(lastConnInfoUsedForMpn.pushServerUrl);
        if (connInfo.adapter != null)
        {
          resetAllDone= resetAllDone && connInfo.adapter.equals(lastConnInfoUsedForMpn.adapter);
        }
        else
        {
          resetAllDone= resetAllDone && lastConnInfoUsedForMpn.adapter == null;
        }
        if (connInfo.user != null)
        {
          resetAllDone= resetAllDone && connInfo.user.equals(lastConnInfoUsedForMpn.user);
        }
        else
        {
          resetAllDone= resetAllDone && lastConnInfoUsedForMpn.user == null;
        }
        if (!resetAllDone)
        {
          lastConnInfoUsedForMpn= null;
        }
      }
    }
    
    // If the cache is not kept, every cached subscription is dropped and detached from this client
    // with setClient(null); none is marked deactivated.
    if (!resetAllDone)
    {
      List<MpnSubscriptionImpl> subscrs= new ArrayList<MpnSubscriptionImpl>();
      synchronized (mpnSubscriptions)
      {
        subscrs.addAll(mpnSubscriptions.values());
        mpnSubscriptions.clear();
      }
      for (MpnSubscriptionImpl subscr : subscrs)
      {
        synchronized (subscr)
        {
          subscr.setClient(null);
        }
      }
    }

    // Stream sense: a streaming attempt runs on a second client with stream sense off, so that
    // client takes the direct path instead of recursing.
    if (connInfo.enableStreamSense && !connInfo.isPolling)
    {
      final LSClient testClient= new LSClient();

      final ExtConnectionListener myListener= new ExtConnectionListener(connListener);

      final ConnectionInfo mySubInfo= (ConnectionInfo) connInfo.clone();
      mySubInfo.enableStreamSense= false;

      // The open runs on its own thread and its exceptions are swallowed; the outcome reaches this
      // thread only through myListener.
      new Thread()
      {
        @Override
        public void run()
        {
          try
          {
            testClient.openConnection(mySubInfo, myListener);
          }
          catch (Exception e)
          {
          }
        }
      }.start();
      boolean stillCurrent;
      // A false answer means streaming was accepted. The test client becomes subClient if this
      // open is still current, and then the listener is flushed and started; if the open was
      // overtaken, the client is aborted and closed in the background.
      if (!myListener.waitStreamingTimeoutAnswer())
      {
        synchronized (stateMutex)
        {
          stillCurrent= myPhase == phase;
          if (!stillCurrent)
          {
          }
          else
          {
            subClient= testClient;
          }
        }
        if (!stillCurrent)
        {
          myListener.abort();
          asynchCloseConnection(testClient);
          return;
        }
        myListener.flushAndStart();
      }
      else
      {
        // Otherwise streaming is given up, and a polling client is opened synchronously on this
        // thread, so its exceptions reach the caller.
        myListener.abort();
        asynchCloseConnection(testClient);
        synchronized (stateMutex)
        {
          stillCurrent= myPhase == phase;
        }
        if (!stillCurrent)
        {
          return;
        }
        LSClient client2= new LSClient();

        // Setting isPolling makes the nested open skip the stream-sense branch.
        connInfo.isPolling= true;

        client2.openConnection(connInfo, connListener);
        synchronized (stateMutex)
        {
          stillCurrent= myPhase == phase;
          if (!stillCurrent)
          {
          }
          else
          {
            subClient= client2;
          }
        }
        if (!stillCurrent)
        {
          asynchCloseConnection(client2);
          return;
        }
      }
      return;
    }

    final MyServerListener socketListener= new MyServerListener(this, connListener, myPhase);

    boolean connected= false;
    ServerManager myConnManager;
    try
    {
      // If building or connecting throws, the finally block reports a close and the end of
      // messages to socketListener before the exception propagates.
      myConnManager= new ServerManager(connInfo, socketListener);
      myConnManager.connect();
      connected= true;
    }
    finally
    {
      if (!connected)
      {
        socketListener.onClosed(null);
        socketListener.onEndMessages();
      }
    }

    boolean stillCurrent;
    // The manager is installed only if no other open or close happened meanwhile; otherwise it is
    // closed and flushed at once.
    synchronized (stateMutex)
    {
      stillCurrent= myPhase == phase;
      if (!stillCurrent)
      {
      }
      else
      {
        this.connListener= connListener;
        this.asyncListener= socketListener;
        connManager= myConnManager;
      }
    }

    if (!stillCurrent)
    {
      ServerManager manager= myConnManager;
      closeFlushing(manager, socketListener, connListener);
      return;
    }

    // start and registration with the registrar happen only after the manager is installed as
    // current.
    myConnManager.start();
      
    if (registrar != null)
    {
      registrar.addConnectedClient(myClient);
    }
  }
  
  public void removeCachedMpnSubscription(MpnKey mpnKey)
  {
    synchronized (mpnSubscriptions)
    {
      mpnSubscriptions.remove(mpnKey);
    }
  }

  /**
   * The message is dropped silently when there is no connection or it closes during the send.
   */
  public void sendMessage(String message) throws PushConnException, PushServerException, PushUserException
  {
    ServerManager connManager;
    try
    {
      connManager= getConnManager();
      try {
        connManager.sendMessage(message);
      }
      catch (PhaseException e) {
        
      }
    }
    catch (SubscrException e1)
    { // ignore the (possible) message
    }
  }
  
  /**
   * Each call wraps the table info and listener in a new VirtualTableManager and returns the keys
   * assigned by the manager.
   */
  public SubscribedTableKey[] subscribeItems(ExtendedTableInfo tableInfo, HandyTableListener listener)
      throws SubscrException, PushServerException, PushUserException, PushConnException
  {
    ServerManager connManager= getConnManager();
      
    VirtualTableManager newTableManager= new VirtualTableManager(tableInfo, listener);
      
    try
    {
      return connManager.subscrItems(newTableManager, true);
    }
    catch (PhaseException e)
    {
      throw new SubscrException("Connection closed");
    }
  }

  public SubscribedTableKey  subscribeTable(SimpleTableInfo tableInfo, HandyTableListener listener, boolean inactive)
    throws SubscrException, PushServerException, PushUserException, PushConnException
  {
      ServerManager connManager= getConnManager();

      FullTableManager newTableManager= new FullTableManager(tableInfo, listener, inactive);
      
      try {
        return connManager.subscrTable(newTableManager, true);
      }
      catch (PhaseException e) {
        throw new SubscrException("Connection closed");
      }
  }

  public void unbatchRequest()
  {
    try
    {
      ServerManager connManager= getConnManager();
      connManager.unbatchRequest();
    }
    catch (SubscrException e)
    {
      actionsLogger.finer("Unbatch request received with no open session");
    }
  }

  /**
   * The table is detached and its manager notified before the unsubscription is sent. For an
   * unknown key an unsubscription with an empty key array is still sent, and then "Table not
   * found" is thrown.
   */
  public void unsubscribeTable(SubscribedTableKey subscribedTableKey)
    throws SubscrException, PushServerException, PushConnException
  {
    ServerManager connManager= getConnManager();

    SubscribedTableKey[] keys= new SubscribedTableKey[1];
    keys[0]= subscribedTableKey;

    TableManager[] virtualManagers= connManager.detachTables(keys);
    TableManager virtualManager= virtualManagers[0];
    if (virtualManager != null)
    {
        virtualManager.notifyUnsub();
        try
        {
          connManager.unsubscrTables(keys, true);
        }
      catch (PhaseException e)
      {
        actionsLogger.finer("Unsubscription failed due to connection closed");
      }
    }
    else
    {
      try
      {
        connManager.unsubscrTables(new SubscribedTableKey[0], true);
      }
      catch (PhaseException e) {
      }
      throw new SubscrException("Table not found");
    }
  }
  
  /**
   * Unknown keys are skipped without error; if none is found, an empty key array is still passed
   * to unsubscrTables.
   */
  public void unsubscribeTables(SubscribedTableKey[] subscribedTableKeys)
      throws SubscrException, PushServerException, PushConnException
  {
    ServerManager connManager= getConnManager();

    TableManager[] virtualManagers= connManager.detachTables(subscribedTableKeys);

    int count= 0;
    for (int i= 0; i < virtualManagers.length; i++)
    {
      TableManager virtualManager= virtualManagers[i];
      if (virtualManager != null)
      {
        virtualManager.notifyUnsub();
        count++;
      }
    }

    SubscribedTableKey[] unsubscribKeys= new SubscribedTableKey[count];
    int k= 0;
    for (int i= 0; i < virtualManagers.length; i++)
    {
      if (virtualManagers[i] != null)
      {
        unsubscribKeys[k++]= subscribedTableKeys[i];
      }
    }

    try
    {
      connManager.unsubscrTables(unsubscribKeys, true);
    }
    catch (PhaseException e)
    {
      actionsLogger.finer("Unsubscription failed due to connection closed");
    }
  }
  
  /**
   * Returns the value from the manager, or 0 when there is no connection or it closes during the
   * send.
   */
  public int sendMessage(MessageInfo messgInfo, SendMessageListener listener) throws PushConnException,
    PushServerException, PushUserException
  {
    ServerManager connManager;
    try
    {
      connManager= getConnManager();
      try
      {
        MessageManager messgManager= new MessageManager(messgInfo, listener);
        return connManager.sendMessage(messgManager, sendMessageAutoBatchingEnabled);
      }
      catch (PhaseException e)
      {
        return 0;
      }
    }
    catch (SubscrException e1)
    { // ignore messgInfo
      return 0;
    }
  }
  
  /**
   * Same as the SimpleTableInfo overload, but builds the FullTableManager from an
   * ExtendedTableInfo.
   */
  public SubscribedTableKey subscribeTable(ExtendedTableInfo tableInfo, HandyTableListener listener,
    boolean inactivePublished) throws SubscrException, PushServerException, PushUserException, PushConnException
  {
    ServerManager connManager= getConnManager();
      
    FullTableManager newTableManager= new FullTableManager(tableInfo, listener, inactivePublished);
      
    try
    {
      return connManager.subscrTable(newTableManager, true);
    }
    catch (PhaseException e)
    {
      throw new SubscrException("Connection closed");
    }    
  }
}
