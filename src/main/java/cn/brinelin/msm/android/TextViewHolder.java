package cn.brinelin.msm.android;

import android.widget.TextView;

class TextViewHolder {

    TextView textView;

    TextViewHolder() {
        super();
    }

}
