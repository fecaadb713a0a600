package cn.brinelin.msm.application;

/**
 * Defers reporting the exception to ErrorNotifier against the page's main view.
 */
class ErrorReporter implements Runnable {
  final ChromeClientHandler handler;
  final Exception exception;
  
  ErrorReporter(ChromeClientHandler handler, Exception exception) {
    this.handler = handler;
    this.exception = exception;
  }
  
  @Override
  public void run() {
    app.media.ErrorReporter.report(this.handler.page.mainView, this.exception);
  }
  
}
