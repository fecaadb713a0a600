/*
 * ScrollView whose one content child can be dragged past its top or bottom edge and springs back
 * on release, with an optional pull-to-refresh header. When the first added child is a
 * LinearLayout, a header is inserted at its index 0 with a negative top margin, so it sits hidden
 * above the content. onInterceptTouchEvent decides whether this view takes a gesture, and
 * onTouchEvent passes it to handleTouch. On a move, handleTouch shifts the content or grows the
 * header margin; on release, it restores the content or starts or cancels a refresh.
 */
package cn.brinelin.msm.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.application.DeviceInfo;
import cn.brinelin.msm.ui.text.StringUtils;
import cn.brinelin.wanhuzhsh.a00000100.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ElasticScrollView extends ScrollView {
	// 回弹到的位移
	private int pullThreshold = -50;
	// 当前位移
	private int currentOffset = -50;
	private View content;
	// 下拉头和拉动触发
	private boolean readyToRefresh = false;
	private ScrollListener pullListener;
	// 非刷新情况下最初容器位置
	private Rect contentBounds = new Rect();
	/** 刷新 **/
	private boolean refreshEnabled = false;
	private View headerView;
	private DragDownHandler refreshListener;
	private boolean refreshing = false;
	// 显示刷新时间
	private String lastUpdateTime;
	// 资源导入
	private ImageView arrowImage;
	private TextView stateLabel;
	private ProgressBar progressBar;
	private TextView timeLabel;

	/**
	 * Only this constructor reads the screen height. With the attribute constructor, screenHeight
	 * stays 0, so addRefreshHeader keeps the 50-pixel header.
	 */
	public ElasticScrollView(Context context) {
		super(context);
		screenHeight = DeviceInfo.getInstance().getScreenHeight();
	}

	public ElasticScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shifts content up by offset pixels, or down when offset is negative, through a direct layout
	 * call. The first shift records the undisplaced bounds for restoreContent. Calls accumulate:
	 * offsets 10 then 5 leave the content 15 pixels higher.
	 */
	private void moveContent(int offset) {
		if (contentBounds.isEmpty()) {
			contentBounds.set(content.getLeft(), content.getTop(),
					content.getRight(), content.getBottom());
		}

		content.layout(content.getLeft(), content.getTop() - offset,
				content.getRight(), content.getBottom() - offset);
	}

	/**
	 * On screens taller than 480 pixels, the threshold becomes 75. The header height is
	 * -pullThreshold and its top margin is pullThreshold, so the header is exactly hidden until
	 * dragged.
	 */
	private void addRefreshHeader() {
		if (screenHeight > 480) {
			pullThreshold = -75;
			currentOffset = -75;
		}
		headerView = LayoutInflater.from(getContext()).inflate(
				R.layout.refresh_top, null);
		arrowImage = (ImageView) headerView
				.findViewById(R.id.refresh_top_image);
		stateLabel = (TextView) headerView.findViewById(R.id.refresh_top_label);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.refresh_top_progress);
		timeLabel = (TextView) headerView.findViewById(R.id.refresh_top_time);
		LinearLayout.LayoutParams headerLayout = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, -pullThreshold);
		headerLayout.topMargin = pullThreshold;// 隐藏头部view
		((LinearLayout) content).addView(headerView, 0, headerLayout);

	}

	/**
	 * True only with refresh enabled and the scroll position at the very top (0) or the very
	 * bottom, which is content height minus view height.
	 */
	private boolean isAtEdge() {
		int bottom = content.getMeasuredHeight() - getHeight();
		int currentY = getScrollY();
		return refreshEnabled && (currentY == 0 || currentY == bottom);

	}

	/**
	 * A currentOffset that differs from the hidden threshold means the header has been pulled;
	 * handleTouch updates it on each downward drag.
	 */
	private boolean canRefresh() {
		return refreshListener != null && currentOffset != pullThreshold;

	}

	/**
	 * A top margin past 0 means the header is fully shown. Releasing then starts a refresh, pins
	 * the header at margin 0 and calls the listener; a shorter pull hides the header again.
	 */
	private void onPullRelease() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		if (lp.topMargin > 0) {
			stateLabel.setText("正在刷新...");
			refreshing = true;
			progressBar.setVisibility(View.VISIBLE);
			lp.topMargin = 0;
			headerView.setLayoutParams(lp);
			headerView.invalidate();
			currentOffset = 0;
			refreshListener.handle(this);
		} else {
			// 拉动不充分
			resetHeader();
		}
	}

	private void notifyPullListener() {
		if (pullListener != null) {
			pullListener.onScroll(this);
		}
		readyToRefresh = false;
	}

	/**
	 * The animation starts from the current top, then layout snaps the content back. Emptying the
	 * bounds lets moveContent record fresh ones on the next overscroll.
	 */
	public void restoreContent() {
		TranslateAnimation transAnimation = new TranslateAnimation(0, 0,
				content.getTop(), contentBounds.top);
		transAnimation.setDuration(200);
		content.startAnimation(transAnimation);
		content.layout(contentBounds.left, contentBounds.top,
				contentBounds.right, contentBounds.bottom);
		contentBounds.setEmpty();

	}

	private float lastTouchY;// 记录按下时点Y坐标
	private float horizontalDistance;// 记录移动的横向距离
	private float verticalDistance;// 记录移动的垂直距离
	private float lastTouchX;// 记录移动的点X
	private float lastTouchYMove;// 记录移动的点Y
	private int screenHeight;// 记录手机屏幕高度

	/**
	 * Each move scrolls by the finger delta: going from y 300 to 280 gives moveY 20. At an edge, a
	 * positive delta lifts the content. A negative delta drags the content down or, with a refresh
	 * listener, adds 30 percent of the drag to the header margin. So 20 pixels down adds 6, and a
	 * -50 margin needs about 167 pixels of pull to pass 0.
	 */
	protected void handleTouch(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = e.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float currentTouchY = e.getY();
			// 移动滑动距离
			int moveY = (int) (lastTouchY - currentTouchY);
			// 滑动
			scrollBy(0, moveY);

			lastTouchY = currentTouchY;

			if (isAtEdge()) {
				if (moveY > 0) {
					moveContent(moveY);
					if (!readyToRefresh && pullListener != null) {
						readyToRefresh = true;
					}
				} else if (moveY < 0) {
					if (!refreshing) {
						if (refreshListener == null) {
							moveContent(moveY);
						} else {
							if (refreshListener != null && headerView != null) {
								LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView
										.getLayoutParams();
								lp.topMargin = (int) (lp.topMargin + (-moveY * 0.3F));
								headerView.setLayoutParams(lp);
								if (lp.topMargin > 0) {
									arrowImage
											.setImageResource(R.drawable.imag_refresh_arrow_up);
								}
								timeLabel.setVisibility(View.VISIBLE);
								if (StringUtils.isNotEmpty(lastUpdateTime)) {
									// substring(5) drops the year and its dash from the yyyy-MM-dd
									// HH:mm:ss stamp, leaving month, day and time.
									String lastTiemStr = lastUpdateTime
											.substring(5);
									timeLabel.setText("最后更新   " + lastTiemStr);
								} else {
									lastUpdateTime = formatCurrentTime();
									String lastTiemStr = lastUpdateTime
											.substring(5);
									timeLabel.setText("最后更新   " + lastTiemStr);
								}
								headerView.invalidate();
								currentOffset = lp.topMargin;
							}
						}
					}
				} else {
					break;
				}
			}

			break;
		case MotionEvent.ACTION_UP:
			// Displaced content takes priority: it springs back, and the pull listener is told
			// only if an upward push armed readyToRefresh. A pulled header is released only when
			// no content was displaced.
			if (refreshEnabled && !contentBounds.isEmpty()) {
				restoreContent();
				if (readyToRefresh) {
					notifyPullListener();
				}
			} else if (canRefresh()) {
				// 有下拉刷新监听
				onPullRelease();
			}
			break;
		}
	}

	/**
	 * 下拉刷新监听
	 * 
	 * @param refreshListener
	 */
	public void setRefreshListener(DragDownHandler refreshListener) {
		// A null listener leaves refreshEnabled as it is; setRefreshEnabled(false) is what turns
		// handling off.
		if (refreshListener != null) {
			refreshEnabled = true;
		}
		this.refreshListener = refreshListener;

	}

	public void setPullListener(ScrollListener pullListener) {
		if (pullListener != null) {
			refreshEnabled = true;
		}
		this.pullListener = pullListener;
	}

	public void setRefreshEnabled(boolean enabled) {
		this.refreshEnabled = enabled;
	}

	@Override
	public void addView(View child) {
		if (getChildCount() == 0) {
			content = child;
			if (content instanceof LinearLayout) {
				addRefreshHeader();
			}
		}
		super.addView(child);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		if (getChildCount() == 0) {
			content = child;
			if (content instanceof LinearLayout) {
				addRefreshHeader();
			}
		}
		super.addView(child, params);
	}

	/**
	 * Hides the header, restores the arrow and label, ends the refreshing state and stamps the
	 * current time for the next pull's label.
	 */
	public void resetHeader() {
		LinearLayout.LayoutParams headerLayout = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		headerLayout.topMargin = pullThreshold;// 隐藏头部view
		headerView.setLayoutParams(headerLayout);
		headerView.invalidate();
		currentOffset = pullThreshold;
		arrowImage.setImageResource(R.drawable.imag_refresh_arrow_down);
		stateLabel.setText("向下拖动刷新");
		progressBar.setVisibility(View.GONE);
		refreshing = false;
		lastUpdateTime = formatCurrentTime();
	}

	public String formatCurrentTime() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(currentTime);
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			content = getChildAt(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 横向滑动多于纵向时不拦截
		if (!PageView.bmapEnabled) {
			final int action = ev.getAction();
			final float y = ev.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = y;
				horizontalDistance = 0;
				verticalDistance = 0;
				lastTouchX = ev.getX();
				lastTouchYMove = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				lastTouchY = y;
				float currentX = ev.getX();
				float currentY = ev.getY();
				float moveX = Math.abs(currentX - lastTouchX);
				float moveY = Math.abs(currentY - lastTouchYMove);
				horizontalDistance += moveX;
				verticalDistance += moveY;
				lastTouchX = currentX;
				lastTouchYMove = currentY;
				if (horizontalDistance > verticalDistance) {
					return false;
				}
				break;
			case MotionEvent.ACTION_UP:
				break;
			default:
				break;
			}
			return super.onInterceptTouchEvent(ev);
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (content != null && refreshEnabled) {
			handleTouch(ev);
			return super.onTouchEvent(ev);
		} else {
			return super.onTouchEvent(ev);
		}

	}
}
