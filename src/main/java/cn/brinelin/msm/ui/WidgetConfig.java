package cn.brinelin.msm.ui;

import app.loader.ActionArgs;
import app.loader.ActionInfo;
import app.loader.ScriptFunction;

/**
 * Mutable holder for a widget's rank, value range, provider, arguments and listener. Numbers stay
 * 0 and references null until set, and the host is fixed at construction.
 */
public class WidgetConfig {
    final PageController host;
    private int rank;
    private double minValue;
    private double maxValue;
    private ActionInfo provider;
    private ActionArgs config;
    private ScriptFunction listener;

    public WidgetConfig(PageController host) {
        this.host = host;
    }

    public ActionArgs getConfig() {
        return config;
    }


    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setProvider(ActionInfo provider) {
        this.provider = provider;
    }

    public void setConfig(ActionArgs config) {
        this.config = config;
    }

    public void setListener(ScriptFunction listener) {
        this.listener = listener;
    }

    public ActionInfo getProvider() {
        return provider;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public ScriptFunction getListener() {
        return listener;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public int getRank() {
        return rank;
    }
}
