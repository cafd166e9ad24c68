/*
 * Base for fragments with one fixed layout. The view named by getLayoutId is inflated once,
 * registerEvents runs after that first inflation, and later onCreateView calls detach and reuse
 * the same root.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带根布局的Fragment基类
 */
public abstract class BaseViewFragment extends BaseFragment{
    public View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            registerEvents();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }
    /**
     * 注册事件
     */
    @Override
    public void registerEvents() {
        super.registerEvents();
    }
    public abstract int getLayoutId();
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }
    public void bindClick(int id){
        View view = findView(id);
        if(view != null){
            view.setOnClickListener(this);
        }
    }

}
