package cn.brinelin.msm.application;

/**
 * A thread_info row: the bytes [startPos, endPos) of url that one download thread fetches, and
 * how many of them are saved (finished).
 */
public class DownloadRunner {
	private int threadId;

	private String url;

	private int startPos;

	private int endPos;

	private int finished;

	public int getThreadId() {
		return threadId;
	}

	public void setThreadId(int threadId) {
		this.threadId = threadId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getStartPos() {
		return startPos;
	}

	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	public int getEndPos() {
		return endPos;
	}

	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}

	public int getFinished() {
		return finished;
	}

	public void setFinished(int finished) {
		this.finished = finished;
	}

	public int getCompleteSize() {
		return finished;
	}

	public int getTotalSize() {
		return endPos - startPos;
	}
}
