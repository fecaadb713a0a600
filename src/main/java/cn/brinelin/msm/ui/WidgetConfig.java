/*
 * Mutable holder for a rank, a minimum and maximum value, a Rhino script Context, a script object
 * and a script Function, plus the PageController fixed at construction. It only stores and returns
 * them: the numbers default to zero until set, and nothing here checks that the minimum lies below
 * the maximum.
 */
package cn.brinelin.msm.ui;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

public class WidgetConfig {
    final PageController host;
    private int rank;
    private double minValue;
    private double maxValue;
    /**
     * A Rhino script Context, not an Android one.
     */
    private Context provider;
    private Scriptable config;
    private Function listener;

    public WidgetConfig(PageController host) {
        this.host = host;
    }

    public Scriptable getConfig() {
        return config;
    }


    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setProvider(Context provider) {
        this.provider = provider;
    }

    public void setConfig(Scriptable config) {
        this.config = config;
    }

    public void setListener(Function listener) {
        this.listener = listener;
    }

    public Context getProvider() {
        return provider;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public Function getListener() {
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
