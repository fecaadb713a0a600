package cn.brinelin.msm.application;

import java.util.Observable;

/**
 * 自定义的被观察类，直接继承Observable类
 */
public class ObservableValue extends Observable {

	/**
	 * 设置值并通知观察者值发生变化
	 * 
	 * @param val
	 *            需要改变的值
	 */
	public void setValueAndNotify(Integer val) {
		// 标记此Observable对象为已改变的对象
		this.setChanged();
		// 通知所有的观察者
		this.notifyObservers(val);
	}
}
