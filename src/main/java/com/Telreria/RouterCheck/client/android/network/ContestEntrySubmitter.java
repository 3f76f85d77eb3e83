package com.Telreria.RouterCheck.client.android.network;

import com.Telreria.RouterCheck.fetcher.ServerInformationFetcherInterface;
import com.Telreria.RouterCheck.status.ContestEntryRecord;
import com.Telreria.util.debug.DebugLog;

/**
 * Sends one contest entry on its own thread so the caller never waits on the network call.
 */
public class ContestEntrySubmitter implements Runnable {

  private ServerInformationFetcherInterface sif;
  private ContestEntryRecord contestEntryRecord;

  public ContestEntrySubmitter(ServerInformationFetcherInterface sif, ContestEntryRecord contestEntryRecord) {
    this.sif = sif;
    this.contestEntryRecord = contestEntryRecord;
  }

  public void run()  {
    // Any failure, including errors, is dropped silently, so the caller never learns whether the
    // entry was sent.
    try {
      DebugLog.add("In Contest Entry submitter, going to send");
      sif.processContestEntry(contestEntryRecord);
    }
    catch (Throwable t) {}
  }

  /**
   * Each call starts a new thread, so calling twice sends the same entry twice.
   */
  public void submit() {
    Thread processorThread = new Thread(this);
    processorThread.setName("ContestEntryAsyncSubmitter");
    processorThread.start();
  }

}
