/*
 * Pairs a ZXing scan Result with a SyncTask. toString gives the Result's text, so the entry
 * displays as what was scanned.
 */
package o;

import com.google.zxing.Result;

public final class ScanResultEntry {
  Result result;
  SyncTask task;
  
  public ScanResultEntry(Result result, SyncTask task) {
    this.result = result;
    this.task = task;
  }
  
  @Override
  public final String toString() {
    return this.result.getText();
  }
  
  private final int kind = 2;
}
