/*
 * Lazy base fragment that also checks getUserVisibleHint, for hosts that report page changes
 * through setUserVisibleHint. onCreateView, onResume and setUserVisibleHint all route to
 * dispatchVisible. When the view exists and the hint is true, it runs initData once and onVisible
 * once per visible period. When the hint is false, it sends onInvisible if onVisible was the last
 * callback. onPause sends onInvisible the same way, so the two callbacks always alternate.
 */
package com.zalrelin.star.inour.sky.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseLazyFragment extends Fragment {

  public View rootView;
  public boolean viewCreated = false;
  public boolean dataInitialized = false;
  public boolean dataLoaded;

  public abstract int getLayoutId();

  public abstract void initData();

  public <T extends View> T findView(int id) {
    return getRootView().findViewById(id);
  }

  public void onVisible() {
  }

  public void onInvisible() {
  }

  public View getRootView() {
    return rootView;
  }

  public final void dispatchVisible() {
    if (!viewCreated) {
      return;
    }
    // Example: a page inflated while its hint is false does nothing. Later,
    // setUserVisibleHint(true) runs initData and then onVisible. Switching away with a false hint
    // calls onInvisible and clears dataLoaded, so returning calls onVisible again but not
    // initData.
    if (getUserVisibleHint()) {
      if (!dataInitialized) {
        lazyInit();
        dataInitialized = true;
      }
      if (!dataLoaded) {
        onVisible();
        dataLoaded = true;
      }
    } else {
      // onInvisible is sent only after initData has run and onVisible was delivered. A page that
      // was never shown gets no invisible callback.
      if (dataInitialized) {
        if (dataLoaded) {
          onInvisible();
          dataLoaded = false;
        }
      }
    }
  }

  public final void lazyInit() {
    initData();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  final public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    if (rootView != null) {
      return rootView;
    }
    rootView = inflater.inflate(getLayoutId(), container, false);
    viewCreated = true;
    dispatchVisible();
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    viewCreated = false;
    dataInitialized = false;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  @Override
  public void onPause() {
    super.onPause();
    if (viewCreated && dataInitialized) {
      if (dataLoaded) {
        onInvisible();
        dataLoaded = false;
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    dispatchVisible();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    dispatchVisible();
  }
}
