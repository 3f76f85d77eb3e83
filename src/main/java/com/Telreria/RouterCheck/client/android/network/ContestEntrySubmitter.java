/*
 * Sends one contest entry to the server on a background thread. The constructor stores the fetcher
 * and the record, and submit starts a thread named ContestEntryAsyncSubmitter that runs run. run
 * hands the record to processContestEntry and logs any error answer.
 */
package com.Telreria.RouterCheck.client.android.network;

import com.Telreria.RouterCheck.fetcher.ServerInformationFetcherInterface;
import com.Telreria.RouterCheck.status.ContestEntryRecord;
import com.Telreria.RouterCheck.status.ContestEntryResponse;
import com.Telreria.util.debug.DebugLog;

public class ContestEntrySubmitter implements Runnable {

  private ServerInformationFetcherInterface sif;
  private ContestEntryRecord contestEntryRecord;

  public ContestEntrySubmitter(ServerInformationFetcherInterface sif, ContestEntryRecord contestEntryRecord) {
    this.sif = sif;
    this.contestEntryRecord = contestEntryRecord;
  }

  public void run()  {
    // A failure, including an error answer, is only logged; the caller never learns whether the
    // entry was sent.
    try {
      DebugLog.add("In Contest Entry submitter, going to send");
      ContestEntryResponse response = sif.processContestEntry(contestEntryRecord);
      if (response.error()) DebugLog.add("Contest entry not sent: error " + response.getErrorID() + " " + response.getProblemAdditionalInformation());
    }
    catch (Throwable t) {
      DebugLog.addStackTraceInformation(t);
    }
  }

  public void submit() {
    // Each call starts a new thread and returns at once without waiting, so calling submit twice
    // sends the same record twice.
    Thread processorThread = new Thread(this);
    processorThread.setName("ContestEntryAsyncSubmitter");
    processorThread.start();
  }

}
