// Stand-in for the TagFlowLayout of the com.zhy flowlayout library, in the app's modified copy (not
// served by any registry): shows one view per adapter item in rows (see d.v.b.a.a_2) and reports
// a tap on a tag to the e_2 listener. a() remakes the tags from the adapter.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import d.v.b.a.a_2;
import d.v.b.a.c_2;

public class TagFlowLayout extends a_2 {

    public interface e_2 {
        void a(View view, int position, a_2 parent);
    }

    public c_2 adapter;
    public e_2 tagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(c_2 adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        a();
    }

    public void setOnTagClickListener(e_2 listener) {
        tagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void a() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.data.size(); i++) {
            final View tag = adapter.d(this, i, adapter.data.get(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagClickListener != null) {
                        tagClickListener.a(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }
}
