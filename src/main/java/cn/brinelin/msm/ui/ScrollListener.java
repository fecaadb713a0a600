package cn.brinelin.msm.ui;

/**
 * 滚动监听接口
 */
public interface ScrollListener {

    /**
     * 滚动状态更新事件
     *
     * @param scrollView
     */
    public void onScroll(ElasticScrollView scrollView);
}
