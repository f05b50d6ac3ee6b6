/*
 * Runnable that passes its stored parameter map to MopanWALL.commitSpotsLog, so callers can run
 * the submission on a pool.
 */
package com.norbevik.plugin.spot.action;

import com.norbevik.plugin.spot.MopanWALL;

import java.util.HashMap;

final class InstallLogTask
  implements Runnable
{
  private final HashMap params;

  InstallLogTask(MopanAddPackageAction action, HashMap params)
  {
    this.params = params;
  }

  public final void run()
  {
    MopanWALL.commitSpotsLog(this.params);
  }
}
