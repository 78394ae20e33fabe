package com.soldanor.ls_client;

import com.soldanor.ls_client.mpn.MpnInfo;
import com.soldanor.ls_client.mpn.MpnKey;
import com.soldanor.ls_client.mpn.MpnStatusInfo;
import com.soldanor.ls_client.mpn.MpnSubscription;

/**
 * Class representing an MPN Subscription.
 *
 */
public class MpnSubscriptionImpl implements MpnSubscription {

  private final MpnKey mpnKey;
  private MpnInfo mpnInfo;
  
  private boolean deactivated;
  
  /**
   * Set through setClient after construction. checkStatus, deactivate and modify all go through
   * it, so it must be set before any of them is called.
   */
  private LSClient client;
  /**
   * Constructs the subscription object
   * 
   * @param mpnKey
   *          the unique mpnKey of this subscription object
   * @param mpnInfo
   *          the details of this subscription object
   */
  public MpnSubscriptionImpl(MpnKey mpnKey, MpnInfo mpnInfo) {
    this.mpnKey = mpnKey;
    this.mpnInfo = mpnInfo;
    this.deactivated = false;
  }

  @Override
  public MpnStatusInfo checkStatus() throws SubscrException,
      PushServerException, PushUserException, PushConnException {
    // Fails locally, without contacting the server, once deactivated.
    if (deactivated)
      throw new SubscrException("MPN subscription has been deactivated");
    ServerManager manager = client.getConnManager();
    try {
      return manager.inquireMpnStatus(mpnKey, true);
    } catch (PushUserException pue) {
      // if the error code is one of the following
      // it means of this Mpn subscription no
      // longer exists
      if (pue.getErrorCode() == 45 || pue.getErrorCode() == 46) {
        // remove this Mpn subscription from
        // the LsClient cache if it has been
        // put inside it
        client.removeCachedMpnSubscription(mpnKey);
        // set the subscription as deactivated
        // to prevent future misuse calls
        synchronized (this) {
          setDeactivated(true);
        }
      }
      // Rethrown in every case. For the two codes the object is first dropped from the client's
      // cache and marked deactivated.
      throw pue;
    } catch (PhaseException pe) {
      // A phase change during the request is reported as a SubscrException.
      throw new SubscrException("Connection closed");
    }
  }

  @Override
  public void deactivate() throws SubscrException,
      PushServerException, PushUserException, PushConnException {
    if (deactivated)
      throw new SubscrException("MPN subscription has already been deactivated");
    ServerManager manager = client.getConnManager();
    try {
      // Cache removal and the deactivated flag follow only a successful server call. A failure
      // with other codes leaves the subscription usable.
      manager.deactivateMpn(mpnKey, true);
      // remove this Mpn subscription from
      // the LsClient cache if it has been
      // put inside it
      client.removeCachedMpnSubscription(mpnKey);
      // set the subscription as deactivated
      // to prevent future misuse calls
      synchronized (this) {
        setDeactivated(true);
      }
    } catch (PushUserException pue) {
      // if the error code is one of the following
      // it means of this Mpn subscription no
      // longer exists
      if (pue.getErrorCode() == 45 || pue.getErrorCode() == 46) {
        // remove this Mpn subscription from
        // the LsClient cache if it has been
        // put inside it
        client.removeCachedMpnSubscription(mpnKey);
        // set the subscription as deactivated
        // to prevent future misuse calls
        synchronized (this) {
          setDeactivated(true);
        }
      }
      throw pue;
    } catch (PhaseException pe) {
      throw new SubscrException("Connection closed");
    }
  }

  @Override
  public LSClient getClient() {
    return client;
  }


  @Override
  public MpnInfo getMpnInfo() {
    // Hands out a clone rather than the stored info.
    return (MpnInfo) mpnInfo.clone();
  }


  @Override
  public MpnKey getMpnKey() {
    return mpnKey;
  }

  @Override
  public boolean isDeactivated() {
    return deactivated;
  }

  @Override
  public void modify(MpnInfo mpnInfo) throws SubscrException,
      PushServerException, PushUserException, PushConnException {
    if (deactivated)
      throw new SubscrException("MPN subscription has been deactivated");
    
    // Checks and defaults apply to a clone of the argument. In order: table info present, no
    // unfiltered dispatching, no snapshot of any length, no selector, mode MERGE or DISTINCT. The
    // first failure throws before any server call.
    MpnInfo next = (MpnInfo) mpnInfo.clone();
    
    // start with validation checks
    if (next.getTableInfo() == null) {
      throw new SubscrException("The tableInfo " +
          "parameter must be set to activate push notifications");
    }
    if (next.getTableInfo().isUnfilteredDispatching()) {
      throw new SubscrException("Unfiltered dispatch is not supported " +
          "for push notifications");
    }
    if ((next.getTableInfo().isSnapshot()) ||
        (next.getTableInfo().getDistinctSnapshotLength() != 0)) {
      throw new SubscrException("Snapshot is not supported " +
          "for push notifications");
    }
    if (next.getTableInfo().getSelector() != null) {
      throw new SubscrException("Selector is not supported " +
          "for push notifications");
    }
    if (next.getTableInfo().getMode() == null) {
      throw new SubscrException("Only Merge and Distinct modes are " +
          "supported for push notifications");
    }
    // mode check
    if (!next.getTableInfo().getMode().equals("MERGE") &&
        !next.getTableInfo().getMode().equals("DISTINCT")) {
      throw new SubscrException("Only Merge and Distinct modes are" +
          " supported for push notifications");
    }
    ServerManager manager = client.getConnManager();
    ConnectionInfo connectionInfo = manager.getConnInfo();
    // adapterSet is mandatory for Mpn
    // subscriptions: when missing, take the one
    // of the connection, or DEFAULT
    SimpleTableInfo table = next.getTableInfo();
    if (table.getAdapterSet() == null) {
      table.setAdapterSet(connectionInfo.adapter);
      if (table.getAdapterSet() == null) {
        table.setAdapterSet("DEFAULT");
      }
      next.setTableInfo(table);
    }
    // The adapter set must equal the original subscription's. Unless it is DEFAULT with no adapter
    // on the connection, it must also equal the connection's adapter.
    if (!(next.getTableInfo().getAdapterSet().equals(this.mpnInfo.getTableInfo().getAdapterSet()))
        || (!(next.getTableInfo().getAdapterSet().equals("DEFAULT")) || connectionInfo.adapter != null)
        && !next.getTableInfo().getAdapterSet().equals(connectionInfo.adapter)) {
      throw new SubscrException("Invalid adapter set specified: '" + next.getTableInfo().getAdapterSet()
          + "', must be the same of the original MPN subscription AND the same of the current connection");
    }
    // now perform the actual request
    try {
      // The stored info is replaced only after the server accepts the modification.
      manager.modifyMpn(this.mpnKey, next, true);
      synchronized (this) {
        // update MpnSubscription object
        setMpnInfo(next);
      }
    } catch (PushUserException pue) {
      // if the error code is one of the following
      // it means of this Mpn subscription no
      // longer exists
      if (pue.getErrorCode() == 45 || pue.getErrorCode() == 46) {
        // remove this Mpn subscription from
        // the LsClient cache if it has been
        // put inside it
        client.removeCachedMpnSubscription(mpnKey);
        // set the subscription as deactivated
        // to prevent future misuse calls
        synchronized (this) {
          setDeactivated(true);
        }
      }
      throw pue;
    } catch (PhaseException pe) {
      throw new SubscrException("Connection closed");
    }
  }
  
  public void setClient(LSClient client) {
    this.client = client;
  }
  
  public void setDeactivated(boolean deactivated) {
    this.deactivated = deactivated;
  }

  /**
   * Stores a clone of the argument, not the argument itself.
   */
  public void setMpnInfo(MpnInfo mpnInfo) {
    this.mpnInfo = (MpnInfo) mpnInfo.clone();
  }

}
