package cn.brinelin.msm.ui;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

import java.util.List;

/**
 * The callbacks of a script's sound recording, kept on the page until the recorder returns, with
 * the audio files there were before it started.
 */
public class AudioPicker {

	final PageController owner;

	private Context info;

	private Scriptable args;

	private Function successAction;

	private Function errorAction;

	private List<String> items;

	public AudioPicker(PageController owner) {
		this.owner = owner;
	}

	public Context getInfo() {
		return info;
	}

	public void setActionInfo(Context info) {
		this.info = info;
	}

	public Scriptable getArgs() {
		return args;
	}

	public void setActionArgs(Scriptable args) {
		this.args = args;
	}

	public Function getSuccessAction() {
		return successAction;
	}

	public void setSuccessCallback(Function successAction) {
		this.successAction = successAction;
	}

	public Function getErrorAction() {
		return errorAction;
	}

	public void setErrorCallback(Function errorAction) {
		this.errorAction = errorAction;
	}

	public List<String> getItems() {
		return items;
	}

	public void setAudioList(List<String> items) {
		this.items = items;
	}
}
