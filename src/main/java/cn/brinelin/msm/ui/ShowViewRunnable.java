package cn.brinelin.msm.ui;

class ShowViewRunnable implements Runnable {
    
    /**
     * {@link BaseImage}
     */
    private final BaseImage holder;

    ShowViewRunnable(BaseImage baseimage) {
        holder = baseimage;
    }

    public void run() {
        // 0 is View.VISIBLE; holder.webView must already exist.
        holder.webView.setVisibility(0);
    }
}
