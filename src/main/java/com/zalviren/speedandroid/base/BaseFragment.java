/*
 * Base class for fragments whose host must be a BaseActivity. onCreateView inflates the subclass
 * layout once and caches it in rootView. onViewCreated then sets mContext and calls initView,
 * where subclasses look up views with $. The helpers start activities from the host and push or
 * pop fragments over android.R.id.content in the host's support fragment manager.
 */
package com.zalviren.speedandroid.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.utils.ToastUtil;

public abstract class BaseFragment extends Fragment {
    protected  View rootView;//缓存Fragment view
    public Activity mContext;
    private String fragmentName;

    protected abstract void initView();

    protected abstract int getLayoutId();
    public  BaseActivity base ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the cached view.
        if (rootView == null) {
            try { // 防止在fragment中出现内存溢出
                rootView = inflater.inflate(getLayoutId(), container, false);
                // A clickable root consumes touches, so taps on a fragment stacked over
                // android.R.id.content do not reach the views beneath it.
                rootView.setClickable(true); // 设置点击事件防止穿透
            } catch (OutOfMemoryError e) {
                // After an out-of-memory error, asks for garbage collection and retries once; the
                // retried view is not made clickable.
                System.gc();
                rootView = inflater.inflate(getLayoutId(), container, false);
            }
        }
        // A view can have only one parent, so the cached view is detached from its previous
        // container before the fragment manager attaches it again.
        ViewGroup rootViewParent = (ViewGroup) rootView.getParent();
        if (rootViewParent != null) {
            rootViewParent.removeView(rootView);
        }
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public void showToast(String msg) {
        ToastUtil.showToast(getActivityContext(), msg);
    }

    private BaseActivity mActivity;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Any context that is not a BaseActivity makes this cast throw ClassCastException.
        mActivity = (BaseActivity) activity;
        base = (BaseActivity) activity ;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before initView so subclasses can use it there.
        mContext = getActivityContext();
        initView();
        fragmentName = this.getClass().toString();
        // Class.toString gives "class " plus the full name, so "class com.x.HomeFragment" becomes
        // "HomeFragment".
        fragmentName = fragmentName.substring(fragmentName.lastIndexOf(".") + 1);
    }

    public <T extends View> T $(int id) {
        return $(id, this.rootView);
    }

    /**
     * Throws when no root view exists yet, that is before onCreateView; returns null when the id
     * is not in the view tree.
     */
    public <T extends View> T $(int id, View view) {
        T v = null;
        if (view != null) {
            v = view.findViewById(id);
        } else {
            throw new IllegalStateException("Content view not yet created");
        }
        return v;
    }

    public Activity getActivityContext() {
        return mActivity;
    }


    public void startActivity(Class<?> cls) {
        Intent intent = new Intent(getActivityContext(), cls);
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(getActivityContext(), cls);
        startActivityForResult(intent, requestCode);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivityContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void finishActivity() {
        if (getActivityContext() != null) {
            getActivityContext().finish();
        }
    }
    public void addFragment(BaseFragment fragment, boolean addToBackStack, boolean animate) {
        addFragment(fragment, addToBackStack, false, animate);
    }

    public void addFragment(BaseFragment fragment, boolean addToBackStack, boolean hide, boolean animate) {
        if (fragment.isAdded()) {
            return;
        }
        if (getActivity() != null) {
            // The simple class name serves as both the fragment tag and the back-stack entry name.
            String canonicalName = fragment.getClass().getSimpleName();
            FragmentTransaction fragTrans = getActivity().getSupportFragmentManager().beginTransaction();
            if (animate) {
                fragTrans.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_right_out);
            }
            if (hide) {
                // With hide set, this fragment is removed, not hidden, in the same transaction
                // that adds the new one.
                fragTrans.remove(this);
            }
            fragTrans.add(android.R.id.content, fragment, canonicalName);
            if (addToBackStack) {
                fragTrans.addToBackStack(canonicalName);
            }
            // Commits even after the host's state is saved instead of throwing, but the change can
            // be lost when that state is restored.
            fragTrans.commitAllowingStateLoss();
        }
    }
    public void finishTopFragment() {
        if (getActivity() != null) {
            FragmentManager fragmentManage = getActivity().getSupportFragmentManager();
            // A null name with flags 0 pops only the top back-stack entry, synchronously.
            fragmentManage.popBackStackImmediate(null, 0);
        }
    }
}
