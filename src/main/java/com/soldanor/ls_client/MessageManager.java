package com.soldanor.ls_client;

/**
 * Bind all information related to a send message call after accepted to be managed in batch.
 */
class MessageManager {
  private final MessageInfo message;
  private final SendMessageListener listener;
  
  private int prog = 0;
  
  // outcome of this send message request
  private Exception problem = null;
  /**
   * An outcome is either an abort or a processed server status; once either is set, setAbort and
   * setOutcome both return false and leave it unchanged, so the first outcome wins.
   */
  private boolean aborted = false;
  private ServerUpdateEvent processed = null;

  public MessageManager(MessageInfo m, SendMessageListener listener) {
    this.message = m;
    this.listener = listener;
  }

  /**
   * Called when a Prog has been assigned to the send_message request.
   * 
   * @param prog
   *          progressive number assigned to the message
   */
  public synchronized void enqueued(int prog) {
    // Until this is called, prog stays 0, and a listener notified before then receives 0.
    this.prog = prog;
  }

  public synchronized int getDelayTimeout() {
    return message.getDelayTimeout();
  }

  public synchronized String getMessage() {
    return message.getMessage();
  }

  public synchronized int getProg() {
    return prog;
  }

  public synchronized String getSequence() {
    return message.getSequence();
  }

  public synchronized boolean hasOutcome() {
    return aborted || processed != null;
  }

  /**
   * Notify the outcome of the send_message request to its listener, if present.
   */
  public synchronized void notifyListener() throws PushServerException {
    // Calling this before any outcome is an error, not a no-op. The check comes before the
    // listener check, so it throws even when there is no listener.
    if (!hasOutcome())
      throw new PushServerException(13);

    if (listener == null)
      return;

    if (aborted)
      listener.onAbort(message, prog, problem);
    else if (processed != null) {
      // A processed status without an error message counts as success. Any error message, whatever
      // its code, goes to onError.
      if (processed.getErrorMessage() == null)
        listener.onProcessed(message, prog);
      else
        listener.onError(processed.getErrorCode(),
          processed.getErrorMessage(), message, prog);
    }
  }

  /**
   * Note that the send_message request has been aborted.
   * 
   * @param problem
   *          exception generate during processing.
   * 
   * @return <code>false</code> if the message has already an outcome,
   *         <code>true</code> otherwise.
   */
  public synchronized boolean setAbort(Exception problem) {
    if (this.hasOutcome())
      return false;
    aborted = true;
    this.problem = problem;
    return true;
  }

  /**
   * Set the outcome of the send_message request.
   * 
   * @param status
   *          the server status message related to the processing of the
   *          send_message request.
   * 
   * @return <code>false</code> if the message has already an outcome,
   *         <code>true</code> otherwise.
   */
  public synchronized boolean setOutcome(ServerUpdateEvent status) {
    if (this.hasOutcome())
      return false;
    processed = status;
    return true;
  }
}
