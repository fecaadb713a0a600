/*
 * Turns handler messages into long toasts on the page's context: what 1 shows a connection-success
 * text, what 2 a connection-failure text, and any other code is ignored.
 */
package app.bridge;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.brinelin.msm.ui.PageController;

final class BluetoothHandler extends Handler
{

	final PageController	page;

	BluetoothHandler(PageController items)
	{
		super();
		this.page = items;
	}

	@Override
	public void handleMessage(Message msg)
	{

		switch (msg.what)
		{
		case 1:
			Toast.makeText(page	.getContext(),
							"蓝牙连接成功",
							Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(page	.getContext(),
							"蓝牙连接失败!",
							Toast.LENGTH_LONG).show();
			break;
		}
	}
}
