package clean;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the home page fragments. Subclasses build their view in createContentView, which runs
 * once per fragment when isCacheEnabled() is true, and get onFragmentShow() whenever they are
 * resumed while visible to the user or become visible while resumed.
 */
public abstract class BaseFragment extends Fragment {
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!isCacheEnabled()) {
            return createContentView(inflater, container, savedInstanceState);
        }
        if (contentView == null) {
            contentView = createContentView(inflater, container, savedInstanceState);
        } else if (contentView.getParent() instanceof ViewGroup) {
            // A reused view is still attached to the container of the last onCreateView.
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState);

    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onFragmentShow();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onFragmentShow();
        }
    }

    protected void onFragmentShow() {
    }
}
