/*
 * Passes each write straight to the wrapped stream, adds the bytes written to a running total, and
 * reports that total to a listener, which must not be null.
 */
package app.media;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>
 * 在不影响流正常传输的情况下，统计已写出的字节数，并通知监听器。
 * </p>
 */
public class CountingOutputStream extends FilterOutputStream {

	private final ProgressListener2 listener;
	private long transferred;

	public CountingOutputStream(final OutputStream out, final ProgressListener2 listener) {
		super(out);
		this.listener = listener;
		this.transferred = 0;
	}

	@Override
	public void write(int b) throws IOException {
		out.write(b);
		this.transferred++;
		this.listener.onProgress(this.transferred);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		// The chunk reaches the wrapped stream whole, so writes of 3 then 4 bytes report 3 and
		// then 7.
		out.write(b, off, len);
		this.transferred += len;
		this.listener.onProgress(this.transferred);
	}
}
