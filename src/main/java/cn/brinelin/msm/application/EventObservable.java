package cn.brinelin.msm.application;

import java.util.Observable;

public class EventObservable extends Observable {
  /**
   * setChanged must come first. Otherwise notifyObservers does nothing.
   */
  public void postUpdate(UploadStatus status) {
    // set
    setChanged();
    // notify
    notifyObservers(status);
  }
}
