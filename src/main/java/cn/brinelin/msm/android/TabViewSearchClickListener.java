package cn.brinelin.msm.android;

import android.content.Intent;
import android.view.View;

import cn.brinelin.wanhuzhsh.a00000100.R;

class TabViewSearchClickListener implements View.OnClickListener {

    final TabView view;

    TabViewSearchClickListener(TabView tabView) {
        this.view = tabView;
    }

    @Override
    public void onClick(View clicked) {
        Intent it = new Intent(view, SearchActivity.class);
        it.putExtra("backbtn", true);
        view.startActivity(it);
        view.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

}
